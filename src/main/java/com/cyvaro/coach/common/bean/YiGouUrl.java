/*
 * Wraps a single URL string with a getter, a setter and a toString that shows the value in quotes.
 */
package com.cyvaro.coach.common.bean;

public class YiGouUrl {

    private String YiGouUrl;

    public String getYiGouUrl() {
        return YiGouUrl;
    }

    public void setYiGouUrl(String YiGouUrl) {
        this.YiGouUrl = YiGouUrl;
    }

    @Override
    public String toString() {
        return "YiGouUrl{" +
                "YiGouUrl='" + YiGouUrl + '\'' +
                '}';
    }
}
