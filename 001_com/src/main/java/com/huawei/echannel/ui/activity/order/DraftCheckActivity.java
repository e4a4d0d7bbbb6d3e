/*
 * Shows the review and approval results of one quote draft in two lists. onCreate reads draftId,
 * shows a wait dialog and installs empty placeholder adapters. It then reads environment_mode
 * (default release) and starts a worker thread. The worker fetches the draft profile through the
 * proxy, parses it into a map with optional review and role keys, and posts the map to handler as
 * message 0. On the main thread, handler dismisses the dialog and, when the map is non-empty,
 * builds adapters from whichever lists came back and attaches both.
 */
package com.huawei.echannel.ui.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppConfiguration;
import com.huawei.echannel.model.CheckModels;
import com.huawei.echannel.model.RoleModels;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.DraftCheckAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.MPUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draft Check Details UI
 * 
 */
@SuppressLint("HandlerLeak")
public class DraftCheckActivity extends BasicActivity {
	
	private String draftId;// 草稿ID
	private ListView reviewList;
	private ListView roleList;
	private List<CheckModels> checks = new ArrayList<CheckModels>();// review
	private List<RoleModels> roles = new ArrayList<RoleModels>();// role
	private static final String CHECK_TRANSGER = "评审已转移";//review transger
	private DraftCheckAdapter reviewAdapter;
	private DraftCheckAdapter roleAdapter;
	/**
	 * Static, so all instances of this screen share one dialog object.
	 */
	private static WaitDialog waitDialog = new WaitDialog();
	private String environResult;

	/**
	 * 处理子线程不能操作UI的问题
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismissed before the switch, so the dialog closes on any message, including an empty
			// result.
			waitDialog.dismiss(context);
			switch (msg.what) {
			case 0:
			
				@SuppressWarnings("unchecked")
				Map<String, Object> objectResults = (Map<String, Object>) msg.obj;
				
				// The map is empty only when both parse blocks in getResult failed; the lists then
				// keep no adapter at all.
				if (!objectResults.isEmpty()) {
					List<CheckModels> checksList = (List<CheckModels>) objectResults.get("review");
					List<RoleModels> rolesList = (List<RoleModels>) objectResults.get("role");
					
					// A missing or empty list keeps the placeholder adapter from initDatas. Both
					// adapter fields are therefore never null when notifyDataSetChanged is called
					// below.
					if (checksList != null && !checksList.isEmpty()) {// review datas
						// The review adapter receives the fetched review rows plus the empty roles
						// field; the role adapter below receives the empty checks field plus the
						// fetched roles.
						reviewAdapter = new DraftCheckAdapter(context, checksList, roles);
					}
					if (rolesList != null && !rolesList.isEmpty()) {// role datas
						roleAdapter = new DraftCheckAdapter(context, checks, rolesList);
					}
					
					reviewAdapter.notifyDataSetChanged();
					roleAdapter.notifyDataSetChanged();
					reviewList.setAdapter(reviewAdapter);
					roleList.setAdapter(roleAdapter);
				}
				
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draft_check_detail);
		draftId = getIntent().getStringExtra("draftId");
		initHeadView(headView);
		initDatas();
		// Must be read before getRequestResult, because the worker thread picks the service name
		// from environResult.
		environResult = AppConfiguration.getInstance().getValueFromConfig("environment_mode", "release");
		getRequestResult(draftId);
	}

	private void initDatas() {
		waitDialog.show(context, getResources().getString(R.string.loading_data));
		reviewList = (ListView) findViewById(R.id.check_list);
		roleList = (ListView) findViewById(R.id.role_list);

		// Placeholders built over the empty field lists, so handler can fall back to them when a
		// section is missing.
		reviewAdapter = new DraftCheckAdapter(context, checks, roles);
		roleAdapter = new DraftCheckAdapter(context, checks, roles);
	}

	private String getRequestResult(String draftId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "";
				// sit and uat select service names with that suffix, and any other value uses the
				// plain name. draftId is appended to the path as is, so a missing extra appends
				// the text null.
				if ("sit".equals(environResult)) {
					url = MPUtils.getProxy(context) + "/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_sit&services/prm/quote/profile/findProfile4Visi/" + draftId;
				} else if ("uat".equals(environResult)) {
					url = MPUtils.getProxy(context) + "/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail_uat&services/prm/quote/profile/findProfile4Visi/" + draftId;
				} else {
					url = MPUtils.getProxy(context) + "/m/uniportal/service/MEAPRESTServlet?service=prm_quote_detail&services/prm/quote/profile/findProfile4Visi/" + draftId;
				}
				// Runs on the worker thread, so the blocking request stays off the main thread;
				// only the parsed map crosses to handler.
				String rs = exectuteGet(url);
				Map<String, Object> objectResults = getResult(rs);
				Message message = handler.obtainMessage();
				message.obj = objectResults;
				message.what = 0;
				handler.sendMessage(message);
			}
		}).start();
		// Returns its argument at once, before the fetch has finished; onCreate ignores the value.
		return draftId;
	}
	
	public String httpGet(String url) {
		HttpGet hg = new HttpGet(url);
		HttpClient hc = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			response = hc.execute(hg);
		} catch (Exception e) {
			Log.e(tag, e.toString());
		}
		return showResponseResult(response);
	}

	/**
	 * The review and approval sections are parsed in separate try blocks, so a failure in one does
	 * not stop the other. Each key is put only if its block completes. Only the first round of
	 * each list is read; for example, two review rounds with three tasks in the first yield three
	 * CheckModels.
	 */
	private Map<String, Object> getResult(String result) {
		Map<String, Object> maps = new HashMap<String, Object>();
		
		JSONObject jsonObject;
		List<CheckModels> checks = new ArrayList<CheckModels>();
		List<RoleModels> models = new ArrayList<RoleModels>();
		
		try {
			jsonObject = new JSONObject(result);
			JSONArray busJSArray = jsonObject.getJSONArray("reviewRoundList");
			int length = busJSArray.length();
			if (busJSArray != null && length > 0) {
				JSONObject busJSObject = busJSArray.getJSONObject(0);
				JSONArray taskList = busJSObject.getJSONArray("reviewTaskList");
				for (int j = 0; j < taskList.length(); j++) {
					JSONObject task = taskList.getJSONObject(j);
					// The status value is discarded, but getString throws when the key is missing.
					// That ends the whole review block and leaves the review key out of the map.
					task.getString("status");
					
					CheckModels checkModel = new CheckModels();
					checkModel.setReviewRole(task.getString("reviewRole"));
					checkModel.setResult(task.getString("result"));
					checks.add(checkModel);
				}
			}
			maps.put("review", checks);
		} catch (Exception e) {
			Log.d(tag, "Without review datas!" + e.toString());
		}
		
		try {
			JSONObject jsonObject2 = new JSONObject(result);
			JSONArray approvalList = jsonObject2.getJSONArray("approvalRoundList");
			int length = approvalList.length();
			if (approvalList != null && length > 0) {
				JSONObject busJSObject = approvalList.getJSONObject(0);
				JSONArray taskList = busJSObject.getJSONArray("approvalTaskList");
				for (int j = 0; j < taskList.length(); j++) {
					JSONObject task = taskList.getJSONObject(j);
					RoleModels roleModes = new RoleModels();
					roleModes.setApprovalRole(task.getString("approvalRole"));
					roleModes.setResult(task.getString("result"));
					models.add(roleModes);
				}
			}
			maps.put("role", models);
		} catch (JSONException e) {
			// This block catches only JSONException, unlike the review block, which catches any
			// Exception.
			Log.d("tag", "Without arrpoval datas!" + e.toString());
		}
		return maps;
	}
	
	private String showResponseResult(HttpResponse response) {
		// A null response yields null. A read error returns whatever lines were collected before
		// it.
		if (null == response) {
			return null;
		}
		String result = "";
		HttpEntity httpEntity = response.getEntity();
		try {
			InputStream inputStream = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, so line breaks in the body are dropped.
				result += line;
			}
		} catch (Exception e) {
			Log.e(tag, e.toString());
		}
		return result;
	}
	
	public String exectuteGet(String url) {
		// This is the request path the worker thread uses. It passes the activity as context and
		// returns the result text that getResult parses.
		MPHttpResult httpResult = MPHttpRequest.requestGet(this,url, null, null, null, 0);
		return httpResult.getResult();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.check_detail);
		// The back area in the header finishes this screen through backOrder.
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backOrder();
			}
		});
	}

	private void backOrder() {
		DraftCheckActivity.this.finish();
	}
}
