/*
 * Shows a popup holding a from/to date pair under an anchor view and lets the user edit each end
 * with a date picker dialog. On confirm, it stores the parsed dates and notifies a listener.
 * performDatePick builds the popup once and fills its two text views from getBeginDate and
 * getEndDate, which lazily default to the first and last day of the current month. Choosing a
 * begin date copies it into the end field and then opens the end-date dialog, whose minimum is
 * that begin date. The text views hold the working selection as "yyyy-MM-dd" strings until confirm
 * parses them back into mBeginDate and mEndDate.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PickRangeDateHelper {

    private static final String TAG = "PickRangeDateHelper";

    /**
     * Single pattern used both to format dates for display and to parse them back, so the text
     * views and parseDate always agree on the "yyyy-MM-dd" form.
     */
    private static final SimpleDateFormat D_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private OnPickDoneListener mPickDoneListener;

    /**
     * Confirmed range; null until a getter fills in its default or the confirm button parses the
     * text views.
     */
    private Date mBeginDate;
    private Date mEndDate;

    private Context mContext;
    private PopupWindow mDateWindow;

    /**
     * Working copy shown in the popup; the dialogs edit these texts, and they only become
     * mBeginDate/mEndDate on confirm.
     */
    private TextView mBeginDateTv;
    private TextView mEndDateTv;

    /**
     * The popup and its click listeners are created only on the first call; later calls reuse them
     * and reset the texts to the confirmed range, so edits left in a popup dismissed without
     * confirming are discarded.
     */
    public void performDatePick(View anchor) {

        mContext = anchor.getContext();

        if (mDateWindow == null) {
            final View rootView = View.inflate(mContext, R.layout.layout_pick_date_window, null);
            mBeginDateTv = (TextView) rootView.findViewById(R.id.tv_date_from);
            mEndDateTv = (TextView) rootView.findViewById(R.id.tv_date_to);
            mBeginDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDateDialog treats 0 as the begin field and any other value as the end
                    // field.
                    showDateDialog(0);
                }
            });
            mEndDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(1);
                }
            });
            rootView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The texts are parsed into the confirmed fields before the listener runs, so
                    // a listener calling getBeginDate/getEndDate sees the new range;
                    // setPickDoneListener must have been called before the user confirms.
                    mDateWindow.dismiss();
                    mBeginDate = parseDate(mBeginDateTv.getText().toString());
                    mEndDate = parseDate(mEndDateTv.getText().toString());
                    mPickDoneListener.onPickDone();
                }
            });
            // The final true makes the window focusable; the transparent background drawable lets
            // it take the normal outside-touch and back-key dismissal.
            mDateWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDateWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Refresh the text views for begin date and end date.
        mBeginDateTv.setText(getBeginDate());
        mEndDateTv.setText(getEndDate());

        // Shifts the popup 134dp left of the anchor's left edge, converted to pixels for the
        // screen density.
        mDateWindow.showAsDropDown(anchor, -DisplayUtils.dip2px(mContext, 134.0F), 0);
    }

    /**
     * The dialog always opens preset to today rather than to the field's current text; today is
     * formatted and reparsed, so its time of day is dropped.
     */
    private void showDateDialog(final int type) {
        final boolean beginSelected = (type == 0);

        String curDateStr = getCurrentDate();
        Calendar calenday = Calendar.getInstance();
        calenday.setTime(parseDate(curDateStr));
        int year = calenday.get(Calendar.YEAR);
        int monthOfYear = calenday.get(Calendar.MONTH);
        int dayOfMonth = calenday.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePickerDialog = new MyDatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from now and overwrites only year, month and day; the time of day
                        // left in the calendar is lost when formatted. Month is zero-based on both
                        // sides, so monthOfYear 0 is January.
                        Calendar afterCalendar = Calendar.getInstance();
                        afterCalendar.set(Calendar.YEAR, year);
                        afterCalendar.set(Calendar.MONTH, monthOfYear);
                        afterCalendar.set(Calendar.DATE, dayOfMonth);
                        // Picking a begin date also sets the end date to it, so the end can never
                        // precede the begin. The end dialog is posted rather than opened directly,
                        // so it appears after this callback and the begin dialog finish.
                        if (beginSelected) {
                            mBeginDateTv.setText(D_FORMAT.format(afterCalendar.getTime()));
                            mEndDateTv.setText(D_FORMAT.format(afterCalendar.getTime()));
                            view.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    showDateDialog(1);
                                }
                            }, 0);
                        } else {
                            mEndDateTv.setText(D_FORMAT.format(afterCalendar.getTime()));
                        }
                        LogUtils.logTest(TAG, "year:" + year + " monthOfYear:" + monthOfYear + " dayOfMonth:"
                                + dayOfMonth);
                    }
                },
                year, monthOfYear, dayOfMonth);

        // For the end field, the earliest selectable day is the begin date shown in the popup,
        // parsed at midnight.
        if (!beginSelected) {
            Date date = parseDate(mBeginDateTv.getText().toString());
            mDatePickerDialog.getDatePicker().setMinDate(date.getTime());
        }

        mDatePickerDialog.setTitle(beginSelected ? R.string.pick_date_date_from : R.string.pick_date_date_to);
        mDatePickerDialog.show();
    }

    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return D_FORMAT.format(calendar.getTime());
    }

    /**
     * Lazily defaults the begin date to midnight on day 1 of the current month, then returns it
     * formatted; other classes read the confirmed range through this getter.
     */
    public String getBeginDate() {
        if (mBeginDate == null) {
            // calculate value for mBeginDate
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mBeginDate = calendar.getTime();
        }
        return D_FORMAT.format(mBeginDate);
    }

    /**
     * Day 1 of this month plus one month, minus one day, gives the last day of the current month;
     * for a 30-day month this goes day 1 → day 1 of next month → day 30.
     */
    public String getEndDate() {
        if (mEndDate == null) {
            // calculate value for mEndDate
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            mEndDate = calendar.getTime();
        }
        return D_FORMAT.format(mEndDate);
    }

    /**
     * Returns null after logging when the text doesn't match the "yyyy-MM-dd" pattern.
     */
    private Date parseDate(String dataStr) {
        Date date = null;
        try {
            date = D_FORMAT.parse(dataStr);
        } catch (ParseException e) {
            LogUtils.logError(TAG, e);
        }

        return date;
    }

    public interface OnPickDoneListener {
        void onPickDone();
    }

    /**
     * Overrides onStop with an empty body and no super call, so DatePickerDialog's own stop
     * handling is skipped.
     */
    private class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {
        }
    }

    public void setPickDoneListener(OnPickDoneListener pickDoneListener) {
        this.mPickDoneListener = pickDoneListener;
    }

}
