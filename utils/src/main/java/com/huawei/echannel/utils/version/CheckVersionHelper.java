/*
 * Checks a server for a newer app version, shows an update or exit dialog, and downloads and opens
 * the installer for a new APK. Each query runs on a worker thread. It builds an AppVersionBean
 * from the server status, fetches release notes, stores whether the next launch must wait for the
 * check, and hands the bean back on the Activity's UI thread. autoCheckWithCache, autoCheck and
 * manualCheck differ only in how they react to that bean. Confirming the update dialog starts an
 * asynchronous download whose callbacks pass through mHandler to the registered
 * UpdateVersionListener, ending in an install intent.
 */
package com.huawei.echannel.utils.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.R;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.midl.DownloadBundle;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.helper.VersionHelper;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single shared instance keeps the current dialog, listener and download task id across calls
 * from different screens.
 */
public class CheckVersionHelper {
	private static final String TAG = "CheckVersionHelper";
	/**
	 * Config key for a flag stored as the text "true" or "false", telling whether the last query
	 * got a status that needs user action.
	 */
	private static final String KEY_APP_FORCE_QUERY = "key_app_force_query";

	private static CheckVersionHelper sInstance;

	private UpdateVersionDialog mUpdateVersionDialog;
	private UpdateVersionListener mUpdateVersionListener;

	/**
	 * Result codes found in the download callback's "code" entry; only MDD00 carries file sizes,
	 * and only MDD01 leads to installation.
	 */
	private static final String DOWNLOAD_MDD00 = "MDD00";// 下载中
	private static final String DOWNLOAD_MDD01 = "MDD01";// 下载完成
	private static final String DOWNLOAD_MDD02 = "MDD02";// 下载失败
	private static final String DOWNLOAD_MDD03 = "MDD03";// 文件已存在
	private static final String DOWNLOAD_MDD04 = "MDD04";// 取消下载
	private static final String DOWNLOAD_MDD05 = "MDD05";// 暂停下载
	private static final String DOWNLOAD_MDD07 = "MDD07";// 服务器无文件字节响应
	private static final String DOWNLOAD_MDD51 = "MDD51";// SD卡空间不足或者SD卡不可用

	/**
	 * Message what values for mHandler: DOWNLOAD_APK relays a download callback and INSTALL_APK
	 * opens the installer.
	 */
	private static final int DOWNLOAD_APK = 17;// 下载APK
	private static final int INSTALL_APK = 18;// 安装APK

	/**
	 * Task id from the most recent download callback; cancelDownload uses it and then clears it to
	 * an empty string.
	 */
	private String breakpointDownTaskId;

	/**
	 * A fixed name lets the install step find the file through getAPKFilePath() without the
	 * callback reporting a path.
	 */
	private static final String APK_FILE_NAME = "OrderVisibilityTmp.apk";// 下载的Apk文件命名

	/**
	 * Creates the instance lazily under the class lock; the thread of the first call also sets
	 * mHandler's Looper, since field initialisers run in the constructor.
	 */
	public static synchronized CheckVersionHelper getInstance() {
		if (null == sInstance) {
			sInstance = new CheckVersionHelper();
		}
		return sInstance;
	}

	/**
	 * Boolean.valueOf reads only "true", ignoring case, as true, so the default "false" or any
	 * other text means no forced wait.
	 */
	private boolean needForceQuery() {
		return Boolean.valueOf(ConfigUtils.getCommentValue(KEY_APP_FORCE_QUERY, "false"));
	}

	private void saveForceQuery(boolean needForce) {
		ConfigUtils.setCommentValue(KEY_APP_FORCE_QUERY, "" + needForce);
	}

	/**
	 * When offline it skips the thread and reports "NetworkUnAvailable" at once on the caller's
	 * thread. Otherwise the version call and the blocking request in setMarkToVerBean both run on
	 * a new background thread.
	 */
	private void queryVersionInfo(final Context context, final ProcessCallback queryResultCallback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (queryResultCallback != null) {
				queryResultCallback.onMethodEnd("NetworkUnAvailable");
			}
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("appAliasName", "com.huawei.eChannel.OrderVisibility");
				params.put("device", "3");
				params.put("reqStoreType", "3");
				params.put("client", "echannel.Android.V2R23");
				params.put("lang", IntererLanguageUtil.getCurrentDisplayLang());
				// A null result, or any status other than the four cases below, falls through to
				// clear the force flag and deliver null.
				VersionHelper.AppVersionInfo newVersionInfo = VersionHelper.checkAppVersion(params);
				LogUtils.logTest(TAG, "newVersionInfo：" + newVersionInfo);
				if (null != newVersionInfo) {
					AppVersionBean versionBean = new AppVersionBean();
					versionBean.androidVer = newVersionInfo.verName;
					versionBean.url = newVersionInfo.downLoadUrl;
					switch (newVersionInfo.status) {
					case 100:// 应用已下线
						// Only the exact language "zh" gets the Chinese text; every other language
						// gets the English text.
						String commonExitTip = "zh".equals(IntererLanguageUtil.getCurrentDisplayLang()) ? newVersionInfo.infoZh
								: newVersionInfo.infoEn;
						// 服务器上没有填写提示信息时显示兜底文案
						if (TextUtils.isEmpty(commonExitTip)) {
							commonExitTip = "当前应用已下线";
						}
						versionBean.forceExitTip = commonExitTip;
						// Each handled status sets the force flag, so the next autoCheckWithCache
						// holds startup until its query answers.
						saveForceQuery(true);
						runOnUiThread(context, queryResultCallback, versionBean);
						return;
					case 102:// 普通版本升级
						versionBean.hasNewVersion = true;
						setMarkToVerBean(versionBean, newVersionInfo);
						// A normal upgrade sets isTip instead of forceUpdate, so the dialog's
						// cancel button lets startup continue instead of ending the app.
						versionBean.isTip = true;
						saveForceQuery(true);
						runOnUiThread(context, queryResultCallback, versionBean);
						return;
					case 103:// 强制更新
						versionBean.hasNewVersion = true;
						setMarkToVerBean(versionBean, newVersionInfo);
						versionBean.forceUpdate = true;
						saveForceQuery(true);
						runOnUiThread(context, queryResultCallback, versionBean);
						return;
					case 104:// 当前版本不可用
						String infoStr;
						// Each listed storeStatus selects its own message resource; any other
						// value uses exit0, and a null context uses the fixed text.
						if (context != null) {
							if (newVersionInfo.storeStatus == -2) {
								infoStr = context.getString(R.string.ulib_update_version_force_exit1);
							} else if (newVersionInfo.storeStatus == -1) {
								infoStr = context.getString(R.string.ulib_update_version_force_exit2);
							} else if (newVersionInfo.storeStatus == 9) {
								infoStr = context.getString(R.string.ulib_update_version_force_exit3);
							} else if (newVersionInfo.storeStatus == 5) {
								infoStr = context.getString(R.string.ulib_update_version_force_exit4);
							} else if (newVersionInfo.storeStatus == 0) {
								infoStr = context.getString(R.string.ulib_update_version_force_exit5);
							} else {
								infoStr = context.getString(R.string.ulib_update_version_force_exit0);
							}
						} else {
							infoStr = "当前版本不可用-窗口已关闭";
						}
						versionBean.forceExitTip = infoStr;
						saveForceQuery(true);
						runOnUiThread(context, queryResultCallback, versionBean);
						return;
					}
				}
				// Example: checkAppVersion returns null, so manualCheck receives args[0] == null
				// and shows the already-newest toast, while autoCheckWithCache just continues.
				saveForceQuery(false);
				runOnUiThread(context, queryResultCallback, null);
			}
		}).start();
	}

	/**
	 * Passes obj as the single vararg on the Activity's UI thread; a context that is not an
	 * Activity posts nothing, so the callback is not called.
	 */
	private void runOnUiThread(Context ctx, final ProcessCallback callback, final Object obj) {
		if (ctx instanceof Activity) {
			Activity act = (Activity) ctx;
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onMethodEnd(obj);
					}
				}
			});
		}
	}

	/**
	 * Starts from a locally built mark that holds the zh and en notes under markInfo. It switches
	 * to the server's mark when that service reports the same androidVer and the mark gives
	 * non-empty text. It runs on the query thread, so syncRequestData blocks only that thread.
	 */
	private void setMarkToVerBean(AppVersionBean versionBean, VersionHelper.AppVersionInfo newVersionInfo) {
		if (versionBean == null || newVersionInfo == null) {
			return;
		}
		String versionName = newVersionInfo.verName;
		String versionMarkStr = null;
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject langMapJson = new JSONObject();
			langMapJson.put("zh", newVersionInfo.versionInfoZh);
			langMapJson.put("en", newVersionInfo.versionInfoEn);
			jsonObject.put("markInfo", langMapJson);
			versionMarkStr = jsonObject.toString();
		} catch (JSONException e1) {
			LogUtils.printToFile(TAG, Log.getStackTraceString(e1));
		}
		try {
			NetworkStringRequest request = new NetworkStringRequest(Plugin.getContainerApplication(),
					null) {
				@Override
				protected boolean useOldServer() {
					return true;
				}

				@Override
				protected String getHttpGetMethod() {
					return "services/appversionInfo/single/orderVisibility";
				}
			};

			String zhongtaiResult = request.syncRequestData();
			JSONObject ztResultJobj = new JSONObject(zhongtaiResult);
			// The server mark is used only for the exact version on offer; a mismatch, a missing
			// field or any exception keeps the local mark.
			if (versionName != null && versionName.equals(ztResultJobj.optString("androidVer"))) {
				String mark = ztResultJobj.getString("mark");
				String langVesionContent = AppVersionBean.getLangVesionContent(mark);
				if (!TextUtils.isEmpty(langVesionContent)) {
					versionMarkStr = mark;
				}
			}
		} catch (Exception e) {
			LogUtils.printToFile(TAG, Log.getStackTraceString(e));
		}
		versionBean.mark = versionMarkStr;
	}

	/**
	 * If the last query set the force flag, startup waits for this query's answer. Otherwise a
	 * background query refreshes the flag and goNextCallback runs at once with true.
	 */
	public void autoCheckWithCache(final Context context, final ProcessCallback goNextCallback) {
		if (needForceQuery()) {
			queryVersionInfo(context, new ProcessCallback() {
				@Override
				public void onMethodStart(Object... args) {

				}

				@Override
				public void onMethodEnd(Object... args) {
					// It starts true so that null, error strings and beans needing no dialog all
					// continue; a shown dialog takes over calling goNextCallback.
					boolean hasNoNeedGoNext = true;
					if (args.length > 0) {
						if (args[0] instanceof AppVersionBean) {
							AppVersionBean versionBean = (AppVersionBean) args[0];
							// Example: status 102 sets hasNewVersion and isTip, so the update
							// dialog opens; status 100 leaves hasNewVersion false with a
							// forceExitTip, so the exit dialog opens.
							if (versionBean.hasNewVersion && (versionBean.forceUpdate || versionBean.isTip)) {
								hasNoNeedGoNext = false;
								showUpdateDialog(context, versionBean, goNextCallback);
							} else {
								if (!TextUtils.isEmpty(versionBean.forceExitTip)) {
									hasNoNeedGoNext = false;
									showExitDialog(context, versionBean.forceExitTip, goNextCallback);
								}
							}
						}
					}
					if (hasNoNeedGoNext && goNextCallback != null) {
						goNextCallback.onMethodEnd(true);
					}
				}
			});
		} else {
			// The query result only refreshes the force flag for the next launch here.
			autoCheck(context);
			if (goNextCallback != null) {
				goNextCallback.onMethodEnd(true);
			}
		}
	}

	public void autoCheck(Context context) {
		queryVersionInfo(context, null);
	}

	/**
	 * Unlike the automatic path, any new version opens the dialog, and every outcome, error
	 * strings included, gives the user a dialog or toast.
	 */
	public void manualCheck(final Context context) {
		queryVersionInfo(context, new ProcessCallback() {
			@Override
			public void onMethodStart(Object... args) {

			}

			@Override
			public void onMethodEnd(Object... args) {
				if (args.length > 0) {
					if (args[0] instanceof AppVersionBean) {
						AppVersionBean versionBean = (AppVersionBean) args[0];
						if (versionBean.hasNewVersion) {
							showUpdateDialog(context, versionBean, null);
						} else if (!TextUtils.isEmpty(versionBean.forceExitTip)) {
							showExitDialog(context, versionBean.forceExitTip, null);
						} else {
							noUpdateTip(context);
						}
					} else if (args[0] instanceof String) {
						String error = (String) args[0];
						if ("NetworkUnAvailable".equals(error)) {
							LogUtils.toast(context, R.string.ulib_exception_no_network);
						} else {
							LogUtils.toast(context, R.string.ulib_exception_server_abnormal);
						}
					} else {
						noUpdateTip(context);
					}
				} else {
					noUpdateTip(context);
				}
			}
		});
	}

	private void noUpdateTip(Context context) {
		LogUtils.toast(context, R.string.ulib_update_version_already_newest);
	}

	/**
	 * Returns without calling goNextCallback when AppPackUtils.canDoDialog rejects the context.
	 * Any earlier dialog is dismissed before a new one is built.
	 */
	private void showUpdateDialog(Context context, final AppVersionBean versionBean,
			final ProcessCallback goNextCallback) {
		if (!AppPackUtils.canDoDialog(context)) {
			return;
		}
		if (mUpdateVersionDialog != null) {
			mUpdateVersionDialog.dismiss();
			mUpdateVersionDialog = null;
		}
		if (mUpdateVersionDialog == null) {
			mUpdateVersionDialog = new UpdateVersionDialog(context);
			mUpdateVersionDialog.setConfirmClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mUpdateVersionDialog.dismiss();
					// Confirm starts the download and then calls goNextCallback with no arguments,
					// while a non-forced cancel passes true.
					updateVersion(versionBean.url);
					if (goNextCallback != null) {
						goNextCallback.onMethodEnd();
					}
				}
			});
			mUpdateVersionDialog.setCancelClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// For a forced update, cancelling finishes every tracked Activity and ends the
					// process.
					if (versionBean.forceUpdate) {
						ActivityMgr.getInstance().finishAllActivity();
						System.exit(0);
					} else if (goNextCallback != null) {
						goNextCallback.onMethodEnd(true);
					}
				}
			});
			if (versionBean.forceUpdate) {
				mUpdateVersionDialog.setCancelText(R.string.ulib_dialog_cancle);
			}
			mUpdateVersionDialog.show();
			// 刷新内容显示
			mUpdateVersionDialog.setUiContent(AppVersionBean.getLangVesionContent(versionBean.mark),
					versionBean.androidVer);
		} else {
			mUpdateVersionDialog.show();
		}
	}

	/**
	 * Shows a dialog that cannot be cancelled. Its only button calls goNextCallback with no
	 * arguments and then ends the process.
	 */
	private void showExitDialog(Context context, String info, final ProcessCallback goNextCallback) {
		if (!AppPackUtils.canDoDialog(context)) {
			return;
		}
		new AlertDialog.Builder(context).setCancelable(false).setMessage(info)
				.setNegativeButton(context.getString(R.string.ulib_dialog_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (goNextCallback != null) {
							goNextCallback.onMethodEnd();
						}
						ActivityMgr.getInstance().finishAllActivity();
						System.exit(0);
					}
				}).show();
	}

	/**
	 * Deletes any earlier APK at the fixed path so installation cannot open a stale file. It
	 * reports startDownload before checking the URL, so an empty URL gives startDownload followed
	 * directly by downloadFail.
	 */
	private void updateVersion(String resource) {
		File file = new File(getAPKFilePath());
		if (file.exists()) {
			file.delete();
		}
		if (mUpdateVersionListener != null) {
			mUpdateVersionListener.startDownload();
		}
		if (EtextUtils.isEmpty(resource)) {
			if (mUpdateVersionListener != null) {
				mUpdateVersionListener.downloadFail("无效资源，下载失败");
			}
			return;
		}
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("osTarget", "0");
		Map<String, Object> downloadMap = new HashMap<String, Object>();
		downloadMap.put("url", resource);
		downloadMap.put("savePath", getDownloadFilePath());
		downloadMap.put("fileName", APK_FILE_NAME);
		downloadMap.put("isOverwritefiles", "0");
		downloadMap.put("needLogin", true);
		downloadMap.put("properties", properties);
		// Each callback is posted to mHandler instead of calling the listener directly, so
		// listener methods run on mHandler's thread.
		dowloadFileService.multiDownloadAsync(null, Plugin.getContainerApplication(), downloadMap,
				new IMBusAccessCallback.Stub() {
					@Override
					public void onResult(CallbackResults callBack) throws RemoteException {
						@SuppressWarnings("unchecked")
						Map<String, Object> mapResult = (Map<String, Object>) callBack.getResults()[0];
						@SuppressWarnings("unchecked")
						Map<String, Object> mapInfo = (Map<String, Object>) mapResult.get("result");
						String code = (String) mapResult.get("code");
						breakpointDownTaskId = (String) mapInfo.get("taskid");
						int progress = 0;
						if (CheckVersionHelper.DOWNLOAD_MDD00.equals(code)) {
							long currentFileSize = ((Long) mapInfo.get("currentFileSize")).longValue();
							long fileSize = ((Long) mapInfo.get("fileSize")).longValue();
							// Multiplies in long before dividing: 2,500,000 of 10,000,000 bytes
							// gives 250,000,000 / 10,000,000 = 25.
							progress = (int) (currentFileSize * 100 / fileSize);
						}
						Message msg = mHandler.obtainMessage();
						msg.arg1 = progress;
						msg.obj = code;
						msg.what = DOWNLOAD_APK;
						msg.sendToTarget();
					}
				});

	}

	/**
	 * Set in the constructor, before any download can start.
	 */
	private DownloadBundle dowloadFileService = DownloadBundle.Proxy.asInterface();

	/**
	 * An apkPath folder under the plugin application's external cache directory, looked up again
	 * on each call.
	 */
	private String getDownloadFilePath() {
		String path = ContainerBundleUtils.getPluginApplication().getExternalCacheDir().getAbsolutePath();
		return path + File.separator + "apkPath";
	}

	private String getAPKFilePath() {
		return getDownloadFilePath() + File.separator + APK_FILE_NAME;
	}

	/**
	 * No Looper is passed, so the handler uses the Looper of the thread that builds the instance.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_APK:
				int progress = msg.arg1;
				String mdType = (String) msg.obj;
				// Progress and completion codes match ignoring case, but the failure codes below
				// must match exactly; anything unmatched is reported as an unknown failure.
				if (CheckVersionHelper.DOWNLOAD_MDD00.equalsIgnoreCase(mdType)) {
					if (mUpdateVersionListener != null) {
						mUpdateVersionListener.downloadProgress(progress, mdType);
					}
				} else if (CheckVersionHelper.DOWNLOAD_MDD01.equalsIgnoreCase(mdType)) {
					if (mUpdateVersionListener != null) {
						mUpdateVersionListener.downloadProgress(100, mdType);
					}
					// Installation starts one second after completion is reported, not inside the
					// callback.
					mHandler.sendEmptyMessageDelayed(INSTALL_APK, 1000);
				} else {
					String info = "下载失败，未知错误";
					if (DOWNLOAD_MDD02.equals(mdType)) {
						info = "下载失败，网络异常";
					} else if (DOWNLOAD_MDD03.equals(mdType)) {
						info = "文件已存在，无需要下载";
					} else if (DOWNLOAD_MDD04.equals(mdType)) {
						info = "取消下载";
					} else if (DOWNLOAD_MDD05.equals(mdType)) {
						info = "暂停下载";
					} else if (DOWNLOAD_MDD07.equals(mdType)) {
						info = "服务器无文件字节响应";
					} else if (DOWNLOAD_MDD51.equals(mdType)) {
						info = "SD卡空间不足或者SD卡不可用，请检查SD卡是否正常";
					}
					if (mUpdateVersionListener != null) {
						mUpdateVersionListener.downloadFail(info);
					}
				}
				break;

			case INSTALL_APK:
				try {
					// Opens the system installer from the plugin application, which is not an
					// Activity, so NEW_TASK is needed. installSuccess means only that the intent
					// was started.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(getAPKFilePath())),
							"application/vnd.android.package-archive");
					ContainerBundleUtils.getPluginApplication().startActivity(intent);
					if (mUpdateVersionListener != null) {
						mUpdateVersionListener.installSuccess();
					}
				} catch (Exception e) {
					LogUtils.logError(TAG, "安装程序失败");
					LogUtils.toast(Plugin.getContainerApplication(), "安装程序失败");
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	public void setUpdateVersionListener(UpdateVersionListener updateListener) {
		this.mUpdateVersionListener = updateListener;
	}

	/**
	 * Called on mHandler's thread: downloadProgress for each MDD00 update and with 100 on MDD01,
	 * downloadFail for other codes, installSuccess after the installer intent starts.
	 */
	public interface UpdateVersionListener {
		void startDownload();

		void downloadProgress(int progress, String mdd);

		void downloadFail(String msg);

		void installSuccess();
	}

	/**
	 * Drops references only; a visible dialog is not dismissed and a running download continues.
	 */
	public void release() {
		mUpdateVersionListener = null;
		mUpdateVersionDialog = null;
	}

	/**
	 * Does nothing without a recorded task id; after cancelling, the id is cleared, so calling
	 * again does nothing until a new callback arrives.
	 */
	public void cancelDownload() {
		if (!EtextUtils.isEmpty(breakpointDownTaskId) && null != dowloadFileService) {
			dowloadFileService.cancelTaskAsync(null, breakpointDownTaskId);
			breakpointDownTaskId = "";
		}
	}
}
