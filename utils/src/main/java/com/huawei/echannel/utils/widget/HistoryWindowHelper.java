/*
 * Keeps a short, newest-first list of search texts in SharedPreferences, one stored string per
 * search type, and shows it in a drop-down PopupWindow under an EditText. The adapter holds a hint
 * string at row 0 followed by the saved records. refresh rebuilds it from storage and runs from
 * the constructor, updateHistoryType and updateWindowUI. The window opens only when at least one
 * record exists and the anchor is attached, and record clicks reach the listener with the adapter
 * position.
 */
package com.huawei.echannel.utils.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索框下方的搜索历史弹窗：每类搜索（type）按登录用户保存最近 5 条，首行为提示文字。
 */
public class HistoryWindowHelper {

    /**
     * Position counts the hint row, so the newest record arrives as 1; item is the text as stored.
     */
    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(int position, String item);
    }

    private static final String PREFS_NAME = "ulib_search_history";

    /**
     * The cap is applied in updateWindowUI after the new text is inserted, so the oldest records
     * fall off the end.
     */
    private static final int MAX_RECORDS = 5;

    /** 条目之间的分隔符 */
    private static final String SEPARATOR = "\n";

    private final EditText mAnchor;

    private final SharedPreferences mPrefs;

    private final ArrayAdapter<String> mAdapter;

    private final PopupWindow mWindow;

    /**
     * mType selects the stored key, so changing it must be followed by refresh or the list keeps
     * showing the previous type.
     */
    private int mType;

    private OnHistoryItemClickListener mListener;

    public HistoryWindowHelper(EditText anchor) {
        this(anchor, 0);
    }

    public HistoryWindowHelper(EditText anchor, int type) {
        mAnchor = anchor;
        mType = type;
        Context context = anchor.getContext();
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            public boolean isEnabled(int position) {
                // 首行是提示，不可点
                return position != 0;
            }
        };
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.ulib_jianbian_background);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position check matches the disabled hint row, so the listener never receives
                // the hint text.
                if (position > 0 && mListener != null) {
                    mListener.onHistoryItemClick(position, mAdapter.getItem(position));
                }
            }
        });
        // MATCH_PARENT is only the initial width; showWindow replaces it with the anchor's width.
        mWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(true);
        // Loads the current type's records now, so showWindow's count check is correct before any
        // save.
        refresh();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        mListener = listener;
    }

    /** 切换到另一类搜索的历史 */
    public void updateHistoryType(int type) {
        mType = type;
        refresh();
    }

    /**
     * Shows the window under the search box when there is at least one saved search.
     */
    public void showWindow() {
        // A count above 1 means at least one record besides the hint. getWindowToken is null until
        // the anchor is attached to a window, so showing waits for that.
        if (mAdapter.getCount() > 1 && !mWindow.isShowing() && mAnchor.getWindowToken() != null) {
            // The width is read at show time because by then the anchor has been measured.
            mWindow.setWidth(mAnchor.getWidth());
            mWindow.showAsDropDown(mAnchor);
        }
    }

    public void dismissWindow() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * Puts text first in the history (dropping an older copy, keeping 5) and refreshes the list.
     * Blank text is not saved.
     */
    public void updateWindowUI(String text) {
        if (text != null && text.trim().length() > 0) {
            List<String> records = getRecords();
            // An equal earlier copy is dropped first, so a repeated search moves to the front: [b,
            // a, c] plus "a" gives [a, b, c].
            records.remove(text);
            records.add(0, text);
            // For example, five stored records plus the new one make six, and the sixth is
            // removed.
            while (records.size() > MAX_RECORDS) {
                records.remove(records.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (String record : records) {
                // Newlines inside a record become spaces, so splitting on the separator returns
                // the same records: "a\nb" is stored as "a b".
                sb.append(sb.length() == 0 ? "" : SEPARATOR).append(record.replace(SEPARATOR, " "));
            }
            // commit writes synchronously, so the refresh below reads the new list.
            mPrefs.edit().putString(getKey(), sb.toString()).commit();
        }
        // Runs even for null or blank text, which then just reloads the list.
        refresh();
    }

    private List<String> getRecords() {
        String saved = mPrefs.getString(getKey(), "");
        List<String> records = new ArrayList<String>();
        // Splitting an empty string would yield one empty element, which would show as a blank
        // row.
        if (saved.length() > 0) {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the remove
            // and add calls in updateWindowUI.
            records.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return records;
    }

    private String getKey() {
        // For type 2 the base key is "search_history_2", which then passes through
        // AppPreferences.getKeyWithHashUname.
        return AppPreferences.getKeyWithHashUname("search_history_" + mType);
    }

    private void refresh() {
        mAdapter.clear();
        // The hint is added first so it sits at row 0, which isEnabled and the click handler
        // depend on.
        mAdapter.add(mAnchor.getContext().getString(R.string.ulib_last_search_hint));
        mAdapter.addAll(getRecords());
    }
}
