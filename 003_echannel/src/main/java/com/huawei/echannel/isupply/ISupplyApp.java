/*
 * Sets up process-wide services when the application starts and keeps a list of open activities.
 * onCreate stores the static instance and initialises the two preference stores, crash capture and
 * logging. It then configures the image loader and finally registers this bundle's service
 * provider with the message bus. The display options are built lazily by the first caller and
 * reused as the image loader's default. addActivity drops finishing or recreating entries before
 * appending, and finishAllActivity finishes every tracked activity and empties the list.
 */
package com.huawei.echannel.isupply;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.echannel.isupply.bundle.service.ISupplyBundleServiceImpl;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.crash.CrashHandler;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ISupplyApp extends Application{
	
    /**
     * Returns the object stored in onCreate, so it is null until the application has been created.
     */
    public static ISupplyApp getInstance(){
        return instance;
    }
    private static ISupplyApp instance;

	/**
	 * 栈list
	 */
	private List<Activity> mList = new ArrayList<Activity>();

	public void onCreate() {
		super.onCreate();
		// Stored straight after super.onCreate, so getInstance returns this object during all the
		// initialisation that follows.
		instance = this;
		// 初始化preferences
		Preferences.init(this, "echannel_suply_prefs");
		//初始化MainPreferences存储
        MainPreferences.init(ContainerBundleUtils.getPluginApplication());
        
        // 初始化异常捕获工具
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this, "EchannelISupplyBundle", getResources().getString(R.string.app_name), true);
        // Logs at level ALL when LogUtils.DEBUG is set, and otherwise only errors.
        LogUtils.initLog(this, "EchannelISupplyBundle", LogUtils.DEBUG?LogTools.DebugLevel.ALL:LogTools.DebugLevel.ERROR);

        // Building the loader configuration calls getDefaultDisplayImageOptionsInstance, so
        // imageOptions is already filled once this returns.
        initImageLoader(this);
        //初始化MBUS服务
        initMBus();
	}

	 /**
	  * 结束所有activity
	  */
	 public void finishAllActivity(){
		 if(mList != null){
			 for(Activity activity : mList){
				 // Null and already-finishing entries are skipped, but the list is cleared in
				 // every case, so later adds start from empty.
				 if(activity!=null && !activity.isFinishing()){
					 activity.finish();
				 }
			 }
			 mList.clear();
		 }
	 }
	 
	 /**
	  * 加入activity，同时去掉已结束的
	  */
	 public void addActivity(Activity activity){
		 // Removal goes through the iterator because removing inside a for-each would throw
		 // ConcurrentModificationException. The same activity added twice while still running
		 // appears twice.
		 for(Iterator<Activity> it = mList.iterator(); it.hasNext();){
			 Activity old = it.next();
			 if(old.isFinishing() || old.isChangingConfigurations()){
				 it.remove();
			 }
		 }
		 mList.add(activity);
	 }

	 private void initMBus() {
	        MBusAccess.getInstance().init(this);
	        // MBusAccess must be initialised first. The provider is registered under the same tag
	        // used for crash capture and logging.
	        MBusAccessProviderService.setServiceProvider("EchannelISupplyBundle",
	                new ISupplyBundleServiceImpl(this));
	    }

	    /**
	     * Built on the first request and reused afterwards, both by callers of the getter and as
	     * the loader's default options.
	     */
	    private static DisplayImageOptions imageOptions;

	    /**
	     * 获取全局显示图片配置
	     */
	    public static DisplayImageOptions getDefaultDisplayImageOptionsInstance() {

	        if (imageOptions == null) {
	            initOption();
	        }
	        return imageOptions;
	    }

	    private static void initOption() {
	    	// The same drawable is shown for an empty URI and for a failed load, and results are
	    	// cached both in memory and on disk.
	    	imageOptions = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.chat_default_icon1)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .showImageOnFail(R.drawable.chat_default_icon1)
	        .bitmapConfig(Bitmap.Config.RGB_565) //设置为RGB565比起默认的ARGB8888要节省大量的内存
	        .build();
	    }
	    
	    public void onLowMemory() {
	        super.onLowMemory();
	        // System.gc only asks the runtime to collect; it does not force a collection.
	        System.gc();
	    }
	    
	    /**
	     * 图片的缓存管理
	     */
	    private void initImageLoader(Context context) {

	        // Worker priority is NORM_PRIORITY - 2, which is 5 - 2 = 3. There are 3 threads, and
	        // LIFO order loads the most recently requested image first. Disk cache file names are
	        // MD5 hashes of the URI, and the memory cache keeps only one size per image.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	        .threadPriority(Thread.NORM_PRIORITY - 2)
	        .discCacheFileNameGenerator(new Md5FileNameGenerator())
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .defaultDisplayImageOptions(getDefaultDisplayImageOptionsInstance())
	        .denyCacheImageMultipleSizesInMemory()
	        .threadPoolSize(3)
	        .build();
	        ImageLoader.getInstance().init(config);
	    }
}
