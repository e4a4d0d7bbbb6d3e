/*
 * Builds and shows a full-screen share sheet that sends a webpage link to WeChat, either to a chat
 * or to Moments, through the API held by WeChatService. initSharePopWindow inflates the sheet and
 * creates a new popupWindow, replacing the one before it. showShareWindom and dismissPopupWindow
 * act on that latest window, so initSharePopWindow must run first. A tap on a target checks that
 * WeChat is installed, builds the message with a 99x99 thumbnail, sends it, records a statistics
 * event and then closes the sheet. Resources come from the context captured by the first
 * getInstance call.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity;
import com.huawei.echannel.utils.ImageCallback;
import com.huawei.echannel.utils.WeiXinUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.net.MalformedURLException;

public class PopupWindowUtils {
    /**
     * One shared instance kept in a static field; the Context it holds stays referenced for as
     * long as the class is loaded.
     */
    private static PopupWindowUtils instance;
    private Context ctx;
    private PopupWindow popupWindow;

    private PopupWindowUtils(Context context) {
        ctx = context;
        }

    /**
     * The context argument is used only when the instance is first created; later calls return the
     * same object with the original ctx, whatever context they pass.
     */
    public static PopupWindowUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PopupWindowUtils(context);
        }
        return instance;
    }

    @SuppressLint("InflateParams")
    public void initSharePopWindow(final String language, final String shareURL, final String shareTitle, final String describle, final String coverUrl,final int drawableResoure,final Activity currentActivity) {

        // Inflated with a null root, so the layout's root params are not applied; the
        // InflateParams suppression above covers this.
        View contentView = LayoutInflater.from(currentActivity.getBaseContext()).inflate(
                R.layout.layout_weixin_share, null);

        // Fills the screen; the window is created non-focusable and made focusable a few lines
        // below.
        popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // On older Android versions a PopupWindow needs a background drawable before outside
        // touches or the back key will dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // The empty areas above and below the panel and the cancel icon all just close the sheet.
        View outV = contentView.findViewById(R.id.v_top);
        outV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(null);
            }
        });
        final View bottomView = contentView.findViewById(R.id.view_bottom);
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissPopupWindow(null);
            }
        });

        ImageView button_dismiss = (ImageView) contentView.findViewById(
                R.id.share_cancel);

        button_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissPopupWindow(null);
            }
        });

        ImageView button_wechat = (ImageView) contentView.findViewById(
                R.id.share_news_wechat);
        button_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the chat scene; the sheet is closed right after the request is
                // handed off, whether or not sending worked.
                checkAPP("com.tencent.mm", language, shareURL, shareTitle,describle, coverUrl, ctx.getResources().getString(R.string.ichannel_share_failed), currentActivity,drawableResoure,true);
                dismissPopupWindow(null);
            }
        });


        ImageView button_moment = (ImageView) contentView.findViewById(
                R.id.share_news_moment);
        button_moment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the chat button except that false selects Moments.
                checkAPP("com.tencent.mm", language, shareURL, shareTitle,describle, coverUrl, ctx.getResources().getString(R.string.ichannel_share_failed), currentActivity,drawableResoure,false);
                dismissPopupWindow(null);
            }
        });
    }

    /**
     * 显示分享窗口
     */
    public void showShareWindom(View shareAboveView, View parentView) {
        // popupWindow is only created in initSharePopWindow, so that must have been called first;
        // the sheet is centred in the window of parentView.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 隐藏分享窗口
     */
    public void dismissPopupWindow(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 检查第三方app是否存在
    private void checkAPP(String packageName, String language, String shareURL, String shareTitle,
                          String describle, String coverUrl, String msg, Activity activity, int drawableResoure, boolean isFriends) {
        // packageName 就是微信的 packageName
        // 检测微信是否安装
        if (isExistWeiXin() == false) {
            // When WeChat is missing or the API is null, a share-failed toast is shown and nothing
            // is sent.
            if (language.equals("zh")) {
                LogUtils.toast(activity, R.string.ichannel_share_failed);
            } else {
                LogUtils.toast(activity, R.string.ichannel_share_failed);
            }
        } else if (!TextUtils.isEmpty(shareURL) || !TextUtils.isEmpty(coverUrl) || !TextUtils.isEmpty(shareTitle) || !TextUtils.isEmpty(describle)) {
            // Reached only if at least one of URL, cover, title or description is non-empty; if
            // all four are empty the click does nothing and shows no message.
            try {
                sendWeiXinContent(shareTitle, describle, shareURL, coverUrl, drawableResoure,isFriends);
                // Events are recorded only for the two detail activities, and only after
                // sendWeiXinContent returned without throwing; other activities record nothing.
                if (activity instanceof OrderPoDetailActivity) {
                    if (isFriends) {
                        StatService.onEvent(activity, "P0258", "微信好友", true);
                    } else {
                        StatService.onEvent(activity, "P0259", "微信朋友圈", true);
                    }
                } else if (activity instanceof OrderPoDetailBrazilActivity) {
                    if (isFriends) {
                        StatService.onEvent(activity, "P0261", "微信好友-巴西", true);
                    } else {
                        StatService.onEvent(activity, "P0262", "微信朋友圈-巴西", true);
                    }
                }
            } catch (Exception e) {
                // Any failure while building or sending, such as a drawable that is not a
                // BitmapDrawable, ends here with a share-failed toast.
                e.printStackTrace();
                LogUtils.toast(activity, R.string.ichannel_share_failed);
            }
        }
    }

    /**
     * 获取网络资源
     */
    private BitmapDrawable getWeixinBitmapDrawable(String sCoverUrl) {
        Drawable cacheDrawable = null;
        BitmapDrawable bitmapDrawable;
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
        // Only the drawable that loadDrawable returns immediately is used; the callback is empty,
        // so an image that arrives later does not change this share.
        cacheDrawable = asyncImageLoader.loadDrawable(sCoverUrl, ctx, true,
                new ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable,
                                            String imageUrl) {

                    }
                });
        if (cacheDrawable != null) {
            bitmapDrawable = ((BitmapDrawable) cacheDrawable);
        } else {
            // Without a returned drawable the app icon becomes the thumbnail.
            bitmapDrawable = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.icon_app));
        }

        return bitmapDrawable;
    }

    /**
     * 发送网页链接到 微信 朋友 或 朋友圈
     *
     * @param title     标题
     * @param describle 副标题
     */
    private void sendWeiXinContent(String title, String describle, String newsUrl, String newsCoverUrl,int drawableResoure,boolean isFriends) throws MalformedURLException, IOException {
        WXWebpageObject webpage = new WXWebpageObject();

        // A null or empty URL leaves webpageUrl null instead of "".
        if(newsUrl!=null&&!newsUrl.equals("")){
            webpage.webpageUrl = newsUrl;
        }else{
            webpage.webpageUrl =null ;
        }

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describle;

        if(newsCoverUrl!=null&&!newsCoverUrl.equals("")){
            BitmapDrawable bitmapDrawable = getWeixinBitmapDrawable(newsCoverUrl);
            // The bitmap is copied because createBitmapThumbnail recycles its input; recycling the
            // copy leaves the drawable's own bitmap usable.
            Bitmap thumb = createBitmapThumbnail(bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
            msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
        }else{
            // With no cover URL the thumbnail comes from the drawable resource the caller passed
            // to initSharePopWindow.
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) ctx.getResources().getDrawable(drawableResoure));
            Bitmap thumb = createBitmapThumbnail(bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
            msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true sends to a single chat (WXSceneSession), false posts to Moments (WXSceneTimeline).
        if (isFriends) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WeChatService.getApi().sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Gives "webpage" followed by the current milliseconds; a null type gives the milliseconds
        // alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //判断是否是外链分享
    public boolean isOutShare(String isOpen) {
        // Only the exact string "0" counts as outside sharing; null or any other value gives
        // false.
        if (isOpen != null && isOpen.equals("0"))
            return true;
        return false;
    }

    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // Fixed target size: the image is stretched to exactly 99x99 pixels.
        int new_width = 99,new_height = 99;
        // 计算缩放比例
        float scaleWidth = (float) new_width / width;
        // Example: a 198x396 bitmap gives scales 0.5 and 0.25, so both sides become 99 and the
        // aspect ratio is not kept.
        float scaleHeight = (float) new_height / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        // The source bitmap is recycled, so callers must not use the bitmap they passed in after
        // this returns.
        if (!bitMap.isRecycled()) {
            bitMap.recycle();
        }
        return newBitMap;
    }


    /**
     * 判断 微信是否安装
     *
     * @return 微信已安装时为 true
     */
    private boolean isExistWeiXin() {
        // A null API counts as "not installed", so it is never dereferenced.
        return WeChatService.getApi() != null && WeChatService.getApi().isWXAppInstalled();
    }
    
}
