/*
 * Robolectric tests of writing notes through the screens. NotesActivity's add button starts
 * AddNotesActivity, which the tests build from that intent, fill in through its views and finish
 * with 完成. The result intent is then fed back to the list screen with result code 200, and the
 * saved Note is read from LitePal. Other tests cover a note added from a student's detail tab, the
 * list adapter binding notes without text or time, an edited note keeping its student, and
 * removing a picture from the grid. The static helpers are also used by NoteSyncTest.
 */
package com.cyvaro.coach.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.student.adapter.StudentNoteAdapter;
import com.cyvaro.coach.student.model.NoteSyncService;
import com.cyvaro.coach.student.ui.AddNotesActivity;
import com.cyvaro.coach.student.ui.NotesActivity;
import com.cyvaro.coach.student.ui.SubjectDetailActivity;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.views.pickview.LoopView;
import com.umeng.comm.ui.imagepicker.activities.ImagePickerActivity;
import com.umeng.comm.ui.imagepicker.dialogs.ImageBrowser;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void logIn() {
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
    }

    @Test
    public void noteWithPicturesVoiceAndReminderIsSavedListedAndShownFullScreen() throws Exception {
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        // The add button is found by its text, as a person would find it.
        click(notes, "添加笔记");
        Intent toAdd = shadowOf(notes).getNextStartedActivity();
        AddNotesActivity add = Robolectric.buildActivity(AddNotesActivity.class, toAdd).setup().get();

        // With no content the screen shows a toast and stays open.
        click(add, "完成");
        assertEquals("你还没有设置笔记内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.add_notes_fet_msg)).setText("倒车入库要多练");
        add.findViewById(R.id.add_notes_rb_pic).performClick();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")));
        // The picker's result carries a copy of the paths, so pictures stays unchanged for the
        // check after saving.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED, new ArrayList<>(pictures)));

        add.findViewById(R.id.add_notes_rb_record).performClick();
        // The permissions the screen asked for are granted in the shadow application, then passed
        // to its callback with request code 1.
        String[] wanted = shadowOf(add).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        add.onRequestPermissionsResult(1, wanted, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets delayed work after the grant run before recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        recordVoice(add, 3);
        // Three seconds of recording are shown as 3".
        assertEquals("3\"", ((TextView) add.findViewById(R.id.chat_tv_voice_len)).getText().toString());

        add.findViewById(R.id.add_notes_rb_alert).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LoopView year = find(picker.getWindow().getDecorView(), LoopView.class);
        // Moves the first wheel found one item past its current selection before confirming.
        year.setInitPosition(year.getSelectedItem() + 1);
        picker.findViewById(R.id.time_selector_ok).performClick();
        String remind = ((TextView) add.findViewById(R.id.item_note_remind_tv)).getText().toString();
        assertTrue(remind, remind.startsWith("提醒我"));

        click(add, "完成");
        assertTrue(add.isFinishing());
        // Fed back by hand because the add screen was built by hand; code 200 is what the list
        // screen gets on save.
        shadowOf(notes).receiveResult(toAdd, 200, shadowOf(add).getResultIntent());

        Note saved = DataSupport.where("Content = ?", "倒车入库要多练").find(Note.class).get(0);
        assertEquals(pictures, Arrays.asList(saved.getImg1(), saved.getImg2()));
        assertTrue(saved.getRecording(), saved.getRecording().startsWith("none|&|") && saved.getRecording().endsWith(".amr"));
        assertEquals("3", saved.getRecordingLength());
        // The reminder time is the text after the last three spaces, so "提醒我   X" is saved as X.
        assertEquals(remind.substring(remind.lastIndexOf("   ") + 3), saved.getReminderTime());

        AdapterView<?> list = notes.findViewById(R.id.lv_listview_data);
        TestSupport.idleUntil(() -> rowWith(list, "倒车入库要多练") != null);
        AdapterView<?> grid = rowWith(list, "倒车入库要多练").findViewById(R.id.item_student_details_note_gv);
        // The row's grid shows one cell for each of the two pictures, and tapping the second opens
        // the full-screen ImageBrowser dialog.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser instanceof ImageBrowser && browser.isShowing());
    }

    @Test
    public void noteAddedOnAStudentShowsInTheirNotesAndSyncsWithThem() {
        StudentBean student = new StudentBean();
        // The student exists on the server and in the local table, as the detail screen would find
        // it.
        student.setStudentId(TestSupport.server().addStudent(CoachServer.SEED_TEACHER_ID, "周八", "13577030009", 1)
                .get("StudentId").getAsString());
        student.setStudentName("周八");
        student.setTeacherId(CoachServer.SEED_TEACHER_ID);
        student.setStage(1);
        student.save();
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("student", student).putExtra("uuid", student.getStudentId());
        SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, toDetail).setup().get();
        ((TabLayout) detail.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.ll_add_note) != null);

        TestSupport.click(detail.findViewById(R.id.ll_add_note));
        Intent toAdd = shadowOf(detail).getNextStartedActivity();
        AddNotesActivity add = Robolectric.buildActivity(AddNotesActivity.class, toAdd).setup().get();
        TextView linked = add.findViewById(R.id.add_notes_tv_relevance_student);
        // The linked student's name is filled in asynchronously, so the test waits for it before
        // typing.
        TestSupport.idleUntil(() -> linked.getText().toString().equals("周八"));
        ((EditText) add.findViewById(R.id.add_notes_fet_msg)).setText("周八侧方停车偏右");
        click(add, "完成");
        // The result note must carry the student's id before the detail screen receives it.
        assertEquals(student.getStudentId(), ((Note) shadowOf(add).getResultIntent().getSerializableExtra("note")).getStudentId());
        shadowOf(detail).receiveResult(toAdd, 200, shadowOf(add).getResultIntent());

        AdapterView<?> list = detail.findViewById(R.id.lv_listview_data);
        TestSupport.idleUntil(() -> rowWith(list, "周八侧方停车偏右") != null);
        Note saved = DataSupport.where("Content = ?", "周八侧方停车偏右").find(Note.class).get(0);
        // Saved with type 2, while localNote in NoteSyncTest uses 1 for the coach's own notes.
        assertEquals(2, saved.getTypeId());
        Robolectric.buildService(NoteSyncService.class).create().startCommand(0, 1);
        // A server row must have the same NotesId and the student's id.
        TestSupport.idleUntil(() -> TestSupport.server().rows("notes").stream()
                .anyMatch(n -> n.get("NotesId").getAsString().equals(saved.getNotesId())
                        && n.get("StudentId").getAsString().equals(student.getStudentId())));
    }

    @Test
    public void noteListBindsANoteWithoutTextAndADateRowWithoutTime() throws Exception {
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        StudentNoteAdapter adapter = new StudentNoteAdapter(notes, notes, 1);
        Note dated = new Note();
        // dated and undated share the same content, but only dated has a creation time.
        dated.setContent("&true&");
        dated.setCreatedTime(DateUtil.currDay());
        Note undated = new Note();
        undated.setContent("&true&");
        Note pictureOnly = new Note();
        pictureOnly.setImg1(picture("a.png"));
        adapter.setList(null);
        adapter.addList(Arrays.asList(dated, undated, pictureOnly));
        ViewGroup parent = new ListView(notes);

        // Position 2, with a picture but no text, has view type 0 and shows its picture grid.
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(View.VISIBLE, adapter.getView(2, null, parent).findViewById(R.id.item_student_details_note_gv).getVisibility());
        // Binds the undated row into the view made for the dated row, so the recycled view must
        // still get a tag.
        assertNotNull(adapter.getView(1, adapter.getView(0, null, parent), parent).getTag());
    }

    @Test
    public void anEditedNoteKeepsItsStudent() {
        String studentId = TestSupport.server().addStudent(CoachServer.SEED_TEACHER_ID, "吴九", "13577030010", 1)
                .get("StudentId").getAsString();
        Note note = new Note();
        // A fixed id and a student, passed as the note extra, so the screen opens in edit mode and
        // is never saved locally.
        note.setNotesId("note-1");
        note.setStudentId(studentId);
        note.setContent("吴九倒库");
        Intent toEdit = new Intent(RuntimeEnvironment.getApplication(), AddNotesActivity.class).putExtra("note", note);
        AddNotesActivity edit = Robolectric.buildActivity(AddNotesActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.add_notes_fet_msg)).setText("吴九倒库已过");
        click(edit, "完成");
        assertEquals(studentId, ((Note) shadowOf(edit).getResultIntent().getSerializableExtra("note")).getStudentId());
    }

    @Test
    public void aPictureDeletedFromTheGridIsNotSaved() throws Exception {
        AddNotesActivity add = Robolectric.buildActivity(AddNotesActivity.class).setup().get();
        add.findViewById(R.id.add_notes_rb_pic).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED, new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")))));
        AdapterView<?> grid = add.findViewById(R.id.add_notes_gv_images);
        // Taps the first TextView in grid cell 1. The check below expects a.png gone, b.png moved
        // up to Img1, and Img2 empty.
        find(grid.getAdapter().getView(1, null, grid), TextView.class).performClick();
        click(add, "完成");
        Note saved = (Note) shadowOf(add).getResultIntent().getSerializableExtra("note");
        assertEquals(Arrays.asList(picture("b.png"), null), Arrays.asList(saved.getImg1(), saved.getImg2()));
    }

    /** A person taps record, speaks for some seconds (the microphone is the host's part), and taps again. */
    static void recordVoice(AddNotesActivity add, int seconds) throws Exception {
        // The first tap starts recording and the second stops it.
        View record = add.findViewById(R.id.tv_record);
        record.performClick();
        Object panel = add.getSupportFragmentManager().findFragmentById(R.id.add_notes_fl);
        // The panel's private mFile is the clip file, reached by reflection. It is filled with AMR
        // header bytes because no microphone writes it.
        Field clip = panel.getClass().getDeclaredField("mFile");
        clip.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) clip.get(panel))) {
            out.write("#!AMR\n voice".getBytes("UTF-8"));
        }
        // Moving the main looper's clock by the given seconds sets the recorded length, so 3 gives
        // "3\"".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        record.performClick();
    }

    static String picture(String name) throws Exception {
        // Written to the files directory under the given name, so calling again with the same name
        // overwrites the same file and returns the same absolute path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Clicks the view showing this text, as a title-bar action. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains text, ignoring case. The first
        // match is clicked, and an empty result throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Only looks at the rows the list has laid out as children, and returns the first whose
     * subtree contains the text.
     */
    static View rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first and root first, it returns the first view of the type, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
