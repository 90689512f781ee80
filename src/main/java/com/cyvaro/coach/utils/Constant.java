/*
 * Holds app-wide constants and small converters between subject names, stage numbers and car
 * models. Keys, tab ids and SMS codes are plain fields. getStage and getSubject map between 科一…毕业
 * and 1…5 in both directions, and getSubjectList returns the same five names in stage order.
 * Several fields are static but not final, so any code can change them for every later reader.
 */
package com.cyvaro.coach.utils;

import android.os.Environment;

import com.cyvaro.coach.views.BannerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Constant {
    public static boolean IsRequired = false;
    public static final String ISGUIDFINISH = "isGuidFinish";


    /**上一次的时间**/
    public static String LASTDATETIME = "2000-05-02 00:00:00";


    public class ClientID {
        public static final int Android = 4;
    }

    /**
     * 菜单tab
     */
    public static final int MENU_TAB_STUDENT = 1;
    public static final int MENU_TAB_MARKET = 2;
    public static final int MENU_TAB_ADD= 3;
    public static final int MENU_TAB_FIND = 4;
    public static final  int MENU_TAB_MY = 5;


    public static final String KEY_UMENG = "YOUR_UMENG_APP_KEY";

    /**
     * 上次更新时间需要设置 每个，学员，根据科目不一样，科目一，科目二,科目三，科目四，教练笔记，每个科目独立
     **/
    public static String UPDATE_LASTUPDATED_STUDENT = "student_lastupdated";
    public static String UPDATE_LASTUPDATED_SUBJECTONE = "subject_one_lastupdated";
    public static String UPDATE_LASTUPDATED_SUBJECTWO = "subject_two_lastupdated";
    public static String UPDATE_LASTUPDATED_SUBJECTHREE = "subject_three_lastupdated";
    public static String UPDATE_LASTUPDATED_SUBJECTFOUR = "subject_four_lastupdated";
    public static String UPDATE_LASTUPDATED_SUBJETCFIVE = "subject_five_lastupdated";
    public static String UPDATE_LASTUPDATED_COACHnOTE = "subject_coach_note_lastupdated";

    /**
     * Kept separate from SmsType because the same names carry different numbers: Register is 2
     * here and 0 there, so values from the two sets must not be mixed.
     */
    public class SmsEventId {

        /**
         * 找回密码
         */
        public static final int FindPwd = 1;

        /**
         * 注册
         */
        public static final int Register = 2;

        /**
         * 更改绑定手机
         */
        public static final int UpdateMobile = 3;

        /**
         * 绑定手机
         */
        public static final int BindMobile = 4;
    }

    public class SmsType {

        /**
         * 注册验证短信
         */
        public static final int Register = 0;


        /**
         * 修改密码
         */
        public static final int ModifyPwd = 1;

        /**
         * 修改手机号
         */
        public static final int ModifyPhone = 2;

        /**
         * 集体建群
         */
        public static final int GroupSms = 4;
    }

    /**
     * SD卡路径
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory() + "/xcycoach/";

    /**
     * 展示照片
     */
    public static final int SHOW_PHOTO = 1;


    /**
     * Returns a new list of three banners on each call, each with only its image address set.
     */
    public static List<BannerBean> getBannerBean() {
        List<BannerBean> banners = new ArrayList<>();
        BannerBean banner1 = new BannerBean();
        banner1.setImgUrl("drawable://2130837582");
        banners.add(banner1);

        BannerBean banner2 = new BannerBean();
        banner2.setImgUrl("drawable://2130837583");
        banners.add(banner2);

        BannerBean banner3 = new BannerBean();
        banner3.setImgUrl("drawable://2130837584");
        banners.add(banner3);

        return banners;
    }

    /**
     * 1.科目一2.科目二3.科目三4.科目四5.毕业
     **/
    public static int getStage(String subject) {
        // A null subject throws NullPointerException, and any unknown name gives 0: getStage("科三")
        // is 3, while getStage("科五") is 0.
        if (subject.equals("科一")) {
            return 1;
        } else if (subject.equals("科二")) {
            return 2;
        } else if (subject.equals("科三")) {
            return 3;
        } else if (subject.equals("科四")) {
            return 4;
        } else if (subject.equals("毕业")) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * 获取车型
     **/
    public static int getCarMode(String car) {
        // Unknown models also return 0, the same as C1, so callers cannot tell them apart; for
        // example, "B2" gives 3 and "D" gives 0.
        if (car.equals("C1")) {
            return 0;
        } else if (car.equals("C2")) {
            return 1;
        } else if (car.equals("B1")) {
            return 2;
        } else if (car.equals("B2")) {
            return 3;
        } else if (car.equals("A1")) {
            return 4;
        } else if (car.equals("A2")) {
            return 5;
        }
        return 0;
    }

    /**
     * 获取科目
     **/
    public static String getSubject(int stage) {
        // Reverses getStage for 1 to 5, and any other stage, including 0, gives the empty string,
        // so getSubject(getStage(s)) returns s for each of the five names.
        if (stage == 1) {
            return "科一";
        } else if (stage == 2) {
            return "科二";
        } else if (stage == 3) {
            return "科三";
        } else if (stage == 4) {
            return "科四";
        } else if (stage == 5) {
            return "毕业";
        } else {
            return "";
        }
    }

    /**
     * 获取科目
     **/
    public static List<String> getSubjectList() {
        // Kept in stage order, so a name's index plus one is its stage: index 2, "科三", is stage 3.
        List<String> list = new ArrayList<>();
        list.add("科一");
        list.add("科二");
        list.add("科三");
        list.add("科四");
        list.add("毕业");

        return list;
    }

    /**
     * 获取UUID
     */
    public static String getUUId() {
        // Returns a new random version-4 UUID on each call, in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
