// Stand-in for Umeng community's FeedEditText (com.umeng.comm, not served by any registry): an EditText
// that inserts topics as "#name#" at mCursorIndex and remembers them in mTopicMap.
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.umeng.comm.core.beans.Topic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedEditText extends EditText {

    public int mCursorIndex;
    public Map<String, Topic> mTopicMap = new HashMap<>();

    public FeedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertTopics(List<Topic> topics) {
        for (Topic topic : topics) {
            String text = "#" + topic.name + "#";
            int at = Math.min(Math.max(mCursorIndex, 0), getText().length());
            getText().insert(at, text);
            mTopicMap.put(text, topic);
            mCursorIndex = at + text.length();
            setSelection(mCursorIndex);
        }
    }
}
