/*
 * Reads the device contacts through the contacts content provider in two ways. getContactInfo
 * walks every row of the data table in raw contact id order and groups consecutive rows into one
 * JSON object per raw contact, keyed contact0, contact1 and so on, holding the display name and
 * phone numbers by type; it returns the whole as a JSON string. getAllCallRecords lists aggregated
 * contacts sorted by name and, for each contact flagged as having a phone number, queries the
 * phone table and keeps one number in a PhoneBean. Both rely on the context given to the
 * constructor and on read access to contacts.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.cyvaro.coach.common.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUtil {
    private List<ContactsContract.Contacts> list;// 联系人列表
    private Context context;
    /**
     * contactData and jsonObject live in fields, so overlapping calls on one instance would write
     * into the same objects.
     */
    private JSONObject contactData;
    private JSONObject jsonObject;

    public ContactUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取联系人信息
     *
     * @return 返回联系人  JSON 数据
     */
    public String getContactInfo() throws JSONException {//联系人的总数据
        list = new ArrayList<ContactsContract.Contacts>();
        contactData = new JSONObject();//json用jsonobject包括jsonstring和jsonarray
        // Starts at -1 so that the first row's raw id differs and opens the first contact object.
        int oldrid = -1;
        String mobile = "";// 手机号码
        String jobNum = "";// 工作电话
        String homeNum = "";// 家庭电话
        String jobMobile = "";// 工作手机
        String tty_tdd = "";// TTY/U 设备上为 TTY 部署的 TDD 设备
        int contactCount = 0;
        final Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null, null, null, ContactsContract.Data.RAW_CONTACT_ID);// 获取data表所有的数据
        while (cursor.moveToNext()) {
            int rid = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));//through the contentresolver to fetch the contactsinformation
            if (oldrid != rid) {
                jsonObject = new JSONObject();//每个联系人一个jsonobject，详细数据用jsonobject.put
                // The object is stored before it is filled; later puts still show in the output
                // because contactData holds this same object.
                contactData.put("contact" + contactCount, jsonObject);
                contactCount++;
                oldrid = rid;
            }
            String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));// 通过mime-type获取data表不同类型的数据
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // 获得联系人的名,data1一般用来存储姓名信息
                String displayName = cursor.getString(cursor.getColumnIndex(StructuredName.DISPLAY_NAME));
                // The display name is what gets stored under "firstName", and a second name row
                // replaces it.
                jsonObject.put("firstName", displayName);
            }
            if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                int type = cursor.getInt(cursor
                        .getColumnIndex(Phone.TYPE));// data2通常用来存储种类型，尽管写死了
                // Each phone type has its own key, and a second number of the same type overwrites
                // the first; types not listed here, such as other, are left out.
                if (type == Phone.TYPE_MOBILE) {
                    // 获得手机号码
                    mobile = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));// data1通常用来存储手机号码，尽管写死了
                    jsonObject.put("mobile", mobile);
                }
                if (type == Phone.TYPE_HOME) {
                    homeNum = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));
                    jsonObject.put("homeNum", homeNum);
                }
                if (type == Phone.TYPE_WORK) {
                    jobNum = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobNum", jobNum);
                }
                if (type == Phone.TYPE_TTY_TDD) {
                    tty_tdd = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));
                    jsonObject.put("tty_tdd", tty_tdd);
                }
                if (type == Phone.TYPE_WORK_MOBILE) {
                    jobMobile = cursor.getString(cursor
                            .getColumnIndex(Phone.NUMBER));
                    jsonObject.put("jobMobile", jobMobile);
                }
            }
        }
        cursor.close();
        // 记得要关了哦
        return contactData.toString();
    }
    /**
     * 获得通讯录中所有联系人的姓名和号码
     */
    public List<PhoneBean> getAllCallRecords() {
        // 返回的列表包含所有有号码的联系人的姓名和号码
        List<PhoneBean> infoList = new ArrayList<PhoneBean>();
        Cursor c = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null,
                "display_name COLLATE LOCALIZED ASC");
        // An empty cursor skips the loop, and the method returns an empty list.
        if (c.moveToFirst()) {
            do {
                String contactId = c.getString(c
                        .getColumnIndex(ContactsContract.Contacts._ID));// 获取联系人的id
                String name = c
                        .getString(c
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); // 获取联系人的名字
                String number = null;
                int phoneCount = c
                        .getInt(c
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));// 获取电话号码的数目
                // HAS_PHONE_NUMBER is a 0/1 flag in the provider, so this only checks that at
                // least one number exists.
                if (phoneCount > 0) {
                    Cursor phones = context.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    // Only the first phone row is kept, so a contact with three numbers yields one
                    // PhoneBean.
                    if (phones.moveToFirst()) {
                        number = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); // 获取电话号码
                        PhoneBean phoneBean = new PhoneBean();
                        phoneBean.setPhone(number);
                        phoneBean.setName(name);
                        infoList.add(phoneBean);
                    }
                    phones.close();
                }
            } while (c.moveToNext());
        }
        c.close();
        return infoList;
    }
}
