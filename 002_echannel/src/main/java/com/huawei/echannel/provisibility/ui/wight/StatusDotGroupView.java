/*
 * Lays out a row or a column of StatusDotView children, one for each StatusDotBean, each showing
 * text and a status icon. setStatusDotBeens rebuilds every child from the list. It picks the child
 * style and sizing from the layout orientation at the time of the call and marks the first and
 * last items so their outer lines are hidden. The item height comes from a custom XML attribute or
 * from setItemHeight, and is used both to size vertical children and to compute getMyHeight.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.echannel.provisibility.R;

import java.util.List;

public class StatusDotGroupView extends LinearLayout {
    /**
     * Pixel height given to each child in vertical orientation; 0 unless set from XML or
     * setItemHeight.
     */
    private int mItemHeight;
    private List<StatusDotBean> mStatusDotBeens;

    public StatusDotGroupView(Context context) {
        super(context);
        init(context, null);
    }

    public StatusDotGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusDotGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Views created in code pass null attrs, so the item height stays 0 until setItemHeight is
        // called.
        if (attrs != null) {
            //获取自定义属性。
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.HorizontalStatusDotGroupViewStyle);
            // Reads the first attribute of the styleable as a pixel offset, with 0 as the default.
            int itemHeight = typedArray.getDimensionPixelOffset(0, 0);
            setItemHeight(itemHeight);
            typedArray.recycle();
        }
    }

    /**
     * 获取高度。
     *
     * @return
     */
    public int getMyHeight() {
        // Vertical height is computed rather than measured, so it is available before layout, e.g.
        // item height 48 with 4 beans gives 192. Horizontal returns the measured height, which is
        // 0 until measured.
        return isHorizontal() ? getMeasuredHeight() : getItemHeight() * getItemSize();
    }

    private boolean isHorizontal() {
        return getOrientation() == LinearLayout.HORIZONTAL;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getItemSize() {
        // A list that was never set counts as zero items.
        return mStatusDotBeens == null ? 0 : mStatusDotBeens.size();
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public List<StatusDotBean> getStatusDotBeens() {
        return mStatusDotBeens;
    }

    /**
     * Call setOrientation before this, because the orientation is read here to choose child style
     * and layout params. The list must be non-null because size() is called on it.
     */
    public void setStatusDotBeens(List<StatusDotBean> statusDotBeens) {
        mStatusDotBeens = statusDotBeens;
        //移除所有View。
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int size = statusDotBeens.size();
        Context context = getContext();
        LinearLayout.LayoutParams childItemLp;
        // Horizontal children get width 0 and weight 1 so they share the row equally. Vertical
        // children fill the width at the fixed item height.
        if (isHorizontal()) {
            childItemLp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            childItemLp.weight = 1;
        } else {
            childItemLp = new LayoutParams(LayoutParams.MATCH_PARENT, getItemHeight());
        }
        for (int i = 0; i < size; i++) {
            StatusDotBean statusDotBean = statusDotBeens.get(i);
            StatusDotView statusDotView = new StatusDotView(context);
            // The style is set before the text and status because setUiStyle re-inflates the child
            // and resets what was set on it earlier.
            statusDotView.setUiStyle(isHorizontal() ? StatusDotView.UI_STYLE_HORIZONTAL : StatusDotView.UI_STYLE_VERTICAL);
            statusDotView.setTextDesc(statusDotBean.getDesc());
            statusDotView.setSecondTextDesc(statusDotBean.getSecondDesc());
            statusDotView.setStatus(statusDotBean.getStatus());
            // With three beans the types are START, MIDDLE, END. A single bean only gets START, so
            // its end line and divider stay visible.
            if (i == 0) {
                statusDotView.setLineType(StatusDotView.LINE_TYPE_START);
            } else if (i == size - 1) {
                statusDotView.setLineType(StatusDotView.LINE_TYPE_END);
                statusDotView.hidenDivideLine();
            } else {
                statusDotView.setLineType(StatusDotView.LINE_TYPE_MIDDLE);
            }
            addView(statusDotView, childItemLp);
        }
    }

    @Override
    public String toString() {
        return "StatusDotGroupView{" +
                "mItemHeight=" + mItemHeight +
                ", mStatusDotBeens=" + mStatusDotBeens +
                '}';
    }

    /**
     * Plain data for one step. status takes the StatusDotView STATUS_* values that are passed to
     * setStatus.
     */
    public static class StatusDotBean {
        private String desc;
        private String secondDesc;
        private int status;

        public StatusDotBean(String desc, String secondDesc, int status) {
            this.desc = desc;
            this.secondDesc = secondDesc;
            this.status = status;
        }

        public StatusDotBean() {
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSecondDesc() {
            return secondDesc;
        }

        public void setSecondDesc(String secondDesc) {
            this.secondDesc = secondDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "StatusDotBean{" +
                    "desc='" + desc + '\'' +
                    ", secondDesc='" + secondDesc + '\'' +
                    ", status=" + status +
                    '}';
        }

        /**
         * Returns true when the bean or its desc is null, otherwise false.
         */
        public static boolean compareDesc(StatusDotBean sdot){
            if (sdot == null || sdot.getDesc() == null){
                return true;
            }
            return false;
        }
        /**
         * Returns true when the bean or its second desc is null, otherwise false.
         */
        public static boolean compareSecondDesc(StatusDotBean sdot){
            if (sdot == null || sdot.getSecondDesc() == null){
                return true;
            }
            return false;
        }
    }
}
