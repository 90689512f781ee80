/*
 * Plain data holder for a result envelope with Code, Message, Success, Count and Contents,
 * wrapping one ObjectEntity news item.
 */
package com.cyvaro.coach.find.bean;

public class NewsBean2 {
    public int Code;
    public Object Contents;
    public int Count;
    public String Message;
    public ObjectEntity Object;
    public boolean Success;

    public static class ObjectEntity {
        public int id;
        public String img_url;
        public String title;
        public String zhaiyao;
    }
}
