/*
 * A plain pair of a display name and its pinyin; nothing here computes Pinyin, so whoever builds
 * the bean must set both fields.
 */
package com.cyvaro.coach.common.bean;

/**
 * A contact with the pinyin of its name, shown by ContactsAdapter.
 */
public class ContactsBean {
    private String Name;
    /**
     * Null until set; it is not derived from Name.
     */
    private String Pinyin;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        this.Pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "ContactsBean{" +
                "Name='" + Name + "'" +
                ", Pinyin='" + Pinyin + "'" +
                '}';
    }
}
