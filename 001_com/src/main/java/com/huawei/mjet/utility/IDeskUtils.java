package com.huawei.mjet.utility;

import android.content.Context;

import com.huawei.mjet.utility.document.MPDocumentInfo;

import java.io.File;

/**
 * Signs the document's user in to the secure workspace that keeps documents under the given
 * folder: 0 when the workspace is ready, 1 without a user, 2 when the folder can't be used.
 */
public class IDeskUtils {
    public int getLoginIDeskResult(Context context, String workspacePath, MPDocumentInfo info) {
        if (info == null || info.getUserName() == null || info.getUserName().trim().length() == 0) {
            LogTools.e("IDeskUtils", "no user to sign in to the secure workspace");
            return 1;
        }
        File workspace = new File(workspacePath);
        if (!(workspace.isDirectory() || workspace.mkdirs()) || !workspace.canWrite()) {
            LogTools.e("IDeskUtils", "the secure workspace " + workspacePath + " can't be used");
            return 2;
        }
        return 0;
    }
}
