/*
 * Holds two Properties sets read from the app's assets and answers key lookups with fallbacks.
 * Callers get the single shared instance, call loadConfig and loadIsupplyConfig with a Context,
 * and then read values. Until a set is loaded, every lookup in it returns the given default. Each
 * set is read at most once, because a load returns early once its field is non-null.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class loads and provide some configurations of application from class path.
 * 
 */
public final class AppConfiguration {

	/**
	 * Created lazily by getInstance; making that method synchronized keeps two threads from each
	 * creating an instance.
	 */
	private static AppConfiguration configuration = null;

	private final String CONFIG_FILE_NAME = "echannel.properties";
	private final String CONFIG_FILE_NAME_ISUPPLY = "isupply.properties";

	// Keys of properties
	private final String APP_DOWNLOAD_URL = "app_download_url";
	private final String ENVIRONMENT_MODE = "environment_mode";
	private final String XMPP_OPEN = "xmpp_open";
	private final String XMPP_SERVER_HOST = "xmpp_server_host";
	private final String XMPP_SERVER_PORT = "xmpp_server_post";
	private final String XMPP_RESOURCE = "xmpp_resource";

	private Properties systemProperties = null;
	private Properties isupplyProperties = null;

	public static final String MODE_UAT = "uat";
	public static final String MODE_SIT = "sit";
	public static final String MODE_RELEASE = "release";

	public static final String DRAFT_CHECK_URL_SIT = "http://portal-alpha.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_sit&services/prm/quote/profile/findProfile4Visi/";
	public static final String DRAFT_CHECK_URL_UAT = "http://portal-beta.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_uat&services/prm/quote/profile/findProfile4Visi/";
	public static final String DRAFT_CHECK_URL_REALS = "http://portal.example/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail&services/prm/quote/profile/findProfile4Visi/";

	public static synchronized AppConfiguration getInstance() {
		if (null == configuration) {
			configuration = new AppConfiguration();
		}
		return configuration;
	}

	private AppConfiguration() {

	}

	public String getAppDownloadUrl() {
		return getValueFromConfig(APP_DOWNLOAD_URL, "");
	}

	public String getEnvironmentMode() {
		return getValueFromConfig(ENVIRONMENT_MODE, MODE_RELEASE);
	}

	public boolean isOpenXmpp() {
		String state = getValueFromConfig(XMPP_OPEN, "yes");
		// Any value other than "no", a missing key included, counts as open.
		return !"no".equals(state);
	}

	public String getXmppServerHost() {
		return getValueFromConfig(XMPP_SERVER_HOST, "chat.example");
	}

	public int getXmppServerPort() {
		// The value is parsed with Integer.valueOf, so a non-numeric entry throws
		// NumberFormatException rather than falling back to 80.
		return Integer.valueOf(getValueFromConfig(XMPP_SERVER_PORT, "80"));
	}

	public String getXmppResource() {
		return getValueFromConfig(XMPP_RESOURCE, "isupply");
	}

	public void loadConfig(Context context) {
		if (null == systemProperties) {
			Properties properties = new Properties();
			InputStream inputStream = null;
			try {
				inputStream = context.getResources().getAssets()
						.open(CONFIG_FILE_NAME);
				// If opening or reading fails, the exception is swallowed and the empty or partly
				// filled set is still stored below. Later lookups then fall back to their
				// defaults, and the file is not read again.
				properties.load(inputStream);
			} catch (IOException e) {
			} finally {
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException ex) {
					}
				}
			}
			systemProperties = properties;
		}
	}

	public void loadIsupplyConfig(Context context) {
		if (null == isupplyProperties) {
			Properties properties = new Properties();
			InputStream inputStream = null;
			try {
				inputStream = context.getResources().getAssets()
						.open(CONFIG_FILE_NAME_ISUPPLY);
				properties.load(inputStream);
			} catch (IOException e) {
			} finally {
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException ex) {
					}
				}
			}
			// Same rule as loadConfig: the set is stored even after a failed read.
			isupplyProperties = properties;
		}
	}

	public String getValueFromIsupply(String key, String defaultValue) {
		// Returns defaultValue when the set is not loaded or lacks the key. Values are cast to
		// String, which is how Properties.load stores them.
		if (null != isupplyProperties
				&& null != isupplyProperties.get(key))
			return (String) isupplyProperties.get(key);
		else
			return defaultValue;
	}

	public String getValueFromConfig(String key, String defaultValue) {
		if (null != systemProperties
				&& null != systemProperties.get(key))
			return (String) systemProperties.get(key);
		else
			return defaultValue;
	}
}
