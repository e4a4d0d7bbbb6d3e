/*
 * Looks up a contact's name, phone and email from the "userAccount" intent extra. initData shows
 * the wait dialog and sends {"useraccount": ...} through a background network thread. The thread's
 * reply reaches handler, which maps the JSON into userInfoVO with Gson and calls updateView.
 * updateView hides the call and SMS icons when nothing usable came back or no phone number is
 * present. onClick then opens the dialer or the SMS composer for that number, and ignores taps
 * until userInfoVO has been set.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.UserInfoVO;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理人联系方式.
 * <p/>
 * 这个class就是传递用户名然后刷出电话和邮箱。
 */
@SuppressLint("HandlerLeak")
public class ProfileInfoActivity extends BasicIsupplyActivity implements View.OnClickListener {

    private TextView tx_tel;//电话
    private TextView tx_email;//邮箱
    private TextView tx_name;//名字
    private ImageView img_icon_ems;//发短信
    private ImageView img_icon_tel;//打电话

    private Context mContext;
    
    private String userAccount;

    private UserInfoVO userInfoVO;//用户信息包括电话和邮箱

    private Gson gson = new Gson();

    /**
     * Static, so all instances of this activity share one dialog object.
     */
    private static WaitDialog waitDialog = new WaitDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_handler);
        mContext = this;
        initHeadView(headView);
        initViews();
        // Views are bound before the request starts, because the handler's updateView writes to
        // them when the reply arrives.
        initData();
    }

    private void initViews() {
        tx_tel = (TextView) findViewById(R.id.tx_tel);
        tx_email = (TextView) findViewById(R.id.tx_email);
        tx_name = (TextView) findViewById(R.id.tx_name);
        img_icon_ems = (ImageView) findViewById(R.id.img_icon_ems);
        img_icon_tel = (ImageView) findViewById(R.id.img_icon_tel);
        img_icon_ems.setOnClickListener(this);
        img_icon_tel.setOnClickListener(this);
    }

    private void initData() {
        waitDialog.show(context, getResources().getString(R.string.loading_data));

        headView.setTitleText(R.string.handler);

        userAccount = getIntent().getStringExtra("userAccount");

        Map<String, String> paramMap = new HashMap<String, String>();
        // The account is sent as a one-entry map serialized to JSON under the "getcontactorinfo"
        // name.
        paramMap.put("useraccount", userAccount);
        PoOrderNetThread exceptionThread = new PoOrderNetThread(mContext, handler, gson.toJson(paramMap),
                "getcontactorinfo");
        exceptionThread.start();
    }

    protected void updateView() {
        // Null means no contact object was parsed from the reply; both action icons are hidden.
        if (userInfoVO == null) {
            img_icon_tel.setVisibility(View.GONE);
            img_icon_ems.setVisibility(View.GONE);
        } else {
            // The "no data" toast and hidden icons apply only when name, phone and email are all
            // empty.
            if (TextUtils.isEmpty(userInfoVO.getUserName()) && TextUtils.isEmpty(userInfoVO.getPhoneNumber())
                    && TextUtils.isEmpty(userInfoVO.getEmailaddress())) {

                img_icon_tel.setVisibility(View.GONE);
                img_icon_ems.setVisibility(View.GONE);

                AppUtils.toast(context, R.string.order_no_data);
            } else {

                tx_name.setText(userInfoVO.getUserName());
                // Both icons depend on the phone number, since SMS and dial both use it, so an
                // empty number hides both while name and email still show.
                if (TextUtils.isEmpty(userInfoVO.getPhoneNumber())) {
                    img_icon_tel.setVisibility(View.GONE);
                    img_icon_ems.setVisibility(View.GONE);
                }
                tx_tel.setText(userInfoVO.getPhoneNumber());
                tx_email.setText(userInfoVO.getEmailaddress());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Gson maps the JSON fields onto UserInfoVO by name; a malformed reply throws
                    // and is caught below.
                    userInfoVO = gson.fromJson(jsonObject.toString(), UserInfoVO.class);
                    updateView();

                } else if (2 == msg.arg1) {
                    // On a login timeout the saved password is cleared and the application exits.
                    AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity) context;
                    App application = (App) activity.getApplication();
                    AppPreferences.saveLoginPass("");
                    application.exit(context);
                }
            } catch (Exception e) {
                Log.e(tag, e.toString());
            }

            // Runs after every handled message, success or failure, so the loading dialog never
            // stays up after a reply.
            waitDialog.dismiss(context);
        }
    };

    public void onClick(View v) {
        // 联系人信息尚未加载成功
        if (userInfoVO == null) {
            return;
        }
        String telNumber = userInfoVO.getPhoneNumber();
        String emailInfo = userInfoVO.getEmailaddress();
        switch (v.getId()) {
        case R.id.img_icon_ems:
            // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to the number.
            Uri mSmsUri = Uri.parse("smsto:" + telNumber);
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, mSmsUri);
            startActivity(mIntent);
            break;
        case R.id.img_icon_tel:
            Uri uri = Uri.parse("tel:" + telNumber);
            // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in; the user
            // still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            break;
        }
    }
}
