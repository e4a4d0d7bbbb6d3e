package com.huawei.mjet.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The surface VideoActivity plays on (id mjet_vv of mjet_video_view): the platform video view.
 */
public class VideoView extends android.widget.VideoView {
	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
