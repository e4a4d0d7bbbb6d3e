/*
 * Logs a user in through the mjet internet login manager, then decides which home screen to open.
 * login() configures and starts the login. LoginInterface reads the user type from the success
 * result, and onSuccess() asks one of the user services for the profile; the replies arrive on
 * processHandler. A profile without a company name triggers requesetCustemerInfo(), a background
 * HTTP POST whose outcome is posted to handler. Each accepted path ends in onPassed(), which
 * stores credentials, sets up local services and language, and opens MainActivity or
 * MainSupplyActivity from flags the earlier steps left in shared fields.
 */
package com.huawei.echannel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.db.DBHelper;
import com.huawei.echannel.ui.bean.CustomerBean;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.ui.bean.LoginSuccessBean;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.network.error.DoNothingHttpErrorHandler;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.InternalUserService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.network.service.impl.UserService;
import com.huawei.echannel.ui.activity.LoginActivity;
import com.huawei.echannel.ui.activity.MainActivity;
import com.huawei.echannel.ui.activity.MainSupplyActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.Utils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.login.multiform.internet.MPDealInternetLogin;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.widget.dialog.IDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginService {
	
	/**
	 * Entry choice passed to login(). onPassed reads it only on the auto-login path: 0 replays the
	 * last stored choice, 1 opens MainActivity and any other value opens MainSupplyActivity.
	 * Values 1 and 2 equal TOORDER and TOISUPPLY.
	 */
	private int selectWhicthOne;
	/**
	 * Message codes for handler, sent from the worker thread in requesetCustemerInfo.
	 */
	protected static final int CUSTOMERCODE=0;
	protected static final int REQUESTFAILDCODE=1;
	protected static final int REQUESTFAILDEXCEPTION=2;
	protected static final int NOREGISTRATE=3;

	/**
	 * Created by login(). onSuccess, requesetCustemerInfo and onPassed read the saved login name
	 * from it, so login() must run before any of them.
	 */
	private MPInternetLoginManager loginManager;
	/**
	 * Loading dialog, created once in onSuccess and reused. It is dismissed on failures and at the
	 * end of onPassed.
	 */
	private IDialog dialog;
	private List<CustomerBean.CustomerInfo> mList;
	/**
	 * Comma-joined customer codes handed to MainSupplyActivity; stays null if the list came back
	 * empty or was never fetched.
	 */
	private String mCustomerCodes;
	private LoginSuccessBean mLoginSuccessBean;
	/**
	 * Set for users outside China by processHandler and isChinaUser; makes onPassed switch the app
	 * locale to English.
	 */
	private boolean isEnglish=false;
	public static final int TOORDER=1;
	public static final int TOISUPPLY=2;
	private boolean isloginIsupply=false;
	/**
	 * Set from the user type in loginSuccess. It decides which profile service onSuccess calls and
	 * is handed to AppUtils.setUniprotal in onPassed.
	 */
	private boolean isUniport=false;
	private Context context;
	private AlertDialog mDialog;
	private Activity loginActivity;
	/**
	 * True when no company profile was found and customer info was requested; in the uniportal
	 * branch of onPassed it selects MainSupplyActivity.
	 */
	private boolean isLoginIsupply=false;
	/**
	 * Radio button id picked in the manual-login dialog. It starts at the Order button and is
	 * reset to it each time the dialog opens.
	 */
	private int loginWhichShouDong=R.id.rb_isupply_login_order_dialog;
	private static final String HMALL_URL_UAT_RELEASE = "pro";
	private static final String HMALL_URL_UAT_PARAMETER = "haenkguat1";
	private static final String source_url = "http://gateway.example/Gateway/gatewayTask/serviceDispatch";
	private static final String HMALL_URL_UAT="http://portal-beta.example/m/Service/MEAPRESTFreeServlet?service=hmall_Isupply_b&serviceDispatch";
	private static final String HMALL_URL_RELEASE="http://portal.example/m/Service/MEAPRESTFreeServlet?service=hmall_Isupply&serviceDispatch";
	private String environResult;

	/**
	 * Default-constructed, so it is bound to the Looper of the thread that creates LoginService,
	 * and that thread must have one. It moves results from the worker thread in
	 * requesetCustemerInfo back to that thread for toasts and navigation.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			// A network or parsing exception: after the toast, LoginActivity is started again.
			case REQUESTFAILDEXCEPTION:
				if(dialog!=null){
					dialog.dismiss();
				}
				Toast.makeText(context, context.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);
				break;
			case REQUESTFAILDCODE:
				if(dialog!=null){
					dialog.dismiss();
				}
				// Appends the HTTP status: a 500 reply shows the failure text followed by "--500".
				Toast.makeText(context, context.getString(R.string.login_failed)+"--"+msg.obj, Toast.LENGTH_SHORT).show();
				Intent intent2=new Intent(context,LoginActivity.class);
				context.startActivity(intent2);
				break;
			case CUSTOMERCODE:
				// Joins the codes without a trailing comma, so "A1" and "B2" become "A1,B2".
				// onPassed runs even when the list is null or empty.
				mList=(List<CustomerBean.CustomerInfo>) msg.obj;
				if((mList!=null)&&(mList.size()>0)){
					StringBuilder sbBuilder=new StringBuilder();
					for(int i=0;i<mList.size();i++){
						String customerCode=mList.get(i).getCustomerCode();
						sbBuilder.append(customerCode);
						if(i!=(mList.size()-1))
							sbBuilder.append(',');
					}
					mCustomerCodes=sbBuilder.toString();
				}
				onPassed();
				break;
			// A returnflag other than "success" gives only a toast, with no navigation.
			case NOREGISTRATE:
				if(dialog!=null){
					dialog.dismiss();
				}
				Toast.makeText(context, context.getString(R.string.account_without_permission), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Profile service chosen in onSuccess; its replies go to processHandler.
	 */
	IUserService userService=null;

	public LoginService() {
	}

	public LoginService(Context context, Activity mLoginActivity) {
		super();
		this.context = context;
		this.loginActivity = mLoginActivity;
	}
	
	public static LoginService getInstance(Context context, Activity mLoginActivity )
	{
		return new LoginService(context, mLoginActivity);
	}
	
	/**
	 * Manual login: auto-login off and selectWhicthOne 0.
	 */
	public void login(String loginName,String loginPwd)
	{
		login(loginName, loginPwd, false, 0);
	}
	
	public void login(String loginName,String loginPwd,boolean isAutoLogin,int selectWhicthOne)
	{
		this.selectWhicthOne=selectWhicthOne;
		MPLoginSetting mpLoginSetting = new MPLoginSetting();
		mpLoginSetting.setAutoLogin(true);
		mpLoginSetting.setSaveUserAndPassword(true);
		// The progress dialog is shown only for manual logins; an auto login runs without it.
		mpLoginSetting.setShowProgressDialog(!isAutoLogin);
		mpLoginSetting.setNeedAESKey(true);
		IDealLogin dealLogin=new LoginInterface(context);
		dealLogin.setLoginSetting(mpLoginSetting);
		loginManager=new MPInternetLoginManager(context, dealLogin,new MPHttpErrorHandler(context){
			@Override
			protected void handleErrorMessage(Message msg) {
				// During an auto login a failure reopens the login screen and shows the failure
				// toast before the default handling.
				if(AppPreferences.isAutoLogin()){
					MPUtils.openLoginActivity(context, null);
					AppUtils.toast(context, R.string.login_failed);
				}
				super.handleErrorMessage(msg);
			}
		});

		loginManager.setLoginSetting(mpLoginSetting);
		loginManager.loginOnUIThread(loginName, loginPwd, mpLoginSetting);
	}

	/**
	 * Receives the login outcome from the manager and, on success, turns the result into the next
	 * step of the flow.
	 */
	public class LoginInterface extends MPDealInternetLogin{

		private Context context;

		public LoginInterface(Context context) {
			super(context);
			this.context=context;
		}
		
		@Override
		public void loginSuccess(MPLoginResult result) {
			super.loginSuccess(result);
			
			StatService.sendUserId(context, loginManager.getSavedLoginName());//第三方日志上传使用的id
			String mResult=result.getResult();

			Gson gson=new Gson();

			// The result string is parsed as JSON into LoginSuccessBean, which is kept in a field.
			mLoginSuccessBean = gson.fromJson(mResult, LoginSuccessBean.class);
			String type=mLoginSuccessBean.getUserType();	
			// The first group of user-type codes marks a uniportal account. The second group is
			// refused with a toast, and the flow stops there because onSuccess is never called.
			// Any other type goes on as a non-uniportal account.
			boolean isCntOrDelerOrInnerOrfactoryAndCheck = "E_PT".equals(type) || "E_SB".equals(type) || "E_PX".equals(type) || "E_HZ".equals(type)||"E_DL_MM".equals(type);
			boolean isG_Inner_Check = "WX".equals(type)||"KF".equals(type)||"GW".equals(type)||"WY".equals(type)||"FW".equals(type);
			if ( isCntOrDelerOrInnerOrfactoryAndCheck) {
				isUniport=true;
			} else if(isG_Inner_Check){//外协	
				isUniport=false;
				Toast.makeText(context,"外协账号不能登陆", Toast.LENGTH_SHORT).show();
				return;
			}else{
				isUniport = false;
			}

			onSuccess();
		}

		@Override
		public void dealOtherError(MPLoginResult loginResult) {
			super.dealOtherError(loginResult);
		}
	}


	/**
	 * Starts the profile lookup that fits the account kind and shows the loading dialog. Every
	 * reply is routed to processHandler or to an error handler that still calls onPassed.
	 */
	public void onSuccess() {

		if(dialog==null){
			dialog=DialogUtils.createLoadingDialog(context);
		}
		
		if(!isUniport){
			// 每次点击出现弹框选择	
			if (!AppPreferences.isAutoLogin()) {
				// Records the manual path, so onPassed routes by the dialog's choice and not by
				// the stored one.
				Preferences.put("myisautologin", false);

				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				View view=View.inflate(context, R.layout.item_dialog_login, null);
				Button sure=(Button) view.findViewById(R.id.sure);
				Button cancle=(Button) view.findViewById(R.id.cancle);
				RadioGroup rg=(RadioGroup) view.findViewById(R.id.rg_isupply_login_dialog);
				// Each time the dialog opens, the radio group and loginWhichShouDong both start at
				// Order, so they agree until the user changes it.
				rg.check(R.id.rb_isupply_login_order_dialog);//默认Order
				RadioButton rbIsupply=(RadioButton) view.findViewById(R.id.rb_isupply_login_isupply_dialog);
				RadioButton rbOrder=(RadioButton) view.findViewById(R.id.rb_isupply_login_order_dialog);
				
				loginWhichShouDong=R.id.rb_isupply_login_order_dialog;
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						loginWhichShouDong=checkedId;
					}
				});
				
				sure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// If the person-info query fails, a default profile with dealers type
						// "Distributor" is cached and onPassed still runs, so a failed lookup does
						// not block the login.
						userService=new InternalUserService(context, new MPHttpErrorHandler(context){//判断是否有供货商账号	
							@Override
							protected void handleErrorMessage(Message msg) {		
								IndividualInfo info = new IndividualInfo();
								info.setDealersType("Distributor");
								MPCache.saveCache(info, "user_info",context.getApplicationContext());
								onPassed();					
							}
						},processHandler);
						userService.queryPersonInfo(loginManager.getSavedLoginName());	
						mDialog.dismiss();
						dialog.show();
						
					}
				});
				
				cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						
					}
				});
				
				builder.setView(view);
				mDialog=builder.create();
				// Touches outside the dialog do not close it; only the two buttons do.
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
								
			}
			else
			{
				// 自动登录
				Preferences.put("myisautologin", true);
				// Auto-login path: the same query without the dialog. "myisautologin" set to true
				// makes onPassed route by selectWhicthOne and the stored choice.
				userService=new InternalUserService(context, new MPHttpErrorHandler(context){//判断是否有供货商账号	
					@Override
					protected void handleErrorMessage(Message msg) {		
						IndividualInfo info = new IndividualInfo();
						info.setDealersType("Distributor");
						MPCache.saveCache(info, "user_info",context.getApplicationContext());
						onPassed();		
					}
				},processHandler);
				userService.queryPersonInfo(loginManager.getSavedLoginName());	
				dialog.show();
			}
		}else{//墙外渠道商		
			// Uniportal account: asks UserService for the individual info, and the reply is
			// handled by processHandler.
			userService=new UserService(context, processHandler);
			userService.queryIndividualInfo();			
			dialog.show();
		}		
	}
	
	/**
	 * Runs on its own thread because the HttpClient call blocks. Each outcome goes to handler as
	 * exactly one message.
	 */
	private void requesetCustemerInfo() {
		new Thread(){
			public void run(){
				HttpClient client=new DefaultHttpClient();
				
				AppConfiguration appConfig = AppConfiguration.getInstance();
				
				// environment_mode defaults to "release" when it is not configured.
				environResult = appConfig.getValueFromConfig("environment_mode","release");
				
				String servicePath="";
				String serviceDispatch="";
				
				// "uat" and "sit" share the test env value and the "_b" service suffix. Any value
				// other than the three leaves both strings empty.
				if("uat".equals(environResult)||"sit".equals(environResult)){
					servicePath=HMALL_URL_UAT_PARAMETER;
					serviceDispatch="_b";
				}else if("release".equals(environResult)){
					servicePath=HMALL_URL_UAT_RELEASE;
					serviceDispatch="";
				}
				// With "uat" the URL is the proxy followed by
				// "/m/Service/MEAPRESTFreeServlet?service=hmall_Isupply_b&serviceDispatch"; with
				// "release" the "_b" is dropped.
				StringBuffer url=new StringBuffer();
				url.append(ServiceUrl.getProxy(context));
				url.append("/m/Service/MEAPRESTFreeServlet?");	
				url.append("service=");
				url.append("hmall_Isupply");				
				url.append(serviceDispatch);
				url.append("&serviceDispatch");
				
				HttpPost post=new HttpPost(url.toString());
				
				try {	
					post.setHeader("Content-Type","application/json;charset=UTF-8");	
					StringBuilder headSB = new StringBuilder();
					headSB.append("{");
					headSB.append("\"region\":\"nkg\", \"sid\":\"YOUR_SID\", \"module\":\"htc.user.customer\", \"scope\":\"intranet\", \"rtype-policy\":\"\", \"pageId\":\"YOUR_SID:1443177144607\", \"rtype\":\"sync\", \"actiontype\":\"R\", \"env\":");
					// In the HAEHead header, only env changes with the environment.
					headSB.append("\""+servicePath+"\"");
					String USER_ACCONT = loginManager.getSavedLoginName();

					headSB.append(", \"format\":\"json\", \"lang\":\"zh_CN\", \"traceid\":\"05303325201384723\", \"version\":\"1.0\", \"cn\":\"\", \"batch\":\"no\", \"tokentype\":\"2\", \"service\":\"htc\", \"action\":\"htc.user.customer.scopes\", \"method\":\"scopes\", \"timeout\":\"30000\"}");
					post.setHeader("HAEHead", headSB.toString());
					
					StringBuilder bodySB = new StringBuilder();
					// Gson writes the account name as a JSON string literal, quoted and escaped,
					// so the body stays valid JSON. A null name becomes the JSON literal null.
					bodySB.append("{\"BO\":{\"userAccount\":").append(new Gson().toJson(USER_ACCONT)).append("},");
					bodySB.append("\"INFO\":{\"userid\":\"uuid~YOUR_USER_ID\", \"rolename\":\"Administrator\"}}");
					StringEntity encry = new StringEntity(bodySB.toString(),"UTF-8");
					post.setEntity(encry);
					HttpResponse responseNKG=client.execute(post);
					int statusCode=responseNKG.getStatusLine().getStatusCode();
					if(statusCode==200){
						InputStream in=responseNKG.getEntity().getContent();
						String customerResult=Utils.inputStream2String(in);
						Gson gson=new Gson();
						CustomerBean customerBean=gson.fromJson(customerResult, CustomerBean.class);

						// Only the first BoInfo is read. An empty list throws here and ends up in
						// the catch below.
						CustomerBean.BoInfo boInfo=customerBean.getList().get(0);
						String result=boInfo.getReturnflag();
						if("success".equals(result)){
							List<CustomerBean.CustomerInfo> list=boInfo.getList();
							Message msg=Message.obtain();
							msg.what=CUSTOMERCODE;
							msg.obj=list;
							handler.sendMessage(msg);	
						}else{
							Message msg=Message.obtain();
							msg.what=NOREGISTRATE;							
							handler.sendMessage(msg);
						}						
					}else{
						Message msg=Message.obtain();
						msg.obj=statusCode;
						msg.what=REQUESTFAILDCODE;
						handler.sendMessage(msg);
					}				
				} catch (Exception e) {
					Log.e("LogService", e.toString());
					handler.sendEmptyMessage(REQUESTFAILDEXCEPTION);
				} finally {
					// Runs on every path and releases this one-off client's connections.
					client.getConnectionManager().shutdown();
				}		
			}
		}.start();
	}
	
	/**
	 * Bound to the creating thread's Looper. Handled cases return false, except for the refused
	 * case in 10003, which returns true.
	 */
	private Handler processHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10003:
				// A missing profile or an empty company name leads to the customer-info request,
				// which is the supply path.
				if (msg.obj instanceof IndividualInfo) {
					IndividualInfo info = (IndividualInfo) msg.obj;
					if (info== null||TextUtils.isEmpty(info.getCompanyName())) {
						isLoginIsupply = true;
						requesetCustemerInfo();
					}else{
						String certificationStr;
						// The certification text follows the system language: "zh" takes the CN
						// text, any other language the EN text.
						String localType = AppUtils.getSystemLanguage(context);					
						if ("zh".equalsIgnoreCase(localType)) {
						certificationStr= info.getCertificationCN();
						}else{
						certificationStr= info.getCertificationEN();
						}
						info.setCertification(certificationStr);
						// 墙外经销商也走订单
						String countryType=info.getGeographyCountry();
						// The agency level comes from the English certification. Outside China
						// only level 0 may go on; other levels get a toast, and return true ends
						// the flow with no navigation.
						int certLevel=CommonUtil.getAgencyLevel(info.getCertificationEN());
						// A null country is treated like China.
						if(!"China".equals(countryType)&&countryType!=null){
							if(certLevel==0)
								isEnglish = true;
							else{
								if(dialog!=null){
									dialog.dismiss();
								}
								Toast.makeText(context, context.getString(R.string.no_login), Toast.LENGTH_SHORT).show();
								return true;
							}
							Preferences.put("is_China", false);
						}else
							Preferences.put("is_China", true);
						
						// Also writes is_China into the "echannel_prefs" SharedPreferences, next
						// to the Preferences entry above.
						isChinaUser(countryType);						
						MPCache.saveCache(info, "user_info",context.getApplicationContext());
						isLoginIsupply = false;
						onPassed();
					}
						
				}else{
					isLoginIsupply = true;
					requesetCustemerInfo();
				}
				break;
			case 10020:
				// A PersonInfo reply becomes an IndividualInfo: the user name is chosen by system
				// language, the company name comes from the person's name and the type is
				// "Distributor".
				if (msg.obj != null) {
					PersonInfo personInfo = (PersonInfo) msg.obj;
					IndividualInfo info = new IndividualInfo();
					String countryType=personInfo.getLocation_country();
					isChinaUser(countryType);		
					
					String language=AppUtils.getSystemLanguage(context);
					boolean isChina=("zh".equalsIgnoreCase(language))?true:false;
					String userName=isChina?personInfo.getFull_Name():personInfo.getEnglish_Name();
					info.setUserName(userName);
					info.setCompanyName(personInfo.getName());
					info.setDealersType("Distributor");
					MPCache.saveCache(info, "user_info",context.getApplicationContext());
					onPassed();
				}
				break;	

			default:
				return false;
			}
			return false;
		}
	});
	
	/**
	 * Common end of every accepted path: persists state, starts background services, sets the
	 * language, opens the home screen and closes the login screen.
	 */
	public void onPassed() {
		
		String loginName=loginManager.getSavedLoginName();
		String loginPwd=loginManager.getSavedUserPassword();
		// The credentials saved by the login manager are stored for later launches.
		AppPreferences.saveLoginName(loginName);
		AppPreferences.saveLoginPass(loginPwd);
		AppUtils.setUniprotal(isUniport);
		StatService.onEvent(context, "loginSuccess", "loginSuccess", true);
		LogTools.d("当前登陆账号:"+AppUtils.getCurrentAccount());
		LogTools.d("当前登陆账号，是否外部用户:"+AppUtils.isUniportalAccount());
		// 数据库完成初始化
		DBHelper.init(context);
		
		// The XMPP start runs off the calling thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(AppConfiguration.getInstance().isOpenXmpp())
					AppUtils.startXMPPServer(context);
				LogTools.i("xmpp is open:"+AppConfiguration.getInstance().isOpenXmpp());
			}
		}).start();
		
		ISystemService systemService = new SystemService(context, new DoNothingHttpErrorHandler(context), processHandler);
        // The device is registered only when both the user id and the channel id are non-empty.
        if(!TextUtils.isEmpty(AppPreferences.getDeviceUserId())&&!TextUtils.isEmpty(AppPreferences.getDeviceChannelId()))
        systemService.updateClientDevice(AppPreferences.getDeviceUserId(), AppPreferences.getDeviceChannelId(), "Y");
		
		// 修改语言
		AppPreferences.getLanguage();
		
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The locale is only ever switched to English here; for other users the current
		// configuration is kept.
		if (isEnglish) {
			config.locale = Locale.ENGLISH;
			resources.updateConfiguration(config, dm);
			AppPreferences.setLanguage("en");
		}

		// The branch follows AppUtils.isUniportalAccount(), read after setUniprotal above.
		if(!AppUtils.isUniportalAccount()){
			if (Preferences.getBoolean("myisautologin",false)) {
				if(selectWhicthOne==0){
					// With selectWhicthOne 0, the stored "loginWhichAuto" is replayed, with Order
					// as the default. Each branch writes its choice back, so the next auto login
					// opens the same screen.
					int loginOne=Preferences.getInt("loginWhichAuto", R.id.rb_isupply_login_order_dialog);
					if(loginOne==R.id.rb_isupply_login_order_dialog){
						Intent intent = new Intent(context,
								MainActivity.class);
						intent.putExtra("logname", loginName);
						context.startActivity(intent);
						Preferences.put("loginWhichAuto", R.id.rb_isupply_login_order_dialog);
					}else{
						Intent intent = new Intent(context,MainSupplyActivity.class);
						intent.putExtra("logname", loginName);
						context.startActivity(intent);
						Preferences.put("loginWhichAuto", R.id.rb_isupply_login_isupply_dialog);
					}					
				}else if(selectWhicthOne==1){
					Intent intent = new Intent(context,
							MainActivity.class);
					intent.putExtra("logname", loginName);
					context.startActivity(intent);
					Preferences.put("loginWhichAuto", R.id.rb_isupply_login_order_dialog);					
				}else{
					Intent intent = new Intent(context,
							MainSupplyActivity.class);
					intent.putExtra("logname", loginName);
					context.startActivity(intent);
					Preferences.put("loginWhichAuto", R.id.rb_isupply_login_isupply_dialog);
				}
			}else{
				// Manual path: the screen follows the radio choice made in the dialog.
				if(loginWhichShouDong==R.id.rb_isupply_login_order_dialog){
					Intent intent = new Intent(context,
							MainActivity.class);
					intent.putExtra("logname", loginName);
					context.startActivity(intent);
					Preferences.put("loginWhichAuto", R.id.rb_isupply_login_order_dialog);
				}else{
					Intent intent = new Intent(context,
							MainSupplyActivity.class);
					intent.putExtra("logname", loginName);
					context.startActivity(intent);
					Preferences.put("loginWhichAuto", R.id.rb_isupply_login_isupply_dialog);
				}
			}
		}else{
			// Uniportal routing: the supply screen when customer info was fetched, otherwise
			// MainActivity.
			if(isLoginIsupply){
				Intent intent=new Intent(context,MainSupplyActivity.class);
				// Customer codes travel under the key "customercoede", and the receiving screen
				// must read that exact key.
				intent.putExtra("customercoede", mCustomerCodes);
				intent.putExtra("logname", loginName);
				context.startActivity(intent);
			}else{
				Intent intent=new Intent(context,MainActivity.class);
				context.startActivity(intent);
			}					
		}		

		// Marks auto-login, so the next start takes the auto path and the error handler in login
		// reopens the login screen on failure.
		AppPreferences.setAutoLogin(true);
		// Finishes the hosting activity, so Back does not return to the login screen.
		if(context instanceof Activity)
		{
			((Activity) context).finish();
		}
		
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * A non-null country other than "China" sets isEnglish and stores false. Null or "China"
	 * stores true and leaves isEnglish unchanged. commit() writes synchronously.
	 */
	private void isChinaUser(String countryType) {
		if(!"China".equals(countryType)&&countryType!=null){
			isEnglish = true;
			context.getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_China", false).commit();
		}else{
			context.getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_China", true).commit();
		}
	}
	
}
