/*
 * Groups int codes for the app's server hosts. The codes are 1, 2, 3, 5, 6 and 7, and TYPE_COUNT
 * is 3. HostTypeChecker has source retention, so compiled classes drop it.
 */
package com.cyvaro.coach.common.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HostType {
    public static final int COACH_ASSISTANT_MAIN = 1; // 教练助手主站点
    public static final int COACH_ASSISTANT_BANNAR = 2;

    public static final int TYPE_COUNT = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface HostTypeChecker {
    }

    public static final int COACH_ASSISTANT_NEWS = 3; // 读取消息主站点
    public static final int COACH_MODIFY = 5; // 修改主站点
    public static final int COACH_NEWS = 6; // 资讯主站点
    public static final int PROVINCE_CITY = 7;
}
