/*
 * Comment list response: a Code and Msg envelope around Data, which holds a TotalCount and the
 * CommentListEntity items.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean {
    public int Code;
    public String Msg;
    /**
     * This is the nested CommentBean.DataEntity, not the top-level DataEntity in the same package
     * that holds messages.
     */
    public DataEntity Data;

    public static class DataEntity
    {
        public int TotalCount;
        public List<CommentListEntity> CommentList;

        /**
         * Only this item class is Serializable, so a single comment can go into an Intent extra
         * while the outer response cannot.
         */
        public static class CommentListEntity implements Serializable{
            public String HeadImg;
            public int CommentId;
            public String StuName;
            public double Score;
            public String About;
            public boolean IsReply;
            public String ReplyContent;
            public String CreatedTime;
            public String ReplyTime;
            public int Changdi;
            public int Fuwu;
            public int Shoufei;
            public int Jiaolian;
            public boolean IsGood;
            public String Ip;
            public int Praise;

        }
    }
}
