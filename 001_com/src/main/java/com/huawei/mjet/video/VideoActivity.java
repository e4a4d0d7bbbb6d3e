/*
 * Plays a video from a URL in a full-screen landscape activity, or from a local copy when one with
 * the same derived name already exists. onCreate wires a bottom control popup (play/pause, seek
 * bar, elapsed and total time) and a volume popup to the VideoView. The main-thread handler
 * refreshes progress every 100 ms and hides the controls 6 seconds after they are shown. When
 * playback reports an error, a background thread downloads the stream to a local file, and the
 * handler switches the view to that file once enough of it has arrived. The flags isPlaying,
 * fromErorr, wasPlayed and isExit coordinate the listeners, the handler and the download thread.
 */
package com.huawei.mjet.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.video.SoundView.OnVolumeChangedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class VideoActivity extends Activity{
	
	/**
	 * What-codes for myHandler; each one is matched by a case in handleMessage.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int HIDE_CONTROLER = 1;
	private static final int VIDEO_READY = 2;
	private static final int VIDEO_BUFFERFULL = 3;
	private static final int ERORRTYPE_TIMEOUT=4;

	/**
	 * Delay in milliseconds before a HIDE_CONTROLER message hides the controls, so 6 seconds.
	 */
	private static final int TIME = 6000; 
	
	private View controlView = null;
	/**
	 * Static sizes filled by getScreenSize; controlHeight is one fifth of the height, e.g. a
	 * 1080-pixel-high screen gives a 216-pixel control bar.
	 */
	private  static int screenWidth = 0;
	private  static int screenHeight = 0;
	private  static int controlHeight = 0;
	/**
	 * Copied from currentPositionMs in onPause and used as the seek target in onResume.
	 */
	private int playedTime;  //临时存放停止时的视频的播放位置
	private VideoView mVideoView = null;
	private SoundView mSoundView = null;
	private ImageButton btn_sound = null;
	private ImageButton btn_play = null;
	private SeekBar mSeekBar = null;
	
	private RelativeLayout loadingLayout = null;
	private	TextView tv_eroormessage = null;
	private ProgressBar pro_message = null;
	
	private TextView durationTextView = null;
	private TextView playedTextView = null;
	
	private PopupWindow mControler = null;
	private PopupWindow mSoundWindow = null;
	
	private VideoDownLoadThread downLoadThread = null;
	
	private AudioManager mAudioManager = null;
    private GestureDetector mGestureDetector = null;

	/**
	 * Written by the download thread, read by the handler to reload the view, and deleted in
	 * onDestroy.
	 */
	private File DLTempFile = null;
    private int maxVolume = 0;  //最大音量值
    private int currentVolume = 0; //当前音量值
    
    private String videoDownLoadUrl = null;
    
    private boolean isSilent = false;  //是否在静音模式
	private boolean isControllerShow = true;  //播放的控制条是否显示出来了
	private boolean isSoundShow = false;  //音量的调节托是否显示出来了
	private boolean isPlaying = false;  //是否在播放
	private boolean downloadOver=false; //是否下载结束
	/**
	 * While true, the progress loop stops sampling the play position and instead waits for the
	 * download to get far enough ahead before reloading the file.
	 */
	private boolean fromErorr=false;   //检测是否是在播放中断后,回来,再设置uri
	private boolean  isonline = true;//是否是在线播放
	  
	 @Override 
	 public void onCreate(Bundle savedInstanceState) { 
	   super.onCreate(savedInstanceState); 

	   // The title must be removed before setContentView.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	   setContentView(CR.getLayoutId(this, "mjet_video_view"));
	   Intent getinfo = getIntent();
	   videoDownLoadUrl = getinfo.getStringExtra("VideoUrl");
	   
	   isonline=getinfo.getBooleanExtra("isonline", true);
	   // A data URI, when present, overrides the VideoUrl extra.
	   Uri uri = getinfo.getData();
	   if (uri != null) {
			videoDownLoadUrl = uri.toString();
		}
	   
	   // Must run before any popup is sized, because showController and the idle handler use these
	   // sizes.
	   getScreenSize();	//获得屏幕的高宽
	   // Also inflates controlView, which setSoundView needs to build mControler.
	   findAllId();
	   // 判断视频文件是否已经存在
	   if (!isVideoExists(videoDownLoadUrl)) {
		   // With no local copy the URL is streamed directly; otherwise the file is opened from
		   // the same directory and name that isVideoExists checks.
		   mVideoView.setVideoURI(Uri.parse(videoDownLoadUrl));   
	   } else {
			String VideoAesName = FileUtils.parseUrl2FileName(videoDownLoadUrl);
			mVideoView.setVideoPath(FileUtils.getMobileFilePath(this, "777") + "/"	+ VideoAesName);
	   }
	   // Returning false removes this handler after its first run, so the control popup is
	   // anchored once, when the queue first goes idle and only if the VideoView is shown.
	   Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
		   
		   @Override
		   public boolean queueIdle() {
			   if (mControler != null && mVideoView.isShown()) {
				   mControler.showAtLocation(mVideoView, Gravity.BOTTOM, 0, 0);
				   mControler.update(0, 0, screenWidth, controlHeight);
			   }
			   return false;
		   }
	   });
	   
	   // 给声音按钮设置监听
	   getSoundService();
	   setSoundView();	//设置声音键的相关设置,把view和第一个popwindow绑定,
	   btn_sound.setOnClickListener(soundClick);
	   btn_sound.setOnLongClickListener(soundLongClick);
	   
	   // 给播放暂停按钮设置监听
	   btn_play.setOnClickListener(playClick);
	   
	// 给seekbar 设置监听
	   mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			if (fromUser) {
				// Maps the 0–100 bar to milliseconds: a 200000 ms video at progress 25 seeks to
				// 200000 * 25 / 100 = 50000 ms.
				mVideoView.seekTo(mVideoView.getDuration() * progress / mSeekBar.getMax());
			 }
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Auto-hide is suspended while the thumb is dragged and rescheduled 6 seconds after
			// release.
			myHandler.removeMessages(HIDE_CONTROLER);
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);	
		}
	});
	   
	   //在视频文件上触发的监听事件
	   mGestureDetector = new GestureDetector(new SimpleOnGestureListener() {
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// A double tap only re-applies the bar size while it is already marked as shown.
			if (isControllerShow) {	
				showController();	
			}
			return true;		
		}	
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Single tap toggles: a hidden bar is shown and scheduled to hide, a shown bar has its
			// pending hide cancelled and is hidden at once.
			if (!isControllerShow) {	//隐藏状态控制条
				showController();
				hideControllerDelay();
			}else {
				cancelDelayHide();
				hideController();
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Long press toggles play and pause like the play button; pausing leaves the controls
			// up with no hide scheduled.
			if (!isPlaying) {
				mVideoView.start();
				btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_pause"));
				cancelDelayHide();
				hideControllerDelay();
			}else {
				mVideoView.pause();
				btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_paly"));
				cancelDelayHide();
				showController();
			}
			isPlaying = !isPlaying; 
		}	
	   });
	   tv_eroormessage.setText(getString(CR.getStringsId(this, "mjet_videoload")));
	   mVideoView.setOnPreparedListener(prepareListener);   //准备完成时设定的监听事件
	   mVideoView.setOnCompletionListener(CompletionListener);
	   mVideoView.setOnErrorListener(ErrorListener);
	 } 
	 
	private MediaPlayer.OnPreparedListener prepareListener = new MediaPlayer.OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Runs on each prepare, including after the view is switched to the downloaded file.
			loadingLayout.setVisibility(View.GONE);
			if (isControllerShow) {
				showController();
			}
			int durationMs = mVideoView.getDuration();	
			// The bar is always 0–100, so progress and secondary progress are percentages.
			mSeekBar.setMax(100);
			
			// Example: 3725000 ms is 3725 s, giving 1 hour, 62 % 60 = 2 minutes and 5 seconds,
			// shown as "01:02:05".
			int hour = durationMs/1000/60/60;//总时(几时)
			int minut = (durationMs/1000/60)%60;//剩余的分钟数
			int second = (durationMs/1000)%60;//剩余的秒数
			durationTextView.setText(String.format("%02d:%02d:%02d", hour,minut,second));

			// Resumes at the last sampled position, so a switch from the stream to the downloaded
			// file continues where playback was.
			mVideoView.seekTo(currentPositionMs);		//跳转到播放的节点
			mVideoView.start();
			isPlaying = true;
			btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_pause"));
			hideControllerDelay();
			// Starts the progress loop, which reposts itself every 100 ms.
			myHandler.sendEmptyMessage(PROGRESS_CHANGED);
		}
	};
	
	private MediaPlayer.OnCompletionListener CompletionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// On completion the video is rewound and left paused with the controls up and no hide
			// scheduled.
			loadingLayout.setVisibility(View.GONE);
			mSeekBar.setProgress(0);
			mVideoView.seekTo(0);
			mVideoView.pause();
			btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_paly"));
			cancelDelayHide();
			showController();
			isPlaying = false;
		}
	};
	
	private MediaPlayer.OnErrorListener ErrorListener = new MediaPlayer.OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// The loading overlay stays up until the handler reloads the downloaded file.
			loadingLayout.setVisibility(View.VISIBLE);

			// Set before the download starts so the progress loop waits for downloaded data
			// instead of reading the failed player.
			fromErorr  = true;
			VideoLoadDown();
			mVideoView.pause();
			btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_paly"));
			cancelDelayHide();
			showController();
			
			// Returning true marks the error as handled, so the completion listener is not called
			// for it.
			return true;
		
		}
		
	};
	// 声音按钮的监听
	private OnClickListener soundClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			cancelDelayHide();		//取消隐藏
			// Toggles the volume popup; when the flag says hidden but the window is still showing,
			// it is only resized to 70 by 180 at 15 pixels from the right edge.
			if (isSoundShow) {
				mSoundWindow.dismiss();
			}else {
				if (mSoundWindow.isShowing()) {
					mSoundWindow.update(15, 0, 70, 180);
				}else {
					mSoundWindow.showAtLocation(mVideoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, 0);
					mSoundWindow.update(15, 0, 70, 180);

				}
			}
			isSoundShow = ! isSoundShow;
			hideControllerDelay();
		}
	};
	// 声音按钮长按的监听
	private OnLongClickListener soundLongClick = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Long press toggles mute. Muting hides the volume popup and sets its index to 0; the
			// flag is flipped before updateVolume so that call sees the new state and either
			// writes 0 or restores currentVolume.
			if (isSilent) {	
				btn_sound.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_sound_on"));
			}else {
				btn_sound.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_sound_off"));
				if (mSoundWindow.isShowing()) {
					mSoundWindow.dismiss();
					isSoundShow = false;		
				}
				mSoundView.setIndex(0);
			}
			isSilent = ! isSilent;
			updateVolume(currentVolume);
			cancelDelayHide();
			hideControllerDelay();
			return true;
		}
	};
	
	// 播放 暂停 按钮的监听
	private 	OnClickListener playClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			cancelDelayHide();
			// The branch reads the old isPlaying, which is flipped only afterwards.
			if (!isPlaying) {
				mVideoView.start();
				btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_pause"));
				hideControllerDelay();
			}else {
				mVideoView.pause();
				btn_play.setImageResource(CR.getDrawableId(VideoActivity.this, "mjet_btn_paly"));
			}
			isPlaying = ! isPlaying;	
		}
	};
	
	/**
	 * Set in onDestroy; the download loop checks it to stop reading.
	 */
	private boolean isExit = false;
	
	/**
	 * Ensures VIDEO_READY is posted only once per activity.
	 */
	private boolean wasPlayed =false;
	
	/**
	 * Last non-zero position sampled by the progress loop, in milliseconds.
	 */
	private int currentPositionMs = 0;
	
	/** 触屏事件  
	 *  
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent) 
	 */  
	@Override  
	public boolean onTouchEvent(final MotionEvent event) {  
		// Touches go to the gesture detector first and reach the default handling only if it did
		// not consume them.
		boolean result = mGestureDetector.onTouchEvent(event);  
	    if(!result) {  
	        result = super.onTouchEvent(event);  
	    }  
	    return result;  
	}  

	@Override
	protected void onPause() {
		// Stores the last sampled position rather than querying the player here; isPlaying is left
		// unchanged so onResume knows whether to restart.
		playedTime = currentPositionMs;  //暂停时记录暂停的时间点
		mVideoView.pause();
		btn_play.setImageResource(CR.getDrawableId(this, "mjet_btn_paly"));  //按钮的状态也跟着改变
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Seeks back to the saved position and restarts only if playback was running before the
		// pause.
		mVideoView.seekTo(playedTime);
		if (isPlaying) {
			mVideoView.start();
		}
		if (mVideoView.isPlaying()) {
			btn_play.setImageResource(CR.getDrawableId(this, "mjet_btn_pause"));
			hideControllerDelay();
		}
		// Forces landscape on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {  //程序正在运行时即切换屏幕方向方法
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mControler.isShowing()) {	//注销时若控制条是显示的则移除,若不移除则下次打开无法设置控制条
			mControler.dismiss();
		}
		isExit = true;
		// Pending handler messages are removed so no callback touches views after destruction;
		// isExit also ends the download loop.
		myHandler.removeMessages(PROGRESS_CHANGED);  //注销时全部移除
		myHandler.removeMessages(HIDE_CONTROLER);
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		//页面销毁时删除dl文件
		if(DLTempFile!=null){
			// The downloaded file is removed along with the activity.
			DLTempFile.delete();
		}
		super.onDestroy();
	}

	/**
	 * 获得屏幕的长宽
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
	   	screenHeight = display.getHeight();
	   	screenWidth = display.getWidth();
	   	// The control bar takes one fifth of the screen height.
	   	controlHeight = screenHeight/5;
	}
	
	/**
	 * 下载线程的设置
	 */
	private void VideoLoadDown() {
		// Without Wi-Fi the user is asked first; otherwise a download starts only if no thread has
		// been created yet, since downLoadThread is never cleared.
		if (!isNetworkAvailable()) { // 没有 网络的提示用户去设置网络
			showdialog();
		}else {	
			if (downLoadThread == null) {
				downloadOver=false;
				downLoadThread = new VideoDownLoadThread(videoDownLoadUrl);
				downLoadThread.start();
			}
		}
	}
	
	
	/**
	 * 把设置放到Handler中去处理
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All cases run on the main thread, so download results reach the views only through
			// these messages.
			switch (msg.what) {
			case HIDE_CONTROLER:
				hideController();
				break;
			case VIDEO_READY:
				// Switches to the partly downloaded file; onPrepared then seeks to
				// currentPositionMs.
				loadingLayout.setVisibility(View.GONE);
				mSeekBar.setProgress(0);
				
				mVideoView.setVideoPath(DLTempFile.getAbsolutePath());
				break;
			case PROGRESS_CHANGED:
				//播放当中自动拖动进度条
				
				if(!fromErorr){
					// A reading of 0 is skipped so a reload does not reset the resume point.
					if(mVideoView.getCurrentPosition() != 0){
						currentPositionMs =  mVideoView.getCurrentPosition();
					}
					// Integer percentage: 50000 ms played of 200000 ms gives 50000 * 100 / 200000
					// = 25.
					mSeekBar.setProgress((int) (currentPositionMs  * 100 / mVideoView.getDuration() * 1.0));
					int secondplay = currentPositionMs / 1000;
					int hour = secondplay/60/60;//总时(几时)
					int minut = (secondplay/60)%60;//剩余的分钟数
					int second = secondplay%60;//剩余的秒数
					playedTextView.setText(String.format("%02d:%02d:%02d", hour,minut,second));

				}else{
					// Reloads only when download is more than 8 points ahead of play, e.g. played
					// 20 and downloaded 29 reloads, since 28 < 29.
					if(mSeekBar.getProgress() + 8 < mSeekBar.getSecondaryProgress() && fromErorr){
						//下载进度多于播放进度 8 时才再次载入视频文件
						mVideoView.setVideoPath(DLTempFile.getAbsolutePath());
						fromErorr = false;
						loadingLayout.setVisibility(View.GONE);
					}
					
				}
				// Keeps the loop running until onDestroy removes it.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;

			case VIDEO_BUFFERFULL: 
				// The whole file has arrived, so it is reloaded once more.
				downloadOver = true;
				mVideoView.setVideoPath(DLTempFile.getAbsolutePath());

				break;
			case ERORRTYPE_TIMEOUT:
				// Replaces the loading text with the timeout message and hides the spinner.
				tv_eroormessage.setText(getString(CR.getStringsId(VideoActivity.this,"mjet_videotimeout")));
				pro_message.setVisibility(View.INVISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 一开始就设置第一个窗口与VideoView组件联系在一起,设置大小等
	 */
	private void setSoundView() {
			// The control popup wraps the inflated control layout; volume changes from the
			// SoundView popup restart the auto-hide timer.
			mControler = new PopupWindow(controlView);
			mSoundView = new SoundView(this);
			// 把声音设置与第一个pop窗口首先与音量的大小联系在一起
			mSoundView.setOnVolumeChangeListener(new OnVolumeChangedListener() {
				
				@Override
				public void setYourVolume(int index) {
					cancelDelayHide();
					updateVolume(index);
					hideControllerDelay();
				}
			});
			mSoundWindow = new PopupWindow(mSoundView);
	}
	
	private void getSoundService() {
		// Reads the STREAM_MUSIC range and its current level, which becomes the level to restore
		// after unmuting.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	
	
	private void findAllId() {
		mVideoView = (VideoView)findViewById(CR.getIdId(this, "mjet_vv"));
		controlView = getLayoutInflater().inflate(CR.getLayoutId(this, "mjet_video_controler"), null);
		durationTextView = (TextView) controlView.findViewById(CR.getIdId(this, "mjet_duration"));
		playedTextView = (TextView) controlView.findViewById(CR.getIdId(this, "mjet_has_played"));
		btn_play = (ImageButton) controlView.findViewById(CR.getIdId(this, "mjet_button3"));
		btn_sound = (ImageButton) controlView.findViewById(CR.getIdId(this, "mjet_button5"));
		mSeekBar = (SeekBar) controlView.findViewById(CR.getIdId(this, "mjet_seekbar"));
		loadingLayout = (RelativeLayout) findViewById(CR.getIdId(this, "mjet_load_layout"));
		tv_eroormessage = (TextView) findViewById(CR.getIdId(this, "mjet_tv_progress"));
		pro_message = (ProgressBar) findViewById(CR.getIdId(this, "mjet_progressBar1"));
	}
	
	//拖进度条等操作的组件且使之显示
	private void showController() {
		mControler.update(0, 0, screenWidth, controlHeight);
		isControllerShow = true;
	}
	
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}
	

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}
	
	
	// 隐藏这两个窗口
	private void hideController() {
		// The bar is shrunk to zero size rather than dismissed, so it stays attached and
		// showController can restore it with update alone.
		if (mControler.isShowing()) {
			mControler.update(0, 0, 0, 0);
			isControllerShow = false;
		}
		
		if (mSoundWindow.isShowing()) {
			mSoundWindow.dismiss();
			isSoundShow = false;
		}
	
	}
	

	
	//目前主要也是与第一个窗口有关，与滑动条的位置有关
	private void updateVolume(int index) {
		// currentVolume is stored even while muted, so unmuting restores the last chosen level.
		if (mAudioManager != null) {
			if(isSilent){
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,0);
			}else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,0);
			}
		currentVolume = index;
	
		}
	}
	
	/** 
	 * 判断是否有网络连接 
	 *  
	 * @return 
	 */  
	private boolean isNetworkAvailable() {
		// Only a connected Wi-Fi network returns true; any other connection returns false and
		// leads to the dialog.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifiConnected = false;
		if (mWifi != null) {
			if (mWifi.isAvailable() && mWifi.isConnected()) {
				wifiConnected = true;
			}
		}
		return wifiConnected;
	}
	
	/**
	 *  下载时没有网络链接的提示框 
	 *  
	 *  */  
	private void showdialog() {
		// Continue starts the download if none exists and then closes the dialog; quit closes the
		// dialog and finishes the activity.
		new AlertDialog.Builder(this)
				.setTitle(getString(CR.getStringsId(VideoActivity.this, "mjet_videotips")))
				.setMessage(getString(CR.getStringsId(VideoActivity.this, "mjet_videotipcontent")))
				.setPositiveButton(getString(CR.getStringsId(VideoActivity.this, "mjet_videocontinue"))
								, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								if (downLoadThread == null) {
									downLoadThread = new VideoDownLoadThread(videoDownLoadUrl);
									downLoadThread.start();
									dialog.dismiss();
								}

							}
						})
				.setNegativeButton(getString(CR.getStringsId(VideoActivity.this, "mjet_videoquit"))
								, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();
									}
								}).show();
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param Url
	 * @return 存在返回true,否则false
	 */
	private boolean isVideoExists(String Url) {
		//分析url,取出文件名
		String cacheFile_name = FileUtils.parseUrl2FileName(Url);
		//取得文件目录
		File dir = FileUtils.getMobileFilePath(this, "777");
		// Uses the same directory and URL-derived name as onCreate and the download thread.
		File file = new File(dir, cacheFile_name);
		return file.exists();
	}

	/**
	 * 文件下载的线程的设置,播放线程，百分比刷新均在这里处理
	 */
	public class VideoDownLoadThread extends Thread {

		private String VideoUrl;
		/**
		 * Content length from the first connection, used as the end of the Range header; -1 when
		 * the server gives no length.
		 */
		private int videoSize = 0;
		private final int UNKNOWN_LENGTH = -1;
		private String VideoName = null;
		private int totalBytesRead = 0; // 已下载的字节数
		/**
		 * Starts at 1 and is replaced by the ranged response's length, which counts as 100% of the
		 * download.
		 */
		private int mediaLength = 1;	//视频文件的大小
		private final int PER_READ = 1024 ;//每次读取1kb
		private double downper = 0;
		
		public VideoDownLoadThread(String Url) {
			// Runs on the caller's thread, which is the main thread for both callers, so it may
			// touch the overlay.
			loadingLayout.setVisibility(View.VISIBLE);
			VideoUrl = Url;
			VideoName = FileUtils.parseUrl2FileName(VideoUrl);
			
		}
		@Override
		public void run() {
			URL VideoNetUrl;
			try {
				// This first connection only supplies videoSize; its body is never read, and I/O
				// errors here are swallowed.
				VideoNetUrl = new URL(VideoUrl);

				URLConnection conn = VideoNetUrl.openConnection();
				conn.setConnectTimeout(5 * 1000);
				
				conn.setReadTimeout(5*1000);  //设置读取数据新的 超时
				videoSize = conn.getContentLength();
				playFromNet(VideoUrl,0 ,UNKNOWN_LENGTH);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}

		/**
		 * 播放网络视频文件
		 * 
		 * @param mediaUrl
		 * @param start
		 * @param end
		 */
		@SuppressWarnings("resource")/* 流关闭警告 */
		private void playFromNet(String mediaUrl, int start, int end){
		    InputStream is = null;
		    FileInputStream fis = null;
		    //这里下载和播放同时进行,等待下载完毕后的文件名称也是videoName
		    //文件临时
		    FileOutputStream outputStream = null;
		    HttpURLConnection httpConnection  = null;
			try {
				URL url = new URL(mediaUrl);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setConnectTimeout(5 * 1000);
				httpConnection.setReadTimeout(5*1000);  //设置读取数据新的 超时
				File dir = FileUtils.getMobileFilePath(VideoActivity.this, "777");
				// An existing file is deleted first, so each download starts a fresh file that is
				// then opened for appending.
				DLTempFile = new File(dir, VideoName);
				if (DLTempFile.exists()) {
					DLTempFile.delete();
				}
				
				outputStream = new FileOutputStream(DLTempFile,true);
			    fis = new FileInputStream(DLTempFile);
			    totalBytesRead = fis.available();
				
				httpConnection.setRequestProperty("User-Agent", "NetFox");
				// The range starts at the bytes already in the file and ends at videoSize.
				httpConnection.setRequestProperty("Range", "bytes=" + totalBytesRead + "-" +videoSize);  //续传下载
				is =  httpConnection.getInputStream();
				mediaLength = httpConnection.getContentLength();

			    if (is == null) {
			    	return;
			    }
			    
			    int readLength= 0 ;
			    byte[] buf = new byte[PER_READ];
			    
			    // Reads 1 KB blocks until the stream ends with -1 or the activity is destroyed.
			    while((readLength!=UNKNOWN_LENGTH)&&(!isExit)){
			    	readLength = is.read(buf);
			    	if (readLength > 0) {	
			    		try{
			    			outputStream.write(buf,0,readLength);
			    			totalBytesRead+=readLength;
			    		}catch(Exception e){
			    			LogTools.e(e);
			    		}
					}
			    	
			    	 // Example: 90000 of 1000000 bytes gives 9.0, so the secondary bar shows 9
			    	 // and, being over 8, posts VIDEO_READY once, one second later.
			    	 downper = (totalBytesRead  * 100.0 / mediaLength * 1.0); //下载的百分比  int转换double运算除法
			    	 mSeekBar.setSecondaryProgress((int)downper);
			    	 //最开始下载小量文件后,可以先播放,再下载
			    	 if(downper > 8 && !wasPlayed){  // 下载百分比大于8播放
			    		wasPlayed=true;
						myHandler.sendEmptyMessageDelayed(VIDEO_READY,1000);
			    	 }
			       }
			    
			    // Only a complete download, not one stopped by isExit, gets its permissions
			    // changed and triggers VIDEO_BUFFERFULL.
			    if (totalBytesRead == mediaLength) {
			    	//下载完,修改文件权限,指向该文件目录
					FileUtils.chmodFile(FileUtils.getMobileFilePath(VideoActivity.this, 
							"777")+ "/" + VideoName,"666");
					myHandler.sendEmptyMessageDelayed(VIDEO_BUFFERFULL,1000);
				}
			}catch (MalformedURLException e) {
				LogTools.e("错误信息MalformedURLException", e);	
			}catch (IOException e) {
				LogTools.e("错误信息IO", e);
				// Timeouts are recognised by comparing the exception text exactly; any other I/O
				// error is only logged.
				if (e.toString().equals(("java.net.SocketException: The operation timed out"))
						|| e.toString().equals("java.net.SocketTimeoutException: Transport endpoint is not connected")) {
					myHandler.sendEmptyMessage(ERORRTYPE_TIMEOUT);
				}
			}finally{
				// Each resource is closed separately, so one failed close does not stop the rest.
				if (outputStream != null){
					try{
						outputStream.close();
					}catch(IOException  e){
						LogTools.e(e);
					}
				}
				if(is != null){
					try{
						is.close();
					}catch(IOException  e){
						LogTools.e(e);
					}
				}
				if(fis != null){
					try{
						fis.close();
					}catch(IOException  e){
						LogTools.e(e);
					}
				}
				if( httpConnection  != null){
					
					 httpConnection .disconnect();
				}
				
			}
		};


	}

 
}
