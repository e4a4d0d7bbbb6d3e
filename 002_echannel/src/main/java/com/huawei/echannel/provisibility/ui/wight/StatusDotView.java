/*
 * Shows one step as a status icon, start and end lines, and one or two text labels, inflated from
 * a horizontal or a vertical layout. init reads optional XML attributes into fields, inflates the
 * layout that matches mUiStyle, and looks up the child views. It then pushes the stored text, line
 * type and status into them. setUiStyle reruns that sequence without attributes, so values given
 * through the public setters are lost unless they are held in fields.
 */
package com.huawei.echannel.provisibility.ui.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;

public class StatusDotView extends RelativeLayout {
    /**
     * Integer values matched against the int attributes read in init, so XML enum values must
     * agree with these constants.
     */
    public static final int LINE_TYPE_START = 1;
    public static final int LINE_TYPE_END = 2;
    public static final int LINE_TYPE_MIDDLE = 0;
    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_HALF_ACTIVE = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int UI_STYLE_HORIZONTAL = 0;
    public static final int UI_STYLE_VERTICAL = 1;
    private int mLineType = LINE_TYPE_MIDDLE;
    private int mStatus = STATUS_INACTIVE;
    private int mUiStyle = UI_STYLE_HORIZONTAL;
    private View mStartLine;
    private View mEndLine;
    private ImageView mStatusImv;
    private TextView mDescTv;
    private TextView mSecondDescTv;
    private View mDivideLine;
    private String mDescText = null;
    private String mSecondDescText = null;

    public StatusDotView(Context context) {
        super(context);
        init(context, null);
    }

    public StatusDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusDotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attribute indices are 0 for line type, 1 for UI style, 2 for status, 3 for desc and 4 for
     * second desc.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            //获取自定义属性。
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.HorizontalStatusDotViewStyle);
            mDescText = typedArray.getString(3);
            mSecondDescText = typedArray.getString(4);
            mLineType = typedArray.getInt(0, LINE_TYPE_MIDDLE);
            mStatus = typedArray.getInt(2, STATUS_INACTIVE);
            mUiStyle = typedArray.getInt(1, UI_STYLE_HORIZONTAL);
            typedArray.recycle();
        }
        // Only the vertical layout is searched for a divider and a second text view. In horizontal
        // style those fields stay null unless set earlier, and the matching setters do nothing.
        if (mUiStyle == UI_STYLE_HORIZONTAL) {
            View.inflate(context, R.layout.status_dot_view_horizontal, this);
        } else {
            View.inflate(context, R.layout.status_dot_view_vertical, this);
            mDivideLine = findViewById(R.id.sdv_divide_line);
            mSecondDescTv = (TextView) findViewById(R.id.sdv_dot_tv2);
            setSecondTextDesc(mSecondDescText);
        }
        mStartLine = findViewById(R.id.sdv_start_line);
        mEndLine = findViewById(R.id.sdv_end_line);

        mStatusImv = (ImageView) findViewById(R.id.sdv_dot_imv);
        mDescTv = (TextView) findViewById(R.id.sdv_dot_tv);

        setTextDesc(mDescText);

        setLineType(mLineType);
        setStatus(mStatus);
    }

    /**
     * 设置节点类型。
     *
     * @param shapeType ： @LINE_TYPE_MIDDLE @LINE_TYPE_START @LINE_TYPE_END
     */
    public void setLineType(int shapeType) {
        // Hiding only ever uses INVISIBLE, so the space is kept. Nothing makes a line visible
        // again until the layout is re-inflated. MIDDLE and unknown values leave both lines
        // unchanged.
        switch (shapeType) {
            case LINE_TYPE_START:
                mStartLine.setVisibility(View.INVISIBLE);
                break;
            case LINE_TYPE_END:
                mEndLine.setVisibility(View.INVISIBLE);
                break;
            case LINE_TYPE_MIDDLE:
                break;
        }
    }

    /**
     * 设置描述文本。
     *
     * @param descStr 文本
     */
    public void setTextDesc(String descStr) {
        mDescTv.setText(descStr);
        if (mDescTv != null) {
            mDescTv.setText(descStr);
        }
    }

    /**
     * 设置描述文本。
     *
     * @param secondDescStr 文本
     */
    public void setSecondTextDesc(String secondDescStr) {
        if (mSecondDescTv != null) {
            mSecondDescTv.setText(secondDescStr);
        }
    }

    /**
     * 设置状态。
     *
     * @param status ：STATUS_INACTIVE, STATUS_HALF_ACTIVE, STATUS_ACTIVE
     */
    public void setStatus(int status) {
        // Unknown values fall back to the same icon as STATUS_INACTIVE.
        switch (status) {
            case STATUS_INACTIVE:
                mStatusImv.setImageResource(R.drawable.order_site_non_icon);
                break;
            case STATUS_HALF_ACTIVE:
                mStatusImv.setImageResource(R.drawable.order_site_half_icon);
                break;
            case STATUS_ACTIVE:
                mStatusImv.setImageResource(R.drawable.order_site_finish_icon);
                break;
            default:
                mStatusImv.setImageResource(R.drawable.order_site_non_icon);
                break;
        }
    }

    public void hidenDivideLine() {
        if (mDivideLine != null) {
            mDivideLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param uiStyle ： UI_STYLE_HORIZONTAL UI_STYLE_VERTICAL
     */
    public void setUiStyle(int uiStyle) {
        // Old children are removed before init inflates the new layout into this view. Because
        // attrs is null, the stored mDescText, mSecondDescText, mLineType and mStatus are
        // reapplied, and setter calls made before this are discarded.
        removeAllViews();
        this.mUiStyle = uiStyle;
        init(getContext(), null);
    }

    /**
     * These overrides only delegate to the superclass.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
