/*
 * Drives the note screen by calling a NoteModel it creates and reporting to a NoteView. Note
 * changes are serialized to a JSON array and sent only when the device is online. Offline,
 * operateNotes reports success with flag 0, while syncNote returns without telling the view. Media
 * upload runs as a chain. Each successful upload writes the returned URL into the note's image
 * slot or recording, finds the next local file, and calls subscribeUploadImg again. The chain ends
 * with a view callback once no local image or qualifying recording is left.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.NoteResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.NoteModel;
import com.cyvaro.coach.student.model.NoteModelImp;
import com.cyvaro.coach.student.view.NoteView;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;

import java.util.List;

import org.json.JSONArray;

public class NotePresenterImp implements NotePresenter {

    NoteModel model;
    NoteView view;

    public NotePresenterImp(NoteView view) {
        this.view = view;
        model = new NoteModelImp();
    }

    @Override
    public void LoadNoteFromDb(int typeId, String studentId) {
        // Errors are only logged, so the view keeps its current list and gets no call.
        model.loadDataFromDb(typeId, studentId, new MySubscriber<List<Note>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("note", e.toString());
            }

            @Override
            public void onNext(List<Note> notes) {
                LogUtil.e("note", notes.toString());
                view.setList(notes);
            }
        });
    }

    @Override
    public void operateNotes(final Context context, final int mode, final Note mNote) {
        // Offline, the view gets success with flag 0 and the note as passed in, and nothing is
        // sent.
        if (!NetWorkUtil.isConnected(context)) {
            view.addNoteSuccess(mode, 0, mNote);
            return;
        }
        JSONArray array = JsonUtils.getNoteArray(mNote);
        model.operateNote(mode, array, new MySubscriber<String>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.addFailure(mode);
            }

            @Override
            public void onNext(String data) {
                view.addNoteSuccess(mode, 1, mNote);
            }
        });
    }

    @Override
    public void getNoteList(final int mode, String lastUpdate, int typeId) {
        // Both onNext and onError report mode 3 with flag 1 and a null note. The NoteResult is not
        // passed on, so the view gets the same call whether the request worked or not.
        model.getNotesList(lastUpdate, typeId, new MySubscriber<NoteResult>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.addNoteSuccess(3, 1, null);
            }

            @Override
            public void onNext(NoteResult noteResult) {

                view.addNoteSuccess(3, 1, null);

            }
        });
    }

    @Override
    public void syncNote(Context context, final int mode, final Note note) {
        // Offline, the method returns and the view is not told anything.
        if (!NetWorkUtil.isConnected(context)) {

            return;
        }
        System.out.println("正在插入笔记到服务器中...");
        JSONArray array = JsonUtils.getNoteArray(note);
        model.operateNote(mode, array, new MySubscriber<String>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            // Success is reported here, in onCompleted, with fixed mode 1 and flag 1, rather than
            // in onNext. So it depends on the model's stream completing.
            @Override
            public void onCompleted() {
                System.out.println("插入笔记成功..........." + note.toString());
                view.addNoteSuccess(1, 1, note);

            }

            @Override
            public void onError(Throwable e) {

                // On failure, the note is put at the front of the application-wide NOTES list,
                // which outlives this presenter. The view then gets addFailure with the caller's
                // mode.
                System.out.println("插入笔记失败...");
                //失败了，将笔记添加的本地中
                BaseApplication.NOTES.addFirst(note);
                view.addFailure(mode);

            }

            @Override
            public void onNext(String data) {

            }
        });
    }

    @Override
    public void subscribeUploadImg(final String imgPath, final Note note, final int witch) {

        model.doUploadImg(imgPath, new MySubscriber<ImageUrl>() {

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onCompleted() {
                System.out.println("同步图片一张完成");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("同步图片出现错误" + e.toString());
                // An upload error reports mode 1 with flag 0 and the note as updated so far, then
                // addFailure(0). The chain stops there, and later slots keep their local paths.
                view.addNoteSuccess(1, 0, note);
                view.addFailure(0);
            }

            @Override
            public void onNext(ImageUrl imageUrl) {

                System.out.println("同步图片完成，接着下一张..." + imageUrl.getImageUrl());
                // On the recording path imgUrl stays null, so the code falls into the recording
                // check below. By then the recording starts with http, so the chain ends with mode
                // -1.
                String imgUrl = null;
                int slot = 0;

                // The recording field holds a path and a second part joined by "|&|". Only the
                // first part is replaced by the uploaded URL, and temp[1] requires that separator
                // to be present.
                if (witch == -1) {
                    //语音本地url
                    String[] temp = note.getRecording().split("\\|&\\|");
                    //同步语音完成
                    note.setRecording(imageUrl.getImageUrl() + "|&|" + temp[1]);

                } else {
                    //更新为网络图片
                    setIntnetImgUrl(note,witch,imageUrl.getImageUrl());
                    // The next candidate is the first local slot from witch+1 on; a null result ends
                    // the image stage and moves on to the recording.
                    imgUrl = checkLocalImgUrl(note,witch +1);
                    //获取url,如果是同步成功了就 返回null否则返回url
                    slot = witch + 1;
                    // slot is the one that holds imgUrl, so its URL goes back into that slot.
                    while (imgUrl != null && !imgUrl.equals(getLocalImgUrl(note, slot))) {
                        slot++;
                    }
                }

                //如果是null 则同步语音,否则 同步图片
                if (TextUtils.isEmpty(imgUrl)) {
                    System.out.println("所有图片同步完成...同步语音");
                    // An empty RecordingLength counts as 0. Any other non-numeric value throws
                    // NumberFormatException here.
                    int time = Integer.parseInt(TextUtils.isEmpty(note.getRecordingLength()) ? "0" : note.getRecordingLength());
                    // The recording is uploaded only when its length is above 1 and it is a
                    // non-empty path that does not start with http. Otherwise the chain ends with
                    // mode -1 and flag 0.
                    if (time > 1 && !TextUtils.isEmpty(note.getRecording()) && !note.getRecording().startsWith("http")) {
                        System.out.println("同步语音中...");
                        subscribeUploadImg(note.getRecording(), note, -1);
                    } else {
                        System.out.println("有语音表示同步语音完成，图片同步完成");
                        view.addNoteSuccess(-1, 0, note);
                        return;
                    }

                } else {
                    // Example: slot 2 has just been uploaded, slots 3 and 4 are empty, and slot 5
                    // holds a local path. checkLocalImgUrl returns slot 5's path, the loop moves
                    // slot from 3 to 5, and this call uploads that path as witch 5.
                    subscribeUploadImg(imgUrl, note, slot);
                }
            }
        });


    }

    /**
     * 返回第witch张图片的本地url；为空或已是网络地址时返回null
     * @param note
     * @param witch
     * @return
     */
    private String checkLocalImgUrl(Note note, int witch) {

        // The method recurses forward while a slot is empty or already an http URL, and stops
        // after slot 8. Example: from witch 7 with slots 7 and 8 both remote, it returns null.
        // From witch 9 it also returns null.
        String url = getLocalImgUrl(note, witch);
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            if (witch + 1 < 9) {
                return checkLocalImgUrl(note, witch + 1);
            }
            url = null;
        }
        return url;

    }

    //设置网络图片
    private void setIntnetImgUrl(Note note, int witch, String imageUrl) {
        // Slots outside 0 to 8 match no case, and the note is left unchanged.
        switch (witch) {
            case 0:
                note.setImg1(imageUrl);
                break;
            case 1:
                note.setImg2(imageUrl);
                break;
            case 2:
                note.setImg3(imageUrl);
                break;
            case 3:
                note.setImg4(imageUrl);
                break;
            case 4:
                note.setImg5(imageUrl);
                break;
            case 5:
                note.setImg6(imageUrl);
                break;
            case 6:
                note.setImg7(imageUrl);
                break;
            case 7:
                note.setImg8(imageUrl);
                break;
            case 8:
                note.setImg9(imageUrl);
                break;
        }

    }
    //获取本地图片url
    private String getLocalImgUrl(Note note, int witch) {
        String url = null;
        // Slot indexes 0 to 8 map to img1 through img9. Any other index returns null, which
        // checkLocalImgUrl treats as empty.
        switch (witch) {
            case 0:
                url = note.getImg1();
                break;
            case 1:
                url = note.getImg2();
                break;
            case 2:
                url = note.getImg3();
                break;
            case 3:
                url = note.getImg4();
                break;
            case 4:
                url = note.getImg5();
                break;
            case 5:
                url = note.getImg6();
                break;
            case 6:
                url = note.getImg7();
                break;
            case 7:
                url = note.getImg8();
                break;
            case 8:
                url = note.getImg9();
                break;
        }
        return url;
    }

}
