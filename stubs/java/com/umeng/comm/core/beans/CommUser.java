// Stand-in for Umeng community's user (com.umeng.comm, not served by any registry). Serializable only
// (not Parcelable), so that putExtra("user", user) has one meaning.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {

    public enum Gender {
        MALE, FEMALE
    }

    public String id;
    public String name;
    public String iconUrl;
    public Source source;
    public Gender gender;
    public int level;
    public int score;

    @Override
    public String toString() {
        return "CommUser{id=" + id + ", name=" + name + ", iconUrl=" + iconUrl + ", source=" + source + "}";
    }
}
