/*
 * A plain name and phone pair with no validation; either field stays null until it is set.
 */
package com.cyvaro.coach.common.bean;

/**
 * A contact row (name, phone) that ContactUtil fills.
 */
public class PhoneBean {
    private String Name;
    /**
     * Kept as text so that leading zeros and symbols such as + survive.
     */
    private String Phone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    @Override
    public String toString() {
        return "PhoneBean{" +
                "Name='" + Name + "'" +
                ", Phone='" + Phone + "'" +
                '}';
    }
}
