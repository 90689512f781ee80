/*
 * Lists one student's notes from the local database in date groups, and handles adding, editing
 * and deleting them. onCreateView asks NotePresenter to load the notes; the presenter answers
 * through setList, which puts a header entry before each new day and hands the result to
 * StudentNoteAdapter. Adding and editing both open AddNotesActivity with request code 200.
 * noteMode, set before launch and read in addNote, decides whether the returned note is saved as
 * new or updated. addNoteSuccess and addFailure both end by reloading the list.
 */
package com.cyvaro.coach.student.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.student.adapter.StudentNoteAdapter;
import com.cyvaro.coach.student.presenter.NotePresenter;
import com.cyvaro.coach.student.presenter.NotePresenterImp;
import com.cyvaro.coach.student.view.NoteView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.PinnedSectionListView;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.popupwindow.NotePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 学员详情页面 笔记
 */
public class StudentDetailNoteFragment extends BaseFragment implements NotePopupWindow.PopListener ,NoteView {

    /**
     * Bundle key under which newInstance stores the student id that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";


    @Bind(R.id.lv_listview_data)
    PinnedSectionListView lvListviewData;
    @Bind(R.id.ll_add_note)
    LinearLayout llAddNote;
    StudentNoteAdapter mAdapter;
    private String studentId;
    private NotePresenter notePresenterImp;
    /**
     * Display list handed to the adapter: the loaded notes with a header Note before each date
     * group. The adapter holds this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Note> mllist = new ArrayList<>();
    @Bind(R.id.rl_nodata_layout)
    RelativeLayout rlNodataLayout;


    private Note mNote ;//用来存放添加笔记页面传回来的note
    /**
     * 0 means the next AddNotesActivity result is a new note, and 1 means it edits an existing
     * one; click and update set it before launching.
     */
    private int noteMode;


    private Dialog noteDialog;
    private View view;
    private EditText edit_note_content;
    private String note_content;
    DialogPlus dialog;
    Holder holder;
    private Note UpdateNote;

    public static StudentDetailNoteFragment newInstance(String studentId) {
        StudentDetailNoteFragment fragment = new StudentDetailNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, studentId);
        fragment.setArguments(args);
        return fragment;
    }


    public StudentDetailNoteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            studentId = getArguments().getString(ARG_PARAM1);

        }
        // The presenter is given this fragment as its NoteView, which is how its callbacks reach
        // this class.
        notePresenterImp = new NotePresenterImp(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_detail_note, container, false);
        ButterKnife.bind(this, view);
        lvListviewData.setShadowVisible(false);
        // The adapter receives this fragment as its PopListener, so update and delete below are
        // called with a row position from its list.
        mAdapter = new StudentNoteAdapter(mActivity, this, 1);
        lvListviewData.setAdapter(mAdapter);
        getDataFromDb();
        return view;
    }

    private void getDataFromDb() {
        // Type 2 matches the typeId that onActivityResult sets on new notes; every reload in this
        // class uses the same type and student id.
        notePresenterImp.LoadNoteFromDb(2, studentId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 弹出笔记编辑对话框
     */
    private void showPublishNoteDialog() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_edit_layout, null);
        initDialogView(view);
        noteDialog = DialogUtils.getCommentDialog(mActivity, view);
        noteDialog.show();
    }

    private void initDialogView(View view) {
        edit_note_content = (EditText) view.findViewById(R.id.edit_content);

        TextView tv_close = (TextView) view.findViewById(R.id.tv_edit_cancle);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_edit_confirm);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.dismiss();
                noteDialog = null;
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note_content = edit_note_content.getText().toString();
                if (TextUtil.isEmpty(note_content)) {
                    Toast.makeText(mActivity, "笔记内容为空", Toast.LENGTH_SHORT).show();

                } else {
                    addNote();
                    note_content = "";
                    noteDialog.dismiss();
                }
            }
        });
        if (!TextUtil.isEmpty(note_content)) {
            edit_note_content.setText(note_content);
        }
    }

    //点击添加笔记后  启动添加笔记页面
    @OnClick({R.id.ll_add_note})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_add_note:
                // Marks the coming result as a new note before AddNotesActivity is started.
                noteMode = 0;
                //启动添加笔记页面
                Intent intent = new Intent(getContext(), AddNotesActivity.class);
                intent.putExtra("stuId", studentId);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200, so any other result, including a cancel, leaves the list
        // unchanged. Add and edit results both land here and differ only through noteMode.
        if (requestCode == 200 && resultCode == 200) {
            ((SubjectDetailActivity) getActivity()).setSelectedNotes();
            mNote = (Note) data.getSerializableExtra("note");//getExtra出来的不是原对象 而是截取序列化的对象
            // The returned note is tied to this student and gets type 2, delete flag 0 and action
            // type 1 before addNote stores it.
            mNote.setStudentId(studentId);
            mNote.setTypeId(2);
            mNote.setDeleteFlag(0);
            mNote.setActionType(1);
            addNote();
        }
    }

    @Override
    public void update(int position) {
        // Positions come from the adapter's list and so count header entries too; the note at that
        // position is sent to AddNotesActivity, and noteMode 1 makes its result an update.
        UpdateNote = (Note) mAdapter.getItem(position);
        note_content = UpdateNote.getContent();
        noteMode = 1;//修改
        Intent intent = new Intent(getContext(), AddNotesActivity.class);
        intent.putExtra("note", UpdateNote);
        startActivityForResult(intent, 200);

    }

    @Override
    public void delete(int position) {
        Note note = (Note) mAdapter.getItem(position);
        // The note is only flagged before it is passed to the presenter; the local row changes in
        // addNoteSuccess mode 2.
        note.setDeleteFlag(1);//更改标识
        notePresenterImp.operateNotes(mActivity, 2, note);
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    /**
     * addShowTime rebuilds mllist from the argument, and the size of mllist, headers included,
     * decides whether the list or the empty layout is shown.
     */
    @Override
    public void setList(List<Note> list) {
        addShowTime(list);
        mAdapter.setList(mllist);
        mAdapter.notifyDataSetChanged();

        if (mllist.size() > 0) {
            lvListviewData.setVisibility(View.VISIBLE);
            rlNodataLayout.setVisibility(View.GONE);
        } else {
            lvListviewData.setVisibility(View.GONE);
            rlNodataLayout.setVisibility(View.VISIBLE);

        }
        loadingDialog.dismiss();
    }

    /**
     * 加入显示时间
     */
    private void addShowTime(List<Note> list) {
        // Each note's formatted date is compared only with the note before it, so the input must
        // already be ordered by date, or one day can get several headers. Example: A and B on one
        // day and C on the next give header, A, B, header, C. Each header is a new Note with
        // content "&true&" and the created time of the first note in its group. An empty or null
        // input leaves mllist empty.
        mllist.clear();
        if (list != null && list.size() > 0) {
            Note note = new Note();
            note.setCreatedTime(list.get(0).getCreatedTime());
            note.setContent("&true&");
            mllist.add(note);
            mllist.add(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                String currentDate = DateUtil.dateToStr(list.get(i).getCreatedTime());
                String preDate = DateUtil.dateToStr(list.get(i - 1).getCreatedTime());
                if (!currentDate.equals(preDate)) {
                    Note note1 = new Note();
                    note1.setCreatedTime(list.get(i).getCreatedTime());
                    note1.setContent("&true&");
                    mllist.add(note1);
                }
                mllist.add(list.get(i));
            }
        }


    }

    @Override
    public void addNoteSuccess( int mode,int isSync ,Note note) {
        switch (mode){
            case 0://添加成功
                    // A new note takes DateUtil.currDay as its created time and is stored with
                    // save; a failed save is only logged.
                    note.setCreatedTime(DateUtil.currDay());
                    note.setIsSync(isSync);
                    boolean flag = note.save();
                if (flag){
                    LogUtil.e("notelist","保存成功");
                }else {
                    LogUtil.e("notelist","保存失败");
                }
                break;
            case 1://修改成功
                // Edits are written to the stored row through LitePalUtils with the given sync
                // flag.
                LitePalUtils.getSingleton().updateNote(note, isSync);
                break;
            case 2://删除
                // A note not yet synced (isSync 0) goes to updateNoteDelflag by its id; for a
                // synced note, every row with its NotesId is deleted.
                if(isSync == 0){//未同步
                    LitePalUtils.getSingleton().updateNoteDelflag(note.getNotesId());
                }else {
                    DataSupport.deleteAll(Note.class, "NotesId = ?", note.getNotesId());
                    Toast.makeText(mActivity,"删除成功",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Runs for every mode, so the list is rebuilt from whatever the database now holds.
        notePresenterImp.LoadNoteFromDb(2,studentId);//重新加载数据
    }


    @Override
    public void addFailure(int mode) {
        switch (mode){
            case 0://添加失败

                ToastUtil.show(mActivity, "添加失败");
                break;
            case 1://修改失败

                ToastUtil.show(mActivity, "修改失败");
                break;
            case 2://删除失败
                ToastUtil.show(mActivity, "删除失败");
                break;
        }
        // Reloading after a failure too brings the list back in step with the stored rows.
        notePresenterImp.LoadNoteFromDb(2,studentId);//重新加载数据

    }

    /**
     * 添加笔记
     */
    public void addNote() {
        // Both branches report sync state 0 and act on mNote, which onActivityResult must have
        // filled. For an edit this is the note returned by AddNotesActivity, not UpdateNote. Any
        // other noteMode does nothing.
        if (noteMode == 0) {//添加
            System.out.println("..............."+mNote.toString());
            addNoteSuccess (0, 0, mNote);
        } else if (noteMode == 1) {//修改
            addNoteSuccess(1, 0, mNote);
        }
    }


}
