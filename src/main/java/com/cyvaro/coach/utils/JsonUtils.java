/*
 * Converts app data to and from JSON. The Gson-based toJson and fromJson methods handle whole
 * objects. The getXxx builders copy StudentBean, Note, MessageEntity and comment fields into
 * org.json objects under fixed key names: either one bean wrapped in a JSONArray, or a list split
 * into a record array plus a parallel id array. Asset files can be read into a JSONObject, and
 * streams into a String. The builders catch JSONException, print it and return whatever was built
 * so far, so callers get partial or empty results instead of exceptions.
 */
package com.cyvaro.coach.utils;

import com.google.gson.Gson;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CommentBean;
import com.cyvaro.coach.common.bean.MessageEntity;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**json格式制造器
 *
 */
public class JsonUtils {

	/**
	 * 通过Gson封装json数据
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		// A fresh default Gson is built on each call, so no naming policy or custom adapters
		// apply, and the output keys are the Java field names.
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * Use this overload for generic targets such as a list of beans, where the Type carries the
	 * element type that a Class cannot; the result is cast unchecked to T, so a mismatched Type
	 * shows up as a ClassCastException at the caller.
	 */
	public static <T> T fromJson(String json, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	/**
	 * Reads an asset file whole and parses it as one JSON object. It returns null when the asset
	 * is missing or unreadable, or when its text is not a JSON object, because every exception is
	 * caught and only printed.
	 */
	public static JSONObject getJsonObject(String filename) {
		JSONObject jsonObj = null;
		InputStream is = null;
		try {
			is = BaseApplication.getInstance().getAssets().open(filename);

			// Copies in 1024-byte chunks until read returns -1, so the whole file is held in
			// memory before parsing.
			byte buffer[] = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
			int len = 0;
			while (-1 != (len = is.read(buffer))) {
				bos.write(buffer, 0, len);
			}
			// The bytes are decoded with the platform default charset, which is UTF-8 on Android.
			jsonObj = new JSONObject(new String(bos.toByteArray()));
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the asset stream in finally releases it even when reading or parsing has
			// thrown.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return jsonObj;
	}


	/**
	 * Joins the stream's lines without separators, since readLine strips line endings: input
	 * "a\nb\n" yields "ab". Decoding uses the default charset, and the stream is not closed here,
	 * so the caller must close it.
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is)); 
		StringBuffer buffer = new StringBuffer(); 
		for(String line = in.readLine(); line != null; line =in.readLine()) 
			buffer.append(line); 
		return buffer.toString();
	}

	/**
	 * 通过list集合封装json数据
	 *
	 * @param list
	 * @return
	 */
	public static Map<String,JSONArray> getSyncStuArray(List<StudentBean> list) {

		// Returns two arrays: studentArray holds one object per student in list order, and stuIds
		// holds each StudentId in the same order. An empty list yields two empty arrays, and a
		// null list throws NullPointerException at list.size().
		Map<String,JSONArray> map = new HashMap<>();
		JSONArray stuarray = new JSONArray();

		JSONArray idArray = new JSONArray();

		for (int i = 0; i < list.size(); i++) {
			try {
				JSONObject object = new JSONObject();
				StudentBean bean = list.get(i);
				// The id goes into stuIds before the object is filled, so if a later put throws,
				// stuIds keeps an id that has no matching entry in studentArray.
				idArray.put(bean.getStudentId());
				object.put("StudentId", bean.getStudentId());
				object.put("TeacherId", bean.getTeacherId());
				object.put("StudentName", bean.getStudentName());
				object.put("Phone", bean.getPhone());
				object.put("Avatar", bean.getAvatar());
				object.put("RecePrice",bean.getRecePrice());
				object.put("PaidPrice", bean.getPaidPrice());
				object.put("Car", bean.getCar());
				object.put("Stage", bean.getStage());

				object.put("SparePhone", bean.getSparePhone());
				object.put("ApplyTime", bean.getApplyTime());
				object.put("Subject1ExamTime", bean.getSubject1ExamTime());
				object.put("Subject2ExamTime", bean.getSubject2ExamTime());

				object.put("Subject3ExamTime", bean.getSubject3ExamTime());
				object.put("Subject4ExamTime", bean.getSubject4ExamTime());
				object.put("Subject2LearnDuration", bean.getSubject2LearnDuration());
				object.put("Subject3LearnDuration", bean.getSubject3LearnDuration());
				object.put("Remark", bean.getRemark());
				object.put("InSchool", bean.getInSchool());
				object.put("DeleteFlag", bean.getDeleteFlag());
				object.put("TopTime", bean.getTopTime());
				object.put("IsAgree",bean.getIsAgree());

				stuarray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogUtil.e("stuArry",stuarray.toString());
		map.put("studentArray", stuarray);
		map.put("stuIds",idArray);

		return map;
	}

	/**
	 * 通过list集合封装json数据
	 *
	 * @param list
	 * @return
	 */
	public static Map<String,JSONArray> getSyncNoteArray(List<Note> list) {

		// Returns noteArray and noteIds, parallel and in list order. Unlike getNoteArray, these
		// objects carry no image, recording or reminder fields.
		Map<String,JSONArray> map = new HashMap<>();
		JSONArray noteArray = new JSONArray();

		JSONArray idArray = new JSONArray();

		for (int i = 0; i < list.size(); i++) {
			try {
				JSONObject object = new JSONObject();
				Note bean = list.get(i);
				object.put("NotesId", bean.getNotesId());
				idArray.put(bean.getNotesId());
				object.put("TypeId", bean.getTypeId());
				object.put("StudentId", bean.getStudentId());
				object.put("TeacherId", bean.getTeacherId());
				object.put("Content", bean.getContent());
				object.put("CreatedBy", bean.getCreatedBy());
				object.put("UpdatedBy", bean.getUpdatedBy());
				object.put("CreatedTime", bean.getCreatedTime());
				object.put("DeleteFlag", bean.getDeleteFlag());
				noteArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		map.put("noteArray", noteArray);
		map.put("noteIds",idArray);
		return map;
	}



	/**
	 * Wraps a single student as a one-element array, in the same array shape the list builder
	 * produces. If a put throws, the partly filled object is dropped and the array comes back
	 * empty.
	 */
	public static JSONArray getStudentArray(StudentBean bean) {

		JSONArray stuarray = new JSONArray();

			try {
				JSONObject object = new JSONObject();
				object.put("StudentId", bean.getStudentId());
				object.put("TeacherId", bean.getTeacherId());
				object.put("StudentName", bean.getStudentName());
				object.put("Phone", bean.getPhone());
				object.put("Avatar", bean.getAvatar());
				object.put("RecePrice",bean.getRecePrice());
				object.put("PaidPrice", bean.getPaidPrice());
				object.put("Car", bean.getCar());
				object.put("Stage", bean.getStage());

				object.put("SparePhone", bean.getSparePhone());
				object.put("ApplyTime", bean.getApplyTime());
				object.put("Subject1ExamTime", bean.getSubject1ExamTime());
				object.put("Subject2ExamTime", bean.getSubject2ExamTime());

				object.put("Subject3ExamTime", bean.getSubject3ExamTime());
				object.put("Subject4ExamTime", bean.getSubject4ExamTime());
				object.put("Subject2LearnDuration", bean.getSubject2LearnDuration());
				object.put("Subject3LearnDuration", bean.getSubject3LearnDuration());
				// getSyncStuArray writes this flag under the key IsAgree, but here the key is
				// spelled isAgree, so a consumer must accept the spelling each builder uses.
				object.put("isAgree", bean.getIsAgree());
				object.put("Remark", bean.getRemark());
				object.put("InSchool", bean.getInSchool());
				object.put("DeleteFlag", bean.getDeleteFlag());
				object.put("TopTime", bean.getTopTime());

				stuarray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return stuarray;
	}

	/**
	 * Builds a one-element array for a note that also carries the nine image slots, the recording,
	 * its length and the reminder time. It returns an empty array if any put fails.
	 */
	public static JSONArray getNoteArray(Note bean) {

		JSONArray noteArray = new JSONArray();

		try {
			JSONObject object = new JSONObject();
			object.put("NotesId", bean.getNotesId());
			object.put("TypeId", bean.getTypeId());
			object.put("StudentId", bean.getStudentId());
			object.put("TeacherId", bean.getTeacherId());
			object.put("Content", bean.getContent());
			object.put("CreatedBy", bean.getCreatedBy());
			object.put("UpdatedBy", bean.getUpdatedBy());
			object.put("CreatedTime", bean.getCreatedTime());
			object.put("DeleteFlag", bean.getDeleteFlag());
			object.put("Img1",bean.getImg1());
			object.put("Img2",bean.getImg2());
			object.put("Img3",bean.getImg3());
			object.put("Img4",bean.getImg4());
			object.put("Img5",bean.getImg5());
			object.put("Img6",bean.getImg6());
			object.put("Img7",bean.getImg7());
			object.put("Img8",bean.getImg8());
			object.put("Img9",bean.getImg9());
			object.put("Recording",bean.getRecording());
			object.put("RecordingLength",bean.getRecordingLength());
			object.put("ReminderTime",bean.getReminderTime());
			noteArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return noteArray;
	}

	/**
	 * 通过MessageEntity封装json数据
	 *
	 * @param bean
	 * @return
	 */
	public static JSONObject getMessageEntityObject(MessageEntity bean) {

		// Reads the message's public fields directly and sends only the id, type and reply text; a
		// failed put leaves in place the keys added before it.
		JSONObject object = new JSONObject();

		try {
			object.put("MessageId", bean.MessageId);
			object.put("MessageType", bean.MessageType);
			object.put("ReplyContent", bean.ReplyContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
/**
	 * 通过CommentEntity封装json数据
	 *
	 * @param bean
	 * @return
	 */
	public static JSONObject getCommentEntityObject(CommentBean.DataEntity.CommentListEntity bean) {

		// A comment reply is sent as just CommentId and ReplyContent.
		JSONObject object = new JSONObject();

		try {
			object.put("CommentId", bean.CommentId);
			object.put("ReplyContent", bean.ReplyContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
