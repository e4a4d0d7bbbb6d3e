/*
 * Wraps a single status string that can be read, printed and checked with a null-tolerant static
 * test.
 */
package com.huawei.echannel.povisibility.ui.model;

public class ProjectFollowVO {
    private String proc_return_status;

    public String getProc_return_status() {
        return proc_return_status;
    }

    @Override
    public String toString() {
        return "ProjectFollowVO{" +
                "proc_return_status='" + proc_return_status + '\'' +
                '}';
    }

    // Returns true when the status is present.
    public static boolean isEmptyProc_return_status(ProjectFollowVO projectFoll){
        // A null object gives false, while an empty status string still gives true.
        return  projectFoll != null && projectFoll.getProc_return_status() != null;
    }
}
