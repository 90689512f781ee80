/*
 * Shows notes from the local database as a list grouped by date, and passes note adds, edits,
 * deletes and refreshes through a NotePresenter. If the screen starts with a "note" extra, that
 * note is saved at once. Otherwise refreshData runs a two-stage load through a separate presenter
 * with an anonymous NoteView. AddNotesActivity is launched with request code 200, and noteMode,
 * set before launch, decides whether the returned note is saved as new or updated. Every local
 * change except mode -1, and every failure, reloads the list with LoadNoteFromDb(1, "0"); the
 * result comes back through setList. Both load paths fill the shared mllist.
 */
package com.cyvaro.coach.student.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.student.adapter.StudentNoteAdapter;
import com.cyvaro.coach.student.presenter.NotePresenter;
import com.cyvaro.coach.student.presenter.NotePresenterImp;
import com.cyvaro.coach.student.view.NoteView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.MediaPlayUtil;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.PinnedSectionListView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.popupwindow.NotePopupWindow;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotesActivity extends BaseActivity implements NoteView, SwipeRefreshLayout.OnRefreshListener, NotePopupWindow.PopListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    StudentNoteAdapter mAdapter;
    @Bind(R.id.lv_listview_data)
    PinnedSectionListView lvListviewData;
    @Bind(R.id.rl_listview_refresh)
    MyRefreshLayout rlListviewRefresh;
    @Bind(R.id.iv_none)
    ImageView ivNone;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.rl_nodata_layout)
    RelativeLayout rlNodataLayout;
    /**
     * The note picked in update; its content is also copied into note_content.
     */
    private Note UpdateNote;
    private Note mNote;
    /**
     * Text from the bottom edit dialog. initDialogView refills the editor with it, update() sets
     * it to the edited note's text, and a successful confirm resets it to empty.
     */
    private String note_content;
    private EditText edit_note_content;
    private Dialog noteDialog;
    private View view;
    DialogPlus dialog;
    Holder holder;
    /**
     * The rows handed to the adapter: the loaded notes, with a header Note inserted before each
     * new date. addShowTime clears and rebuilds it on every load.
     */
    private List<Note> mllist = new ArrayList<>();
    /**
     * Starts true, so the first load shows the loading dialog. onRefresh sets it to false and
     * nothing sets it back, so after a pull-to-refresh only the swipe indicator shows.
     */
    private boolean showLoading = true;
    NotePresenter notePresenter;
    /**
     * Set to 0 for add or 1 for edit before AddNotesActivity is launched, and read by addNote when
     * the result arrives. It defaults to 0, so a note from the launch intent is saved as new.
     */
    int noteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        notePresenter = new NotePresenterImp(this);
        initTitlBar();
        lvListviewData.setShadowVisible(false);
        rlListviewRefresh.setOnRefreshListener(this);
        mAdapter = new StudentNoteAdapter(this,this,1);
        lvListviewData.setAdapter(mAdapter);
        lvListviewData.setOnScrollListener(mScrollListener);
        // getExtras() is null when the activity starts without extras. The catch absorbs that,
        // mNote stays null, and the normal refresh runs.
        try {
            mNote = ((Note) getIntent().getExtras().getSerializable("note"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A note passed at launch goes straight to addNote, which saves it and triggers a reload,
        // so refreshData is skipped.
        if (mNote != null) {
            addNote();
        } else {
            refreshData();
        }
    }

    private void initTitlBar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("我的笔记");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rightTextView = (TextView) titleBar.addAction(new TitleBar.TextAction("添加笔记") {
            @Override
            public void performAction(View view) {
                noteMode = 0;
                Intent intent = new Intent(NotesActivity.this,AddNotesActivity.class);
                // onActivityResult checks both request code and result code against 200, so
                // backing out of the editor changes nothing.
                startActivityForResult(intent,200);
            }
        });
        rightTextView.setTextColor(getResources().getColorStateList(R.color.bottom_text_checked));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result carries no "note" extra, mNote becomes null and addNote does nothing.
        if(requestCode == 200 && resultCode == 200){
            mNote = (Note) data.getSerializableExtra("note");
            addNote();
        }
    }

    private void showPublishNoteDialog() {
        // A fresh layout is inflated for each dialog, and its buttons are wired before the dialog
        // is shown.
        view = View.inflate(NotesActivity.this, R.layout.bottom_edit_layout, null);
        initDialogView(view);
        noteDialog = DialogUtils.getCommentDialog(NotesActivity.this, view);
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
                // Empty text shows a toast and leaves the dialog open.
                if (TextUtil.isEmpty(note_content)) {
                    Toast.makeText(NotesActivity.this, "笔记内容为空", Toast.LENGTH_SHORT).show();
                } else {
                    addNote();
                    note_content = "";
                    noteDialog.dismiss();
                }
            }
        });
        // Restores the saved text, for example the content of a note chosen in update().
        if (!TextUtil.isEmpty(note_content)) {
            edit_note_content.setText(note_content);
        }
    }

    /**
     * Turns noteMode into an addNoteSuccess call with isSync 0: mode 0 saves mNote as a new row,
     * and mode 1 updates it. With a null mNote, or any other mode, nothing happens.
     */
    public void addNote() {
        if(noteMode == 0 && mNote != null){
            addNoteSuccess(0,0,mNote);
        }else if(noteMode == 1 && mNote!= null){
            addNoteSuccess(1,0,mNote);
        }
    }

    @Override
    public void showProgress() {
        if (showLoading) {
            loadingDialog.show();
        }
    }

    @Override
    public void setList(List<Note> list) {
        addShowTime(list);
        mAdapter.setList(mllist);
        mAdapter.notifyDataSetChanged();
        if (mllist.size() > 0){
            rlListviewRefresh.setVisibility(View.VISIBLE);
        rlNodataLayout.setVisibility(View.GONE);
        }else {
            rlListviewRefresh.setVisibility(View.GONE);
            rlNodataLayout.setVisibility(View.VISIBLE);
        }

        loadingDialog.dismiss();
    }

    /**
     * Notes created on days A, A, B give [header A, A1, A2, header B, B1]. A header is a plain
     * Note with content "&true&". Dates are compared only between neighbours using
     * DateUtil.dateToStr, so same-day notes that are not next to each other get separate headers.
     * A null or empty list leaves mllist empty, which shows the no-data layout.
     */
    private void addShowTime(List<Note> list){
        mllist.clear();
        if(list!=null&&list.size()>0){
            Note note  = new Note();
            // The header takes the creation time of the first note in its group, so its date
            // matches the rows below it.
            note.setCreatedTime(list.get(0).getCreatedTime());
            note.setContent("&true&");
            mllist.add(note);
            mllist.add(list.get(0));
            for(int i = 1;i<list.size();i++){
                String currentDate = DateUtil.dateToStr(list.get(i).getCreatedTime());
                String preDate = DateUtil.dateToStr(list.get(i-1).getCreatedTime());
                if(!currentDate.equals(preDate)){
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
    public void addNoteSuccess(int mode, int isSync, Note note) {
        switch (mode) {
            // -1为同步 0为添加
            case -1:
                notePresenter.operateNotes(this, 0, note);
                break;
            case 0:
                note.setIsSync(isSync);
                LogUtil.e("##note",note.toString());
                note.save();
                break;
            case 1:
                System.out.println("............."+note.toString());
                LitePalUtils.getSingleton().updateNote(note, isSync);
                break;
            case 2:
                // With isSync 0 a delete only sets the delete flag and keeps the row. Otherwise
                // every row whose NotesId matches is removed and a success toast is shown.
                if (isSync == 0) {
                    LitePalUtils.getSingleton().updateNoteDelflag(note.getNotesId());
                } else {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    DataSupport.deleteAll(Note.class, "NotesId = ?", note.getNotesId());
                }
                break;
            case 3:
                rlListviewRefresh.setRefreshing(false);
                break;
        }
        if(mode != -1){
            notePresenter.LoadNoteFromDb(1, "0");
        }
    }

    @Override
    public void addFailure(int mode) {
        switch (mode) {
            case 0:
                ToastUtil.show(this, "添加失败");
                break;
            case 1:
                ToastUtil.show(this, "修改失败");
                break;
            case 2:
                ToastUtil.show(this, "删除失败");
                break;
        }
        notePresenter.LoadNoteFromDb(1, "0");
    }

    @Override
    public void onRefresh() {
        showLoading = false;
        refreshData();
    }

    private void refreshData() {
        asyncNotes(-1);
    }

    /**
     * Uses its own NotePresenterImp and an anonymous view, so its results skip the activity's
     * setList. The first pass with typeId -1 either recurses with typeId 1 when rows come back, or
     * asks notePresenter for the list from "2000-01-01" and stores today's date under
     * UPDATE_LASTUPDATED_COACHnOTE.
     */
    private void asyncNotes(final int typeId) {
        System.out.println("正在获取未同步的数据...." + typeId);
        NotePresenterImp notePresenterImp = new NotePresenterImp(new NoteView() {
            @Override
            public void showProgress() {
                if (showLoading) {
                    loadingDialog.show();
                }
            }

            @Override
            public void setList(List<Note> list) {
                if (typeId == -1) {
                    if (list.size() > 0) {
                        asyncNotes(1);
                    } else {
                        String lastdatetime = "2000-01-01";
                        notePresenter.getNoteList(3, lastdatetime, 1);
                        // Stores today's date right after the request call, without waiting for
                        // its result.
                        SPUtils.put(NotesActivity.this, Constant.UPDATE_LASTUPDATED_COACHnOTE, DateUtil.currDay());
                    }
                } else if (typeId == 1) {
                    // The typeId 1 pass builds the same sectioned view as setList, and also stops
                    // the swipe indicator.
                    addShowTime(list);
                    mAdapter.setList(mllist);
                    mAdapter.notifyDataSetChanged();
                    if (mllist.size() > 0){
                        rlListviewRefresh.setVisibility(View.VISIBLE);
                    rlNodataLayout.setVisibility(View.GONE);
                    }else {
                        rlListviewRefresh.setVisibility(View.GONE);
                        rlNodataLayout.setVisibility(View.VISIBLE);
                    }
                    loadingDialog.dismiss();
                    rlListviewRefresh.setRefreshing(false);
                }
            }

            @Override
            public void addNoteSuccess(int mode, int isSync, Note note) {

            }

            @Override
            public void addFailure(int mode) {
                // On failure only the swipe indicator is stopped.
                rlListviewRefresh.setRefreshing(false);
            }
        });
        notePresenterImp.LoadNoteFromDb(typeId, null);
    }

    @Override
    public void update(int position) {
        UpdateNote = (Note) mAdapter.getItem(position);
        note_content = UpdateNote.getContent();
        noteMode = 1;
        Intent intent = new Intent(this,AddNotesActivity.class);
        intent.putExtra("note",UpdateNote);
        startActivityForResult(intent,200);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirming sets deleteFlag to 1 and
     * sends the note as operation 2, and cancelling does nothing.
     */
    public void delete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("删除笔记")
                .setMessage("你确定要删除此笔记吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Note note = (Note) mAdapter.getItem(position);
                        note.setDeleteFlag(1);
                        notePresenter.operateNotes(NotesActivity.this, 2, note);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        builder.show();
    }

    /**
     * Marks the adapter busy only during a fling, and notifies it on every state change, so rows
     * drawn mid-fling are drawn again once scrolling stops or becomes touch-driven.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    System.out.println("SCROLL_STATE_FLING----true");
                    mAdapter.setFlagBusy(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    System.out.println("SCROLL_STATE_IDLE----false");
                    mAdapter.setFlagBusy(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    System.out.println("SCROLL_STATE_TOUCH_SCROLL----false");
                    mAdapter.setFlagBusy(false);
                    break;
            }
            mAdapter.notifyDataSetChanged();
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void onDestroy() {
        // Stops any audio still playing through the shared MediaPlayUtil, so playback does not
        // outlive the screen.
        super.onDestroy();
        if (MediaPlayUtil.getInstance().isPlaying())
            MediaPlayUtil.getInstance().stop();
    }
}
