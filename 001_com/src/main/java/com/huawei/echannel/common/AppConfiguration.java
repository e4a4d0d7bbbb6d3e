/*
 * Lazily created singleton that reads two properties files from the app's assets and answers key
 * lookups with fallback defaults. loadConfig and loadIsupplyConfig must each be called with a
 * Context before their lookups can see file values. Until then, getValueFromConfig and
 * getValueFromIsupply return the caller's default. The typed getters for download URL, environment
 * mode, XMPP switch, host, port and resource all go through getValueFromConfig, each with its own
 * default. The class also holds fixed draft-board URLs for the sit, uat and release environments,
 * plus the mode names.
 */
package com.huawei.echannel.common;

import android.content.Context;

import com.huawei.mjet.utility.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 
 * <p/>
 * finction：  APP 的系统配置管理
 */
public final class AppConfiguration {
	
	//sit 草稿看板测试环境地址
	public static final String DRAFT_CHECK_URL_SIT = "http://portal-alpha.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_sit&services/prm/quote/profile/findProfile4Visi/";
	//uat 草稿看板连接地址
	public static final String DRAFT_CHECK_URL_UAT = "http://portal-beta.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_uat&services/prm/quote/profile/findProfile4Visi/";
	//正式环境草稿看板连接地址
	public static final String DRAFT_CHECK_URL_REALS = "http://portal.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail&services/prm/quote/profile/findProfile4Visi/";

	//测试环境
	public static final String MODE_SIT="sit";
	
	public static final String MODE_UAT="uat";
	
	/**
	 * MODE_RELEASE is the value getEnvironmentMode returns when the config lacks environment_mode
	 * or has not been loaded.
	 */
	public static final String MODE_RELEASE="release";
	
    /**
     * Both file names are asset paths relative to the assets root, opened by the two load methods.
     */
    private final String CONFIG_FILE_NAME = "echannel.properties";
    
    private final String CONFIG_FILE_NAME_ISUPPLY = "isupply.properties";

    
    /**
     * 应用下载URL key
     */
    private final String APP_DOWNLOAD_URL="app_download_url";
    
    /**
     * 应用运行的环境 key
     */
    private final String ENVIRONMENT_MODE="environment_mode";
    
    /**
     * 是否开启Xmpp 参数key
     */
    private final String XMPP_OPEN="xmpp_open";

    /**
     * Xmpp 服务连接地址 key
     */
    private final String XMPP_SERVER_HOST="xmpp_server_host";
    
    
    /**
     * Xmpp 服务连接端口 key
     */
    private final String XMPP_SERVER_PORT="xmpp_server_post";
    
    
    /**
     * Xmpp 资源地址 key
     */
    private final String XMPP_RESOURCE="xmpp_resource";
    
    private static AppConfiguration configuration = null;

    private Properties systemProperties = null;
    
    private Properties isupplyProperties = null;

    private AppConfiguration() {

    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static AppConfiguration getInstance() {
    	
        if (configuration == null) {
        	
            configuration = new AppConfiguration();
            
        }
        return configuration;
    }

    /**
     * 获取应用下载URL
     * @return
     */
    public String getAppDownloadUrl(){
    	return this.getValueFromConfig(APP_DOWNLOAD_URL, "");
    }
    
    /**
     * 获取应用运行的环境
     * @return
     */
    public String getEnvironmentMode(){
    	// Without a loaded value the app is treated as running in release mode.
    	return this.getValueFromConfig(ENVIRONMENT_MODE, MODE_RELEASE);
    }   
    
    /**
     * xmpp 服务是否开通 默认开通
     * @return
     */
    public boolean isOpenXmpp(){
    	String state = this.getValueFromConfig(XMPP_OPEN, "yes");
    	// Only the exact string "no" turns XMPP off. Any other value, including "No" or an empty
    	// string, keeps it on, as does a missing key.
    	return !"no".equals(state);
    }
    
 
    
    /**
     * 获取xmpp 服务连接地址 
     * @return
     */
    public String getXmppServerHost(){
    	return this.getValueFromConfig(XMPP_SERVER_HOST, "chat.example");
    } 
    
    /**
     * 获取xmpp 服务连接端口
     * @return
     */
    public int getXmppServerPort(){
    	// The stored value must be a decimal integer, otherwise Integer.valueOf throws
    	// NumberFormatException. For example "5222" gives 5222, and a missing key gives 80.
    	return Integer.valueOf(this.getValueFromConfig(XMPP_SERVER_PORT, "80"));
    } 
    
    /**
     * 获取xmpp 的资源地址
     * @return
     */
    public String getXmppResource(){
    	return this.getValueFromConfig(XMPP_RESOURCE, "isupply");
    } 
    
    /**
     * 从 assets 目录加载 echannel.properties
     * @in Context context
     * @out void
     *
     */
    public void loadConfig(Context context) {

        // The file loads only once per instance. If opening or reading fails, the empty or partly
        // filled Properties is still cached, so later calls do not retry and the getters fall back
        // to their defaults.
        if (null == systemProperties) {
            Properties props = new Properties();
            InputStream in = null;
			try {
                // 从 assets 目录读取配置文件
                in = context.getResources().getAssets().open (CONFIG_FILE_NAME);
                props.load(in);// 加载

            } catch (IOException e) {
                LogTools.e("打开配置文件出错", e);
            } finally {
                try {
                    if(in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    LogTools.e("关闭配置文件流出错", e);
                }
            }
            // 缓存加载的配置
            systemProperties = props;
        }
    }

    /**
     * 从 assets 目录加载 isupply.properties
     * @in Context context
     * @out void
     *
     */
    public void loadIsupplyConfig(Context context) {

        // Same load-once rule as loadConfig, but for the isupply file and the isupplyProperties
        // cache. Lookups through getValueFromIsupply stay on defaults until this runs.
        if (null == isupplyProperties) {
            Properties props = new Properties();
            InputStream in = null;
			try {
                // 从 assets 目录读取配置文件
                in = context.getResources().getAssets().open (CONFIG_FILE_NAME_ISUPPLY);
                props.load(in);// 加载

            } catch (IOException e) {
                LogTools.e("打开配置文件出错", e.toString());
            } finally {
                try {
                    if(in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    LogTools.e("关闭配置文件流出错", e);
                }
            }
            // 缓存加载的配置
            isupplyProperties = props;
        }
    }
    /**
     * 
     * <p/>
     * function   从配置文件中获取值
     * @in String key
     * @in String defaultValue
     * @out String
     *
     */
    public String getValueFromIsupply(String key, String defaultValue) {
        // The default is returned when the isupply file was never loaded or lacks the key. Values
        // read by Properties.load are strings, so the cast holds for loaded entries.
        String value = defaultValue;
        if (isupplyProperties != null && isupplyProperties.get(key) != null) {
            value = (String) isupplyProperties.get(key);
        }
        return value;
    }
    
    /**
     * 
     * <p/>
     * function   从配置文件中获取值
     * @in String key
     * @in String defaultValue
     * @out String
     *
     */
    public String getValueFromConfig(String key, String defaultValue) {
        // The default is returned when loadConfig has not run or the key is absent. The key is
        // matched exactly as stored in the file.
        String value = defaultValue;
        if (systemProperties != null && systemProperties.get(key) != null) {
            value = (String) systemProperties.get(key);
        }
        return value;
    }
    
}
