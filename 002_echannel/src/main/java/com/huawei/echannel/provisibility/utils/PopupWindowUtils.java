/*
 * Builds a full-screen share sheet and sends a web-page message to WeChat, either to a single chat
 * or to the timeline. One shared instance from getInstance holds the context used for resources
 * and the single PopupWindow. initSharePopWindow must run before showShareWindom or
 * dismissPopupWindow, because only it assigns the window they read. A share button calls checkAPP,
 * which checks that WeChat is installed and that some content is given; sendWeiXinContent then
 * builds the message, scales a cover or fallback image to a 99x99 thumbnail and passes the request
 * to the API held by WeChatService.
 */
package com.huawei.echannel.provisibility.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.utils.AsyncImageLoader;
import com.huawei.echannel.utils.ImageCallback;
import com.huawei.echannel.utils.WeiXinUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.net.MalformedURLException;

public class PopupWindowUtils
{
    private Context ctx;

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static PopupWindowUtils instance;

    /**
     * 微信分享窗口
     */
    private PopupWindow popupWindow;

    private PopupWindowUtils(Context context)
    {
        this.ctx = context;
    }

    /**
     * The context from the first call is kept for the life of the instance, so resource lookups
     * and the image loader use that context even when later calls pass another.
     */
    public static PopupWindowUtils getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new PopupWindowUtils(ctx);
        }
        return instance;
    }

    /**
     * 初始化微信选择分享窗口
     * 
     * @param language
     * @param shareURL
     * @param shareTitle
     * @param describle
     * @param coverUrl
     * @param drawableResoure
     * @param currentActivity
     */
    public void initSharePopWindow(final String language, final String shareURL, final String shareTitle,
        final String describle, final String coverUrl, final int drawableResoure, final Activity currentActivity)
    {
        // Inflated with a null parent, so the window built below decides the size: it fills the
        // parent both ways.
        View contentView = LayoutInflater.from(currentActivity.getBaseContext()).inflate(R.layout.layout_weixin_share,
            null);
        // A new window is created on each call and replaces the previous one; the focusable
        // argument here is false, but setFocusable(true) below turns focus on before the window is
        // shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT, false);
        // 设置背景，使点back键和其他地方能使其消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 设置popupWindow的入场和出场动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // 一：点击窗口上下空白区域时关闭分享框
        View outV = contentView.findViewById(R.id.v_top);
        outV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissPopupWindow(null);
            }
        });
        View bottomView = contentView.findViewById(R.id.view_bottom);
        // Taps below the sheet close it the same way as taps above it.
        bottomView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissPopupWindow(null);
            }
        });
        // 创建分享按钮
        // 二：关闭分享框按钮
        ImageView button_dismiss = (ImageView)contentView.findViewById(R.id.share_cancel);
        button_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissPopupWindow(null);
            }
        });
        // 三：微信好友分享按钮
        ImageView button_wechat = (ImageView)contentView.findViewById(R.id.share_news_wechat);
        button_wechat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isFriends true sends to a single chat. The window is closed after the attempt
                // whatever the outcome, because checkAPP reports its own failures by toast.
                checkAPP("com.tencent.mm", language, shareURL, shareTitle, describle, coverUrl, ctx.getResources()
                    .getString(R.string.ichannel_share_failed), currentActivity, drawableResoure, true);
                dismissPopupWindow(null);
            }
        });
        // 四：微信朋友圈分享按钮
        ImageView button_moment = (ImageView)contentView.findViewById(R.id.share_news_moment);
        button_moment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same call as the chat button but with isFriends false, so the message goes to
                // the timeline.
                checkAPP("com.tencent.mm", language, shareURL, shareTitle, describle, coverUrl, ctx.getResources()
                    .getString(R.string.ichannel_share_failed), currentActivity, drawableResoure, false);
                dismissPopupWindow(null);
            }
        });
    }

    /**
     * Centers the window over parentView and does nothing if it is already showing.
     */
    public void showShareWindom(View shareAboveView, View parentView)
    {
        if (!popupWindow.isShowing())
        {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopupWindow(View shareAboveView)
    {
        // Reads the window created by initSharePopWindow, so calling this earlier meets a null
        // field.
        if (popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    /**
     * 检查微信是否已安装，已安装且有分享内容时进行分享
     * 
     * @param packageName
     * @param language
     * @param shareURL
     * @param msg
     */
    private void checkAPP(String packageName, String language, String shareURL, String shareTitle, String describle,
        String coverUrl, String msg, Activity activity, int drawableResoure, boolean isFriends)
    {
        // Without WeChat installed, a failure toast is shown and nothing is sent.
        if (!isExistWeiXin())
        {
            if (language.equals("zh"))
            {
                LogUtils.toast(activity, R.string.ichannel_share_failed);
            }
            else
            {
                LogUtils.toast(activity, R.string.ichannel_share_failed);
            }
        }
        else
        {
            // Returns silently only when all four of URL, cover, title and description are null or
            // empty; any one non-empty value lets the send go ahead, for example a title alone.
            if (TextUtils.isEmpty(shareURL) && TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(shareTitle)
                && TextUtils.isEmpty(describle))
            {
                return;
            }
            else
            {
                // The statistics event is recorded only if sending did not throw; any exception is
                // printed and msg is shown to the user.
                try
                {
                    sendWeiXinContent(shareTitle, describle, shareURL, coverUrl, drawableResoure, isFriends);
                    // The recorded event differs by target: one id for the chat button, another
                    // for the timeline button.
                    if (isFriends)
                    {
                        StatService.onEvent(activity, "P0284", "选择 \"微信\"按钮，进行分享", true);
                    }
                    else
                    {
                        StatService.onEvent(activity, "P0285", "选择\"朋友圈\"按钮，进行分享", true);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LogUtils.toast(activity, msg);
                }
            }
        }
    }

    /**
     * 获取微信缩略图
     * 
     * @param sCoverUrl
     * 
     * @return BitmapDrawable
     */
    private BitmapDrawable getWeixinBitmapDrawable(String sCoverUrl)
    {

        BitmapDrawable bitmapDrawable;
        // loadDrawable gets an empty callback, so only a drawable it returns at once is used;
        // anything it delivers later is dropped.
        AsyncImageLoader imageLoader = new AsyncImageLoader();
        Drawable cacheDrawable = imageLoader.loadDrawable(sCoverUrl, ctx, true, new ImageCallback()
        {

            public void imageLoaded(Drawable imageDrawable, String imageUrl)
            {
            }
        });
        // When no drawable comes back at once, the app icon is used; both branches cast to
        // BitmapDrawable because the caller needs getBitmap().
        if (cacheDrawable != null)
        {
            bitmapDrawable = (BitmapDrawable)cacheDrawable;
        }
        else
        {
            bitmapDrawable = (BitmapDrawable)ctx.getResources().getDrawable(R.drawable.icon_app);
        }
        return bitmapDrawable;
    }

    /**
     * 这个方法是适用了分享到微信
     * 
     * @param title
     * @param newsUrl
     * @param newsCoverUrl
     * @param drawableResoure
     *            当分享图片CoverUrl为空时，此值表示默认图片
     * @throws IOException
     * @throws MalformedURLException
     */
    private void sendWeiXinContent(String title, String describle, String newsUrl, String newsCoverUrl,
        int drawableResoure, boolean isFriends) throws MalformedURLException, IOException
    {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        if (newsUrl != null && !newsUrl.equals(""))
        {
            // An empty or null URL leaves webpageUrl null rather than an empty string.
            webpage.webpageUrl = newsUrl;
        }
        else
        {
            webpage.webpageUrl = null;
        }
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = describle;
        // 读取分享的图标（或默认图标）
        Bitmap thumb;
        BitmapDrawable bitmapDrawable;
        // With a cover URL the thumbnail comes from that image, or the app icon when it isn't
        // available at once; otherwise it comes from drawableResoure. Both paths scale to 99x99
        // and encode the bitmap with bmpToByteArray.
        if ((newsCoverUrl != null) && !newsCoverUrl.equals(""))
        {
            bitmapDrawable = getWeixinBitmapDrawable(newsCoverUrl);
            thumb = createBitmapThumbnail(bitmapDrawable.getBitmap());
            msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
        }
        else
        {
            bitmapDrawable = (BitmapDrawable)ctx.getResources().getDrawable(drawableResoure);
            thumb = createBitmapThumbnail(bitmapDrawable.getBitmap());
            msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
        }
        // 微信构造请求的Req(创建一个请求对象）
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 用于标识请求的唯一ID
        req.transaction = buildTransaction("webpage");
        // 分享的信息封装在msg中
        req.message = msg;

        if (isFriends)
        {
            // WXSceneSession targets a single chat, WXSceneTimeline the user's timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 向微信发送请求
        WeChatService.getApi().sendReq(req);
    }

    // 用来标识唯一的请求
    private String buildTransaction(final String type)
    {
        // The millisecond clock keeps ids apart across sends: type "webpage" at t = 12345 gives
        // "webpage12345", and a null type gives just "12345".
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * 是否支持向外部分享
     * 
     * @param isOpen
     *            如果站点状态为0，表示支持向外部分享。
     * @return boolean
     */
    public boolean isOutShare(String isOpen)
    {
        // Only the exact string "0" gives true; null, "1" or " 0" give false.
        boolean isShowShare = false;
        if (isOpen != null && isOpen.equals("0"))
        {

            isShowShare = true;
        }
        return isShowShare;
    }

    public Bitmap createBitmapThumbnail(Bitmap bitMap)
    {
        // 获得图片的宽高
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;

        // 计算缩放比例
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;

        // 取得想要缩放的Matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        if (!bitMap.isRecycled())
        {
            bitMap.isRecycled();
        }

        return newBitMap;
    }

    private boolean isExistWeiXin()
    {
        boolean isInstalledWeiXin = false;
        // Asks the API object from WeChatService whether the WeChat app is installed; checkAPP
        // calls this before each send.
        IWXAPI mIwxapi = WeChatService.getApi();
        isInstalledWeiXin = mIwxapi.isWXAppInstalled();
        return isInstalledWeiXin;

    }
}
