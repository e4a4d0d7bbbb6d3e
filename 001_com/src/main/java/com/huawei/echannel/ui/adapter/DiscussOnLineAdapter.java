/*
 * Feeds a chat list in which position 0 is a title placeholder row and every later position is a
 * chat record. Each record is drawn as an outgoing bubble on the right or an incoming coordinator
 * bubble on the left. Records arrive through addData (appended at the end), setData (a page
 * appended) or pullUpdata (a page inserted just below the placeholder). Each of these sets
 * lastCreationDate from the record at index 1, which getLastCreationDate returns. upData changes a
 * record's send status, which getView shows as a loading or failure icon; tapping the failure icon
 * posts the record's time key to the supplied handler. Long-pressing a bubble's text calls
 * copyText, which opens a popup that copies that text to the clipboard.
 */
package com.huawei.echannel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.xmpp.FaceConversionUtil;
import com.huawei.mjet.utility.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 在线交谈界面数据适配器
 * 
 */
public class DiscussOnLineAdapter extends BaseAdapter {

    /*** 接口服务 **/
    private IUserService userService;

    /*
     * *
     * 在线协调员名字
     */
    private String coordinatorName;

    /** 协调员编号 协调员头像路径 **/
    private String coordinatorNo, coordinatorHeadPortraitPath;

    /**
     * Used for resource lookups, avatar paths, emoticon conversion and building the copy popup in
     * copyText.
     */
    private Context context;

    /** 当前对象的头像路径 我的名字 **/
    private String headPortraitPath, strMyName;

    /** 界面操作句柄 **/
    private Handler vhandler;

    private LayoutInflater layoutInflater;

    /*** 页面串的所有数据 **/
    private List<ChattingRecordsInfo> mlst = new ArrayList<ChattingRecordsInfo>();

    /**
     * Server time of the record at index 1, just below the placeholder. It is empty until a data
     * method sets it, and getLastCreationDate then substitutes DateUtils.getOneYearDate().
     */
    private String lastCreationDate = "";

    /**
     * Reads the user's name, the coordinator number and the coordinator name from paramap under
     * the keys strMeName, contractCoordinator and strName. Both avatar paths are built once here;
     * the coordinator's path may be rebuilt later in getView.
     */
    public DiscussOnLineAdapter(Context context, Map<String, String> paramap,
            IUserService server, Handler handler, boolean isNextViewClick) {

        this.layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.strMyName = paramap.get("strMeName");
        this.userService = server;
        coordinatorNo = paramap.get("contractCoordinator");
        this.coordinatorName = paramap.get("strName");
        this.headPortraitPath = AppUtils.getImageDisplayPath(context);
        this.coordinatorHeadPortraitPath =
                AppUtils.getImageDisplayPath(context,
                        paramap.get("contractCoordinator"));
        this.vhandler = handler;
        mlst.clear();
        // 第0项为标题占位
        ChattingRecordsInfo d = new ChattingRecordsInfo();
        // The rest of the class depends on this row. getView treats index 0 as the title, and its
        // lookup of position - 1 only works because real records start at index 1.
        mlst.add(d);

        // Clipboard that receives the text chosen in the copy popup.
        manager =
                (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /***
     * 添加一条新的聊天数据
     * 
     * @param record
     */
    public void addData(ChattingRecordsInfo record) {
        mlst.add(record);
        // Appending at the end changes index 1 only when this is the first record, so
        // lastCreationDate follows the top record rather than the new one.
        lastCreationDate = mlst.get(1).getServertime();
        this.notifyDataSetChanged();
    }

    /**
     * 分页取数据
     * 
     * @param lst
     */
    public void setData(List<ChattingRecordsInfo> lst) {
        // A null or empty page changes nothing: the list, lastCreationDate and the view all stay
        // as they were.
        if (lst == null || lst.isEmpty())
            return;
        for (int i = 0; i < lst.size(); i++)
            mlst.add(lst.get(i));
        // The page was non-empty, so index 1 exists here.
        lastCreationDate = mlst.get(1).getServertime();

        this.notifyDataSetChanged();

    }

    /**
     * 更新消息的发送状态
     * 
     * @param strTime 消息时间标识
     * @param strstart 消息状态
     */
    public void upData(String strTime, String strstart) {
        // Only the first record whose time key equals strTime is updated, and strTime must not be
        // null. The list is redrawn even if nothing matched. getView reads "0" as sending and "-1"
        // as failed.
        for (int i = 0; i < mlst.size(); i++) {
            if (strTime.equals(mlst.get(i).getTimeDtae())) {
                mlst.get(i).setSendStart(strstart);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 下拉分页 刷新数据
     * 
     * @param lst
     */
    public void pullUpdata(List<ChattingRecordsInfo> lst) {
        if (lst == null || lst.isEmpty())
            return;
        // Each item goes in at index 1, so the page ends up in reverse order. For example, [title,
        // A] with page [X, Y] becomes [title, X, A] and then [title, Y, X, A].
        for (int i = 0; i < lst.size(); i++)
            mlst.add(1, lst.get(i));
        // After the reversal, this is the server time of the last element of the page.
        lastCreationDate = mlst.get(1).getServertime();
        this.notifyDataSetChanged();

    }

    /**
     * 刷新数据
     * 
     * @param orderName
     * @param agreementNumber
     */
    public void setOrderNameAndNum(String orderName, String agreementNumber) {
        // Both arguments are ignored; the call only redraws the list.
        this.notifyDataSetChanged();
    }

    /**
     * 获取最后一条消息的时间
     * 
     * @return
     */
    public String getLastCreationDate() {
        // The fallback is stored, so later calls return the same value until a data method
        // overwrites it.
        if (TextUtils.isEmpty(lastCreationDate)) {
            lastCreationDate = DateUtils.getOneYearDate();
        }
        return lastCreationDate;
    }

    @Override
    public int getCount() {
        return mlst.size();
    }

    @Override
    public Object getItem(int position) {
        return mlst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows are not selectable as list items. Interaction happens only through the listeners
        // getView sets on child views.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolderContent viewHolder;
        ViewHolderTitle viewHolderTitle;
        // Two row layouts share the single view type the adapter reports, so a recycled view may
        // be of the other kind. The holder class in its tag decides whether it can be reused.
        if (position == 0) {
            // A chat row handed back for position 0 is replaced by a freshly inflated title row.
            if (convertView == null || convertView.getTag() instanceof ViewHolderContent) {
                viewHolderTitle = new ViewHolderTitle();
                convertView = layoutInflater.inflate(R.layout.discuss_online_itme_top, null);
                convertView.setTag(viewHolderTitle);
            } else {
                viewHolderTitle = (ViewHolderTitle)convertView.getTag();
            }
        } else {
            // Likewise, a recycled title row is never reused for a chat record.
            if (convertView == null || convertView.getTag() instanceof ViewHolderTitle) {
                viewHolder = new ViewHolderContent();
                convertView = layoutInflater.inflate(R.layout.discuss_online_itme, null);

                viewHolder.recontent_lay = (LinearLayout)convertView.findViewById(R.id.online_kefu);
                viewHolder.message_lay =
                        (LinearLayout)convertView.findViewById(R.id.message_lay);

                viewHolder.ldoi_rl_left =
                        (RelativeLayout)convertView.findViewById(R.id.ldoi_rl_left);
                viewHolder.ldoi_rl_right =
                        (LinearLayout)convertView.findViewById(R.id.ldoi_rl_right);
                viewHolder.ldoi_txt_lname =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_lname);
                viewHolder.ldoi_txt_rname =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_rname);

                viewHolder.ldoi_img_lhead =
                        (ImageView)convertView.findViewById(R.id.ldoi_img_lhead);
                viewHolder.ldoi_img_rhead =
                        (ImageView)convertView.findViewById(R.id.ldoi_img_rhead);

                viewHolder.ldoi_txt_ldate =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_ldate);
                viewHolder.ldoi_txt_rdate =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_rdate);

                viewHolder.ldoi_txt_lcontent =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_lcontent);
                viewHolder.ldoi_txt_rcontent =
                        (TextView)convertView.findViewById(R.id.ldoi_txt_rcontent);
                viewHolder.ldoi_img_rstart =
                        (ImageView)convertView.findViewById(R.id.ldoi_img_rstart);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderContent)convertView.getTag();
            }
            // Final copies so the long-press listeners below can anchor the popup on this row's
            // layouts.
            final LinearLayout layout = viewHolder.message_lay;
            final LinearLayout recontent = viewHolder.recontent_lay;

            //左侧text长按事件
            viewHolder.ldoi_txt_lcontent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Incoming text anchors the popup on the left bubble layout; the listener is
                    // set again on every bind, so it always uses this row's views.
                    copyText(recontent, recontent, v);
                    return true;
                }
            });

            //右侧text长按事件
            viewHolder.ldoi_txt_rcontent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(layout, layout, v);
                    return true;
                }
            });

            ChattingRecordsInfo d = mlst.get(position);
            // Position is at least 1 here, so this is either the placeholder or the record shown
            // just above, used for the date comparison.
            final ChattingRecordsInfo oldData = mlst.get(position - 1);

            // An id tag of "1" marks the user's own message, shown on the right. Any other value,
            // including null, is drawn as a coordinator message on the left.
            if ("1".equals(d.getIdTag())) {
                viewHolder.ldoi_rl_left.setVisibility(View.GONE);
                viewHolder.ldoi_rl_right.setVisibility(View.VISIBLE);
                // The default icon is set before the ImageLoader request so a recycled row does
                // not show a previous avatar while the image loads.
                viewHolder.ldoi_img_rhead.setImageResource(R.drawable.chat_default_icon1);

                ImageLoader.getInstance().displayImage(headPortraitPath,
                        viewHolder.ldoi_img_rhead);
                // The click listener reads the record back from this tag, so a tap acts on
                // whatever record the row shows now.
                viewHolder.ldoi_img_rstart.setTag(d);
                viewHolder.ldoi_img_rstart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ChattingRecordsInfo d = (ChattingRecordsInfo)v.getTag();
                        // Only a failed message reacts to a tap. Its time key is sent as the
                        // message object, which matches the key upData uses to find the record.
                        if ("-1".equals(d.getSendStart())) {
                            if (vhandler != null) {
                                Message msg = vhandler.obtainMessage();
                                msg.obj = d.getTimeDtae();
                                vhandler.sendMessage(msg);
                            }
                        }
                    }
                });
                // The icon is hidden first so a recycled row does not keep an old status; only "0"
                // and "-1" show it again.
                viewHolder.ldoi_img_rstart.setVisibility(View.GONE);

                if ("0".equals(d.getSendStart())) {
                    viewHolder.ldoi_img_rstart.setVisibility(View.VISIBLE);
                    viewHolder.ldoi_img_rstart.setImageResource(R.drawable.chat_loading);
                } else if ("-1".equals(d.getSendStart())) {
                    viewHolder.ldoi_img_rstart.setVisibility(View.VISIBLE);
                    viewHolder.ldoi_img_rstart.setImageResource(R.drawable.chat_msg_fail_pressed);
                }

                viewHolder.ldoi_txt_rname.setText(strMyName);
                // The date label appears only when DateUtils.contrastTimes returns true for the
                // previous and current dates with the argument 60. Otherwise it is hidden so a
                // recycled row drops its old label.
                if (DateUtils.contrastTimes(oldData.getDate(), d.getDate(), 60)) {
                    viewHolder.ldoi_txt_rdate.setVisibility(View.VISIBLE);
                    viewHolder.ldoi_txt_rdate.setText(DateUtils.parseDate(d.getDate(),
                            "MM-dd HH:mm"));
                } else {
                    viewHolder.ldoi_txt_rdate.setVisibility(View.GONE);
                }

                // The text is cleared and then refilled with content in which FaceConversionUtil
                // has turned emoticon codes into images.
                viewHolder.ldoi_txt_rcontent.setText("");
                SpannableString spannableString =
                        FaceConversionUtil.getInstace().getExpressionString(context,
                                d.getContent());
                viewHolder.ldoi_txt_rcontent.append(spannableString);
            } else {
                viewHolder.ldoi_rl_left.setVisibility(View.VISIBLE);
                viewHolder.ldoi_rl_right.setVisibility(View.GONE);

                // String.valueOf avoids an exception on a null name. The label is the coordinator
                // name, a hyphen, then the online_ccname string.
                viewHolder.ldoi_txt_lname.setText(new StringBuilder(String.valueOf(coordinatorName)).append("-")
                        .append(context.getResources().getString(R.string.online_ccname))
                        .toString());

                // With no avatar path, userService loads the picture straight into this image view
                // and the path is rebuilt from the coordinator number. Once that path is
                // non-empty, later rows use ImageLoader instead.
                if (TextUtils.isEmpty(coordinatorHeadPortraitPath)) {
                    userService.queryPictureInfo(coordinatorNo, viewHolder.ldoi_img_lhead);
                    coordinatorHeadPortraitPath =
                            AppUtils.getImageDisplayPath(context, coordinatorNo);
                } else {
                    ImageLoader.getInstance().displayImage(coordinatorHeadPortraitPath,
                            viewHolder.ldoi_img_lhead);
                }

                if (DateUtils.contrastTimes(oldData.getDate(), d.getDate(), 60)) {
                    viewHolder.ldoi_txt_ldate.setVisibility(View.VISIBLE);
                    viewHolder.ldoi_txt_ldate.setText(DateUtils.parseDate(d.getDate(),
                            "MM-dd HH:mm"));
                } else {
                    viewHolder.ldoi_txt_ldate.setVisibility(View.GONE);
                }

                viewHolder.ldoi_txt_lcontent.setText("");
                SpannableString spannableString =
                        FaceConversionUtil.getInstace().getExpressionString(context,
                                d.getContent());
                viewHolder.ldoi_txt_lcontent.append(spannableString);
            }
        }

        return convertView;
    }

    class ViewHolderTitle {
        private LinearLayout ll_doitop_lay;
        private TextView tv_doitop_name;
        private TextView tv_doitop_agreementNumber;
    }

    /**
     * Caches a chat row's subviews, so findViewById runs only when a row is inflated.
     */
    class ViewHolderContent {

        private ImageView ldoi_img_lhead, ldoi_img_rhead, ldoi_img_rstart;
        private RelativeLayout ldoi_rl_left;
        private LinearLayout ldoi_rl_right;
        private TextView ldoi_txt_lname, ldoi_txt_rname, ldoi_txt_ldate, ldoi_txt_rdate,
                ldoi_txt_lcontent, ldoi_txt_rcontent;
        private LinearLayout recontent_lay, message_lay;
    }

    private ClipboardManager manager;
    /**
     * The popup opened most recently; each long press replaces it, and tapping its text dismisses
     * it.
     */
    private PopupWindow mWindow;

    /**
     * 
     * 描述：长按复制消息提示框
     * 
     * @param view 弹出框的锚点
     * @param layout 用于计算弹出位置的布局
     * @param textViewText 要复制内容的TextView
     */
    @SuppressLint("NewApi")
    private void copyText(View view, LinearLayout layout, View textViewText) {
        // Size of the bubble layout that is long-pressed. In both calls it is also the anchor.
        int whith = layout.getWidth();
        int higth = layout.getHeight();

        TextView textView = new TextView(context);
        textView.setText(context.getResources().getString(R.string.message_copy));
        textView.setTextColor(context.getResources().getColor(R.color.white));
        // The popup text is fixed at 70 by 50 dp, converted to pixels for the offsets below.
        int tvWidth = DisplayUtils.dip2px(context, 70);
        int tvheight = DisplayUtils.dip2px(context, 50);
        textView.setWidth(tvWidth);
        textView.setHeight(tvheight);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 20);
        // With focus, outside touches and a background drawable set, a touch outside the popup
        // closes it.
        mWindow = new PopupWindow(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.online_cope));
        //显示的位置为:布局宽度的一半-弹出框宽度的一半
        mWindow.showAsDropDown(view, (whith - tvWidth) / 2, -(higth + tvheight));

        // Both callers pass the long-pressed content TextView, so this cast holds.
        final TextView text = (TextView)textViewText;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it goes to the clipboard, then the popup closes.
                manager.setText(text.getText().toString().trim());
                mWindow.dismiss();
            }
        });
    }

}
