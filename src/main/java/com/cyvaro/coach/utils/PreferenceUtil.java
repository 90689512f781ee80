/*
 * Wraps the default SharedPreferences to store a profile-complete flag, a first-launch flag and
 * the user profile as a string. getInstance keeps one shared instance built from the first context
 * it is given and ignores later ones. Each setter uses commit, so it blocks until the value is
 * written.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.views.date.TextUtil;

public class PreferenceUtil {
	
	public static String PRFERENCE_FIRSY_TIME = "sys_time";
	public static String PRFERENCE_IS_COMPLEETE = "is_complete";
	public static String PRFERENCE_USER_INFO = "user_info";
	private static PreferenceUtil instance;
	
	public SharedPreferences preference;
	
	
	public synchronized static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);	
		}
		return instance;
	}

	public PreferenceUtil(Context context) {
		preference = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**保存是否完善个人信息
	 * @param value
	 */
	public void setCompleteInfo(boolean value)
	{
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(PRFERENCE_IS_COMPLEETE, value);
		editor.commit();
	}

	/**返回是否完善个人信息
	 * @return
	 */
	public boolean isCompleteInfo() {
		return preference.getBoolean(PRFERENCE_IS_COMPLEETE, false);
	}


	/**保存是否首次启动
	 * @param value
	 */
	public void setFirstTime(boolean value)
	{
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(PRFERENCE_FIRSY_TIME, value);
		editor.commit();
	}

	/**返回是否首次启动
	 * @return
	 */
	public boolean getFirstTime() {
		// Defaults to true, so a fresh install counts as a first launch until setFirstTime(false)
		// is called.
		return preference.getBoolean(PRFERENCE_FIRSY_TIME, true);
	}


	/**保存用户基本信息
	 * @param value
	 */
	public void saveUserinfo(UserBean value)
	{
		SharedPreferences.Editor editor = preference.edit();
		// getUserinfo reads this string back with Gson, so UserBean's toString must produce JSON
		// that maps onto UserBean.
		editor.putString(PRFERENCE_USER_INFO, value.toString());
		editor.commit();
	}

	/**返回用户基本信息
	 * @return
	 */
	public UserBean getUserinfo()
	{
		String userinfo =preference.getString(PRFERENCE_USER_INFO, "");
		return JsonUtils.fromJson(userinfo,UserBean.class);
	}


	public boolean isCompleteUserInfo(UserBean bean)
	{
		// Complete means a non-empty teacher name, a non-zero age and a non-empty LicType; a null
		// bean throws NullPointerException.
		return !TextUtil.isEmpty(bean.getTeacherName())&&bean.getAge() != 0&&!TextUtil.isEmpty(bean.getLicType());
	}
}
