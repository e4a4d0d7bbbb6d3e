package com.huawei.mjet.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * The volume bar of VideoActivity: one step per volume level of the music stream, lit up to the
 * current level. A touch picks the level at that height and tells the listener.
 */
public class SoundView extends View {
	/** Told the volume level the user picked. */
	public interface OnVolumeChangedListener {
		void setYourVolume(int index);
	}

	private final int maxVolume;
	private int index;
	private OnVolumeChangedListener listener;
	private final Paint paint = new Paint();

	public SoundView(Context context) {
		super(context);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		index = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setOnVolumeChangeListener(OnVolumeChangedListener listener) {
		this.listener = listener;
	}

	/** Shows the level (clamped to 0..max) and tells the listener. */
	public void setIndex(int level) {
		index = Math.max(0, Math.min(maxVolume, level));
		invalidate();
		if (listener != null) {
			listener.setYourVolume(index);
		}
	}

	public int getIndex() {
		return index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getHeight() > 0) {
			setIndex(Math.round(maxVolume * (getHeight() - event.getY()) / getHeight()));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = (float) getHeight() / maxVolume;
		for (int i = 0; i < maxVolume; i++) {
			paint.setColor(i < index ? Color.rgb(0x42, 0xa5, 0xf5) : Color.DKGRAY);
			float bottom = getHeight() - i * step;
			canvas.drawRect(0, bottom - step + 2, getWidth(), bottom, paint);
		}
	}
}
