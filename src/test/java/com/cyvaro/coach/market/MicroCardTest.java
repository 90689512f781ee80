/*
 * Exercises the micro card screens under Robolectric: MicroCardActivity shows the seed coach's
 * card from server data, EditMicroCardActivity changes it, and AddMicroCardActivity creates one.
 * Each test resets and logs in, seeds rows with server.add where needed, and reaches the editor by
 * replaying the intent started by the card's first title-bar action. The editor is driven through
 * dialogs, picker results and a camera result delivered with Robolectric shadows, and saved
 * through its own first title-bar action. Results are checked in the server's account row, in
 * BaseApplication's user info and on the card after it reloads. Error statuses injected with
 * failPath check that the loading dialog still closes and earlier choices survive.
 */
package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.common.bean.ProvinceEntity;
import com.cyvaro.coach.market.ui.AddMicroCardActivity;
import com.cyvaro.coach.market.ui.EditMicroCardActivity;
import com.cyvaro.coach.market.ui.MicroCardActivity;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TreeSet;

/** The micro card shows what the server holds; an edit is saved there and shows on the card. */
@RunWith(RobolectricTestRunner.class)
public class MicroCardTest {

    @Test
    public void cardShowsTheServersCardAndAnEditIsSavedAndShown() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        // One seeded lesson and one seeded show give the card one row in each list, as asserted
        // below.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("Name", "周末班");
        lesson.addProperty("Car", "C1");
        lesson.addProperty("Price", 3800);
        server.add("lessons", lesson);
        JsonObject show = new JsonObject();
        // The picture URL is built under server.url(), so the grid loads from the same server.
        show.addProperty("Img", server.url() + "upload/car.jpg");
        server.add("shows", show);

        ActivityController<MicroCardActivity> controller = Robolectric.buildActivity(MicroCardActivity.class).setup();
        MicroCardActivity card = controller.get();
        // The card fills from network answers; the coach's name appearing is the signal that
        // loading finished.
        idleUntil(() -> "王教练".equals(text(card, R.id.tv_micro_card_name)));
        assertEquals("广州天河驾驶员培训学校", text(card, R.id.tv_micro_card_school));
        // Compared as one whole string, so the spacing and the comma-joined area list are part of
        // what is checked.
        assertEquals("广东 广州市  招生区域：天河区,越秀区", text(card, R.id.tv_micro_card_area));
        assertEquals("免费接送 一人一车", tags(card.findViewById(R.id.fl_card_main_features)));
        assertEquals(1, ((ListView) card.findViewById(R.id.lv_my_lesson)).getAdapter().getCount());
        assertEquals(1, ((GridView) card.findViewById(R.id.grid_pic_shows)).getAdapter().getCount());

        click(((ViewGroup) card.findViewById(R.id.titlebar_actions)).getChildAt(0));
        Intent intent = shadowOf(card).getNextStartedActivity();
        EditMicroCardActivity edit = Robolectric.buildActivity(EditMicroCardActivity.class, intent).setup().get();
        ViewGroup features = edit.findViewById(R.id.fl_features);
        // Six features come from the server; the editor is only driven once all are shown.
        idleUntil(() -> features.getChildCount() == 6);
        ((EditText) edit.findViewById(R.id.et_card_name)).setText("张教练");
        // The first two features open already selected (the second test asserts this), so these
        // taps leave none selected and the save below is refused.
        click(features.getChildAt(0));
        click(features.getChildAt(1));
        save(edit);
        assertEquals("请选择服务特色", ShadowToast.getTextOfLatestToast());
        // The refused save left the account's name unchanged on the server.
        assertEquals("王教练", server.account(CoachServer.SEED_PHONE).get("TeacherName").getAsString());
        click(features.getChildAt(2));
        // Selecting features 2 and 3 is what later saves as "3,4" in the local user info.
        click(features.getChildAt(3));

        addLesson(edit);
        // Three cells: the seeded picture, the new one, and the trailing add cell the helper taps.
        assertEquals(3, addCameraPicture(edit));
        // An area checked in the old city goes with it.
        assertEquals(3, checkArea(edit, 2));
        assertEquals("[天河区, 海珠区, 越秀区]",
                new TreeSet<>(Arrays.asList(text(edit, R.id.tv_card_student_area).split(","))).toString());

        // Area and school come back from their pickers; the streets from the server's list.
        click(edit.findViewById(R.id.rl_micro_card_area));
        ProvinceEntity city = new ProvinceEntity();
        city.Id = 32;
        city.Name = "深圳市";
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 201,
                new Intent().putExtra("SelectCity", city));
        click(edit.findViewById(R.id.rl_micro_jx_school));
        DrvingSchoolEntity school = new DrvingSchoolEntity();
        school.SchoolId = 3;
        school.Name = "深圳南山驾驶员培训学校";
        school.SName = "南山驾校";
        Intent schoolPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The school picker is started with the city just chosen, passed as a string id.
        assertEquals("32", schoolPicker.getStringExtra("CityId"));
        shadowOf(edit).receiveResult(schoolPicker, 202, new Intent().putExtra("JXSchool", school));
        // The new city's list has two areas and the old checks are gone, so the text holds just
        // the one area checked here.
        assertEquals(2, checkArea(edit, 0));
        assertEquals("南山区", text(edit, R.id.tv_card_student_area));

        // The years wheel opens at "5"; confirming it keeps 5 years.
        click(edit.findViewById(R.id.tv_card_seniority));
        // Confirming without turning the wheel keeps its starting value, which shows on the card
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_button));
        save(edit);
        idleUntil(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // The saved feature ids are also written to the locally held user info.
        assertEquals("3,4", BaseApplication.getInstance().getUserinfo().getServer());

        // Pause and resume make the card reload, and it shows the edited values.
        controller.pause().resume();
        idleUntil(() -> "张教练".equals(text(card, R.id.tv_micro_card_name)));
        assertEquals("南山驾校", text(card, R.id.tv_micro_card_school));
        assertEquals("C1  教龄5年", text(card, R.id.tv_micro_card_info));
        assertEquals("广东 深圳市  招生区域：南山区", text(card, R.id.tv_micro_card_area));
        assertEquals("周末班 晚班", tags(card.findViewById(R.id.fl_card_main_features)));
        // Two lessons and two shows: the seeded ones plus those added in the editor.
        assertEquals(2, ((ListView) card.findViewById(R.id.lv_my_lesson)).getAdapter().getCount());
        assertEquals(2, ((GridView) card.findViewById(R.id.grid_pic_shows)).getAdapter().getCount());
    }

    @Test
    public void editRestoresTagsByFeatureSendsTheNewSchoolAndLivesThroughAFailedAreaList() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        MicroCardActivity card = Robolectric.buildActivity(MicroCardActivity.class).setup().get();
        idleUntil(() -> "王教练".equals(text(card, R.id.tv_micro_card_name)));
        // The server gains a feature after the card loaded: the editor's list is the longer one.
        JsonObject feature = new JsonObject();
        feature.addProperty("ServerId", 7);
        feature.addProperty("Name", "考场练车");
        // Added after the card loaded, so the card's feature list is shorter than the editor's
        // seven.
        server.add("features", feature);
        click(((ViewGroup) card.findViewById(R.id.titlebar_actions)).getChildAt(0));
        EditMicroCardActivity edit = Robolectric.buildActivity(EditMicroCardActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        ViewGroup features = edit.findViewById(R.id.fl_features);
        idleUntil(() -> features.getChildCount() == 7);
        // The card's selections are restored onto the longer list, keeping the first two selected.
        assertTrue(features.getChildAt(0).isSelected() && features.getChildAt(1).isSelected());
        addLesson(edit);
        addCameraPicture(edit);

        // A school of the card's own city, picked without changing the city.
        click(edit.findViewById(R.id.rl_micro_jx_school));
        DrvingSchoolEntity school = new DrvingSchoolEntity();
        school.SchoolId = 2;
        school.Name = "广州越秀驾驶员培训学校";
        school.SName = "越秀驾校";
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 202,
                new Intent().putExtra("JXSchool", school));
        // With the streets list failing, opening the area picker must only close the spinner.
        server.failPath("/api/Region/GetStreets", 500);
        click(edit.findViewById(R.id.rl_add_student_area));
        idleUntil(() -> !edit.loadingDialog.isShowing());
        save(edit);
        idleUntil(edit::isFinishing);
        assertEquals(2, server.account(CoachServer.SEED_PHONE).get("SchoolId").getAsInt());
        // The enrolment areas loaded with the card survive the failed streets request and are sent
        // on save.
        assertEquals("311,312", server.account(CoachServer.SEED_PHONE).get("EnrolRegion").getAsString());
    }

    @Test
    public void addCardSavesTheYearsShownAndTheTagsAndAFailureEndsTheSpinner() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        AddMicroCardActivity add = openAdd();
        // The feature list is set to null before a feature is tapped; the save still records that
        // tap as "3".
        add.setFeatureList(null);
        click(((ViewGroup) add.findViewById(R.id.fl_features)).getChildAt(2));
        addLesson(add);
        addCameraPicture(add);
        click(add.findViewById(R.id.tv_card_seniority));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_button));
        save(add);
        idleUntil(add::isFinishing);
        // The years wheel's starting value is what gets saved as Age.
        assertEquals(5, server.account(CoachServer.SEED_PHONE).get("Age").getAsInt());
        assertEquals("3", BaseApplication.getInstance().getUserinfo().getServer());

        AddMicroCardActivity again = openAdd();
        addLesson(again);
        addCameraPicture(again);
        // With EditTeacher failing, the save must still close the spinner.
        server.failPath("/api/Teacher/EditTeacher", 500);
        save(again);
        TestSupport.idleUntilSettled();
        assertFalse(again.loadingDialog.isShowing());
        server.failPath("/api/Upload/UploadImage", 500);
        // With uploads failing, the grid keeps one picture plus the add cell, and the spinner
        // still closes.
        assertEquals(2, addCameraPicture(again));
        assertFalse(again.loadingDialog.isShowing());
    }

    private static AddMicroCardActivity openAdd() {
        AddMicroCardActivity add = Robolectric.buildActivity(AddMicroCardActivity.class).setup().get();
        // The add screen is used only after its six features have arrived from the server.
        idleUntil(() -> ((ViewGroup) add.findViewById(R.id.fl_features)).getChildCount() == 6);
        return add;
    }

    private static void addLesson(Activity edit) {
        click(edit.findViewById(R.id.rl_add_lesson));
        // Every lesson added by these tests has the same name, car and price.
        saveLesson("晚班", "C2", "4200");
    }

    /** Fills the open lesson dialog and saves it. */
    static void saveLesson(String name, String car, String price) {
        Dialog lessonDialog = ShadowDialog.getLatestDialog();
        ((EditText) lessonDialog.findViewById(R.id.et_add_lesson_name)).setText(name);
        ((EditText) lessonDialog.findViewById(R.id.et_add_lesson_car)).setText(car);
        ((EditText) lessonDialog.findViewById(R.id.et_add_lesson_price)).setText(price);
        click(lessonDialog.findViewById(R.id.tv_save_add));
    }

    /** A show picture from the camera through the trailing grid cell; gives the grid's cells after. */
    private static int addCameraPicture(Activity edit) {
        GridView grid = edit.findViewById(R.id.grid_add_pic_show);
        // The last cell is the add cell; tapping it opens the photo action sheet.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_photo_camera_bt));
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Settling lets the upload answer arrive before the cell count is read.
        TestSupport.idleUntilSettled();
        return grid.getAdapter().getCount();
    }

    /** Opens the enrolment-area list, checks one more, confirms; gives the number of areas listed. */
    private static int checkArea(Activity edit, int position) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(edit.findViewById(R.id.rl_add_student_area));
        // The streets list loads from the server, so the test waits for an alert dialog different
        // from the one seen before the tap.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = streets.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The negative button is the one that confirms the checked areas.
        click(streets.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Counts the areas the list offered, not the ones checked.
        return list.getAdapter().getCount();
    }

    private static void save(Activity edit) {
        click(((ViewGroup) edit.findViewById(R.id.titlebar_actions)).getChildAt(0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String tags(ViewGroup flow) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Tag texts are joined with single spaces, for example "a b" for two tags.
            names.append(i == 0 ? "" : " ").append(((TextView) flow.getChildAt(i)).getText());
        }
        return names.toString();
    }
}
