// Stand-in for Umeng community's topic (com.umeng.comm, not served by any registry): a named topic,
// Parcelable, equal to another topic of the same name.
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {

    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof Topic && (name == null ? ((Topic) o).name == null : name.equals(((Topic) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            Topic topic = new Topic();
            topic.name = in.readString();
            return topic;
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
