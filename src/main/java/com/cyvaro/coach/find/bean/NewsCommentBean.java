/*
 * Data holder for one news comment with its author, timestamp, avatar path and like counts.
 */
package com.cyvaro.coach.find.bean;

import com.google.gson.Gson;

public class NewsCommentBean {
    /**
     * id : 481
     * content : 好的
     * add_time : 2017-06-23 11:43:10
     * user_id : 444
     * avatar : /userpic/p_444.jpg
     */

    public int id;
    public String content;
    public String add_time;
    public int user_id;
    public String user_name;
    public String avatar;
    public int likecount;
    public int unlikecount;
    public boolean isPrase;
    /**
     * Serializes every field to JSON through a fresh Gson instance, so logging a comment prints
     * its full JSON form.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
