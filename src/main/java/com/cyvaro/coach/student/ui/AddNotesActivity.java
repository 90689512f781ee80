/*
 * Screen for creating a new note or editing an existing one. A note holds text, up to nine images,
 * one voice recording, an optional future reminder time and a linked student. onCreate reads
 * optional extras, then fills the title bar, time picker, saved data and listeners in that order.
 * The state lives in shared fields: mSelectedList holds image paths, with or without an "add
 * image" placeholder at index 0; mVoiceData and mVoiceTime hold the recording; mRemindTime and
 * mStudentEntity hold the reminder and the student. Tapping 完成 turns that state into a Note, then
 * either returns it to the caller with result 200 or opens NotesActivity when the screen was
 * launched from a shortcut.
 */
package com.cyvaro.coach.student.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imagepicker.ImagePicker;
import com.umeng.comm.core.sdkmanager.ImagePickerManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.adapters.ImageSelectedAdapter;
import com.umeng.comm.ui.imagepicker.presenter.impl.TakePhotoPresenter;
import com.umeng.comm.ui.widgets.FeedEditText;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.SearchStudentModelImpl;
import com.cyvaro.coach.student.view.CustomGridView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.MediaPlayUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TimeSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 编辑笔记界面
 */
public class AddNotesActivity extends BaseActivity implements
    ImageSelectedAdapter.OnImageDeleteListener, View.OnClickListener {
  /**
   * Length of the current recording as passed to addRecord, and 0 when there is none. The save
   * check and the cancel check both compare it against small thresholds to decide whether the note
   * has content.
   */
  private int mVoiceTime = 0;
  @Bind(R.id.title_bar)
  TitleBar titleBar;
  @Bind(R.id.add_notes_rb_input)
  RadioButton mAddNotesRbInput;
  @Bind(R.id.add_notes_rb_pic)
  RadioButton mAddNotesRbPic;
  @Bind(R.id.add_notes_rb_record)
  RadioButton mAddNotesRbRecord;
  @Bind(R.id.add_notes_rb_alert)
  RadioButton mAddNotesRbAlert;
  @Bind(R.id.add_notes_rgp)
  RadioGroup mAddNotesRgp;
  @Bind(R.id.add_notes_ll_bottom)
  LinearLayout mAddNotesLlBottom;
  @Bind(R.id.add_notes_fet_msg)
  FeedEditText mEditText;
  @Bind(R.id.add_notes_gv_images)
  CustomGridView mGridView;
  @Bind(R.id.add_notes_fl)
  FrameLayout mAddNotesFl;
  @Bind(R.id.add_notes_rl)
  RelativeLayout mAddNotesRl;
  @Bind(R.id.chat_tv_voice_len)
  TextView mTvTimeLengh;
  @Bind(R.id.iv_voice_image)
  ImageView mIvVoice;
  @Bind(R.id.iv_voice_image_anim)
  ImageView mIvVoiceAnim;
  @Bind(R.id.item_note_voice_rl)
  RelativeLayout mRlVoiceLayout;
  @Bind(R.id.add_notes_iv_relevance)
  ImageView mAddNotesIvRelevance;
  @Bind(R.id.add_notes_sv)
  ScrollView mAddNotesSv;
  @Bind(R.id.add_notes_rl_relevance_student)
  RelativeLayout mAddNotesRlRelevanceStudent;
  @Bind(R.id.voice_iv_ico)
  ImageView mVoiceIvIco;
  @Bind(R.id.voice_layout)
  RelativeLayout mRlVoiceLayout1;
  @Bind(R.id.add_notes_iv_delete_voice)
  ImageView mAddNotesIvDeleteVoice;
  @Bind(R.id.add_notes_tv_relevance_student)
  TextView mTvRelevanceStu;
  @Bind(R.id.add_notes_rl_remind)
  RelativeLayout mRlRemind;
  @Bind(R.id.item_note_remind_tv)
  TextView mTvRemindMsg;
  /**
   * Topics inserted into the editor by onPickTopicFinish, in the order they were picked.
   */
  protected List<Topic> mSelecteTopics = new ArrayList<>();
  private ImageSelectedAdapter mImageSelectedAdapter;
  /**
   * Image paths that are written to img1..img9 on save. After a pick or a photo it starts with the
   * placeholder tile, but for a loaded note it holds only real paths. This is why the save code
   * checks index 0 before mapping.
   */
  private List<String> mSelectedList;
  /**
   * Non-null only when a Note arrived in the "note" extra. The save action then changes this same
   * object instead of creating a new one.
   */
  private Note mNote = null;
  private boolean mIsFromShortcut;
  /**
   * Reminder as "yyyy-MM-dd HH:mm". It is saved only while the reminder row is visible.
   */
  private String mRemindTime;
  private String mStudentId = null;
  TakePhotoPresenter mTakePhotoPresenter = new TakePhotoPresenter();
  /**
   * Whether the record panel mAddNotesFl is showing. openRecord does nothing while it is true, and
   * every other panel button resets it to false.
   */
  private boolean isOpen = false;
  /**
   * Set to true by addRecord and back to false once the delete-voice dialog is confirmed.
   */
  public boolean isAlreadyRecord = false;
  private MediaPlayUtil mMediaPlayUtil;
  private boolean mIsRecordDefault;
  /**
   * Request code for the storage and microphone permission request. onRequestPermissionsResult
   * matches on it before opening the recorder.
   */
  private static final int RECORD_JAVA_REQUEST_CODE = 0x01;
  /**
   * Fragment currently shown in mAddNotesFl. switchContent hides it when it switches to another
   * fragment.
   */
  private Fragment mContent;
  /**
   * Fragments cached by the id of the button that opens them, so reopening the panel reuses the
   * same instance.
   */
  private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
  private AnimationDrawable mImageAnim;
  /**
   * Set only from the SearchStudentActivity result. When it is set, it takes priority over every
   * other student id during save.
   */
  private StudentEntity mStudentEntity;
  private TimeSelector mTimeSelector;
  /**
   * Base64 string that StringUtils.decoderBase64File turns back into the recording's file path,
   * for playback, saving and deletion.
   */
  private String mVoiceData;
  /**
   * False when the recording came from the loaded note, through addRecord with isNew false. Save
   * rewrites the note's recording only when this is true.
   */
  boolean mIsEdit = true;
  int count = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_notes);
    ButterKnife.bind(this);

    //沉浸式状态栏
    StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);

    // Each extra is read in its own try block. If there are no extras at all, getExtras() is null,
    // and the field just keeps its default without stopping the other reads.
    try {
      mNote = (Note) getIntent().getExtras().getSerializable("note");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      mStudentId = getIntent().getExtras().getString("stuId");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      mIsRecordDefault = getIntent().getExtras().getBoolean("isRecordDefault", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      mIsFromShortcut = getIntent().getExtras().getBoolean("isFromShortcut", false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // initData creates mImageSelectedAdapter, which the grid listener added by initListener reads
    // when an item is clicked.
    initTitlBar();
    initView();
    initData();
    initListener();

    if (mIsRecordDefault) {//进入录音界面
      openRecord();
    }
  }

  private void initView() {
    // Accepts only a time later than now. The seconds are cut at the last ':', so "yyyy-MM-dd
    // HH:mm:ss" becomes "yyyy-MM-dd HH:mm", the same format initData reads back. A past time
    // leaves the current reminder unchanged and only shows a toast.
    mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
      @Override
      public void handle(String time, String showTime) {
        Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date();
        if (date.compareTo(currentDate) > 0) {
          mRlRemind.setVisibility(View.VISIBLE);
          mTvRemindMsg.setText("提醒我   " + time.substring(0, time.lastIndexOf(":")));
          mRemindTime = time.substring(0, time.lastIndexOf(":"));
          moveToBottom();
        } else {
          ToastUtil.show(AddNotesActivity.this, "你设置的提醒时间不能小于当前时间");
        }
      }
    }, "2014-01-01 00:00", "2099-12-31 00:00");
    mTimeSelector.setIsLoop(true);
    mTimeSelector.setMode(TimeSelector.MODE.YMDHM);
  }

  private void initData() {
    // Loads the note's text, student name, recording and reminder into the views. An empty
    // recording length counts as "0"; any other value must parse as an int, or parseInt throws.
    if (mNote != null) {//编辑笔记
      mEditText.setText(mNote.getContent());

      System.out.println("学员id：" + mNote.getStudentId());
      if (!TextUtils.isEmpty(mNote.getStudentId())) {
        querayStuById(mNote.getStudentId());
      }

      if (Integer.parseInt(TextUtils.isEmpty(mNote.getRecordingLength()) ? "0" : mNote.getRecordingLength()) > 1) {
        // The recording is stored as two parts joined by the literal "|&|", so the pipes in the
        // regex are escaped. Notes saved by this screen store "none|&|<path>". The second part is
        // used when that file exists locally; otherwise the first part is used.
        String[] paths = mNote.getRecording().split("\\|&\\|");
        String path = paths[0];
        if (paths.length > 1 && new File(paths[1]).exists()) {
          path = paths[1];
        }
        try {
          // If encoding throws, the unencoded path is what gets passed on to addRecord.
          path = StringUtils.encodeBase64File(path);//文件路径转化成base64
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Passing isNew as false sets mIsEdit to false. Saving without a new recording then keeps
        // the note's stored recording string as it is.
        addRecord(Integer.parseInt(mNote.getRecordingLength()), path, false);
      }

      // A reminder that is already in the past hides the row and leaves mRemindTime null, so
      // saving then writes an empty reminder. A parse failure leaves the row as the layout set it.
      if (!TextUtils.isEmpty(mNote.getReminderTime())) {//提醒时间
        try {
          Date date = DateUtil.stringtoDate(mNote.getReminderTime(), "yyyy-MM-dd HH:mm");
          Date currentDate = new Date();

          if (date.compareTo(currentDate) > 0) {
            mRemindTime = mNote.getReminderTime();
            mRlRemind.setVisibility(View.VISIBLE);
            mTvRemindMsg.setText("提醒我   " + mNote.getReminderTime());
          } else {
            mRlRemind.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
          System.out.println("e..." + e.getMessage());
        }
      }
    } else {
      // New note opened for a known student: only the name is fetched for display. On save, the id
      // still comes from mStudentId.
      if (!TextUtils.isEmpty(mStudentId)) {
        querayStuById(mStudentId);
        mAddNotesIvRelevance.setEnabled(true);

      }
    }
    mEditText.setFocusableInTouchMode(true);
    mEditText.requestFocus();

    mImageSelectedAdapter = new ImageSelectedAdapter(this);
    mImageSelectedAdapter.setOnImageDeleteListener(this);
    mImageSelectedAdapter.setImageDelListener(new ImageSelectedAdapter.ImageDelListener() {
      // Example: a loaded note with images a, b and c. The adapter holds [tile, a, b, c] and
      // mSelectedList holds [a, b, c]. Deleting b at position 2 leaves an adapter count of 3, so
      // the offset is 3 + 1 - 3 = 1 and index 1, which is b, is removed. After a pick, both lists
      // start with the tile, so the offset is 0.
      @Override
      public void delImage(int position) {
        // The adapter has already dropped the picture. Any gap between the two sizes is the
        // add-image tile at 0 that only the adapter holds (a saved note's pictures).
        mSelectedList.remove(position - (mImageSelectedAdapter.getCount() + 1 - mSelectedList.size()));
      }
    });

    // The placeholder goes in first, so the loaded images appended by addImageToGv come after the
    // add tile.
    mImageSelectedAdapter.getDataSource().add(0, "add_image_path_sample");
    addImageToGv();
    mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除默认背景
    mGridView.setAdapter(mImageSelectedAdapter);
    mMediaPlayUtil = MediaPlayUtil.getInstance();
  }

  /**
   * Asynchronous lookup that only sets the displayed name. It does not set mStudentEntity, and a
   * failure is only printed.
   */
  private void querayStuById(String studentId) {
    SearchStudentModelImpl model = new SearchStudentModelImpl();
    model.queryStudentInfoById(studentId, new MySubscriber<StudentBean>() {
      @Override public void onCompleted() {
        System.out.println("根据学员id获取学员完成");
      }

      @Override public void onError(Throwable e) {
        System.out.println("根据学员id获取学员失败" + e.getMessage());
      }

      @Override public void onNext(StudentBean studentBean) {
        System.out.println("根据学员id获取学员成功"+studentBean.getStudentName());
        mTvRelevanceStu.setText(studentBean.getStudentName());
      }
    });
  }

  /**
   * Runs only when editing. Non-empty img1..img9 are copied in order into the adapter, after the
   * tile, and into mSelectedList, without the tile. Empty slots are skipped, so with only img1 and
   * img3 set, the adapter holds [tile, img1, img3] and the list holds [img1, img3].
   */
  private void addImageToGv() {
    if (mNote != null) {
      if (mSelectedList == null) {
        mSelectedList = new ArrayList<>();
      } else {
        mSelectedList.clear();
      }
      for (int i = 0; i < 9; i++) {
        switch (i) {
          case 0:
            if (!TextUtils.isEmpty(mNote.getImg1())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg1());
              mSelectedList.add(mNote.getImg1());
            }
            break;
          case 1:
            if (!TextUtils.isEmpty(mNote.getImg2())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg2());
              mSelectedList.add(mNote.getImg2());
            }
            break;
          case 2:
            if (!TextUtils.isEmpty(mNote.getImg3())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg3());
              mSelectedList.add(mNote.getImg3());
            }
            break;
          case 3:
            if (!TextUtils.isEmpty(mNote.getImg4())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg4());
              mSelectedList.add(mNote.getImg4());
            }
            break;
          case 4:
            if (!TextUtils.isEmpty(mNote.getImg5())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg5());
              mSelectedList.add(mNote.getImg5());
            }
            break;
          case 5:
            if (!TextUtils.isEmpty(mNote.getImg6())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg6());
              mSelectedList.add(mNote.getImg6());
            }
            break;
          case 6:
            if (!TextUtils.isEmpty(mNote.getImg7())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg7());
              mSelectedList.add(mNote.getImg7());
            }
            break;
          case 7:
            if (!TextUtils.isEmpty(mNote.getImg8())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg8());
              mSelectedList.add(mNote.getImg8());
            }
            break;
          case 8:
            if (!TextUtils.isEmpty(mNote.getImg9())) {
              mImageSelectedAdapter.getDataSource().add(mNote.getImg9());
              mSelectedList.add(mNote.getImg9());
            }
            break;
          default:
            break;
        }
      }
    }
  }

  private void initListener() {
    // Tapping the text closes the record panel and saves the cursor position in the editor's
    // mCursorIndex.
    mEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mAddNotesFl.setVisibility(View.GONE);
        isOpen = false;
        mEditText.mCursorIndex = mEditText.getSelectionStart();
      }
    });

    // Only the placeholder tile opens the picker. Taps on real images do nothing here.
    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String clickImageUrl = (String) mImageSelectedAdapter.getItem(position);
        boolean isAddImage = "add_image_path_sample".equals(clickImageUrl);
        if (isAddImage) {
          pickImages();
        }
      }
    });
    mAddNotesRbInput.setOnClickListener(this);
    mAddNotesRbPic.setOnClickListener(this);
    mAddNotesRbRecord.setOnClickListener(this);
    mAddNotesRbAlert.setOnClickListener(this);
    mRlVoiceLayout1.setOnClickListener(this);
    mAddNotesIvRelevance.setOnClickListener(this);
    mAddNotesIvDeleteVoice.setOnClickListener(this);
  }

  /**
   * Hands the adapter's current list, including the placeholder, to the picker. The picked list
   * comes back through onActivityResult and onPickedImages.
   */
  private void pickImages() {
    ((ImagePicker) ImagePickerManager.getInstance().getCurrentSDK())
        .jumpToPickImagesPage(this, (ArrayList) mImageSelectedAdapter.getDataSource());
  }

  //捕捉返回键
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the first back event goes to cancelEditNote, which consumes it. Repeats from a held key
    // fall through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      cancelEditNote();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initTitlBar() {
    titleBar.setLeftImageResource(R.drawable.nav_back);
    titleBar.setLeftText("取消");
    titleBar.setTitle("编辑笔记");
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cancelEditNote();
      }
    });
    TextView rightTextView = (TextView) titleBar.addAction(new TitleBar.TextAction("完成") {
      @Override public void performAction(View view) {

        // Blocks saving an empty new note. Fewer than 2 entries is the test because a list holding
        // only the tile has size 1. A recording of length 1 or less does not count as content
        // here.
        if (mNote == null && TextUtils.isEmpty(mEditText.getText()) && (mSelectedList == null
            || mSelectedList.size() < 2) && mVoiceTime <= 1) {
          Toast.makeText(AddNotesActivity.this, "你还没有设置笔记内容", Toast.LENGTH_SHORT).show();
          return;
        }

        // When the tile sits at index 0, the real images start at index 1. Both the emptiness
        // check and the slot mapping below depend on this.
        boolean isFirstAdd = false;
        if (mSelectedList != null && mSelectedList.size() > 0) {
          isFirstAdd = "add_image_path_sample".equals(mSelectedList.get(0));
        }

        Note note;
        if (mNote != null) {//修改笔记
          note = mNote;
          // mStudentEntity is set only from the student search result; without a pick on this
          // screen the note keeps its own student.
          note.setStudentId(mStudentEntity == null ? note.getStudentId() : mStudentEntity.getStudentId());
          String content = mEditText.getText().toString();
          note.setContent(content);
          note.setRecordingLength("" + mVoiceTime);
          // Only a recording made on this screen is rewritten. It is stored as "none|&|<decoded
          // path>", the form initData splits on reload.
          if (mIsEdit && !TextUtils.isEmpty(mVoiceData)) {
            note.setRecording("none|&|" + StringUtils.decoderBase64File(mVoiceData, AddNotesActivity.this));
          }

          // Same test as for new notes, but the tile's slot is discounted. For example, [tile]
          // alone has size 1 and means no images.
          boolean isEmpityNote;
          if (isFirstAdd) {
            isEmpityNote = (mSelectedList == null || mSelectedList.size() <= 1)
                && mVoiceTime < 1
                && TextUtils.isEmpty(content);
          } else {
            isEmpityNote = (mSelectedList == null || mSelectedList.size() <= 0)
                && mVoiceTime < 1
                && TextUtils.isEmpty(content);
          }

          if (isEmpityNote) {
            Toast.makeText(AddNotesActivity.this, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
            return;
          }
        } else {//创建笔记
          // The student id comes first from a student picked on this screen, then from the "stuId"
          // extra, and otherwise is the empty string. The notes id is a fresh random UUID.
          note = new Note();
          note.setStudentId(mStudentEntity == null ? (mStudentId == null ? "" : mStudentId) : mStudentEntity.getStudentId());
          note.setContent(mEditText.getText().toString());
          note.setRecordingLength("" + mVoiceTime);
          note.setTeacherId(BaseApplication.getInstance().getUserinfo().getTeacherId());
          //设置笔记类型
          note.setTypeId(1);
          note.setCreatedTime(DateUtil.currDay());
          String uuid = UUID.randomUUID().toString();
          note.setNotesId(uuid);
          if (!TextUtils.isEmpty(mVoiceData)) {
            note.setRecording("none|&|" + StringUtils.decoderBase64File(mVoiceData, AddNotesActivity.this));
          }
        }

        // Clearing the reminder, whether by cancelRemind or by loading a past time, hides the row.
        // The note then gets an empty reminder instead of keeping the old one.
        if (!TextUtils.isEmpty(mRemindTime) && mRlRemind.getVisibility() == View.VISIBLE) {
          note.setReminderTime(mRemindTime);
        } else {
          note.setReminderTime("");
        }

        // All nine slots are cleared first, so a removed image does not stay in a slot. They are
        // then filled again in list order. When mSelectedList is null, the slots are not touched.
        if (mSelectedList != null) {
          note.setImg1(null);
          note.setImg2(null);
          note.setImg3(null);
          note.setImg4(null);
          note.setImg5(null);
          note.setImg6(null);
          note.setImg7(null);
          note.setImg8(null);
          note.setImg9(null);

          // Without the tile, index i goes to img(i+1). With the tile, index i goes to img(i),
          // skipping slot 0, so [tile, a, b] gives img1 = a and img2 = b.
          if (!isFirstAdd) {
            for (int i = 0; i < mSelectedList.size(); i++) {
              switch (i) {
                case 0:
                  System.out.println("--------------------" + mSelectedList.get(i));
                  note.setImg1(mSelectedList.get(i));
                  break;
                case 1:
                  note.setImg2(mSelectedList.get(i));
                  break;
                case 2:
                  note.setImg3(mSelectedList.get(i));
                  break;
                case 3:
                  note.setImg4(mSelectedList.get(i));
                  break;
                case 4:
                  note.setImg5(mSelectedList.get(i));
                  break;
                case 5:
                  note.setImg6(mSelectedList.get(i));
                  break;
                case 6:
                  note.setImg7(mSelectedList.get(i));
                  break;
                case 7:
                  note.setImg8(mSelectedList.get(i));
                  break;
                case 8:
                  note.setImg9(mSelectedList.get(i));
                  break;
                default:
                  break;
              }
            }
          } else {
            for (int i = 1; i < mSelectedList.size(); i++) {
              switch (i) {
                case 1:
                  System.out.println("--------------------" + mSelectedList.get(i));
                  note.setImg1(mSelectedList.get(i));
                  break;
                case 2:
                  note.setImg2(mSelectedList.get(i));
                  break;
                case 3:
                  note.setImg3(mSelectedList.get(i));
                  break;
                case 4:
                  note.setImg4(mSelectedList.get(i));
                  break;
                case 5:
                  note.setImg5(mSelectedList.get(i));
                  break;
                case 6:
                  note.setImg6(mSelectedList.get(i));
                  break;
                case 7:
                  note.setImg7(mSelectedList.get(i));
                  break;
                case 8:
                  note.setImg8(mSelectedList.get(i));
                  break;
                case 9:
                  note.setImg9(mSelectedList.get(i));
                  break;
                default:
                  break;
              }
            }
          }
        }
        // The note goes back in the "note" extra, either to a newly started NotesActivity or as
        // result code 200 to the caller. The screen finishes in both cases.
        Intent intent = new Intent();
        intent.putExtra("note", note);
        if (mIsFromShortcut) {//从快捷入口进入
          intent.setClass(AddNotesActivity.this, NotesActivity.class);
          startActivity(intent);
        } else {
          setResult(200, intent);
        }
        finish();
      }
    });
    rightTextView.setTextColor(getResources().getColorStateList(R.color.white));
  }

  /**
   * Asks for confirmation only when something would be lost: any recording, any text, or at least
   * 2 image entries. Otherwise it finishes at once. The dialog cannot be dismissed by tapping
   * outside it, and 取消 simply closes it.
   */
  private void cancelEditNote() {
    if (mVoiceTime > 0 || !TextUtils.isEmpty(mEditText.getText()) || (mSelectedList != null
        && mSelectedList.size() >= 2)) {
      AlertDialog.Builder alertDialog =
          new AlertDialog.Builder(this).setTitle("取消编辑").setMessage("你确定要取消编辑吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          });
      alertDialog.show();
    } else {
      finish();
    }
  }

  /**
   * Intentionally left empty. The list bookkeeping for deletions happens in the ImageDelListener
   * set in initData.
   */
  @Override
  public void onImageDelete() {

  }

  /**
   * The student search replies with request 200 and result 203. Any other RESULT_OK result goes to
   * all three handlers, and each of them acts only on its own request code.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 200 && resultCode == 203 && data != null) {
      mStudentEntity = (StudentEntity) data.getSerializableExtra("studentEntity");
      mTvRelevanceStu.setText(mStudentEntity.getName());
    } else if (resultCode == Activity.RESULT_OK) {
      onPickTopicFinish(requestCode, data);
      onPickedImages(requestCode, data);
      onTakedPhoto(requestCode);
    }
  }

  private void onPickedImages(int requestCode, Intent data) {
    if (requestCode == Constants.PICK_IMAGE_REQ_CODE && data != null && data.getExtras() != null) {
      mImageSelectedAdapter.getDataSource().clear();
      mSelectedList = ((ImagePicker) ImagePickerManager.getInstance().getCurrentSDK()).parsePickedImageList(data);
      List<String> newList = new ArrayList<>();
      for (int i = 0; i < mSelectedList.size(); i++) {
        if (mSelectedList.get(i).startsWith("file://")) {
          String path = mSelectedList.get(i).replace("file://", "");
          newList.add(path);
        } else {
          newList.add(mSelectedList.get(i));
        }
      }

      mSelectedList.clear();
      mSelectedList = newList;
      updateImageList(newList);
    }
  }

  /**
   * 处理选择话题的结果
   */
  private void onPickTopicFinish(int requestCode, Intent data) {
    // Expects data to carry a "topic" parcelable. A topic whose name would reach the length limit
    // is refused with a tip. A topic that is already in the editor is not inserted again.
    if (requestCode == Constants.PICK_TOPIC_REQ_CODE) {
            /*
             * 添加话题, 如果超过范围 ， 给出相应提示
             */
      Topic topic = data.getExtras().getParcelable("topic");
      /**
       * 另一个话题已经不能在添加新的话题了
       */
      boolean isCantAdd = isCharsOverflow(topic.name);
      if (isCantAdd) {
        ToastMsg.showShortMsgByResName("umeng_comm_overflow_tips");
      } else {
        if (!mEditText.mTopicMap.containsValue(topic)) {

          // A '#' at the very end of the text is removed before the topic is inserted. A '#'
          // anywhere else stays.
          removeChar('#');
          List<Topic> topics = new ArrayList<Topic>();
          topics.add(topic);
          mEditText.insertTopics(topics);
          mSelecteTopics.add(topic);
        }
      }
    }
  }

  /**
   * 给定待添加的字符串,判断能否再添加 需要的字符数超过总数的上限,返回true
   *
   * @param extraText 待添加的字符串
   */
  private boolean isCharsOverflow(String extraText) {
    // A null or empty text counts as length 0.
    int extraTextLen = 0;
    if (!TextUtils.isEmpty(extraText)) {
      extraTextLen = extraText.length();
    }
    return isCharsOverflow(extraTextLen);
  }

  /**
   * 给定待添加字符的长度,判断能否再添加 需要的字符数超过总数的上限,返回true
   *
   * @param extraTextLen 待添加字符的长度
   */
  private boolean isCharsOverflow(int extraTextLen) {
    // Reaching the limit exactly counts as overflow. For example, with mFeedLen 300, 295 existing
    // characters plus a 5-character topic gives 300, which returns true.
    int len = mEditText.getText().length();

    return (len + extraTextLen) >= CommConfig.getConfig().mFeedLen;
  }

  /**
   * Only the last character is checked and removed, and an empty text is left as it is.
   */
  private void removeChar(char c) {
    Editable editable = mEditText.getText();
    if (editable.length() > 0 && editable.charAt(editable.length() - 1) == c) {
      editable.delete(editable.length() - 1, editable.length());
    }
  }

  /**
   * Changes the list it is given by adding the tile, hands that list to the adapter, and then
   * resizes the grid for the new count.
   */
  private void updateImageList(List<String> selectedList) {
    if (mGridView.getVisibility() == View.GONE) {
      mGridView.setVisibility(View.VISIBLE);
    }
    if (selectedList != null) {
      appendAddImageIfLessThanNine(selectedList);
      mImageSelectedAdapter.updateListViewData(selectedList);
    }
    adjustGridViewHeight();
  }

  /**
   * 如果选择的图片小于9张，在图片列表前添加一张"添加图片"的图片
   */
  private void appendAddImageIfLessThanNine(List<String> selectedList) {
    // With nine images no tile is added, so the grid no longer offers the picker.
    if (selectedList.size() < 9) {
      selectedList.add(0, "add_image_path_sample");
    }
  }

  /**
   * Lays out four columns. Each item is (screen width − 42dp) / 4 tall, there are (count − 1) / 4
   * + 1 rows, and 4dp sits between rows. For example, at 1080px wide and 3x density, an item is
   * (1080 − 126) / 4 = 238. A count of 6 gives 2 rows, for 2 × 238 + 12 = 488.
   */
  private void adjustGridViewHeight() {

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
    // 屏幕宽度减去padding和
    Point point = DeviceUtils.getScreenSize(this);
    int itemHeight = (point.x - CommonUtils.dip2px(this, 42)) / 4;
    int height;
    if (mImageSelectedAdapter.getCount() < 4) {
      height = itemHeight;
    } else {
      int rowNum = (mImageSelectedAdapter.getCount() - 1) / 4;
      height = (rowNum + 1) * itemHeight + CommonUtils.dip2px(this, 4) * rowNum;
    }

    params.height = height;
  }

  /**
   * Handles request code 123. The tile is taken out, the new photo is added only when there are
   * fewer than nine images, and the tile is put back when there is room. mSelectedList then gets a
   * copy of that list.
   */
  protected void onTakedPhoto(int requestCode) {
    if (requestCode == 123) {
      String imgUri = mTakePhotoPresenter.updateImageToMediaLibrary();
      List<String> selectedList = mImageSelectedAdapter.getDataSource();
      selectedList.remove("add_image_path_sample");

      if (selectedList.size() < 9) {
        selectedList.add(imgUri);
        appendAddImageIfLessThanNine(selectedList);
        mSelectedList = new ArrayList<>(selectedList);
      } else {
        ToastMsg.showShortMsgByResName("umeng_comm_image_overflow");
      }
      mImageSelectedAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Routes the bottom buttons, the voice row, the relevance icon and the delete icon. The panel
   * buttons reset isOpen to match the panel they close.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.add_notes_rb_input: {
        mAddNotesFl.setVisibility(View.GONE);
        isOpen = false;
        openInputMethod();
        break;
      }
      case R.id.add_notes_rb_pic: {
        mAddNotesFl.setVisibility(View.GONE);
        isOpen = false;
        closeInputMethod();
        pickImages();
        break;
      }
      case R.id.add_notes_rb_record: {
        // From Android M on, the recorder opens only after both permissions are granted, through
        // onRequestPermissionsResult. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          ActivityCompat.requestPermissions(this, new String[] {
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.RECORD_AUDIO
          }, RECORD_JAVA_REQUEST_CODE);
        } else {
          openRecord();
        }
        break;
      }
      case R.id.add_notes_rb_alert: {
        closeInputMethod();
        mAddNotesFl.setVisibility(View.GONE);
        isOpen = false;
        // The picker opens at the current time, and only a future pick is accepted by the handler
        // in initView.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        mTimeSelector.show(true, currentCalendar);
        break;
      }
      // Toggles playback. The stop branch uses mImageAnim, which is set by the startAnim call that
      // began playing.
      case R.id.voice_layout: {

        if (mMediaPlayUtil.isPlaying()) {
          mMediaPlayUtil.stop();
          mImageAnim.stop();
          mIvVoice.setVisibility(View.VISIBLE);
          mIvVoiceAnim.setVisibility(View.GONE);
        } else {
          startAnim();
          mMediaPlayUtil.play(StringUtils.decoderBase64File(mVoiceData, this));
        }
        break;
      }
      // The result comes back as request 200 and result 203 and is read in onActivityResult.
      case R.id.add_notes_iv_relevance: {
        Intent intent = new Intent(this, SearchStudentActivity.class);
        intent.putExtra("relevanceStudent", true);
        startActivityForResult(intent, 200);
        break;
      }
      case R.id.add_notes_iv_delete_voice: {
        AlertDialog.Builder alertDialog =
            new AlertDialog.Builder(this).setTitle("删除语音").setIcon(R.drawable.voice_ico).setMessage("是否删除当前语音！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                deleteRecord();
                isAlreadyRecord = false;
              }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            });
        alertDialog.show();
      }
      default: {
        break;
      }
    }
  }

  /**
   * Opens the recorder only when the first result was granted and both permissions now check as
   * granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == RECORD_JAVA_REQUEST_CODE && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        openRecord();
      }
      return;
    }
  }

  /**
   * Slides the panel to translationY 0 over 200 ms. When the slide ends, it shows the cached
   * RecordFragment in mAddNotesFl and marks the panel open.
   */
  private void openRecord() {
    closeInputMethod();
    if (!isOpen) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(mAddNotesFl, "translationY", new float[] { 0 });
      animator.setDuration(200);
      animator.start();
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          Fragment to = getOrCreateFragment(R.id.add_notes_rb_record);
          switchContent(mContent, to);
          mAddNotesFl.setVisibility(View.VISIBLE);
          isOpen = true;
          closeInputMethod();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    }
  }

  /**
   * Confirming clears mRemindTime and hides the row, so the next save writes an empty reminder.
   */
  public void cancelRemind(View v) {
    AlertDialog.Builder alertDialog =
        new AlertDialog.Builder(this).setTitle("取消提醒").setMessage("你确定要取消提醒吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mRemindTime = null;
            mRlRemind.setVisibility(View.GONE);
          }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
    alertDialog.show();
  }

  /**
   * The animation view's background must be an AnimationDrawable. When playback completes, the
   * static icon is shown again in place of the animation.
   */
  public void startAnim() {
    mImageAnim = (AnimationDrawable) mIvVoiceAnim.getBackground();
    mIvVoiceAnim.setVisibility(View.VISIBLE);
    mIvVoice.setVisibility(View.GONE);
    mImageAnim.start();
    mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        mIvVoice.setVisibility(View.VISIBLE);
        mIvVoiceAnim.setVisibility(View.GONE);
      }
    });
  }

  /**
   * The first call only adds the fragment. Later calls hide the previous fragment, then add the
   * target if it has never been added, or show it if it has. Switching to the fragment already
   * shown does nothing.
   */
  public void switchContent(Fragment from, Fragment to) {
    if (from == null) {
      mContent = to;
      getSupportFragmentManager().beginTransaction().add(R.id.add_notes_fl, to).commit();
    } else {
      if (mContent != to) {
        mContent = to;
        if (!to.isAdded()) {  //先判断是否被add过
          getSupportFragmentManager().beginTransaction().hide(from).add(R.id.add_notes_fl, to)
              .commit(); //隐藏当前的fragment，add下一个到Activity中
        } else {
          getSupportFragmentManager().beginTransaction().hide(from).show(to)
              .commit(); //隐藏当前的fragment，显示下一个
        }
      }
    }
  }

  /**
   * Only the record button id creates a fragment. Any other id caches and returns null.
   */
  private Fragment getOrCreateFragment(int id) {
    Fragment fr;
    if (fragments.containsKey(id)) {
      fr = fragments.get(id);
    } else {
      fr = null;
      switch (id) {
        case R.id.add_notes_rb_record:
          fr = new RecordFragment();
          break;
        default:
          break;
      }

      fragments.put(id, fr);
    }
    return fr;
  }

  /**
   * toggleSoftInput hides the keyboard when it is already showing. It also closes the record
   * panel.
   */
  private void openInputMethod() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    mAddNotesFl.setVisibility(View.GONE);
  }

  private void closeInputMethod() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * isNew becomes mIsEdit, which decides whether saving rewrites the note's recording. The
   * recording row is shown and the view scrolls down so the row is visible.
   */
  public void addRecord(int time, String voiceData, boolean isNew) {
    mVoiceData = voiceData;
    mVoiceTime = time;
    mRlVoiceLayout.setVisibility(View.VISIBLE);
    mTvTimeLengh.setText(time + "\"");
    mIsEdit = isNew;
    moveToBottom();
    isAlreadyRecord = true;
  }

  /**
   * The scroll is posted so that it runs after the views shown just before have been laid out.
   */
  public void moveToBottom() {
    Handler handler = new Handler();
    handler.post(new Runnable() {
      @Override
      public void run() {
        mAddNotesSv.fullScroll(ScrollView.FOCUS_DOWN);
      }
    });
  }

  /**
   * The row is always hidden. The file at the decoded path is deleted, and the recording state is
   * reset only when that step does not throw. With empty mVoiceData, mVoiceTime keeps its value.
   */
  public void deleteRecord() {
    mRlVoiceLayout.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(mVoiceData)) {
      String path = StringUtils.decoderBase64File(mVoiceData, this);
      try {
        File file = new File(path);
        file.delete();
        mVoiceData = null;
        mVoiceTime = 0;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
