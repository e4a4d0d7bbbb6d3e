/*
 * Callback that receives a list position and the view it belongs to.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.view.View;

public interface IErrorClickListener {
    void setPosition(int position, View view);
}
