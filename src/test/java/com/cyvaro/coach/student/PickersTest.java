/*
 * Tests the pickers used on the add-student path: province and city, driving-school search, and
 * typing in a school by hand. Each screen is built directly and driven through list clicks. Its
 * result is then read from the shadow's result code and intent: 201 with SelectCity for a city,
 * 202 with JXSchool for a school. Failing endpoints on the test server check that each load closes
 * its progress dialog and reports the error.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.common.bean.ProvinceEntity;
import com.cyvaro.coach.student.ui.ChangeCityActivity;
import com.cyvaro.coach.student.ui.SearchDrivingSchoolActivity;
import com.cyvaro.coach.student.ui.ShouDongInputJXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Before
    public void login() {
        StudentScreens.loginAsSeedCoach();
    }

    /**
     * Waits until a row with the text exists and turns it into an adapter position. getChildAt
     * indexes only the visible children, so the first visible position is subtracted before
     * clicking.
     */
    private static void pick(ListView list, String text) {
        TestSupport.idleUntil(() -> withText(list, text) != null);
        int position = list.getPositionForView(withText(list, text));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        TestSupport.idleUntil(() -> true);
    }

    /**
     * CityId is passed as a string extra. tv_msg getting any text marks the end of the first load,
     * whether it succeeded or failed.
     */
    private static SearchDrivingSchoolActivity schoolPicker(int cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDrivingSchoolActivity.class)
                .putExtra("CityId", "" + cityId);
        SearchDrivingSchoolActivity screen = Robolectric.buildActivity(SearchDrivingSchoolActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_msg)).getText().length() > 0);
        return screen;
    }

    @Test
    public void aProvinceACityAndASchoolSearchedInThatCityArePicked() {
        ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.lvCityList);
        // 北京市 appearing shows that the initial city list has loaded before a province is picked.
        TestSupport.idleUntil(() -> withText(cities, "北京市") != null);
        pick((ListView) city.findViewById(R.id.lvProvinceList), "广东");
        pick(cities, "广州市");
        // The label joins the province and city with a comma.
        assertEquals("广东,广州市", ((TextView) city.findViewById(R.id.tv_city)).getText().toString());
        click(withText(city.getWindow().getDecorView(), "确定"));
        assertEquals(201, shadowOf(city).getResultCode());
        ProvinceEntity picked = (ProvinceEntity) shadowOf(city).getResultIntent().getSerializableExtra("SelectCity");
        // Id 31 is the city id that the school picker is then given.
        assertEquals(31, picked.Id);

        SearchDrivingSchoolActivity school = schoolPicker(picked.Id);
        // The city has two schools, and the keyword 越秀 narrows the list to one.
        assertEquals("共搜索到2条驾校", ((TextView) school.findViewById(R.id.tv_msg)).getText().toString());
        ((EditText) school.findViewById(R.id.et_driving_school_keyworld)).setText("越秀");
        click(school.findViewById(R.id.bt_driving_school_search));
        TestSupport.idleUntil(() -> "共搜索到1条驾校".equals(((TextView) school.findViewById(R.id.tv_msg)).getText().toString()));
        pick((ListView) school.findViewById(R.id.lv_driving_school), "越秀驾校");
        click(withText(school.getWindow().getDecorView(), "确定"));

        assertEquals(202, shadowOf(school).getResultCode());
        // SchoolId 2 is the id of the school picked from the search list.
        assertEquals(2, ((DrvingSchoolEntity) shadowOf(school).getResultIntent().getSerializableExtra("JXSchool")).SchoolId);
    }

    @Test
    public void anHttpErrorEndsEachLoadAsAFailure() {
        // Only the all-cities load fails for this screen. The test expects one toast and a hidden
        // progress dialog.
        TestSupport.server().failPath("/api/Region/GetAllCitys", 500);
        ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(city.loadingDialog.isShowing());
        // A second screen is built with the provinces endpoint also failing. The test waits for a
        // second toast in total.
        TestSupport.server().failPath("/api/Region/GetAllProvinces", 500);
        ChangeCityActivity again = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(again.loadingDialog.isShowing());

        TestSupport.server().failPath("/api/JxSchoolEx1/GetSchoolList", 500);
        SearchDrivingSchoolActivity school = schoolPicker(31);
        // A failed school load shows the network message in tv_msg instead of a count.
        assertEquals("网络异常,请检查网络是否打开或稍后再试...", ((TextView) school.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(school.loadingDialog.isShowing());
    }

    @Test
    public void aSchoolTypedByHandIsPassedOnAndAnEmptyOneRefused() {
        SearchDrivingSchoolActivity school = schoolPicker(31);
        click(school.findViewById(R.id.tv_shoudong));
        // The manual-input screen is started for a result. The test drives that screen itself and
        // then hands its result back through receiveResult.
        Intent request = shadowOf(school).getNextStartedActivityForResult().intent;
        ShouDongInputJXActivity manual = Robolectric.buildActivity(ShouDongInputJXActivity.class, request).setup().get();
        click(withText(manual.getWindow().getDecorView(), "确定"));
        // Confirming with an empty name is refused with a toast.
        assertEquals("请输入驾校名称", ShadowToast.getTextOfLatestToast());

        ((EditText) manual.findViewById(R.id.det_jx_name)).setText("城南驾校");
        click(withText(manual.getWindow().getDecorView(), "确定"));
        shadowOf(school).receiveResult(request, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());

        assertEquals(202, shadowOf(school).getResultCode());
        DrvingSchoolEntity typed = (DrvingSchoolEntity) shadowOf(school).getResultIntent().getSerializableExtra("JXSchool");
        assertEquals("城南驾校", typed.Name);
        // A typed-in school carries SchoolId 0 because it has no server record.
        assertEquals(0, typed.SchoolId);
    }
}
