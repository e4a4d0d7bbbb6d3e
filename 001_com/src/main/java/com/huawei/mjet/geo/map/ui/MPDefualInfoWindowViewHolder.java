/*
 * Inflates a layout found by name through CR and keeps its title and snippet TextViews for the two
 * setters. It exposes the root view so it can be used as an info window.
 */
package com.huawei.mjet.geo.map.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mjet.utility.CR;

public class MPDefualInfoWindowViewHolder {
    LinearLayout root;
    // 默认的InfoWindow标题
    TextView tvTitle;
    // 默认的InfoWindow内容
    TextView tvSnippet;

    public MPDefualInfoWindowViewHolder(Context context) {
        // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
        // The view is inflated with no parent, so it is not attached anywhere.
        root = (LinearLayout) LayoutInflater.from(context).inflate(
                CR.getLayoutId(context, "mjet_default_infowindow"),null);
        tvTitle = (TextView)root.findViewById(CR.getIdId(context, "tv_title"));
        tvSnippet = (TextView)root.findViewById(CR.getIdId(context, "tv_snippet"));
    }
    
    public LinearLayout getRoot() {
        return root;
    }
    public void setTitleText(String text){
        tvTitle.setText(text);
    }
    public void setSnippetText(String text){
        tvSnippet.setText(text);
    }

}
