/*
 * Lists phone contacts by name under letter headers, grouped by each contact's pinyin initial. The
 * constructor scans the list once to record where each initial's group first starts, and
 * getLetterPosition returns that position for jumping from an index bar. getView repeats the same
 * comparison with the previous row, so a letter header appears only on a group's first row.
 * Clicking a name passes it to the registered OnContactsClickListener.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.ContactsBean;
import com.cyvaro.coach.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    /**
     * Three view types: positions 0 and 1 each get their own type and every later position shares
     * type 2, so position 5 returns 2.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    private Context mContext;
    private List<ContactsBean> mContacts;
    private LayoutInflater inflater;
    private OnContactsClickListener onContactsClickListener;

    /**
     * Maps an initial to the first position of its group; sections holds that initial at each
     * group start and null elsewhere.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;


    public ContactsAdapter(Context context, List<ContactsBean> contacts) {
        this.mContext = context;
        this.mContacts = contacts;
        inflater = LayoutInflater.from(context);

        // Only the local variable is replaced, so a null list builds empty indexes while mContacts
        // stays null and getCount returns 0.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        int size = contacts.size();

        letterIndexes = new HashMap<String, Integer>();
        sections = new String[size];

        // For initials A, A, B the loop records {A=0, B=2} and sections [A, null, B]; if an
        // initial comes back after another group, its later start overwrites the earlier one.
        for (int i = 0; i < size; i++) {
            // 当前汉语拼音首字母
            String currentLetter = PinyinUtils.getFirstLetter(contacts.get(i).getPinyin());
            // 上个汉语拼音首字母，如果不存在为空串
            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(contacts.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
        }

    }

    public int getLetterPosition(String letter) {
        Integer pos = letterIndexes.get(letter);
        // Returns -1 for an initial that starts no group.
        return pos == null ? -1 : pos;

    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 2)
            return 2;
        return position;
    }

    @Override
    public int getCount() {
        return mContacts == null ? 0 : mContacts.size();
    }

    @Override
    public ContactsBean getItem(int position) {
        return mContacts == null ? null : mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts_list, parent, false);
            holder = new ContactsViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_contacts_letter);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_contacts_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.tv_item_contacts_mobile);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            final String name = mContacts.get(position).getName();
            holder.name.setText(name);

            String currentLetter = PinyinUtils.getFirstLetter(mContacts.get(position).getPinyin());
            String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mContacts.get(position - 1).getPinyin()) : "";

            // A row shows its letter header only when its initial differs from the previous row's;
            // position 0 compares against an empty string.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(currentLetter);
            } else {
                holder.letter.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so a recycled row reports the name it now shows.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onContactsClickListener != null) {
                        onContactsClickListener.onContactsClick(name);
                    }
                }
            });
        }

        return convertView;
    }

    public void setOnContactsClickListener(OnContactsClickListener onContactsClickListener) {
        this.onContactsClickListener = onContactsClickListener;
    }

    public static class ContactsViewHolder {
        TextView letter;
        TextView name;
        TextView mobile;
    }

    public interface OnContactsClickListener {
        void onContactsClick(String name);
    }
}
