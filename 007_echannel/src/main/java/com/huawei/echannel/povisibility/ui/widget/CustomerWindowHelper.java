/*
 * Keeps up to five search terms per login name in SharedPreferences and lists them below a hint
 * row in a ListView placed inside the given anchor group. updateWindowUI saves a term and then
 * reloads the list. showWindow and dismissWindow toggle the anchor's visibility, and a click on a
 * saved term is passed to the registered listener.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;

public class CustomerWindowHelper {
    private ListView mSearchPopupWindow;
    private ArrayAdapter<String> mSearchHistoryAdapter;
    /**
     * Entries are stored as one comma-joined string, so commas inside a term are replaced by this
     * marker when saving and restored when reading.
     */
    private static final String HISTORY_RECORD_DOUHAO_TEMP_SYMBOL = "$##$";
    private static final int MAX_SAVE_HISTORY_RECORD = 5;
    private String logname;
    private SharedPreferences prefs;
    private Context mContext;
    private OnHistoryItemClickListener mOnHistoryItemClickListener;
    private ViewGroup parent;

    public CustomerWindowHelper(ViewGroup anchorView) {
        this.mContext = anchorView.getContext();
        prefs = mContext.getSharedPreferences("isupply_pocustomer_prefs", Context.MODE_PRIVATE);
        // Folding the login name into the storage key keeps a separate history for each user.
        logname = ConfigUtils.getCommentValue("login_name", "");
        this.parent = anchorView;
        initSearchHistoryWindow(anchorView);
    }


    private String getHistorySavedKey() {
        return "search_customer_" + logname;
    }

    private void initSearchHistoryWindow(ViewGroup anchorView) {
        mSearchPopupWindow = new ListView(mContext);
        // A fully transparent selector, so tapped rows show no highlight.
        mSearchPopupWindow.setSelector(new ColorDrawable(0));
        mSearchPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ulib_jianbian_background));
        mSearchPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the hint header and never reaches the listener; other rows pass their
                // text with commas already restored.
                if (position > 0 && mOnHistoryItemClickListener != null) {
                    mOnHistoryItemClickListener.onHistoryItemClick(position, mSearchHistoryAdapter.getItem(position));
                }
            }
        });
        String[] history_arr = getHistoryWindowData();
        mSearchHistoryAdapter = new ArrayAdapter<String>(mContext, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(getContext());
                view.setText(getItem(position));
                int padding = DisplayUtils.dip2px(getContext(), 6);
                view.setPadding(padding, padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling row 0 keeps the hint header from being clicked or highlighted.
                return position != 0;
            }
        };
        mSearchHistoryAdapter.addAll(history_arr);

        mSearchPopupWindow.setAdapter(mSearchHistoryAdapter);
        // The list becomes a child of the anchor, so showing or hiding the anchor shows or hides
        // the history.
        anchorView.addView(mSearchPopupWindow);
    }

    private void updateWindow() {
        String[] history_arr = getHistoryWindowData();
        mSearchHistoryAdapter.clear();
        mSearchHistoryAdapter.addAll(history_arr);
    }

    private String[] getHistoryWindowData() {
        //读取搜索历史,首项为提示文字
        String history = prefs.getString(getHistorySavedKey(), "");
        String[] history_arr;
        if (!TextUtils.isEmpty(history)) {
            String[] tempArr = history.split(",");
            for (int i = 0; i < tempArr.length; i++) {
                tempArr[i] = tempArr[i].replace(HISTORY_RECORD_DOUHAO_TEMP_SYMBOL, ",");
            }
            history_arr = new String[tempArr.length + 1];
            history_arr[0] = mContext.getResources().getString(R.string.ulib_last_search_hint);
            System.arraycopy(tempArr, 0, history_arr, 1, tempArr.length);
        } else {
            history_arr = new String[]{mContext.getResources().getString(R.string.ulib_last_search_hint)};
        }
        return history_arr;
    }

    private void saveHistory(String currText) {
        // Null, empty or whitespace-only input is ignored, but accepted text is stored as given,
        // untrimmed.
        if (!TextUtils.isEmpty(currText) && currText.trim().length() != 0) {

            //逗号用作分隔符,内容中的逗号先替换为临时符号
            String s = currText.replace(",", HISTORY_RECORD_DOUHAO_TEMP_SYMBOL);
            // With nothing stored, split gives one empty string, which the join loop below skips.
            String[] old_arr = prefs.getString(getHistorySavedKey(), "").split(",");

            String[] new_arr = new String[MAX_SAVE_HISTORY_RECORD+1];

            //把当前搜索放到最前面,如果当前搜索的字符串在之前已经保存,则从之前的位置剔除

            //遍历遍历新旧数组,舍弃重复的数据
            new_arr[0] = s;
            int i = 0, j = 1;
            // Example: stored "b,a,c" plus new "a" gives "a", "b", "c". The new term goes first
            // and its earlier copy is dropped.
            while (i < old_arr.length && j < MAX_SAVE_HISTORY_RECORD+1) {
                //如果旧的字符串相同,那么就舍弃这条
                if (!s.equals(old_arr[i])) {
                    new_arr[j] = old_arr[i];
                    j++;
                }
                i++;
            }

            //组装存储的字符串
            StringBuilder newText = new StringBuilder();
            // Only the first five slots are joined, and empty slots are skipped.
            for (i = 0; i < MAX_SAVE_HISTORY_RECORD; i++) {
                if (!TextUtils.isEmpty(new_arr[i])) {
                    newText.append(new_arr[i]).append(",");
                }
            }
            // Removes the trailing comma; the builder is never empty here because the new term is
            // non-empty.
            newText.deleteCharAt(newText.length() - 1);

            SharedPreferences.Editor e = prefs.edit();
            e.putString(getHistorySavedKey(), newText.toString());
            // commit writes synchronously, so the updateWindow call that follows reads the new
            // value.
            e.commit();
        }
    }

    public void dismissWindow() {
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
    }

    public void showWindow() {
        // Shown only when at least one saved term exists besides the hint row.
        if (parent != null && getHistoryWindowData().length > 1) {
            parent.setVisibility(View.VISIBLE);
        }
    }

    public void updateWindowUI(final String searchContent) {
        // Must save before refreshing, since updateWindow reloads from SharedPreferences.
        saveHistory(searchContent);
        updateWindow();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        mOnHistoryItemClickListener = onHistoryItemClickListener;
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(int position, String text);
    }

}
