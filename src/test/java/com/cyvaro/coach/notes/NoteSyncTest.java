/*
 * Robolectric tests of how notes move between the local LitePal store and the stub CoachServer.
 * Each test starts logged in as the seed coach and creates notes, locally with localNote or on the
 * server. It then drives NoteSyncService, the presenter's sync call, NotesActivity or the reminder
 * alarm, and waits with TestSupport.idleUntil for the result in the server's notes rows (found by
 * held) or in the local table. The reminder test takes the alarm the service schedules and hands
 * its intent straight to NoteSyncReceiver to check the notification.
 */
package com.cyvaro.coach.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.NoteSyncReceiver;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.student.model.NoteSyncService;
import com.cyvaro.coach.student.presenter.StudentMainPresnterImp;
import com.cyvaro.coach.student.ui.AddNotesActivity;
import com.cyvaro.coach.student.ui.NotesActivity;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.JsonUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteSyncTest {

    /**
     * The stub server from TestSupport, whose notes rows held searches.
     */
    private CoachServer server;

    @Before
    public void logIn() {
        server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
    }

    @Test
    public void syncUploadsPicturesAndVoiceThenSendsTheNote() throws Exception {
        // Img3 is left unset on purpose, so the sync must send no Img3 field at all.
        Note note = localNote("场地练习记录");
        note.setImg1(NotesTest.picture("a.png"));
        note.setImg2(NotesTest.picture("b.png"));
        note.setImg4(NotesTest.picture("d.png"));
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // A few bytes starting with the AMR header text are enough to give the upload a file
            // to send.
            out.write("#!AMR\n voice".getBytes("UTF-8"));
        }
        // The recording is two parts joined by |&|, with the local path after the separator.
        note.setRecording("none|&|" + voice);
        note.setRecordingLength("3");
        note.save();

        // Runs one sync pass with flags 0 and start id 1.
        Robolectric.buildService(NoteSyncService.class).create().startCommand(0, 1);
        // The local row counts as synced only once its isSync is 1 and it still has this NotesId.
        TestSupport.idleUntil(() -> DataSupport.where("NotesId = ? and isSync = 1", note.getNotesId()).count(Note.class) == 1);

        JsonObject row = held(note.getNotesId());
        assertEquals("场地练习记录", row.get("Content").getAsString());
        for (String key : new String[]{"Img1", "Img2", "Img4", "Recording"}) {
            // Each attached file must have been uploaded and replaced by an upload URL; the
            // failure message shows the value.
            assertTrue(row.get(key).getAsString(), row.get(key).getAsString().startsWith(server.url() + "upload/"));
        }
        // After the sync the part before |&| names the uploaded .amr, and the local path is kept
        // after it.
        assertTrue(row.get("Recording").getAsString().contains(".amr|&|" + voice));
        assertFalse(row.has("Img3"));
        Note local = DataSupport.where("NotesId = ?", note.getNotesId()).find(Note.class).get(0);
        // The local note is rewritten with the same uploaded URL the server holds.
        assertEquals(row.get("Img2").getAsString(), local.getImg2());
    }

    @Test
    public void notesSyncedOnTheirOwnReachTheServer() {
        Note note = localNote("单独同步的笔记");
        // The note is never saved locally, and the presenter gets a null view. Only the JSON array
        // built from the note is sent.
        new StudentMainPresnterImp(null).sycnNotes(JsonUtils.getSyncNoteArray(Collections.singletonList(note)));
        TestSupport.idleUntil(() -> held(note.getNotesId()) != null);
    }

    @Test
    public void noteTheServerHoldsArrivesInTheList() {
        // This note exists only on the server, so it reaches the list only through the screen's
        // fetch.
        server.addNote(CoachServer.SEED_TEACHER_ID, "", 1, "服务器上的笔记");
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        AdapterView<?> list = notes.findViewById(R.id.lv_listview_data);
        TestSupport.idleUntil(() -> NotesTest.rowWith(list, "服务器上的笔记") != null);
        // Fetching also stores the note locally, already marked as synced.
        assertEquals(1, DataSupport.where("Content = ? and isSync = 1", "服务器上的笔记").count(Note.class));
    }

    @Test
    public void editAndDeleteReachTheServer() {
        String id = server.addNote(CoachServer.SEED_TEACHER_ID, "", 1, "要修改的笔记").get("NotesId").getAsString();
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        AdapterView<?> list = notes.findViewById(R.id.lv_listview_data);
        TestSupport.idleUntil(() -> NotesTest.rowWith(list, "要修改的笔记") != null);

        // The row's more icon opens a popup window; its edit entry starts AddNotesActivity for
        // this note.
        NotesTest.rowWith(list, "要修改的笔记").findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.notepopup_edit).performClick();
        Intent toEdit = shadowOf(notes).getNextStartedActivity();
        AddNotesActivity edit = Robolectric.buildActivity(AddNotesActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.add_notes_fet_msg)).setText("已修改的笔记");
        NotesTest.click(edit, "完成");
        // Result code 200 is what the notes screen receives back from the edit screen in these
        // tests.
        shadowOf(notes).receiveResult(toEdit, 200, shadowOf(edit).getResultIntent());
        // The edit reaches the server only after a sync pass.
        Robolectric.buildService(NoteSyncService.class).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> held(id).get("Content").getAsString().equals("已修改的笔记"));

        TestSupport.idleUntil(() -> NotesTest.rowWith(list, "已修改的笔记") != null);
        NotesTest.rowWith(list, "已修改的笔记").findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.notepopup_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server keeps the row and flags it deleted, while the local row is removed, as the
        // last assertion checks.
        TestSupport.idleUntil(() -> held(id).get("DeleteFlag").getAsInt() == 1);
        // With its only note gone, the list shows the no-data layout.
        TestSupport.idleUntil(() -> notes.findViewById(R.id.rl_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, DataSupport.where("NotesId = ?", id).count(Note.class));
    }

    @Test
    public void reminderNotificationShowsAtItsTime() {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        // Set one day ahead and formatted to the minute, so the alarm lies in the future and its
        // time equals this string parsed back.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(at.getTime());
        Note note = localNote("带学员去考场");
        note.setReminderTime(time);
        note.save();

        NoteSyncService service = Robolectric.buildService(NoteSyncService.class).create().startCommand(0, 1).get();
        AlarmManager alarms = service.getSystemService(AlarmManager.class);
        TestSupport.idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm").getTime(), alarm.getTriggerAtMs());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notification 1 must not be shown before the alarm fires.
        assertNull(shadowOf(manager).getNotification(1));

        // At the alarm's time Android hands its intent to the receiver the manifest declares (Robolectric
        // delivers explicit broadcasts only to receivers with an intent filter, so the test does it).
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Exactly one receiver in the manifest must match the alarm's intent.
        assertEquals(1, service.getPackageManager().queryBroadcastReceivers(fired, 0).size());
        new NoteSyncReceiver().onReceive(service, fired);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("[笔记提醒]带学员去考场", shadowOf(shown).getContentText().toString());
        // Tapping the notification must open the note's edit screen with the note attached.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AddNotesActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("note"));
    }

    /**
     * A linear scan of the server's notes rows by NotesId that returns null when no row matches.
     */
    private JsonObject held(String notesId) {
        for (JsonObject row : server.rows("notes")) {
            if (row.get("NotesId").getAsString().equals(notesId)) {
                return row;
            }
        }
        return null;
    }

    /** A note of the coach as the notes screen keeps it before it is synced. */
    private static Note localNote(String content) {
        // A random id keeps each test's notes distinct. isSync 0 marks the note unsynced, and it
        // is not saved here: callers save it when the test needs a local row.
        Note note = new Note();
        note.setNotesId(UUID.randomUUID().toString());
        note.setTypeId(1);
        note.setTeacherId(CoachServer.SEED_TEACHER_ID);
        note.setContent(content);
        note.setCreatedTime(DateUtil.currDay());
        note.setIsSync(0);
        return note;
    }
}
