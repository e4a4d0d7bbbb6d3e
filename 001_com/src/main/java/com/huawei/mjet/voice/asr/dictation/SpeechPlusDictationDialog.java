/*
 * Modal dialog that runs a dictation session and shows its progress. While recording, a microphone
 * image follows the volume; while the result is processed, an animated image is shown.
 * startDictation checks network and engine and creates a SpeechPlusDictation on first use, opening
 * the dialog once its engine reports successful initialisation; later calls reuse it. The
 * AsrListener funnels every view change and every DictationDialogListener call through a Handler
 * tied to the thread that built the dialog. The dialog closes after the last result or an error,
 * and destroy releases the recognizer.
 */
package com.huawei.mjet.voice.asr.dictation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.voice.asr.base.AsrInitListener;
import com.huawei.mjet.voice.asr.base.AsrListener;
import com.huawei.mjet.voice.asr.dictation.base.DictationDialogListener;
import com.huawei.mjet.voice.util.VoiceUtil;
import com.huawei.mjet.widget.dialog.MPDialog;

/**
 * 激光语音自由说Dialog
 *
 */
public class SpeechPlusDictationDialog extends MPDialog implements DialogInterface.OnClickListener {

    private final String tag = "SpeechPlusDictationDialog";
    /**
     * Handler message codes: MESSAGE_VOLUME carries the volume in obj, MESSAGE_RECORD_STOPPED
     * carries nothing.
     */
    private final int MESSAGE_VOLUME = 1;
    private final int MESSAGE_RECORD_STOPPED = 2;
    private AnimationDrawable processingAnimation;
    private Context context;
    private ImageView volumeImageView;
    private ImageView processingImageView;
    private Resources resources;
    private SpeechPlusDictation dictation;
    private DictationDialogListener dictationDialogListener;
    /**
     * Null keeps the recognizer's current punctuation setting; any other value is applied on each
     * show.
     */
    private Boolean isResultWithPunctuation;
    private Handler viewRefreshHandler;
    private AsrListener asrListener;

    /**
     * 构造函数
     * 
     * @param context
     * @param dictationDialogListener
     */
    public SpeechPlusDictationDialog(Context context, DictationDialogListener dictationDialogListener) {
        super(context, CR.getStyleId(context, "mjet_baseDialog"));

        this.context = context;
        this.dictationDialogListener = dictationDialogListener;
        // initDialog runs first because it sets resources and the image views that the handler and
        // later calls read.
        init();
    }

    private void init() {
        initDialog();
        initViewRefreshHandler();
        initAsrListener();
    }

    private void initViewRefreshHandler() {
        // Built without a Looper argument, so it uses the Looper of the constructing thread, which
        // must have one.
        viewRefreshHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_VOLUME:
                        // msg.obj holds the boxed volume set in onVolume.
                        handleVolumeMessage((Integer) msg.obj);
                        break;
                    case MESSAGE_RECORD_STOPPED:
                        handleRecordStoppedMessage();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    
    /**
     * 录音结束
     */
    private void handleRecordStoppedMessage() {
        // Disables bottom button 1 while the result is processed; showDictationDialog enables it
        // again.
        getBottomButton(1).setEnabled(false);
        setTitleText(resources.getString(CR.getStringsId(context, "mjet_voice_dictation_dialog_processing_title")));
        volumeImageView.setVisibility(View.GONE);
        processingImageView.setVisibility(View.VISIBLE);
        processingAnimation.start();
    }

    /**
     * 初始化听写
     */
    private void initDictation() {
        // The dialog opens only from onSuccess, which calls showDictationDialog and so reads the
        // dictation field; this needs onInit to arrive after the constructor has returned and the
        // field is set.
        dictation = new SpeechPlusDictation(context, asrListener, new AsrInitListener() {

            @Override
            public void onSuccess() {
                Log.d(tag, "init dictation success");
                showDictationDialog();
            }

            @Override
            public void onFailure() {
                Log.e(tag, "init dictation failure");
                // The next start initialises the engine again.
                dictation = null;
            }
        });
    }

    private void initAsrListener() {
        asrListener = new AsrListener() {

            @Override
            public void onVolume(int volume) {

                // Each volume update becomes a message so that handleVolumeMessage runs on the
                // handler's thread.
                Message msg = new Message();
                msg.what = MESSAGE_VOLUME;
                msg.obj = volume;
                viewRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onRecordStop() {
                // 录音结束，显示处理中界面
                viewRefreshHandler.sendEmptyMessage(MESSAGE_RECORD_STOPPED);
            }

            @Override
            public void onResult(final String result, final boolean isLast) {
                viewRefreshHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Each partial result is passed on as the whole text so far; only the last
                        // one closes the dialog.
                        dictationDialogListener.onResult(result);
                        if (isLast) {
                            cancel();
                        }
                    }
                });
            }

            @Override
            public void onError(final int errorCode) {
                viewRefreshHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dictationDialogListener.onError(errorCode);
                        // Any error closes the dialog after the listener has been told.
                        cancel();
                    }
                });
            }

        };
    }

    /**
     * 开始听写
     */
    public void startDictation() {
        // Nothing happens unless both the network and the engine checks pass.
        if (NetworkUtils.getAlertOfNetWork(context) && VoiceUtil.checkSpeechPlusEngine(context)) {
            // A null dictation means first use or a failed init, so the engine is built again and
            // the dialog opens from its success callback.
            if (null == dictation) {
                initDictation();
            } else {
                showDictationDialog();
            }
        }
    }

    /**
     * 开始录音
     */
    private void showDictationDialog() {
        // Rechecked because this also runs from the init callback, some time after the check in
        // startDictation.
        if (NetworkUtils.getAlertOfNetWork(context)) {
            Log.d(tag, "start dictation");
            getBottomButton(1).setEnabled(true);
            setTitleText(resources.getString(CR.getStringsId(context, "mjet_voice_dictation_dialog_recording_title")));
            
            // Resets the view from the processing state a previous session may have left: stops
            // the animation and shows the microphone again.
            processingAnimation.stop();
            processingImageView.setVisibility(View.GONE);
            volumeImageView.setBackgroundResource(CR.getDrawableId(context, "mjet_voice_dictation_microphone"));
            volumeImageView.setVisibility(View.VISIBLE);
            show();

            // Applied before start so the new session uses the chosen setting; null keeps the
            // current one, which is with punctuation unless changed.
            if (null != isResultWithPunctuation) {
                dictation.setIsAsrWithPunctuation(isResultWithPunctuation);
            }

            dictation.start();
        }
    }

    /**
     * 更改音量
     * 
     * @param volume
     */
    private void handleVolumeMessage(int volume) {
        // Maps the volume to a drawable name suffix: volume 25 gives 2 and the name
        // mjet_voice_dictation_volume02, and volume 100 gives 10 and
        // mjet_voice_dictation_volume10.
        int volumeInView = volume / 10;
        StringBuffer name = new StringBuffer("mjet_voice_dictation_volume");
        if (volumeInView < 10) {
            name.append("0");
        }
        name.append(volumeInView);
        int res = resources.getIdentifier(name.toString(), "drawable", context.getPackageName());
        volumeImageView.setBackgroundResource(res);
    }

    /**
     * 初始化会话框
     */
    private void initDialog() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout dictationLayout = (RelativeLayout) inflater.inflate(
                CR.getLayoutId(context, "mjet_voice_dictation_dialog"), null);

        volumeImageView = (ImageView) dictationLayout.findViewById(CR.getIdId(context, "mjet_voice_dictation_volume_image_view"));
        processingImageView = (ImageView) dictationLayout.findViewById(CR.getIdId(context,
                "mjet_voice_dictation_processing_image_view"));
        // The processing image's background must be an AnimationDrawable, or this cast fails while
        // the dialog is built.
        processingAnimation = (AnimationDrawable) processingImageView.getBackground();

        // Read by every later title and drawable change, so it must be set before any of them run.
        resources = context.getResources();

        setTitleText(resources.getString(CR.getStringsId(context, "mjet_voice_dictation_dialog_recording_title")));
        getBodyTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        getTitleLayout().setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        setBodyContentView(dictationLayout, null);

        setLeftButton(resources.getString(CR.getStringsId(context, "mjet_voice_dictation_dialog_left_button_text")), this);
        setRightButton(resources.getString(CR.getStringsId(context, "mjet_voice_dictation_dialog_right_button_text")), this);
        
        // Outside touches do not close the dialog, so they cannot end a session by accident.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 1 ends recording and waits for the result, index 3 abandons the session, and other
        // indexes are ignored.
        switch (which) {
            // Switches to the processing view at once; if the recognizer already reports that it
            // is not listening, the dialog is closed here instead of waiting for the last result.
            case 1:
                dictation.stop();
                handleRecordStoppedMessage();
                if (!dictation.isListening()) {
                    cancel();
                }
                break;
            case 3:
                dictation.cancel();
                cancel();
                break;
            default:
                break;
        }
    }
    
    /**
     * Releases the recognizer if one was created; it does not dismiss the dialog.
     */
    public void destroy() {
        if (null != dictation) {
            dictation.destroy();
        }
    }
    
    /**
     * 设置结果是否预留标点符号, 设置后Dialog显示前有效
     * 
     * @param isResultWithPunctuation
     */
    public void setIsResultWithPunctuation(Boolean isResultWithPunctuation) {
        // Takes effect at the next showDictationDialog; a session already recording keeps its
        // setting.
        this.isResultWithPunctuation = isResultWithPunctuation;
    }

}
