/*
 * Tests adding students from the phone's contacts and covers the row adapters behind that screen.
 * openContacts registers a fake contacts provider, logs in the seed coach, grants the
 * read-contacts request and waits until the list has loaded. The tests then click a row's
 * tv_complete button and the stage dialog's confirm button. They check the students stored by
 * LitePal and the rows held by the test server. Two tests skip the screen entirely: they build a
 * bare Activity, call an adapter's getView with a recycled view and check that the row shows its
 * own entry.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.student.StudentScreens.latestDialog;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.ContactsBean;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.student.adapter.ContactAdapter;
import com.cyvaro.coach.student.adapter.ContactsAdapter;
import com.cyvaro.coach.student.ui.AddStudentByContactActivity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddStudentByContactTest {

    /** The device's address book: two contacts, each with one number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds a contact id, a display name and a phone number. query and the tests read
         * these three columns by index 0, 1 and 2.
         */
        static final String[][] PEOPLE = {{"1", "陈一", "13577020001"}, {"2", "林二", "13577020002"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A query on the contacts URI returns one summary row per person, each with
            // has_phone_number set to 1. A query on any other URI is treated as a phone-number
            // lookup for a single contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                for (String[] p : PEOPLE) {
                    c.addRow(new Object[]{p[0], p[1], 1});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] p : PEOPLE) {
                // The contact is picked by the end of the selection string. For example, a
                // selection ending in "= 2" returns 13577020002. A selection that ends with no
                // listed id yields an empty cursor.
                if (selection.endsWith("= " + p[0])) {
                    c.addRow(new Object[]{p[2]});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The contacts screen with its list loaded. */
    private static ListView openContacts() {
        StudentScreens.loginAsSeedCoach();
        // The provider has to be registered before the activity is built, so that the screen's
        // contact queries reach it.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        AddStudentByContactActivity screen = Robolectric.buildActivity(AddStudentByContactActivity.class).setup().get();
        // The shadow only records the permission request. The test checks that the first
        // permission is READ_CONTACTS, grants it and then calls onRequestPermissionsResult itself.
        String[] contacts = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CONTACTS, contacts[0]);
        shadowOf(screen.getApplication()).grantPermissions(contacts);
        screen.onRequestPermissionsResult(0, contacts, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView list = ((IndexableStickyListView) screen.findViewById(R.id.indexListView)).getListView();
        // Waiting for the second contact ensures that both rows are bound before any test looks
        // one up.
        TestSupport.idleUntil(() -> withText(list, "林二") != null);
        return list;
    }

    @Test
    public void aContactWhoseStageDialogIsOpenIsNotAddedByAnEarlierAdd() {
        ListView list = openContacts();
        // All three clicks happen while this thread holds the lock on the server object. 林二's
        // stage dialog is opened but never confirmed, so only 陈一 should reach the database.
        synchronized (TestSupport.server()) { // 陈一's add is answered only once 林二's dialog is open
            click(((View) withText(list, "陈一").getParent().getParent()).findViewById(R.id.tv_complete));
            click(latestDialog().findViewById(R.id.comfirm_button));
            click(((View) withText(list, "林二").getParent().getParent()).findViewById(R.id.tv_complete));
        }
        // Waiting for 陈一 and then settling gives any add for 林二 time to land before the check that
        // none did.
        TestSupport.idleUntil(() -> !DataSupport.where("Phone = ?", "13577020001").find(StudentBean.class).isEmpty());
        TestSupport.idleUntilSettled();
        assertTrue(DataSupport.where("Phone = ?", "13577020002").find(StudentBean.class).isEmpty());
    }

    @Test
    public void twoContactsAreAddedAsStudentsFromOneVisit() {
        ListView list = openContacts();

        for (String[] p : Contacts.PEOPLE) {
            // Two getParent calls climb from the name TextView to the row view that holds
            // tv_complete, so this depends on how the row layout is nested.
            View row = (View) withText(list, p[1]).getParent().getParent();
            click(row.findViewById(R.id.tv_complete));
            click(latestDialog().findViewById(R.id.comfirm_button));
            // Each add is waited for before the next starts, so the second contact's add begins
            // only after the first is stored locally.
            TestSupport.idleUntil(() -> !DataSupport.where("Phone = ?", p[2]).find(StudentBean.class).isEmpty());
        }

        for (String[] p : Contacts.PEOPLE) {
            StudentBean added = DataSupport.where("Phone = ?", p[2]).find(StudentBean.class).get(0);
            assertEquals(p[1], added.getStudentName());
            assertEquals(1, added.getStage());
            // Exactly one server row per phone number shows that neither add was posted twice.
            assertEquals(1, TestSupport.server().rows("students").stream()
                    .filter(r -> r.get("Phone").getAsString().equals(p[2])).count());
        }
        View first = (View) withText(list, "陈一").getParent().getParent();
        // After a successful add, the row's button is disabled and reads "已添加".
        assertFalse(first.findViewById(R.id.tv_complete).isEnabled());
        assertEquals("已添加", ((TextView) first.findViewById(R.id.tv_complete)).getText().toString());
    }

    @Test
    public void aFailedBatchAddHidesTheProgressAndSaysSo() {
        StudentScreens.loginAsSeedCoach();
        // No contacts provider is registered and no permission is granted here. addStudent is
        // called directly to exercise only its failure path.
        AddStudentByContactActivity screen = Robolectric.buildActivity(AddStudentByContactActivity.class).setup().get();
        TestSupport.server().failPath("/api/Student/AddStudent", 500);
        screen.addStudent();
        TestSupport.idleUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be hidden once the failure toast appears.
        assertFalse(screen.loadingDialog.isShowing());
    }

    /** Checkbox rows of stored and new students, each view bound again to another student as a scroll does. */
    @Test
    public void recycledCheckboxRowsShowAndReportTheirOwnStudent() {
        StudentScreens.loginAsSeedCoach();
        // Aa is stored as an existing student, so its row is expected to show as already added.
        StudentScreens.student("Aa", "13577020011", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexableStickyListView index = new IndexableStickyListView(host);
        ContactAdapter adapter = new ContactAdapter(host);
        index.setAdapter(adapter);
        adapter.setListView(index.getListView());
        List<String> checked = new ArrayList<>();
        // The proxy logs every ContactListener call as the method name plus the entity's name. An
        // empty log later means that binding rows fired no listener.
        adapter.setContactListner((ContactListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ContactListener.class}, (proxy, method, args) ->
                        checked.add(method.getName() + " " + ((IndexEntity) args[0]).getName())));
        StudentEntity picked = new StudentEntity("Ab", "13577020012", 1);
        picked.setSelected(true);
        // Only Ab starts out selected.
        index.bindDatas(Arrays.asList(new StudentEntity("Aa", "13577020011", 1), picked,
                new StudentEntity("Ac", "13577020013", 1)));
        ViewGroup parent = index.getListView();

        // The view is first bound at position 2, which holds the selected Ab, and is then rebound
        // at position 3. The checkbox must take Ac's unselected state instead of keeping Ab's.
        View row = adapter.getView(3, adapter.getView(2, null, parent), parent);
        assertFalse(((CheckBox) row.findViewById(R.id.check_selected)).isChecked());
        // Rebinding to Ab sets its checkbox to checked. That change must not be reported as a user
        // action, so the listener log stays empty.
        row = adapter.getView(2, row, parent);
        assertEquals(Collections.emptyList(), checked);
        row = adapter.getView(1, row, parent);
        // Position 1 is Aa, the stored student: its checkbox is hidden and tv_complete is shown in
        // its place.
        assertEquals(View.GONE, row.findViewById(R.id.check_selected).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_complete).getVisibility());
    }

    @Test
    public void theFirstContactRowShowsItsOwnName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsBean first = new ContactsBean();
        first.setName("陈一");
        first.setPinyin("chenyi");
        ContactsBean second = new ContactsBean();
        second.setName("林二");
        second.setPinyin("liner");
        ContactsAdapter adapter = new ContactsAdapter(host, Arrays.asList(first, second));
        ViewGroup parent = new ListView(host);
        // A view first made for 林二 is reused for 陈一. The name and the index letter must both be
        // replaced; "C" is the first letter of "chenyi", upper-cased.
        View row = adapter.getView(0, adapter.getView(1, null, parent), parent);
        assertEquals("陈一", ((TextView) row.findViewById(R.id.tv_item_contacts_name)).getText().toString());
        assertEquals("C", ((TextView) row.findViewById(R.id.tv_item_contacts_letter)).getText().toString());
    }
}
