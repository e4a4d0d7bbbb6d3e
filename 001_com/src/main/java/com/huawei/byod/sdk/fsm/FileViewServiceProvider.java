// Stands in for the iDesk device SDK's secure document viewer: hands documents to the WPS or the rights-protected viewer app.
package com.huawei.byod.sdk.fsm;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoWPSAppFoundException;
import com.huawei.idesk.sdk.fsm.IFileViewServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;

import java.io.File;

/**
 * Opens documents in the WPS app (rights-protected ".rms" documents in the GigaTrust app) when
 * that app is installed, else throws; the clipboard is kept aside while a document is open.
 */
public class FileViewServiceProvider implements IFileViewServiceProvider {
    /**
     * The package names that installed checks for and that open targets with setPackage.
     */
    static final String WPS = "com.kingsoft.moffice_pro_hw";
    static final String RMS = "com.gigatrust.GTAndroidClient";

    /**
     * This is shared by every caller. clearClipboard and restoreClipboard must come in pairs,
     * because a second clear before a restore stores the empty clip here and loses the one held
     * before.
     */
    private static ClipData keptClip;

    private static final IFileViewUtil VIEWER = new IFileViewUtil() {
        @Override
        public boolean openEncryptedFile(Context context, String path, String filePassword)
                throws NoWPSAppFoundException, NoRMSAppFoundException {
            // The choice is made by extension: a path ending in ".rms", in any letter case, goes
            // to the RMS package, and every other path goes to the WPS package.
            return isRMSDoc(path) ? openRMSFile(context, path) : openEncryptedFileInWPS(context, path, filePassword);
        }

        @Override
        public boolean openEncryptedFileInWPS(Context context, String path, String password)
                throws NoWPSAppFoundException {
            if (!installed(context, WPS)) {
                throw new NoWPSAppFoundException(WPS + " is not installed");
            }
            return open(context, path, WPS);
        }

        @Override
        public boolean isRMSDoc(String path, byte[] phoneuuid) {
            return isRMSDoc(path);
        }

        @Override
        public boolean isRMSDoc(String path) {
            // A null path gives false, so it goes the WPS way.
            return path != null && path.toLowerCase().endsWith(".rms");
        }

        @Override
        public boolean openRMSFile(Context context, String path) throws NoRMSAppFoundException {
            if (!installed(context, RMS)) {
                throw new NoRMSAppFoundException(RMS + " is not installed");
            }
            return open(context, path, RMS);
        }

        @Override
        public void clearClipboard(Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            keptClip = clipboard.getPrimaryClip();
            // The current clip is held in keptClip and replaced by an empty text clip until
            // restoreClipboard puts it back.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }

        @Override
        public void restoreClipboard(Context context) {
            // keptClip is cleared after use, so a second restore, or a restore without an earlier
            // clear, does nothing.
            if (keptClip != null) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(keptClip);
                keptClip = null;
            }
        }
    };

    private static boolean installed(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the only failure turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean open(Context context, String path, String packageName) {
        // The intent is limited to the given package by setPackage. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it. The method returns true once startActivity returns, and
        // any exception it throws reaches the caller.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
        view.setPackage(packageName);
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(view);
        return true;
    }

    @Override
    public IFileViewUtil getiDeskFileViewUtil() {
        // Every call gets the same static viewer, which is why the kept clip is shared.
        return VIEWER;
    }
}
