/*
 * Mirrors one JSON registration entry; with Gson's default naming the capitalised field names are
 * the keys, so renaming a field leaves it unset after parsing.
 */
package com.cyvaro.coach.common.bean;

/**
 * One consultation entry of Register/GetRegisterList.
 */
public class AdvisoryBean {
    /**
     * Stays 0 when the key is absent from the reply.
     */
    private int RegisterId;
    private String Name;
    private String Phone;
    private String Content;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String CreatedTime;

    public int getRegisterId() {
        return RegisterId;
    }

    public void setRegisterId(int registerId) {
        this.RegisterId = registerId;
    }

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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.CreatedTime = createdTime;
    }

    @Override
    public String toString() {
        // For logging only; Content is printed whole, however long it is.
        return "AdvisoryBean{" +
                "RegisterId=" + RegisterId +
                ", Name='" + Name + "'" +
                ", Phone='" + Phone + "'" +
                ", Content='" + Content + "'" +
                ", CreatedTime='" + CreatedTime + "'" +
                '}';
    }
}
