package com.huawei.mjet.voice.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.PackageUtils;
import com.huawei.mjet.widget.dialog.MPDialog;
import com.iflytek.speech.SpeechUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VoiceUtil {
    private final static String speechPlusApkDirectory = "w3_mobile";
    private static final String TAG = "VoiceUtil";

    /**
     * Check if the speech engine is installed; if not, offer to install it.
     * 
     * @param context
     *            Contex environment.
     * @return <code>true</code> when enignee has been installed;
     *         <code>false</code> otherwise.
     */
    public static boolean checkSpeechPlusEngine(final Context context) {
        boolean succeeded = true;
        String[] engins = SpeechUtility.getUtility(context)
                .queryAvailableEngines();
        if (engins != null && engins.length > 0) {
            SpeechUtility.getUtility(context).setAppid("YOUR_APP_ID");
        } else {
            MPDialog dialog = new MPDialog(context, CR.getStyleId(context,
                    "mjet_baseDialog"));
            dialog.setTitleText(context.getString(CR.getStringsId(context,
                    "mjet_alert_dialog_title_warn_error")));
            dialog.setBodyText(context.getString(CR.getStringsId(context,
                    "mjet_speech_plus_download_message")));
            dialog.setBottomVisibility(0);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            String confirmText = context
                    .getString(CR
                            .getStringsId(context,
                                    "mjet_speech_plus_download_confirm_button_text"));
            dialog.setLeftButton(confirmText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    installSpeechServiceApk(context);
                    dialog.dismiss();
                }
            });
            String cancelText = context
                    .getString(CR
                            .getStringsId(context,
                                    "mjet_speech_plus_download_cancel_button_text"));
            dialog.setRightButton(cancelText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int witch) {
                    dialogInterface.dismiss();
                }
            });

            dialog.show();
            succeeded = false;
        }
        return succeeded;
    }

    /**
     * Install the speech engine to the phone.
     * 
     * @param context
     *            Context environment.
     */
    private static void installSpeechServiceApk(final Context context) {
        String speechServiceApkPath = copySpeechServiceApkFromAssets(context);
        if (speechServiceApkPath == null) {
            return;
        }
        Log.i(TAG, "installing SpeechService apk...");
        if (speechServiceApkPath == null || "".equals(speechServiceApkPath)) {
            speechServiceApkPath = context.getFilesDir()
                    + "/SpeechService.apk";
        }
        PackageUtils.installPackage(context, speechServiceApkPath);
    }

    private static String copySpeechServiceApkFromAssets(Context context) {
        String targetFilePath = "";
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open("voice/SpeechService.jet");
            int len = in.available();
            // When the SD card has enough free space, the installation package
            // is copied to the SD card; otherwise it is written to the
            // application's internal storage.
            long sdFreeSize = FileUtils.getSDFreeSize();
            if (sdFreeSize > len) {
                String sdCardPath = FileUtils.getSDCardPath();
                String speechPlusApkPath = sdCardPath + speechPlusApkDirectory;
                File file = new File(speechPlusApkPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                targetFilePath = speechPlusApkPath + "/SpeechService.apk";
                file = new File(targetFilePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                out = new FileOutputStream(file);
            } else {
                out = context.openFileOutput("SpeechService.apk",
                        Context.MODE_WORLD_READABLE);
            }
            Log.i(TAG, "copying SpeechService apk to file system...");
            if (!copyFileByIOStream(in, out)) {
                return null;
            }
            FileUtils.chmodFile(targetFilePath, "644");
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            targetFilePath = null;
            Commons.closeInputStream(in);
        }
        return targetFilePath;
    }

    public static boolean copyFileByIOStream(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = in.read(buf)) != -1) {
                out.write(buf, 0, i);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Display the input information with a toast style dialog.
     * 
     * @param context
     *            Android context which indicates the present application
     *            environment.
     * @param information
     *            The content to be shown on the toast.
     */
    public static void showToast(Context context, String information) {
        Toast.makeText(context, information, Toast.LENGTH_SHORT).show();
    }

    /**
     * Return a default toast object which only requires the detail information
     * information and a Context.
     * 
     * @param context
     *            Android context which indicates the contexted environment.
     * @param information
     *            The content to be shown on the toast.
     * @return A toast object which had been initialized but not shown to the
     *         screen.
     */
    public static Toast getDefaultToast(Context context, String information) {
        return Toast.makeText(context, information, Toast.LENGTH_SHORT);
    }

    /**
     * Return a default toast object which requires the detail information, a
     * specified toast showing time and a Context.
     * 
     * @param context
     *            Android context which indicates the contexted environment.
     * @param information
     *            The content to be shown on the toast.
     * @param duration
     *            Indicates the showing time of the toast, only accept the
     *            Toast.LENGTH_SHORT and Toast.LENGTTH_LONG these two constants.
     * @return A toast object which had been initialized but not shown to the
     *         screen.
     */
    public static Toast getDefaultToast(Context context, String information, int duration){
        return Toast.makeText(context, information, duration);
    }

    /**
     * Convert the value of dip measurement unit to that of px unit.
     * 
     * @param context
     *            Current android environment context.
     * @param dpValue
     *            DIP dimension which need to be converted.
     * @return dimension value in the unit of PX which has been converted
     *         accordingly.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Convert the value of px measurement unit to that of dip unit.
     * 
     * @param context
     *            Android context of current environment.
     * @param pxValue
     *            dimension value to be converted, which is in unit of px.
     * @return dimension value in the unit of dip which has been converted
     *         accordingly.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
