/*
 * Static helpers for an Android app: bottom-anchored toasts, network, storage and service checks,
 * account-name handling, a general emptiness test, QR bitmap generation, alarm scheduling of the
 * push service, confirmation dialogs for exit, logout and cache clearing, and app file paths. The
 * image and temp path helpers build on getAppPath, so they return an empty string whenever it
 * finds no directory. Account-dependent helpers read the login name from stored preferences, and
 * isUniportalAccount reads a per-account flag that setUniprotal writes. startPollingService and
 * stopPollingService build identical intents, so a cancel matches the alarm that was registered.
 */
package com.huawei.echannel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.constant.Constants;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.service.PushService;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.IProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 业务通用的工具方法集合
 * 
 * 
 */
@SuppressLint("SimpleDateFormat")
public abstract class AppUtils {

	/**
	 * 应用程序的内部数据目录
	 */
	public static final String APP_DATA_PATH = "/data/data/com.huawei.echannel/";

	/**
	 * 显示Toast消息
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            Toast的消息内容
	 */
	public static void toast(Context context, String message) {

		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		// Centred horizontally and lifted 70 pixels above the bottom edge; every toast helper in
		// this class uses this same placement.
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param context
	 *            上下文
	 * @param mResId
	 *            Toast的消息内容id
	 */
	public static void toast(Context context, int mResId) {
		Toast toast = Toast.makeText(context, mResId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            Toast的消息内容
	 * @param duration
	 *            Toast显示时间
	 */
	public static void toast(Context context, String message, int duration) {
		Toast toast = Toast.makeText(context, message, duration);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param context
	 *            上下文
	 * @param mResId
	 *            Toast的消息内容id
	 * @param duration
	 *            Toast显示时间
	 */
	public static void toast(Context context, int mResId, int duration) {
		Toast toast = Toast.makeText(context, mResId, duration);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}

	/**
	 * 显示Toast消息--Test使用
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            Toast的消息内容
	 */
	public static void test_toast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}

	/**
	 * 是否wap接入网络
	 * 
	 * @return boolean wap:<code>true</code>,非wap:<code>false</code>
	 */
	public static boolean isWap() {
		// Any non-null default proxy host counts as WAP access; the type of the active network is
		// not checked.
		String host = Proxy.getDefaultHost();
		return host != null;
	}

	/**
	 * 网络是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return boolean 可用:<code>true</code>,不可用:<code>false</code>
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			// Returns true at the first network found in CONNECTED state; a null manager or a null
			// array leaves the result false.
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Wifi是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return boolean 可用:<code>ture</code>,不可用:<code>false</code>
	 */
	public static boolean isWifiEnable(Context context) {
		WifiManager aWiFiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Reports whether the Wi-Fi radio is switched on, not whether it is connected to a
		// network.
		return aWiFiManager.isWifiEnabled();
	}

	/**
	 * SDCard的可用空间是否不小于给定空间大小
	 * 
	 * @param requiredSpareSize
	 *            所需空间大小：单位兆
	 * @return boolean 是:<code>ture</code>,否:<code>false</code>
	 */
	public static boolean isAvaiableSDCard(long requiredSpareSize) {
		boolean result = false;
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted the method returns false, whatever size is
		// requested.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath(); // SD卡目录
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize(); // SD卡的Block尺寸;单位Byte
			long blocks = statFs.getAvailableBlocks(); // 获取可供程序使用的Block数量
			// Example: 40,000 free blocks of 4096 bytes is 163,840,000 bytes, and dividing by
			// 1,048,576 gives 156 MB, because integer division drops the fraction.
			long availableSpare = (blocks * blockSize) / (1024 * 1024); // 剩余空间;单位M
			// The comparison is inclusive, so asking for exactly the free megabytes returns true,
			// and a requirement of 0 passes whenever storage is mounted.
			if (requiredSpareSize <= availableSpare) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Service是否存活
	 * 
	 * @param context
	 *            上下文
	 * @param serviceName
	 *            服务名
	 * @return boolean 是:<code>ture</code>,否:<code>false</code>
	 */
	public static boolean isServiceAlive(Context context, String serviceName) {
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(Context.ACTIVITY_SERVICE));
		// Only the first 30 running services are examined, so a matching service outside them is
		// reported as not alive.
		ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			// Matches the full class name exactly, so serviceName must be fully qualified.
			if (serviceList.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获得当前应用程序版本号
	 * 
	 * @param context
	 *            上下文
	 * @return String 当前应用程序版本号
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			// If anything in this lookup throws, the catch leaves the result as the empty string.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * 获得当前账号
	 * 
	 * @return String 当前账号
	 */
	public static String getCurrentAccount() {
		return AppPreferences.getLoginName();
	}

	/**
	 * 获得当前密码
	 * 
	 * @return String 当前密码
	 */
	public static String getCurrentAccountPass() {
		return AppPreferences.getLoginPass();
	}

	/**
	 * 获取当前账号信息的人员编号
	 * 
	 * @return String 当前人员编号
	 */
	public static String getCurrentEmpNo() {
		String currentAccount = getCurrentAccount();// 获得登录名
		return getAccountEmpNo(currentAccount);// 登录名先处理
	}

	/**
	 * 登录名先处理
	 * 
	 * @param account
	 * @return
	 */
	public static String getAccountEmpNo(String account) {
		if (!isEmpty(account)) {
			// Accounts of 8 characters or fewer, and empty or null ones, are returned unchanged.
			// For a longer account the first character is dropped, e.g. "a12345678" becomes
			// "12345678".
			if (account.length() > 8) {
				StringBuilder sb = new StringBuilder(account.substring(1));
				if (sb.length() == 5) {
					sb.insert(0, "000");
				}
				account = sb.toString();
			}
		}
		return account;
	}

	/**
	 * 是否为统一门户获取的账号
	 * 
	 * @return
	 */
	public static boolean isUniportalAccount() {
		// The key carries the current account name, so each login name has its own flag. The
		// result is true only when the stored value equals "uniportal".
		String uniportal = Preferences.getValue("account_uniportal_"
				+ getCurrentAccount(), "login");
		return "uniportal".equals(uniportal);
	}

	/**
	 * 存储或删除统一门户的登录名
	 * 
	 * @param isUniportal
	 */
	public static void setUniprotal(boolean isUniportal) {
		// Writes under the same per-account key that isUniportalAccount reads, so the current
		// login name must already be stored when this is called.
		if (isUniportal) {
			Preferences.put("account_uniportal_" + getCurrentAccount(),
					"uniportal");
		} else {
			Preferences
					.put("account_uniportal_" + getCurrentAccount(), "login");
		}
	}

	/**
	 * 判断账号是否为Uniportal账号(不符合"字母+数字"格式的非空账号视为Uniportal账号)
	 * 
	 * @param account
	 * @return
	 */
	public static boolean checkUniportalAccount(String account) {
		boolean flag = true;
		if (!StringUtils.isEmptyOrNull(account)) {
			// Matches one to three letters followed by one or more digits. For example, "ab12345"
			// matches and gives false, "john.doe" gives true, and input that StringUtils reports
			// as empty keeps the flag true.
			String pattern1 = "^[a-zA-Z]{1,3}[0-9]+$";
			Pattern p1 = Pattern.compile(pattern1);
			if (p1.matcher(account).matches()) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 判断用户名前两位是否为指定的前缀之一
	 * 
	 * @param twoStr
	 * @return
	 */
	public static boolean isContains(String twoStr) {
		boolean flag = false;
		// Exact, case-sensitive comparison against seven two-letter prefixes, so "WX" gives false.
		// The argument must not be null.
		if (twoStr.equals("wx") || twoStr.equals("kf") || twoStr.equals("gw")
				|| twoStr.equals("fw") || twoStr.equals("hz")
				|| twoStr.equals("wy") || twoStr.equals("bt")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 是否为空,支持的类型有:String,List,Map,Object[]
	 * 
	 * @param obj
	 *            要判断的对象
	 * @return true:对象为空,false:对象不为空
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isEmpty(Object obj) {
		// Null gives true, and each supported type returns true early when it is empty. Anything
		// else falls through to false, so an empty Set or an Integer 0 counts as not empty.
		boolean result = true;
		if (obj != null) {
			if (obj instanceof String) {// String类型处理
				String tempStr = ((String) obj);
				// Checking trim() makes whitespace-only strings count as empty, e.g. "   " gives
				// true.
				if (tempStr.length() <= 0 || "".equals(tempStr)
						|| "".equals(tempStr.trim()))
					return result;
			} else if (obj instanceof java.util.List) {// List类型处理
				List tempList = (List) obj;
				if (tempList.size() <= 0 || tempList.isEmpty())
					return result;
			} else if (obj instanceof java.util.Map) {// Map类型处理
				Map tempMap = (Map) obj;
				if (tempMap.size() <= 0 || tempMap.isEmpty())
					return result;
			} else if (obj instanceof Object[]) {
				Object[] tempObjArray = (Object[]) obj;
				if (tempObjArray.length <= 0) {
					return result;
				}
			}
			// 如果判断后都不符合,则不为空
			result = false;
		}
		return result;
	}

	/**
	 * 获取不带内容的ProgressDialog
	 * 
	 * @param context
	 * @return
	 */
	public static IProgressDialog getProgressDialog(final Context context) {
		// The context must implement IDialogContext, otherwise this cast throws
		// ClassCastException.
		IProgressDialog progressDialog = ((IDialogContext) context)
				.getDialogFactory().createProgressDialog(context, 1, 12);
		return progressDialog;
	}

	/**
	 * 是否要关闭所有通知
	 * 
	 * @return
	 */
	public static boolean isCloseAllNotify() {

		return AppPreferences.isGetCloseAllNotifySetting();

	}

	/**
	 * 是否为夜间模式
	 * 
	 * @return
	 */
	public static boolean isNightModel() {

		return AppPreferences.isGetNightModelSetting();
	}

	/**
	 * 是否处于夜间模式时间内
	 * 
	 * @return
	 */
	public static boolean isNightModelTime() {
		// The current time and both bounds are parsed through the same HH:mm:ss format, so only
		// the time of day is compared and the date drops out.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date nowTime = new Date();
		Date startTime = null;
		Date endTime = null;
		try {
			// Example: 22:00:00 is neither before 08:00:00 nor after 22:00:00, so it counts as
			// daytime, while 22:00:01 and 07:59:59 both count as night.
			nowTime = formatter.parse(formatter.format(nowTime));
			startTime = formatter.parse("08:00:00");
			endTime = formatter.parse("22:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 早于8:00或晚于22:00即为夜间
		if (nowTime.before(startTime) || nowTime.after(endTime)) {
			return true;
		}
		return false;
	}

	/**
	 * 二维码图片生成
	 * 
	 * @param content
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap createQRImage(String content, int width, int height) {
		Bitmap bitmap = null;
		try {
			// Null or empty content returns null before any encoding is attempted.
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}

			// 配置参数
			Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint makes non-ASCII content encode as UTF-8 bytes.
			hs.put(EncodeHintType.CHARACTER_SET, "utf-8");

			QRCodeWriter writer = new QRCodeWriter();

			// The matrix is encoded at the requested width and height so it maps one-to-one onto
			// bitmap pixels. An encoding failure lands in the catch and the method returns null.
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
					width, height, hs);

			int[] pixels = new int[width * height];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Row-major index: with width 200, the module at x=3, y=2 goes to
						// pixels[403]. Set modules become opaque black and the rest opaque white.
						pixels[y * width + x] = 0xff000000;
					} else
						pixels[y * width + x] = 0xffffffff;
				}
			}
			// 生成二维码图片的格式
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			// The stride equals width because the pixel array is packed row after row with no
			// padding.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 终端开启和停止推送服务（flag：关闭全部通知）
	 */
	public static void handlePushService(Context context, boolean flag) {
		// True means all notifications are off, so the alarm is cancelled; false schedules it
		// again.
		if (flag) {
			stopPollingService(context);
		} else {
			startPollingService(context);
		}
	}

	/**
	 * 启动消息主动推送服务
	 * 
	 * @param context
	 */
	public static void startPollingService(Context context) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent service = new Intent(context, PushService.class);
		service.setAction("com.huawei.echannel.service.PushService");
		// The same component, action and request code 0 make this PendingIntent match the one
		// built in stopPollingService. FLAG_UPDATE_CURRENT reuses an existing one, so repeated
		// calls replace the alarm instead of adding another.
		PendingIntent pending = PendingIntent.getService(context, 0, service,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = SystemClock.elapsedRealtime();
		int interval = 60 * 1000;
		// Fires at once and then every 60,000 ms. ELAPSED_REALTIME does not wake the device, so
		// alarms that fall due during sleep are delivered after it wakes.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				triggerAtTime, interval, pending);
		LogTools.i("开启消息推送服务");
	}

	/**
	 * 停止消息主动推送服务
	 * 
	 * @param context
	 */
	public static void stopPollingService(Context context) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent service = new Intent(context, PushService.class);
		service.setAction("com.huawei.echannel.service.PushService");
		PendingIntent pending = PendingIntent.getService(context, 0, service,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The cancel succeeds because this intent equals the one startPollingService registered in
		// both component and action.
		manager.cancel(pending);
		LogTools.i("停止消息推送服务");
	}

	/**
	 * 应用 退出
	 * 
	 */
	public static void exit(Context context) {
		IDialog iosDialog1 = DialogUtils.createDialogWithConfirm(context,
				context.getResources().getString(R.string.login_exit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int i) {
						// The button acts only when the context is an Activity; for any other
						// context it does nothing and the dialog stays open.
						if (context instanceof Activity) {
							Activity activity = (Activity) context;
							App mApplication = (App) activity.getApplication();
							d.dismiss();
							// The saved password is overwritten with an empty string before the
							// application exit runs.
							AppPreferences.saveLoginPass("");
							mApplication.exit(context);
						}
					}
				});

		// The null check covers the dialog helper returning no dialog.
		if (iosDialog1 != null) {
			iosDialog1.show();
		}
	}

	/**
	 * 登陆异常时方法
	 * 
	 */
	public static void logout(Context context) {
		IDialog iosDialog1 = DialogUtils.createDialogWithOneButton(context,
				context.getResources().getString(R.string.login_error),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int i) {
						if (context instanceof Activity) {
							Activity activity = (Activity) context;
							App mApplication = (App) activity.getApplication();
							d.dismiss();
							mApplication.exit(context);
						}
					}
				});

		if (iosDialog1 != null) {
			// The dialog cannot be dismissed by touching outside it or pressing back, so the user
			// must press the button, which exits when the context is an Activity.
			iosDialog1.setCanceledOnTouchOutside(false);
			iosDialog1.setCancelable(false);
			iosDialog1.show();
		}
	}

	/**
	 * 登陆异常时方法
	 * 
	 */
	public static void logout_Login(Context context) {
		IDialog iosDialog1 = DialogUtils.createDialogWithOneButton(context,
				context.getResources().getString(R.string.login_error),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int i) {
						// Unlike logout, this only dismisses the dialog and leaves the user on the
						// current screen.
						d.dismiss();
					}
				});

		if (iosDialog1 != null) {
			iosDialog1.setCanceledOnTouchOutside(false);
			iosDialog1.setCancelable(false);
			iosDialog1.show();
		}
	}

	/**
	 * 清除图片缓存及本地消息、搜索、在线记录
	 */
	public static void deleteCache(Context context) {

		// Clears the image loader's memory and disc caches, then the stored messages, search
		// history and online records, all on the calling thread.
		ImageLoader.getInstance().clearMemoryCache();// 清除缓存文件
		ImageLoader.getInstance().clearDiscCache();
		CommonDBHelper.getInstance(context).clearAllMessage();
		// Search history is cleared for the two types "1" and "2".
		CommonDBHelper.getInstance(context).clearSearchHistory("1");
		CommonDBHelper.getInstance(context).clearSearchHistory("2");
		CommonDBHelper.getInstance(context).clearOnLineHistory();
		CommonDBHelper.getInstance(context).clearOnLineListHistory();
		
	}

	/**
	 * 弹出确认框，确认后清除缓存
	 */
	public static void clearCache(Context context) {
		IDialog iosDialog1 = DialogUtils.createDialogWithConfirm(context,
				context.getResources().getString(R.string.home_me_delete_content),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int i) {
						if (context instanceof Activity) {
							// Runs only for an Activity context. After the data is deleted,
							// broadcasts tell other components about the message change and the
							// cleared notifications.
							deleteCache(context);
							CommonUtil.sendBroadcastForMessage(context);
							CommonUtil.sendBroadcastForClearNotification(context);
							toast(context, R.string.home_me_delete_ok);
							d.dismiss();
						}
					}
				});

		if (iosDialog1 != null) {
			iosDialog1.show();
		}
	}
	
	/**
	 * 先获取代理，再获取RESTServlet拼接之前的字符串
	 * 
	 * @return
	 */
	public static String getProxyUrl(Context context) {
		StringBuffer sb = new StringBuffer();
		// Starts with the prefix from MPUtils.getProxy and adds a servlet path chosen by the
		// per-account flag. The result ends in "service=", so callers append the service name.
		sb.append(MPUtils.getProxy(context));
		if (isUniportalAccount()) {
			sb.append("/m/uniportal/service/RESTServlet?service=");
		} else {
			sb.append("/m/Service/MEAPRESTServlet?service=");
		}
		return sb.toString();
	}

	/**
	 * 获取app所有文件路径,如果存在SD卡,使用SD卡的Constants.PATH_APP目录,如果不存在,
	 * 且context为Activity,使用APP_DATA_PATH目录
	 * 
	 * @return String 无可用目录时返回空字符串,不返回null
	 */
	public static String getAppPath(Context context) {
		String path = "";
		// With external storage available the result is Constants.PATH_APP. Without it, only an
		// Activity context gets APP_DATA_PATH; any other context gets "", which makes the image
		// and temp path helpers return "".
		if (FileUtils.isSDCardAvailable()) {
			path = Constants.PATH_APP;
		} else {
			// 获得当前的context对象
			if (context instanceof Activity) {
				path = APP_DATA_PATH;
			}
		}
		return path;
	}

	/**
	 * 获得展示用图片路径，如果文件不存在,返回空字符串
	 * 
	 * @param context
	 *            上下文
	 * @return String 返回文件路径
	 */
	public static String getImageDisplayPath(Context context) {
		return getImageDisplayPath(context, getCurrentAccount());
	}

	/**
	 * 获得展示用的图片路径，如果文件不存在，返回空字符传("")
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名称
	 * @return String 返回文件路径
	 */
	public static String getImageDisplayPath(Context context, String fileName) {

		String displayPath = "";
		String path = getAppPath(context);
		if (!isEmpty(path)) {
			path = path + "image/" + fileName + ".png";
			File imageFile = new File(path);
			if (imageFile.exists()) {
				displayPath = "file://" + path;
			}
		}
		return displayPath;
	}

	/**
	 * 获得下载到本地的图片路径，如果应用目录不可用，返回空字符传("")
	 * 
	 * @param context
	 *            上下文
	 * @return String 返回文件路径
	 */
	public static String getImageDownloadPath(Context context) {
		return getImageDownloadPath(context, getCurrentAccount());
	}

	/**
	 * 获得下载到本地的图片路径，如果应用目录不可用，返回空字符传("")
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名称
	 * @return String 返回文件路径
	 */
	public static String getImageDownloadPath(Context context, String fileName) {

		String downloadPath = "";
		String path = getAppPath(context);
		if (!isEmpty(path)) {
			// Unlike the display path, existence is not checked, so this path can serve as a write
			// target.
			path = path + "image/" + fileName + ".png";
			downloadPath = path;
		}
		return downloadPath;
	}

	/**
	 * 获得临时目录
	 * 
	 * @param context
	 *            上下文
	 * @return String 返回文件路径
	 */
	public static String getTempPath(Context context) {

		String tempPath = "";
		String path = getAppPath(context);
		if (!isEmpty(path)) {
			path = path + "temp/";
			tempPath = path;
		}
		return tempPath;
	}

	/**
	 * 保存Bitmap到当前登录用户的头像
	 * 
	 * @param bitmap
	 *            bitmap实例
	 * @param context
	 *            上下文
	 */
	public static void saveHeadPortrait(Bitmap bitmap, Context context) {
		saveHeadPortrait(bitmap, getCurrentAccount(), context);
	}

	/**
	 * 保存Bitmap到对应用户的头像
	 * 
	 * @param bitmap
	 *            bitmap实例
	 * @param fileName
	 *            用户头像文件名称
	 * @param context
	 *            上下文
	 */
	public static void saveHeadPortrait(Bitmap bitmap, String fileName,
			Context context) {
		FileOutputStream fos = null;
		try {
			// An empty path, or any failure while creating, compressing or writing, ends in the
			// catch and is only logged. The finally block closes the stream either way.
			String filePath = getImageDownloadPath(context, fileName);
			fos = new FileOutputStream(FileUtils.createFile(filePath));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			LogTools.i("图片保存到本地成功");
		} catch (Exception e) {
			LogTools.e("图片保存到本地失败", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 清除图片缓存
	 */
	public static void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();// 清除缓存文件
		ImageLoader.getInstance().clearDiscCache();
	}

	/**
	 * 使用当前账号重新登录XMPP服务
	 */
	public static void startXMPPServer(Context context) {
		// The context is set before login. Any existing connection is then closed so the login
		// starts fresh with the stored account and password.
		XmppConnection.getInstance().SetContext(context);
		String userName = getCurrentAccount();
		String password = getCurrentAccountPass();
		XmppConnection.getInstance().closeConnection();
		if (XmppConnection.getInstance().login(userName, password)) {
			Log.i("XmppConnection", "登录成功");
			// The chat manager is set up only after a successful login, and isXmppLogin records
			// the outcome either way.
			XmppConnection.getInstance().InitChatManager();
			XmppConnection.getInstance().isXmppLogin = true;
		} else {
			XmppConnection.getInstance().isXmppLogin = false;
			Log.i("XmppConnection", "登录失败");
		}
	}

	/**
	 * 中文系统返回"zh" 其他语言版本返回“en”
	 * 
	 * @return
	 */
	public static String getSystemLanguage(Context context) {
		String lanuge = Commons.getSystemLanguage(context);
		// Any value other than exactly "zh", including null, is mapped to "en".
		if (!"zh".equals(lanuge)) {
			lanuge = "en";
		}
		return lanuge;
	}
	
	/**
	 * 获取当前APP是否处于顶显示状态
	 * @param activity
	 * @param packName
	 * @return
	 */
	public static boolean isTopActivity(Activity activity, String packName) {
	    ActivityManager activityManager = (ActivityManager) activity 
	            .getSystemService(Context.ACTIVITY_SERVICE); 
	    // Only the single top task is fetched. The result is true when that task's top activity
	    // belongs to packName.
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1); 
	    return !Collections.EMPTY_LIST.equals(runningTaskInfos) 
	            && runningTaskInfos != null 
	            && packName.equals(runningTaskInfos.get(0).topActivity.getPackageName()); 
	}

}
