/*
 * Tests the student search screen and the group-SMS picker against two students stored at
 * different stages. Both screens use an IndexableStickyListView, and listOf waits until it shows
 * the second student. Search is driven through the SearchView query, and SMS through row
 * checkboxes and 确定, after which the started intent is inspected.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.student.ui.SearchStudentActivity;
import com.cyvaro.coach.student.ui.SendMsgActivity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAndGroupSmsTest {

    @Before
    public void twoStudents() {
        StudentScreens.loginAsSeedCoach();
        StudentScreens.student("周八", "13577040001", 1);
        // The two students are at stages 1 and 2, and both screens list them together.
        StudentScreens.student("吴九", "13577040002", 2);
    }

    private static ListView listOf(android.app.Activity screen) {
        ListView list = ((IndexableStickyListView) screen.findViewById(R.id.indexListView)).getListView();
        // 吴九 appearing shows that the list has loaded.
        TestSupport.idleUntil(() -> withText(list, "吴九") != null);
        return list;
    }

    @Test
    public void searchFindsAStudentByNameAndByPhone() {
        SearchStudentActivity screen = Robolectric.buildActivity(SearchStudentActivity.class).setup().get();
        ListView list = listOf(screen);
        SearchView search = (SearchView) screen.findViewById(R.id.searchview);

        // The name query must hide 吴九 and still show 周八's phone number.
        search.setQuery("周八", false);
        TestSupport.idleUntil(() -> withText(list, "吴九") == null);
        assertNotNull(withText(list, "13577040001"));

        // "0002" occurs only in 吴九's number, so the phone search must keep 吴九 alone.
        search.setQuery("0002", false);
        TestSupport.idleUntil(() -> withText(list, "周八") == null);
        assertNotNull(withText(list, "吴九"));
        assertNull(withText(list, "13577040001"));
    }

    @Test
    public void groupSmsHandsThePickedNumbersToTheSmsApp() {
        SendMsgActivity screen = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        ListView list = listOf(screen);
        // Confirming with nothing ticked is refused with a toast.
        click(withText(screen.getWindow().getDecorView(), "确定"));
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        for (String name : new String[]{"周八", "吴九"}) {
            // Each row's checkbox is found by climbing from its name TextView to the row.
            View row = (View) withText(list, name).getParent().getParent();
            click(row.findViewById(R.id.checkbox_message));
        }
        click(withText(screen.getWindow().getDecorView(), "确定"));

        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The numbers follow in list order, each one ending with ";", the last included.
        assertEquals("13577040001;13577040002;", sms.getStringExtra("address"));
    }
}
