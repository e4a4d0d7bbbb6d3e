/*
 * Shows one person's contact card in three animated panels (a main person, a second person reached
 * from the main card, and a phone-number list), and lets the user open an SMS composer or add the
 * shown person to the device contacts. onCreate binds the views, wires each button to post a
 * message code to vcardHandler, then starts a UserInfoParse for the "userid" intent extra. Most
 * screen changes then run through the handler's switch. Parsed data is read back from each
 * parser's cache map into vcardCacheMap or vcardSerCacheMap. currentUserContact (1 or 2) records
 * which of those two maps the phone list and the add-contact action use, and both parsers' tasks
 * are cancelled in onDestroy.
 */
package com.huawei.mjet.widget.vcard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mjet.activity.MPBaseActivity;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.widget.vcard.until.AnimationHelper;
import com.huawei.mjet.widget.vcard.until.UserContactDeta;
import com.huawei.mjet.widget.vcard.until.UserInfoParse;
import com.huawei.mjet.widget.vcard.until.VcardFaceAdapter;
import com.huawei.mjet.widget.vcard.until.VcardMobileListAdapter;
import com.huawei.mjet.widget.vcard.until.VcardSecretaryAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The anonymous Handler below keeps a reference to this activity, and this annotation silences
 * lint's warning about that.
 */
@SuppressLint("HandlerLeak")
public class VcardActivity extends MPBaseActivity {
	/**
	 * Message codes 0 to 6 are public because the handler is passed to UserInfoParse and the list
	 * adapters. The private button codes 100 to 106 share the same switch, so the two ranges must
	 * never overlap.
	 */
	public static final int VCARD_NETWORKERROR = 0;
	public static final int VCARD_DETAERROR = 1;
	public static final int VCARD_PARSESUCESS = 2;
	public static final int VCARD_TURNTOSER = 3;
	public static final int VCARD_GETMAINPHONENUMS = 4;
	public static final int VCARD_UPDATESER = 5;
	public static final int VCARD_GETSECPHONENUMS = 6;
	private final int BTN_ONCLICK_SENDSMS_MAIN = 100;
	private final int BTN_ONCLICK_SENDSMS_SECRETARY = 101;
	private final int BTN_ONCLICK_BACK_SECRETARY = 102;
	private final int BTN_ONCLICK_BACK_PHONELIST = 103;
	private final int BTN_ONCLICK_ADDCONTACT_MAIN = 104;
	private final int BTN_ONCLICK_ADDCONTACT_SECRETARY = 105;
	private final int BTN_ONCLICK_ADDCONTACT_PHONELIST = 106;
	/**
	 * userInfoParse loads the person named by the intent; serInfoParse is created only when a
	 * VCARD_TURNTOSER message arrives, and stays null until then.
	 */
	private UserInfoParse userInfoParse, serInfoParse;
	/**
	 * Starts as an empty map rather than null, so a send-SMS tap before any data arrives takes the
	 * "data error" toast branch instead of failing.
	 */
	private Map<String, Object> vcardCacheMap = new HashMap<String, Object>();
	private Map<String, Object> vcardSerCacheMap = new HashMap<String, Object>();

	private String userId="";

	private ListView listView_main, listView_secretary, listView_phonelist;
	private Button btn_sendsms_main, btn_add_contact_main,
			btn_sendsms_secretary, btn_addcontact_secretary, btn_sec_back,
			btn_sendsms_phonelist, btn_phonelist_back, btn_addcontact_phonelist;
	private ImageView vcard_img_header_main, vcard_img_sex_main,
			vcard_img_header_secretary, vcard_img_sex_secretary,
			vcard_img_header_phonelist, vcard_img_sex_phonelist;
	private FrameLayout vcardFrameLayout;
	private TextView vcard_tv_chinese_name_main, vcard_tv_english_name_main,
			vcard_tv_dept_name_main, vcard_tv_chinese_name_secretary,
			vcard_tv_english_name_secretary, vcard_tv_dept_name_secretary,
			vcard_tv_chinese_name_phonelist, vcard_tv_english_name_phonelist,
			vcard_tv_dept_name_phonelist;
	private AnimationHelper vcardAnimationHelper;

	private LinearLayout vcard_layout_main, vcardmain;

	private RelativeLayout vcard_layout_secretary, vcard_layout_phonelist,
			vcardsecretary, vcardphonelist;
	/**
	 * 1 means the main person's data drives the phone list and add-contact; 2 means the second
	 * person's data does. A back press from the phone list also uses it to pick which panel to
	 * slide back in.
	 */
	private int currentUserContact = 1;// 1.联系人主界面 2.副界面
	/**
	 * Set only by the VCARD_GET*PHONENUMS messages. Once true, the matching send-SMS button opens
	 * the SMS composer directly instead of sliding to the phone list.
	 */
	private boolean canCallsec = false, CanCallmain = false;
	private String callsecNums, callmainNums;
	/**
	 * Reused for every add-contact request; setUserDataMobilelist clears its number list each time
	 * before refilling it.
	 */
	private UserContactDeta userData = new UserContactDeta();

	private Handler vcardHandler = new Handler() {
		public void handleMessage(Message msg) {
			LogTools.d("doHanlder", msg.what + "========");
			// Runs on the main thread for both the parser's result codes and this activity's own
			// button codes.
			switch (msg.what) {
			case VCARD_NETWORKERROR:
				Toast.makeText(
						VcardActivity.this,
						VcardActivity.this.getString(CR.getStringsId(
								VcardActivity.this, "mjet_alertdialog_str_un")),
						Toast.LENGTH_SHORT).show();
				break;
			case VCARD_DETAERROR:
				Toast.makeText(
						VcardActivity.this,
						VcardActivity.this.getString(CR.getStringsId(
								VcardActivity.this, "mjet_json_str_error")),
						Toast.LENGTH_SHORT).show();
				break;
			case VCARD_PARSESUCESS:
				updateMainView();

				break;
			case VCARD_TURNTOSER:
				// The second person's id is msg.obj's text without its first character, so "X42"
				// becomes "42". An empty string would make substring(1, 0) throw
				// StringIndexOutOfBoundsException.
				serInfoParse = new UserInfoParse(msg.obj.toString().substring(
						1, msg.obj.toString().length()), VcardActivity.this,
						vcardHandler, VCARD_PARSESUCESS,
						UserInfoParse.SERVICETYPE_VCARD);
				// Marks the second person as current before the panel swap, so later phone-list
				// and add-contact actions read vcardSerCacheMap.
				currentUserContact = 2;
				vcardAnimationHelper.setShowView(false);
				// The helper's DisplayNextView listener is attached to the left-out animation
				// before both animations start, so it reacts when the outgoing panel finishes
				// sliding.
				vcardAnimationHelper.getLeft_out().setAnimationListener(
						vcardAnimationHelper.DisplayNextView);
				vcard_layout_main.startAnimation(vcardAnimationHelper
						.getLeft_out());
				vcard_layout_secretary.startAnimation(vcardAnimationHelper
						.getRight_in());
				break;
			case VCARD_UPDATESER:
				updateSerView();

				break;
			case VCARD_GETMAINPHONENUMS:
				CanCallmain = true;
				callmainNums = msg.obj + "";
				break;
			case VCARD_GETSECPHONENUMS:
				canCallsec = true;
				callsecNums = msg.obj + "";
				break;
			case BTN_ONCLICK_SENDSMS_MAIN:
				// Requires the main person's data; with an empty map the user only gets the
				// data-error toast and the panel stays put.
				if (vcardCacheMap != null && !vcardCacheMap.isEmpty()) {
					// 判断短信发送：副联系人列表界面
					if (CanCallmain == true) {
						// actionCall opens an SMS composer addressed to the stored number; despite
						// the name, no call is placed.
						actionCall(callmainNums + "");

					} else { // 主联系人页面开启动画
						vcardAnimationHelper.setShowView(true);
						vcardAnimationHelper.getLeft_out().setAnimationListener(
								vcardAnimationHelper.DisplayNextView);
						vcard_layout_main.startAnimation(vcardAnimationHelper
								.getLeft_out());
						vcard_layout_phonelist
								.startAnimation(vcardAnimationHelper
										.getRight_in());

					}
					// 为副界面listview填充数据
					updatePhoneListView(1);
					// The phone list is filled from vcardCacheMap whichever branch ran, and this
					// resets the current person to the main one.
					currentUserContact = 1;
				} else {
					Toast.makeText(
							VcardActivity.this,
							VcardActivity.this.getString(CR.getStringsId(
									VcardActivity.this, "mjet_json_str_error")),
							Toast.LENGTH_SHORT).show();
				}

				break;
			case BTN_ONCLICK_SENDSMS_SECRETARY:
				// Unlike the main button, this path does not check whether vcardSerCacheMap has
				// data; updatePhoneListView(2) returns early if it is empty.
				if (canCallsec) {
					actionCall(callsecNums + "");

				} else {
					// 副界面开启动画
					vcardAnimationHelper.setShowView(true);
					vcardAnimationHelper.getLeft_out().setAnimationListener(
							vcardAnimationHelper.DisplayNextView);
					vcard_layout_secretary.startAnimation(vcardAnimationHelper
							.getLeft_out());
					vcard_layout_phonelist.startAnimation(vcardAnimationHelper
							.getRight_in());
				}
				// 为副界面listview填充数据
				updatePhoneListView(2);
				// 当前处于副界面
				currentUserContact = 2;
				break;
			case BTN_ONCLICK_BACK_SECRETARY:
				// Passing false tells the helper that the reverse slide is not coming back from
				// the second panel, before DisplayPreView is attached to the left-in animation.
				vcardAnimationHelper.setFromSecShow(false);
				vcardAnimationHelper.getLeft_in().setAnimationListener(
						vcardAnimationHelper.DisplayPreView);
				vcard_layout_main.startAnimation(vcardAnimationHelper
						.getLeft_in());
				vcard_layout_secretary.startAnimation(vcardAnimationHelper
						.getRight_out());
				currentUserContact = 1;
				break;
			case BTN_ONCLICK_BACK_PHONELIST:
				// Picks which panel slides back in over the phone list: the main panel when the
				// list showed the main person, otherwise the second panel. currentUserContact is
				// kept unchanged.
				if (1 == currentUserContact) {
					vcardAnimationHelper.setFromSecShow(false);
					vcardAnimationHelper.getLeft_in().setAnimationListener(
							vcardAnimationHelper.DisplayPreView);
					vcard_layout_main.startAnimation(vcardAnimationHelper
							.getLeft_in());
					vcard_layout_phonelist.startAnimation(vcardAnimationHelper
							.getRight_out());
					currentUserContact = 1;
				} else {
					vcardAnimationHelper.setFromSecShow(true);
					vcardAnimationHelper.getLeft_in().setAnimationListener(
							vcardAnimationHelper.DisplayPreView);
					vcard_layout_secretary.startAnimation(vcardAnimationHelper
							.getLeft_in());
					vcard_layout_phonelist.startAnimation(vcardAnimationHelper
							.getRight_out());
					currentUserContact = 2;
				}
				break;
			case BTN_ONCLICK_ADDCONTACT_MAIN:
				// All three add-contact buttons share one action; which person's data is used
				// depends only on currentUserContact, not on the button pressed.
				contactsServer();
				break;
			case BTN_ONCLICK_ADDCONTACT_SECRETARY:
				contactsServer();
				break;
			case BTN_ONCLICK_ADDCONTACT_PHONELIST:
				contactsServer();
				break;
			}
		}

	};

	/**
	 * Builds image-loader options that cache on disk and in memory. Every caller passes the same
	 * default drawable for both the loading and the failure image.
	 */
	private DisplayImageOptions getImageOptions(int loadfail, int loading) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions options = builder.cacheOnDisc(true)
				.cacheInMemory(true).showImageOnLoading(loading)
				.showImageOnFail(loadfail).build();
		return options;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarVisiable(false);
		// The layout name is resolved at run time through CR, so the views below must exist in
		// that layout or findViewById returns null and the casts that follow yield null fields.
		setContentView(CR.getLayoutId(this, "mjet_vcard_allviews"));

		// Views must be bound before setOnclick attaches listeners to them; initData comes last
		// because it hands the panels to AnimationHelper.
		findview();
		setOnclick();
		initData();
	}

	private void findview() {
		listView_main = (ListView) findViewById(CR.getIdId(this, "mjet_vcard_listview_main"));
		listView_secretary = (ListView) findViewById(CR.getIdId(this, "mjet_vcard_listview_secretary"));
		listView_phonelist = (ListView) findViewById(CR.getIdId(this, "mjet_vcard_listview_phonelist"));

		vcard_layout_main = (LinearLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_main"));
		vcard_layout_secretary = (RelativeLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_secretary"));
		vcard_layout_phonelist = (RelativeLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_phonelist"));

		btn_add_contact_main = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_addcontact_main"));
		btn_addcontact_secretary = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_addcontact_secretary"));
		btn_addcontact_phonelist = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_addcontact_phonelist"));

		btn_sendsms_main = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_sendsms_main"));
		btn_sendsms_secretary = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_sendsms_secretary"));
		btn_sendsms_phonelist = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_sendsms_phonelist"));
		btn_sec_back = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_back_secretary"));
		btn_phonelist_back = (Button) findViewById(CR.getIdId(this, "mjet_vcard_btn_back_phonelist"));

		vcard_img_header_main = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_header_main"));
		vcard_img_header_secretary = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_header_secretary"));
		vcard_img_header_phonelist = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_header_phonelist"));

		vcard_img_sex_main = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_sex_main"));
		vcard_img_sex_phonelist = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_sex_phonelist"));
		vcard_img_sex_secretary = (ImageView) findViewById(CR.getIdId(this, "mjet_vcard_img_sex_secretary"));

		vcard_tv_chinese_name_main = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_chinese_name_main"));
		vcard_tv_chinese_name_phonelist = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_chinese_name_phonelist"));
		vcard_tv_chinese_name_secretary = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_chinese_name_secretary"));

		vcard_tv_english_name_main = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_english_name_main"));
		vcard_tv_english_name_phonelist = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_english_name_phonelist"));
		vcard_tv_english_name_secretary = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_english_name_secretary"));

		vcard_tv_dept_name_main = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_dept_name_main"));
		vcard_tv_dept_name_phonelist = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_dept_name_phonelist"));
		vcard_tv_dept_name_secretary = (TextView) findViewById(CR.getIdId(this, "mjet_vcard_tv_dept_name_secretary"));
		// These three look up the same ids as vcard_layout_main, vcard_layout_secretary and
		// vcard_layout_phonelist, so each pair refers to the same view.
		vcardmain = (LinearLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_main"));
		vcardsecretary = (RelativeLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_secretary"));
		vcardphonelist = (RelativeLayout) findViewById(CR.getIdId(this, "mjet_vcard_layout_phonelist"));
		vcardFrameLayout = (FrameLayout) findViewById(CR.getIdId(this, "mjet_vcard_viewfillper"));
	}

	private void initData() {
		userId = getIntent().getStringExtra("userid");
		// With no userid, only a toast is shown: no parser is started and vcardAnimationHelper
		// stays null.
		if(userId==null||userId.equals("")){
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// The helper receives the three panels in main, second and phone-list order, and setAnim
		// must run before the handler asks it for animations.
		vcardAnimationHelper = new AnimationHelper(vcard_layout_main,
				vcard_layout_secretary, vcard_layout_phonelist);
		vcardAnimationHelper.setVcardContext(this);
		vcardAnimationHelper.setAnim();
		userData = new UserContactDeta();
		// The parser receives this activity's handler and later reports its result codes through
		// it; the literal 1 is passed as given.
		userInfoParse = new UserInfoParse(userId, VcardActivity.this,
				vcardHandler, 1,
				UserInfoParse.SERVICETYPE_VCARD);
	}

	private void setOnclick() {
		btn_sendsms_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_SENDSMS_MAIN);
			}
		});
		btn_sendsms_secretary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_SENDSMS_SECRETARY);
			}
		});
		// The back buttons post on every touch event they receive (down, move, up) rather than
		// once per completed click. Returning false leaves the event unconsumed so the button
		// still handles it normally.
		btn_sec_back.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_BACK_SECRETARY);
				return false;
			}
		});
		btn_phonelist_back.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_BACK_PHONELIST);
				return false;
			}
		});
		btn_add_contact_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_ADDCONTACT_MAIN);
			}
		});
		btn_addcontact_secretary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vcardHandler
						.sendEmptyMessage(BTN_ONCLICK_ADDCONTACT_SECRETARY);
			}
		});
		btn_addcontact_phonelist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vcardHandler.sendEmptyMessage(BTN_ONCLICK_ADDCONTACT_PHONELIST);
			}
		});
		// Setting even a null click listener makes a view clickable, so taps on the panels are
		// consumed there. Only taps that reach vcardFrameLayout itself run the finish handler
		// below.
		vcardmain.setOnClickListener(null);
		vcardsecretary.setOnClickListener(null);
		vcardphonelist.setOnClickListener(null);
		vcardFrameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VcardActivity.this.finish();
			}
		});
	}

	/**
	 * 手机自带的联系人管理，
	 */
	private void contactsServer() {
		// Fills userData from whichever person is current; if the main map is empty it returns
		// early and the intent carries userData's previous values.
		setUserData();
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/contact");
		// Numbers are placed in list order: index 0 goes to "phone", index 1 to "secondary_phone",
		// and every later index to "tertiary_phone". Because putExtra replaces an existing key, a
		// list of a, b, c, d ends with tertiary_phone = d.
		List<String> things = userData.getMobileList();
		if (things != null && !things.isEmpty()) {
			for (int i = 0; i < things.size(); i++) {
				if (i == 0) {
					intent.putExtra("phone", things.get(0));
					intent.putExtra("phone_type", 2);
				} else if (i == 1) {
					intent.putExtra("secondary_phone",
							things.get(1));
					intent.putExtra("secondary_phone_type", 3);
				} else {
					intent.putExtra("tertiary_phone",
							things.get(i));
					intent.putExtra("tertiary_phone_type", 1);
				}
			}

		}
		intent.putExtra("name", userData.getName());
		intent.putExtra("postal", userData.getAdress());
		intent.putExtra("email", userData.getEmail());
		intent.putExtra("email_type", 2);
		// No onActivityResult is shown here, so the result of the contacts editor is not handled
		// by this class.
		this.startActivityForResult(intent, 0x0f);

	}

	private void updateMainView() {
		// The parser keeps its results in a cache map keyed by its cache file name; the stored
		// value is cast unchecked to a String-to-Object map.
		vcardCacheMap = (Map<String, Object>) userInfoParse.getCacheMap().get(
				userInfoParse.getCacheFileName());
		// A missing or empty entry leaves the main panel unchanged.
		if (vcardCacheMap == null || vcardCacheMap.isEmpty()) {
			return;
		}
		listView_main.setAdapter(new VcardFaceAdapter(VcardActivity.this,
				vcardCacheMap, vcardHandler));
		// The photo is fetched by the current userId at size 120; the cached "person_photo_url"
		// value only decides whether a fetch happens. If the key exists but is empty, neither the
		// header image nor the sex icon is set.
		if (vcardCacheMap.containsKey("person_photo_url")) {
			String pohotoUrl = MPUtils.getProxy(this)
						+ "/m/Service/PersonServlet?method=GETPHOTO&empNo="
						+ userId + "&photoSize="
						+ 120;
			if (!vcardCacheMap.get("person_photo_url").equals("")) {
				int loading = CR.getDrawableId(this,"mjet_vcard_default");
				ImageLoader.getInstance().displayImage(pohotoUrl,
						vcard_img_header_main, getImageOptions(loading, loading));
				// A missing "sex" key makes equals throw a NullPointerException; any value other
				// than "M" gets the woman icon.
				if (vcardCacheMap.get("sex").equals("M")) {
					vcard_img_sex_main
							.setBackgroundResource(CR.getDrawableId(this, "mjet_vcard_man"));
				} else {
					vcard_img_sex_main
							.setBackgroundResource(CR.getDrawableId(this, "mjet_vcard_woman"));
				}
			}
		} else {
			// With no photo key at all, both the header and the sex icon are set as background
			// resources chosen by sex.
			if (vcardCacheMap.get("sex").equals("M")) {
				vcard_img_header_main
						.setBackgroundResource(CR.getDrawableId(
								this, "vcard_default"));
				vcard_img_sex_main
						.setBackgroundResource(CR.getDrawableId(
								this, "mjet_vcard_man"));
			} else {
				vcard_img_header_main
						.setBackgroundResource(CR.getDrawableId(
								this, "mjet_vcard_default"));
				vcard_img_sex_main
						.setBackgroundResource(CR.getDrawableId(
								this, "mjet_vcard_woman"));
			}
		}

		// Renders as "cn_name(id)", for example "A(1001)". A missing key shows as "null", because
		// string concatenation turns null into that text.
		vcard_tv_chinese_name_main.setText(vcardCacheMap.get("cn_name") + "("
				+ vcardCacheMap.get("id") + ")");
		vcard_tv_english_name_main.setText("" + vcardCacheMap.get("en_name"));
		vcard_tv_dept_name_main.setText("" + vcardCacheMap.get("location"));
	}

	private void updateSerView() {
		// Same lookup as updateMainView, but from the second parser's cache. It is only valid
		// after VCARD_TURNTOSER has created serInfoParse.
		vcardSerCacheMap = (Map<String, Object>) serInfoParse.getCacheMap()
				.get(serInfoParse.getCacheFileName());
		if (vcardSerCacheMap == null || vcardSerCacheMap.isEmpty()) {
			return;
		}
		listView_secretary.setAdapter(new VcardSecretaryAdapter(
				VcardActivity.this, vcardSerCacheMap, vcardHandler));
		if (vcardSerCacheMap.containsKey("person_photo_url")) {
			// Unlike the main person, the second person's photo is requested through the proxy
			// with the cached photo url passed as a parameter, not with an employee number.
			String pohotoUrl = MPUtils.getProxy(this)
						+ "/m/Service/PersonServlet?method=GETPHOTO&url="
						+ vcardSerCacheMap.get("person_photo_url").toString();
			if (!vcardSerCacheMap.get("person_photo_url").equals("")) {
				int loading = CR.getDrawableId(this,"mjet_vcard_default");
				ImageLoader.getInstance().displayImage(pohotoUrl,
						vcard_img_header_secretary, getImageOptions(loading, loading));
				if (vcardSerCacheMap.get("sex").equals("M")) {
					vcard_img_sex_secretary
							.setBackgroundResource(CR.getDrawableId(this, "mjet_vcard_man"));
				} else {
					vcard_img_sex_secretary
							.setBackgroundResource(CR.getDrawableId(this, "mjet_vcard_woman"));
				}
			}
		} else {
			if (vcardSerCacheMap.get("sex").equals("M")) {
				vcard_img_header_secretary
						.setBackgroundResource(CR.getDrawableId(
								this, "vcard_default"));
				vcard_img_sex_secretary
						.setBackgroundResource(CR.getDrawableId(
								this, "mjet_vcard_man"));
			} else {
				vcard_img_header_secretary
						.setBackgroundResource(CR.getDrawableId(
								this, "vcard_default"));
				vcard_img_sex_secretary
						.setBackgroundResource(CR.getDrawableId(
								this, "mjet_vcard_woman"));
			}
		}

		vcard_tv_chinese_name_secretary.setText(vcardSerCacheMap
				.get("cn_name") + "(" + vcardSerCacheMap.get("id") + ")");
		vcard_tv_english_name_secretary.setText("" + vcardSerCacheMap.get("en_name"));
		vcard_tv_dept_name_secretary.setText("" + vcardSerCacheMap.get("location"));
	}

	/**
	 * 为副界面电话列表listview填充数据
	 * 
	 * @param type
	 */
	@SuppressWarnings("unchecked")
	private void updatePhoneListView(int type) {
		// type 1 shows the main person and type 2 shows the second person; any other value changes
		// nothing. Each branch returns early if its map is empty, leaving the previous list in
		// place.
		if (type == 1) {
			if (vcardCacheMap == null || vcardCacheMap.isEmpty()) {
				return;
			}
			// The adapter receives the whole cached map, not userData's number list.
			listView_phonelist.setAdapter(new VcardMobileListAdapter(
					VcardActivity.this, vcardCacheMap));
			vcard_tv_chinese_name_phonelist.setText(vcardCacheMap
					.get("cn_name") + "(" + vcardCacheMap.get("id") + ")");
			vcard_tv_english_name_phonelist.setText("" + vcardCacheMap.get("en_name"));
			vcard_tv_dept_name_phonelist.setText("" + vcardCacheMap.get("location"));
			if (vcardCacheMap.containsKey("person_photo_url")) {
				// Same photo rule as updateMainView: fetched by userId at size 120 whenever the
				// cached url is non-empty.
				String pohotoUrl = MPUtils.getProxy(this)
						+ "/m/Service/PersonServlet?method=GETPHOTO&empNo="
						+ userId + "&photoSize="
						+ 120;
				if (!vcardCacheMap.get("person_photo_url").equals("")) {
					int loading = CR.getDrawableId(this,"mjet_vcard_default");
					ImageLoader.getInstance().displayImage(pohotoUrl,
							vcard_img_header_phonelist, getImageOptions(loading, loading));
					if (vcardCacheMap.get("sex").equals("M")) {
						vcard_img_sex_phonelist
								.setBackgroundResource(CR.getDrawableId(
										this, "mjet_vcard_man"));
					} else {
						vcard_img_sex_phonelist
								.setBackgroundResource(CR.getDrawableId(
										this, "mjet_vcard_woman"));
					}
				}
			} else {
				if (vcardCacheMap.get("sex").equals("M")) {
					vcard_img_header_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "vcard_default"));
					vcard_img_sex_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "mjet_vcard_man"));
				} else {
					vcard_img_header_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "vcard_default"));
					vcard_img_sex_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "mjet_vcard_woman"));
				}
			}

		} else if (type == 2) {
			if (vcardSerCacheMap == null || vcardSerCacheMap.isEmpty()) {
				return;
			}
			// Unlike the type 1 branch, the name and department text are set after the images
			// rather than before.
			listView_phonelist.setAdapter(new VcardMobileListAdapter(
					VcardActivity.this, vcardSerCacheMap));
			if (vcardSerCacheMap.containsKey("person_photo_url")) {
				String pohotoUrl = MPUtils.getProxy(this)
						+ "/m/Service/PersonServlet?method=GETPHOTO&url="
						+ vcardSerCacheMap.get("person_photo_url").toString();
				if (!vcardSerCacheMap.get("person_photo_url").equals("")) {
					int loading = CR.getDrawableId(this,"mjet_vcard_default");
					ImageLoader.getInstance().displayImage(pohotoUrl,
							vcard_img_header_phonelist, getImageOptions(loading, loading));
					if (vcardSerCacheMap.get("sex").equals("M")) {
						vcard_img_sex_phonelist
								.setBackgroundResource(CR.getDrawableId(
										this, "mjet_vcard_man"));
					} else {
						vcard_img_sex_phonelist
								.setBackgroundResource(CR.getDrawableId(
										this, "mjet_vcard_woman"));
					}
				}
			} else {
				if (vcardSerCacheMap.get("sex").equals("M")) {
					vcard_img_header_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "vcard_default"));
					vcard_img_sex_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "mjet_vcard_man"));
				} else {
					vcard_img_header_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "vcard_default"));
					vcard_img_sex_phonelist
							.setBackgroundResource(CR.getDrawableId(
									this, "mjet_vcard_woman"));
				}
			}

			vcard_tv_chinese_name_phonelist.setText(vcardSerCacheMap
					.get("cn_name") + "(" + vcardSerCacheMap.get("id") + ")");
			vcard_tv_english_name_phonelist.setText("" + vcardSerCacheMap.get("en_name"));
			vcard_tv_dept_name_phonelist.setText("" + vcardSerCacheMap.get("location"));
		}
	}

	private void actionCall(String mobile) {
		// Builds an "smsto:" intent, so the number 13800 becomes smsto:13800. An empty sms_body
		// opens the composer with no text.
		Intent iIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ mobile));
		iIntent.putExtra("sms_body", "");
		startActivity(iIntent);
	}

	/**
	 * 获取相应数据
	 */
	private void setUserData() {
		// Only the main map is checked here, so with no main data nothing is refreshed even when
		// the second person is current.
		if (vcardCacheMap == null || vcardCacheMap.isEmpty()) {
			return;
		}
		// The number list is rebuilt before name, address and email so that all fields describe
		// the same person.
		setUserDataMobilelist(currentUserContact);
		if (currentUserContact == 1) {
			if (vcardCacheMap != null) {
				if (vcardCacheMap != null && !vcardCacheMap.isEmpty()) {
					// Requires "location", "email" and "cn_name" in the map; a missing key makes
					// toString throw a NullPointerException.
					userData.setAdress(vcardCacheMap.get("location").toString());
					userData.setEmail(vcardCacheMap.get("email").toString());
					userData.setName(vcardCacheMap.get("cn_name").toString());
				}
			}
		} else {
			if (vcardSerCacheMap != null) {
				if (vcardSerCacheMap != null && !vcardSerCacheMap.isEmpty()) {
					// Same keys and same failure on a missing key, read from the second person's
					// map.
					userData.setAdress(vcardSerCacheMap.get("location")
							.toString());
					userData.setEmail(vcardSerCacheMap.get("email").toString());
					userData.setName(vcardSerCacheMap.get("cn_name").toString());
				}
			}
		}

	}

	/**
	 * 联系人或助理角色
	 * 
	 * @param type
	 */
	private void setUserDataMobilelist(int type) {
		// Clearing first keeps the previously shown person's numbers out of the list. Landlines
		// are added before mobiles, so a landline, if present, takes the "phone" slot in
		// contactsServer.
		if (type == 1) {
			userData.getMobileList().clear();
			parseUserPhoneData();
			parseUserMobileData();

		} else {
			userData.getMobileList().clear();
			parseSecretaryPhoneData();
			parseSecretaryMobileData();

		}
	}

	/** 联系人固定电话 */
	private void parseUserPhoneData() {
		// Keys are read in the fixed order person_phone_code, then _2 to _5. Absent or empty
		// values are skipped, so the list keeps only non-empty numbers in that order.
		if (vcardCacheMap.containsKey("person_phone_code")) {
			if (!vcardCacheMap.get("person_phone_code").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_phone_code")
						.toString());
			}
		}
		if (vcardCacheMap.containsKey("person_phone_code_2")) {
			if (!vcardCacheMap.get("person_phone_code_2").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_phone_code_2")
						.toString());
			}
		}
		if (vcardCacheMap.containsKey("person_phone_code_3")) {
			if (!vcardCacheMap.get("person_phone_code_3").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_phone_code_3")
						.toString());
			}
		}
		if (vcardCacheMap.containsKey("person_phone_code_4")) {
			if (!vcardCacheMap.get("person_phone_code_4").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_phone_code_4")
						.toString());
			}
		}
		if (vcardCacheMap.containsKey("person_phone_code_5")) {
			if (!vcardCacheMap.get("person_phone_code_5").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_phone_code_5")
						.toString());
			}
		}

	}

	/** 联系人手机号码 */
	private void parseUserMobileData() {
		// Appended after the landlines, again in the order unsuffixed then _2 to _5, skipping
		// absent or empty values.
		if (vcardCacheMap.containsKey("person_mobile_code")) {
			if (!vcardCacheMap.get("person_mobile_code").equals("")) {
				userData.setMobileList(vcardCacheMap.get("person_mobile_code")
						.toString());
			}
		}
		if (vcardCacheMap.containsKey("person_mobile_code_2")) {
			if (!vcardCacheMap.get("person_mobile_code_2").equals("")) {
				userData.setMobileList(vcardCacheMap
						.get("person_mobile_code_2").toString());
			}
		}
		if (vcardCacheMap.containsKey("person_mobile_code_3")) {
			if (!vcardCacheMap.get("person_mobile_code_3").equals("")) {
				userData.setMobileList(vcardCacheMap
						.get("person_mobile_code_3").toString());
			}
		}
		if (vcardCacheMap.containsKey("person_mobile_code_4")) {
			if (!vcardCacheMap.get("person_mobile_code_4").equals("")) {
				userData.setMobileList(vcardCacheMap
						.get("person_mobile_code_4").toString());
			}
		}
		if (vcardCacheMap.containsKey("person_mobile_code_5")) {
			if (!vcardCacheMap.get("person_mobile_code_5").equals("")) {
				userData.setMobileList(vcardCacheMap
						.get("person_mobile_code_5").toString());
			}
		}
	}

	/** 助理固定电话 */
	private void parseSecretaryPhoneData() {
		// Mirrors parseUserPhoneData but reads vcardSerCacheMap, which must be non-null here
		// because containsKey is called on it directly.
		if (vcardSerCacheMap.containsKey("person_phone_code")) {
			if (!vcardSerCacheMap.get("person_phone_code").equals("")) {
				userData.setMobileList(vcardSerCacheMap.get("person_phone_code")
						.toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_phone_code_2")) {
			if (!vcardSerCacheMap.get("person_phone_code_2").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_phone_code_2").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_phone_code_3")) {
			if (!vcardSerCacheMap.get("person_phone_code_3").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_phone_code_3").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_phone_code_4")) {
			if (!vcardSerCacheMap.get("person_phone_code_4").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_phone_code_4").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_phone_code_5")) {
			if (!vcardSerCacheMap.get("person_phone_code_5").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_phone_code_5").toString());
			}
		}

	}

	/** 助理手机号码 */
	private void parseSecretaryMobileData() {
		// Mirrors parseUserMobileData for the second person and is called right after
		// parseSecretaryPhoneData.
		if (vcardSerCacheMap.containsKey("person_mobile_code")) {
			if (!vcardSerCacheMap.get("person_mobile_code").equals("")) {
				userData.setMobileList(vcardSerCacheMap.get("person_mobile_code")
						.toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_mobile_code_2")) {
			if (!vcardSerCacheMap.get("person_mobile_code_2").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_mobile_code_2").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_mobile_code_3")) {
			if (!vcardSerCacheMap.get("person_mobile_code_3").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_mobile_code_3").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_mobile_code_4")) {
			if (!vcardSerCacheMap.get("person_mobile_code_4").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_mobile_code_4").toString());
			}
		}
		if (vcardSerCacheMap.containsKey("person_mobile_code_5")) {
			if (!vcardSerCacheMap.get("person_mobile_code_5").equals("")) {
				userData.setMobileList(vcardSerCacheMap
						.get("person_mobile_code_5").toString());
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// serInfoParse exists only if a second person was opened, so each task is cancelled only
		// when its parser was created.
		if (userInfoParse != null) {
			userInfoParse.canelTask();
		}
		if (serInfoParse != null) {
			serInfoParse.canelTask();
		}
	}
}
