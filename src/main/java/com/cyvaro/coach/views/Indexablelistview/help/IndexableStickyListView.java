/*
 * Lists entries grouped by the first letter of their name's pinyin. bindDatas copies the entries,
 * works out each name's pinyin once into pinyins and sorts them; showRows keeps those that pass
 * the search and hands the adapter a flat list with a String title before each group. The scroll
 * listener calls updateStickyTitle to pin the current group's letter over the list, and IndexBar
 * maps a touch to a letter for jumpTo. setAdapter and bindDatas may come in either order, as
 * showRows waits for an adapter.
 */
package com.cyvaro.coach.views.Indexablelistview.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * List of entries grouped under the first letter of the pinyin of their names (A-Z, then # for
 * the rest), sorted by that pinyin, with the current group's title kept at the top and a letter
 * bar on the right that jumps to a group. {@link #searchTextChange} filters by name, pinyin and
 * phone. The list gets no header views.
 */
public class IndexableStickyListView extends FrameLayout {
    private static final String TAG = "IndexableStickyList";
    private static final String OTHERS = "#";
    /**
     * Bar order, A to Z with # last; jumpTo compares positions in this array.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHERS};

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    private final ListView listView;
    private final IndexBar indexBar;
    private final TextView letterOverlay;
    private IndexBarAdapter<?> adapter;
    private TextView stickyTitle;
    /**
     * Root of the title row laid over the top of the list; null until setAdapter.
     */
    private View stickyRow;
    private OnItemContentClickListener onItemContentClickListener;
    private final List<IndexEntity> entities = new ArrayList<IndexEntity>();
    /**
     * Keyed by object identity, so each entry keeps its own pinyin whatever its equals and
     * hashCode do.
     */
    private final Map<IndexEntity, String> pinyins = new IdentityHashMap<IndexEntity, String>();
    private String searchText = "";

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyTitle(firstVisibleItem);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Title rows are Strings, so taps on them reach no listener.
                if (onItemContentClickListener != null && item instanceof IndexEntity) {
                    onItemContentClickListener.onItemClick(view, (IndexEntity) item);
                }
            }
        });

        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));

        letterOverlay = new TextView(context);
        letterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        letterOverlay.setTextColor(Color.WHITE);
        letterOverlay.setGravity(Gravity.CENTER);
        letterOverlay.setBackgroundColor(0x99000000);
        letterOverlay.setVisibility(GONE);
        addView(letterOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    public <T extends IndexEntity> void setAdapter(IndexBarAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // Removes the old pinned row so only one remains when the adapter is replaced.
        if (stickyRow != null) {
            removeView(stickyRow);
        }
        // Built by the adapter's own title factory so the pinned row looks like the list's titles.
        stickyTitle = adapter.onCreateTitleViewHolder(this);
        stickyRow = IndexBarAdapter.rootOf(stickyTitle);
        stickyRow.setVisibility(GONE);
        // Index 1 puts the pinned row above the list but under the letter bar and overlay added in
        // the constructor.
        addView(stickyRow, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        showRows();
    }

    /** Shows these entries (a copy of the list is kept), sorted and grouped by pinyin. */
    public <T extends IndexEntity> void bindDatas(List<T> datas) {
        entities.clear();
        pinyins.clear();
        if (datas != null) {
            entities.addAll(datas);
        }
        // Pinyin is worked out once per entry here, so the comparator and the search only read the
        // map.
        for (IndexEntity entity : entities) {
            pinyins.put(entity, toPinyin(entity.getName()));
        }
        Collections.sort(entities, new Comparator<IndexEntity>() {
            @Override
            public int compare(IndexEntity a, IndexEntity b) {
                String la = letterOf(a);
                String lb = letterOf(b);
                if (!la.equals(lb)) {
                    // Different letters: # always sorts last, the rest alphabetically. Same
                    // letter: by full pinyin, so "amy" comes before "ann".
                    return OTHERS.equals(la) ? 1 : OTHERS.equals(lb) ? -1 : la.compareTo(lb);
                }
                return pinyins.get(a).compareTo(pinyins.get(b));
            }
        });
        showRows();
    }

    /** Shows only the entries whose name, pinyin or phone contains the text; all when empty. */
    public void searchTextChange(String text) {
        searchText = text == null ? "" : text.trim().toLowerCase(Locale.US);
        showRows();
    }

    private void showRows() {
        if (adapter == null) {
            return;
        }
        List<Object> rows = new ArrayList<Object>();
        // Entries are sorted by letter, so a title is added only where the letter changes: Amy,
        // Ann and Bob give "A", Amy, Ann, "B", Bob. Groups with no match get no title.
        String letter = null;
        for (IndexEntity entity : entities) {
            if (!matches(entity)) {
                continue;
            }
            String entityLetter = letterOf(entity);
            if (!entityLetter.equals(letter)) {
                letter = entityLetter;
                rows.add(letter);
            }
            rows.add(entity);
        }
        adapter.setRows(rows);
        // Each new row list starts at the top with a matching pinned title.
        listView.setSelection(0);
        updateStickyTitle(0);
    }

    private boolean matches(IndexEntity entity) {
        if (searchText.length() == 0) {
            return true;
        }
        String name = entity.getName();
        String phone = entity.getPhone();
        // Substring tests only: "zhang" finds pinyin "zhangsan" but "zs" does not. The pinyin is
        // already lower-case; the phone is compared as stored.
        return (name != null && name.toLowerCase(Locale.US).contains(searchText))
                || pinyins.get(entity).contains(searchText)
                || (phone != null && phone.contains(searchText));
    }

    private String letterOf(IndexEntity entity) {
        String pinyin = pinyins.get(entity);
        // An empty pinyin, from a null or blank name, falls into #, as does any pinyin starting
        // outside a-z, such as a name starting with a digit.
        char first = pinyin.length() > 0 ? pinyin.charAt(0) : ' ';
        return first >= 'a' && first <= 'z' ? String.valueOf((char) (first - 'a' + 'A')) : OTHERS;
    }

    /** Lower-case pinyin of the Hanzi in the name; other characters stay as they are. */
    private static String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        // Lower case without tone marks, with ü written as v.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(TAG, "pinyin format", e);
            }
            // A character with several readings takes the first; any other character, or one whose
            // lookup failed, is kept lower-cased.
            builder.append(readings != null && readings.length > 0
                    ? readings[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return builder.toString();
    }

    private void updateStickyTitle(int first) {
        if (stickyRow == null) {
            return;
        }
        // Hides the pinned row when the list is empty or the index is past its end.
        if (adapter.getCount() == 0 || first >= adapter.getCount()) {
            stickyRow.setVisibility(GONE);
            return;
        }
        int title = first;
        // Walks back to the nearest title; row 0 of a non-empty list is always a title, so the
        // cast below holds. With "A", Amy, Ann, "B", Bob and first 2, this stops at 0 and shows
        // "A".
        while (title > 0 && !(adapter.getItem(title) instanceof String)) {
            title--;
        }
        stickyTitle.setText((String) adapter.getItem(title));
        stickyRow.setVisibility(VISIBLE);
        // The next group's title pushes this one up.
        float shift = 0;
        // Child 1 is row first + 1 because the list has no header views.
        View next = listView.getChildAt(1);
        if (next != null && first + 1 < adapter.getCount() && adapter.getItem(first + 1) instanceof String
                && next.getTop() < stickyRow.getHeight()) {
            // The overlap becomes a negative shift: row height 40 and next title top 25 give -15.
            // Otherwise shift stays 0 and the row returns to place.
            shift = next.getTop() - stickyRow.getHeight();
        }
        stickyRow.setTranslationY(shift);
    }

    private void jumpTo(String letter) {
        List<String> letters = Arrays.asList(LETTERS);
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Picks the first title at or after the touched letter, so a letter with no group
            // lands on the next group; past the last group nothing changes.
            if (item instanceof String && letters.indexOf(item) >= letters.indexOf(letter)) {
                listView.setSelection(i);
                return;
            }
        }
    }

    /** The letters down the right edge; touching one jumps to its group (or the next one). */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Splits the height into 27 equal cells: 540 px gives 20 px cells, letter i centred at
            // 20i + 10 after the font-metrics shift.
            float cell = getHeight() / (float) LETTERS.length;
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < LETTERS.length; i++) {
                float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without an adapter there are no rows to jump to, so the touch is not taken.
            if (adapter == null) {
                return false;
            }
            int action = event.getActionMasked();
            // Lifting or cancelling only hides the overlay; the jump was made on the earlier down
            // or move.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                letterOverlay.setVisibility(GONE);
                return true;
            }
            // Maps y to a cell and clamps drags beyond the bar: y = 600 on a 540 px bar gives 30,
            // clamped to 26 (#).
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
            letterOverlay.setText(letter);
            letterOverlay.setVisibility(VISIBLE);
            jumpTo(letter);
            // Consuming the down keeps the later moves and the up coming to the bar.
            return true;
        }
    }
}
