/*
 * Walks the coupon screens end to end against the CoachServer. CouponActivity's title action opens
 * AddCouponActivity, where the validation toasts, the date pickers and the lesson picker are
 * driven before saving. The list, ModifyCouponActivity, RecipientActivity and invalidation follow,
 * each step checked against toasts and the server's rows. Screens are chained with next, which
 * reads the intent the previous screen started, so next must be called right after the click that
 * starts that screen. The second test pages RecipientActivity's claims, then checks that a late
 * answer after destroy and an unreachable server end without a crash or a stuck spinner.
 */
package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.market.ui.AddCouponActivity;
import com.cyvaro.coach.market.ui.ChooseLessonActivity;
import com.cyvaro.coach.market.ui.CouponActivity;
import com.cyvaro.coach.market.ui.ModifyCouponActivity;
import com.cyvaro.coach.market.ui.PreviewCouponActivity;
import com.cyvaro.coach.market.ui.RecipientActivity;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.views.pickview.LoopView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Coupons: add one for a lesson, preview, list by state, modify, claims, invalidate. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void couponIsAddedPreviewedListedModifiedUsedAndInvalidated() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        ActivityController<CouponActivity> controller = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity list = controller.get();
        titleAction(list);
        AddCouponActivity add = next(list, AddCouponActivity.class);

        // A value of 600 is refused at once with the maximum-value toast. Saving with no name
        // gives the name toast. After the name and total are filled, the save still shows the
        // value toast because the value is still 600, and only then is it set to 100.
        type(add, R.id.et_coupon_value, "600");
        assertEquals("面值最高为500元", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.btn_save_coupon));
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_coupon_name, "暑期立减");
        type(add, R.id.et_coupon_total, "50");
        click(add.findViewById(R.id.btn_save_coupon));
        assertEquals("面值最高为500元", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_coupon_value, "100");
        // From next year on, so the coupon has not started yet; the end picker opens a month later.
        click(add.findViewById(R.id.tv_coupon_effective_time));
        LoopView year = firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Moves the first wheel in the picker dialog one past its selection, which the following
        // assertion checks lands the effective date in next year; the invalid-time picker is
        // confirmed as it opens.
        year.setInitPosition(year.getSelectedItem() + 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.time_selector_ok));
        click(add.findViewById(R.id.tv_coupon_invalid_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.time_selector_ok));
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertTrue(((TextView) add.findViewById(R.id.tv_coupon_effective_time)).getText().toString().startsWith(nextYear + "-"));
        click(add.findViewById(R.id.btn_save_coupon));
        // Saving with dates but no lesson gives the lesson toast.
        assertEquals("请选择适用班型", ShadowToast.getTextOfLatestToast());

        // The lesson is added on the choosing screen, picked and handed back.
        click(add.findViewById(R.id.rl_coupon_choose_lesson));
        // The lesson screen is started for a result. Its intent builds ChooseLessonActivity, whose
        // empty view must show before a lesson is added through MicroCardTest.saveLesson.
        ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        ChooseLessonActivity choose = Robolectric.buildActivity(ChooseLessonActivity.class, forResult.intent).setup().get();
        idleUntil(() -> choose.findViewById(R.id.rl_lesson_empty_view).getVisibility() == View.VISIBLE);
        click(choose.findViewById(R.id.btn_empty_add_lesson));
        MicroCardTest.saveLesson("周末班", "C1", "3800");
        ListView lessons = choose.findViewById(R.id.lv_choose_lesson);
        idleUntil(() -> lessons.getAdapter().getCount() == 1);
        assertEquals("周末班", server.rows("lessons").get(0).get("Name").getAsString());
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        titleAction(choose);
        // Picking the row and pressing the title action must set result code 1. That code and the
        // result intent are then delivered to the add screen with receiveResult.
        assertEquals(1, shadowOf(choose).getResultCode());
        shadowOf(add).receiveResult(forResult.intent, 1, shadowOf(choose).getResultIntent());

        titleAction(add);
        // The title action on the add screen opens the preview, which must show the value, the
        // chosen lesson and the coach line.
        PreviewCouponActivity preview = next(add, PreviewCouponActivity.class);
        assertEquals("￥100", text(preview, R.id.tv_preview_coupon_value));
        assertEquals("适用班型：周末班", text(preview, R.id.tv_preview_lesson_name));
        assertEquals("王教练送你一张学车优惠券", text(preview, R.id.tv_preview_coach_name));

        click(add.findViewById(R.id.btn_save_coupon));
        idleUntil(add::isFinishing);
        assertEquals("添加优惠券成功", ShadowToast.getTextOfLatestToast());
        JsonObject coupon = server.rows("coupons").get(0);
        // Saving must finish the add screen and store Credit 100 with the lesson's name as
        // ClassType in the server's first coupon row.
        assertEquals(100, coupon.get("Credit").getAsInt());
        assertEquals("周末班", coupon.get("ClassType").getAsString());

        ListView coupons = list.findViewById(R.id.lv_coupon);
        // Pausing and resuming makes the list ask again. The coupon starts next year, so it
        // appears under the unstarted filter.
        controller.pause().resume();
        click(list.findViewById(R.id.rb_coupon_unstarted));
        idleUntil(() -> coupons.getAdapter().getCount() == 1);

        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        ModifyCouponActivity modify = next(list, ModifyCouponActivity.class);
        type(modify, R.id.et_coupon_name, "暑期大促");
        click(modify.findViewById(R.id.btn_save_coupon));
        idleUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("暑期大促", server.rows("coupons").get(0).get("Name").getAsString());

        // Two claims made at the server; the first is marked used.
        int couponId = coupon.get("CouponId").getAsInt();
        server.addCouponMember(couponId, "张三", "13900000001");
        server.addCouponMember(couponId, "李四", "13900000002");
        // The recipients entry is clicked on a fresh row view from getView, so its click handler
        // must be wired up there.
        click(coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.ll_recipients_view_number));
        RecipientActivity recipients = next(list, RecipientActivity.class);
        ListView claims = recipients.findViewById(R.id.lv_recipients);
        idleUntil(() -> claims.getAdapter().getCount() == 2);
        // Using the first listed claim must set IsUse 1 on the second server row and leave the
        // first at 0, so the list shows the later claim first.
        click(claims.getAdapter().getView(0, null, claims).findViewById(R.id.btn_recipient_use));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_button));
        idleUntil(() -> "成功使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.rows("couponMembers").get(0).get("IsUse").getAsInt());
        assertEquals(1, server.rows("couponMembers").get(1).get("IsUse").getAsInt());
        assertEquals("已使用", ((Button) claims.getAdapter().getView(0, null, claims).findViewById(R.id.btn_recipient_use)).getText().toString());

        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        modify = next(list, ModifyCouponActivity.class);
        // Invalidating must finish the modify screen. After a reload the unstarted filter is empty
        // and the expired filter shows the coupon under its new name.
        click(modify.findViewById(R.id.btn_invalidate_coupon));
        idleUntil(modify::isFinishing);
        assertEquals("使失效成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        idleUntil(() -> coupons.getAdapter().getCount() == 0);
        click(list.findViewById(R.id.rb_coupon_expired));
        idleUntil(() -> coupons.getAdapter().getCount() == 1);
        assertEquals("暑期大促", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.item_coupon_name)).getText().toString());
    }

    @Test
    public void claimsComePageByPageAndSurviveAFailureAndAnEarlyLeave() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        // A bare coupon row is added only to get a CouponId. Ten claims fill exactly one page, so
        // the first onLoad finds nothing, and after one more claim the next onLoad brings the
        // count to 11.
        int couponId = server.add("coupons", new JsonObject()).get("CouponId").getAsInt();
        for (int i = 0; i < 10; i++) {
            server.addCouponMember(couponId, "客户" + i, "1390000" + (1000 + i));
        }
        Intent claimsOf = new Intent().putExtra("CouponId", couponId);
        RecipientActivity recipients = Robolectric.buildActivity(RecipientActivity.class, claimsOf).setup().get();
        ListView claims = recipients.findViewById(R.id.lv_recipients);
        TestSupport.idleUntilSettled();
        recipients.onLoad(); // nothing more yet
        TestSupport.idleUntilSettled();
        server.addCouponMember(couponId, "新客户", "13900002000");
        recipients.onLoad();
        TestSupport.idleUntilSettled();
        assertEquals(11, claims.getAdapter().getCount());

        // The stand-in answers nothing while the test holds it, so the answer comes after the screen is gone.
        MessageDetailTest.failOnCrash(() -> {
            synchronized (server) {
                Robolectric.buildActivity(RecipientActivity.class, claimsOf).setup().destroy();
            }
            TestSupport.idleUntilSettled();
        });
        // Against an unreachable address, a fresh screen must end with its SwipeRefreshLayout no
        // longer refreshing. TestSupport.server() is called before the assertion, as the advisory
        // test does when the network comes back.
        System.setProperty("coach.server", "http://127.0.0.1:1/"); // no network
        RecipientActivity offline = Robolectric.buildActivity(RecipientActivity.class, claimsOf).setup().get();
        TestSupport.idleUntilSettled();
        TestSupport.server();
        assertFalse(((SwipeRefreshLayout) offline.findViewById(R.id.rl_recipient_refresh)).isRefreshing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void titleAction(Activity activity) {
        click(((ViewGroup) activity.findViewById(R.id.titlebar_actions)).getChildAt(0));
    }

    /**
     * Asserts that the next intent started from the activity targets type, then builds that
     * activity with it through setup. If nothing was started, getComponent throws on the null
     * intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first LoopView in child order, or null; the caller takes
     * that first wheel to be the year.
     */
    private static LoopView firstWheel(View view) {
        if (view instanceof LoopView) {
            return (LoopView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LoopView found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
