/*
 * Loads the basic details of one purchase order for a contract and shows them in this fragment.
 * The host activity and the contract and PO numbers come in through the constructor, and the
 * country comes from the "country" argument. Once the activity exists, a loading dialog is built
 * first and then a single request is sent. The response fills the header text views, gives the
 * project name, shortened admin code and contract number to the activity's right button, and feeds
 * a five-stage tracking list. The outcome is also written to MainPreferences under "reqeustData",
 * "poStatus" and "projectname".
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoInfoStatusAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoBrazilVo;
import com.huawei.echannel.povisibility.ui.model.OrderStageVo;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HANA订单详情fragment
 */
@SuppressLint("ValidFragment")
public class OrderPoInfoBrazilFragment extends BasicFragment {
    // 正在加载窗口
    private Dialog loadDialog;

    /**
     * Host activity, used as the request context, as the adapter context and to call
     * showRightButton once data arrives.
     */
    private OrderPoDetailBrazilActivity mContext;

    /**
     * Header fields that initPoInfoView fills from the parsed order; each one is bound in
     * onCreateView.
     */
    private TextView tv_contract, tv_status, tv_tradeterm, tv_siteid, tv_sitename, tv_duid, tv_duname, tv_contractname,
            tv_project, tv_group;

    /**
     * Only contract goes into the query; po is stored by the constructor but nothing else here
     * reads it.
     */
    private String po, contract;

    /**
     * Shows the five tracking stages built in initStatusInfo.
     */
    private ListView lv_po_info;

    /**
     * Customer-group row, hidden for Uniportal configurations.
     */
    private LinearLayout llt_coustomer_group;

    /**
     * Set in onCreateView from the "isuniportal" config value and passed on to the stage adapter.
     */
    private boolean isUnip = false;

    /**
     * Country code from the fragment arguments; "BR", in any letter case, picks the Brazil status
     * wording.
     */
    private String mCountry;
    /**
     * @param context  所属页面
     * @param contract 合同号
     * @param po       PO号
     */
    public OrderPoInfoBrazilFragment(OrderPoDetailBrazilActivity context, String contract,
            String po) {
        super();
        // Keeps the host as its concrete activity type so later code can call its showRightButton
        // method.
        mContext = context;
        this.po = po;
        this.contract = contract;
    }

    /**
     * Only binds views and reads settings here; the network request waits for onActivityCreated,
     * after the activity exists.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_po_info_brazil, null);
        tv_contract = (TextView) view.findViewById(R.id.tv_po_contract);
        tv_status = (TextView) view.findViewById(R.id.tv_po_status);
        tv_tradeterm = (TextView) view.findViewById(R.id.tv_trade_term);
        tv_siteid = (TextView) view.findViewById(R.id.tv_po_siteid);
        tv_sitename = (TextView) view.findViewById(R.id.tv_po_sitename);
        tv_duid = (TextView) view.findViewById(R.id.tv_duid);
        tv_duname = (TextView) view.findViewById(R.id.tv_duname);
        tv_contractname = (TextView) view.findViewById(R.id.tv_contractname);
        tv_project = (TextView) view.findViewById(R.id.tv_po_project);
        tv_group = (TextView) view.findViewById(R.id.tv_po_group);
        llt_coustomer_group = (LinearLayout) view.findViewById(R.id.llt_coustomer_group);
        lv_po_info = (ListView) view.findViewById(R.id.lv_po_info);
        // The arguments Bundle must be set before this runs, or the call throws; a missing
        // "country" key just leaves mCountry null.
        mCountry = (String) this.getArguments().get("country");
        // When the config value is missing, the default "false" keeps isUnip false and the group
        // row visible.
        String isUniport = ConfigUtils.getCommentValue("isuniportal", "false");
        if ("true".equalsIgnoreCase(isUniport)) {
            isUnip = true;
            llt_coustomer_group.setVisibility(View.GONE);
        }
        // Without this, the list would take focus away from the rest of the detail view.
        lv_po_info.setFocusable(false);
        return view;
    }

    /**
     * The dialog is built before getData because requestData attaches it to the request with
     * setLoadingDialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoadDialog();
        getData();
    }

    /**
     * Builds the query map from the contract number and the configured login name, which defaults
     * to an empty string.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contractno", contract);

        String loginName = ConfigUtils.getCommentValue("login_name", "");
        map.put("p_w3_account", loginName);
        requestData(map);
    }

    /**
     * 查询HANA订单
     */
    private void requestData(final Map<String, String> map) {
        // 初始化网络框架
        NetworkStringRequest mRequest = new NetworkStringRequest(mContext,
                new NetworkCallBack() {

                    // The whole response string goes to dealInfo, which parses it and updates the
                    // views.
                    @Override
                    public void onDualSuccess(String result) {
                        dealInfo(result);
                    }

                    // Only the "NetworkUnAvailable" error produces a toast; any other error string
                    // is dropped without feedback.
                    @Override
                    public void onDualFail(String error) {
                        if ("NetworkUnAvailable".equals(error)) {
                            LogUtils.toast(getActivity(), R.string.no_network);
                        }
                    }
                }) {
            // Relative service path for the request; the server base comes from the request class.
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> params = new HashMap<String, Object>();
                // The query map is turned into a JSON string and then wrapped by
                // RequestService.getXMLParameter2 into the "xml" body field.
                params.put("xml", RequestService.getXMLParameter2(new JSONObject(map).toString()));
                params.put("dataType", "json");
                params.put("module", "hana.order.visibilty.app");
                params.put("methodName", "getPoVisibilityBasicinfo");
                return params;
            }
        };

        // The mode number is passed through to the request class as it stands.
        mRequest.initHttpMode(547);
        mRequest.setLoadingDialog(loadDialog);
        mRequest.requestData();

    }

    /**
     * 处理HANA订单查询结果
     */
    private void dealInfo(String result) {
        // A parse failure anywhere in the block, such as a missing "BO" array, ends in the catch
        // below.
        try {
            JSONObject json = new JSONObject(result);
            // status
            String status = json.optString("status", "");
            // A status other than "0", or no status at all, counts as no data: the flag is set to
            // false and a toast is shown.
            if (!"0".equals(status)) {
                MainPreferences.put("reqeustData",false);
                LogUtils.toast(getActivity(), R.string.order_no_data);
                return;
            }
            // result
            String resultJson = json.optString("result", "");
            // The "result" field is itself a JSON array held as a string, so it is parsed a second
            // time below.
            if (TextUtils.isEmpty(resultJson)) {
                MainPreferences.put("reqeustData",false);
                LogUtils.toast(getActivity(), R.string.order_no_data);
                return;
            }
            // The null check on the next line cannot fail, because the JSONArray constructor
            // either returns an array or throws.
            JSONArray busJSArray = new JSONArray(resultJson);
            // Only a one-element result is shown. Any other length leaves the views untouched and
            // does not change the "reqeustData" flag.
            if (null != busJSArray && 1 == busJSArray.length()) {
                MainPreferences.put("reqeustData",true);
                // Only the first object of the first element's "BO" array is turned into the value
                // object.
                JSONObject busJSObject = busJSArray.getJSONObject(0);
                JSONArray taskList = busJSObject.getJSONArray("BO");
                JSONObject task = taskList.getJSONObject(0);
                String taskJson = task.toString();
                OrderPoInfoBrazilVo poBasicInfoResponseVo = JsonUtils.parseJson2Object2(taskJson,
                        OrderPoInfoBrazilVo.class);

                // A multi-word code is shortened to its first character plus its last word. For
                // example, "xy zw" splits into ["xy","zw"], so the result is "x" + "zw" = "xzw". A
                // single-word or empty code is left as it is.
                String adminCode = poBasicInfoResponseVo.contract_admin_code;
                String[] split = null;
                if (!TextUtils.isEmpty(adminCode)) {
                    split = adminCode.split(" ");
                }

                if (split != null && split.length > 1) {
                    adminCode = adminCode.substring(0, 1) + split[split.length - 1];
                }
                // The views are filled only when hasData() reports content; otherwise the response
                // is accepted but nothing is shown.
                if (poBasicInfoResponseVo != null && poBasicInfoResponseVo.hasData()) {
                    mContext.showRightButton(poBasicInfoResponseVo.projectname, adminCode,
                            poBasicInfoResponseVo.contractno, "");
                    initPoInfoView(poBasicInfoResponseVo);
                }
            }
        } catch (Exception e) {
            // The toast joins the request-error and network-error strings with a space between
            // them.
            MainPreferences.put("reqeustData",false);
            String reulst = getResources().getString(R.string.query_request_error);
            String netErrorTip = getResources().getString(R.string.query_net_error);
            LogUtils.toast(getActivity(), reulst + " " + netErrorTip);
            LogUtils.logTest("OrderPoInfo", e.toString());
        }
    }

    /**
     * 显示HANA订单
     */
    private void initPoInfoView(OrderPoInfoBrazilVo basicInfoResponseVo) {
        // Po信息
        tv_contract.setText(basicInfoResponseVo.contractno);
        // The raw status is translated with one of two tables. Brazil uses getPostatusBr; every
        // other country uses getPostatus.
        String postatusBr ="";
        if ("BR".equalsIgnoreCase(mCountry)) {
            postatusBr = getPostatusBr(basicInfoResponseVo.postatus);
        } else {
            postatusBr = getPostatus(basicInfoResponseVo.postatus);
        }
        tv_status.setText(postatusBr);
        // The translated text, not the raw code, is stored in the preferences.
        MainPreferences.put("poStatus", postatusBr);

        tv_tradeterm.setText(basicInfoResponseVo.tradeTerm);
        tv_siteid.setText(basicInfoResponseVo.site_id);
        tv_sitename.setText(basicInfoResponseVo.site_name);
        tv_duid.setText(basicInfoResponseVo.duId);
        tv_duname.setText(basicInfoResponseVo.duName);
        tv_contractname.setText(basicInfoResponseVo.contractName);
        tv_project.setText(basicInfoResponseVo.projectname);
        // The project name is stored so it can be reused outside this fragment.
        MainPreferences.put("projectname",basicInfoResponseVo.projectname);
        tv_group.setText(basicInfoResponseVo.customergroup);

        // 订单追踪信息
        initStatusInfo(basicInfoResponseVo);
    }

    /**
     * 订单追踪信息
     */
    private void initStatusInfo(OrderPoInfoBrazilVo basicInfoResponseVo) {
        // Always builds exactly five stages, in order: acceptance, processing, production,
        // shipping and arrival. Stage code and top sequence both run from 1 to 5.
        List<OrderStageVo> orderStageVos = new ArrayList<OrderStageVo>();
        OrderStageVo info1 = new OrderStageVo();
        // An empty stage status becomes "0", so the adapter always gets a value. The finished date
        // is passed through as it is.
        info1.setStagestatus(
                TextUtils.isEmpty(basicInfoResponseVo.po_acceptance) ? "0" : basicInfoResponseVo.po_acceptance);
        info1.setStagecode("1");
        info1.setTopseq("1");
        info1.setFinisheddate(basicInfoResponseVo.register_date);
        orderStageVos.add(info1);

        OrderStageVo info2 = new OrderStageVo();
        info2.setStagestatus(
                TextUtils.isEmpty(basicInfoResponseVo.po_processing) ? "0" : basicInfoResponseVo.po_processing);
        info2.setStagecode("2");
        info2.setTopseq("2");
        info2.setFinisheddate(basicInfoResponseVo.booked_date);
        orderStageVos.add(info2);

        OrderStageVo info3 = new OrderStageVo();
        info3.setStagestatus(TextUtils.isEmpty(basicInfoResponseVo.production) ? "0" : basicInfoResponseVo.production);
        info3.setStagecode("3");
        info3.setTopseq("3");
        info3.setFinisheddate(basicInfoResponseVo.apd);
        orderStageVos.add(info3);

        OrderStageVo info4 = new OrderStageVo();
        info4.setStagestatus(TextUtils.isEmpty(basicInfoResponseVo.shipping) ? "0" : basicInfoResponseVo.shipping);
        info4.setStagecode("4");
        info4.setTopseq("4");
        info4.setFinisheddate(basicInfoResponseVo.asd);
        orderStageVos.add(info4);

        OrderStageVo info5 = new OrderStageVo();
        info5.setStagestatus(TextUtils.isEmpty(basicInfoResponseVo.arrived) ? "0" : basicInfoResponseVo.arrived);
        info5.setStagecode("5");
        info5.setTopseq("5");
        info5.setFinisheddate(basicInfoResponseVo.ata);
        orderStageVos.add(info5);

        // The fixed true flag and isUnip go to the adapter along with the five stages.
        OrderPoInfoStatusAdapter adapter = new OrderPoInfoStatusAdapter(mContext, orderStageVos,
                true, isUnip);
        lv_po_info.setAdapter(adapter);
    }

    /**
     * 等待窗口
     */
    private void initLoadDialog() {
        // The dialog can be dismissed with the back key. It is only shown and hidden by the
        // request it is attached to.
        loadDialog = new Dialog(getActivity(), R.style.wait_dialog);
        loadDialog.setCancelable(true);
        // 获取dialog布局
        View rootView = View.inflate(getActivity(), R.layout.wait_dialog_normal, null);
        // 加载动画图片
        View findViewById = rootView.findViewById(R.id.iv_wait_dialog);
        // The wait image's background must be an AnimationDrawable, or this cast throws; the
        // animation starts before the dialog is shown.
        AnimationDrawable background = (AnimationDrawable) findViewById.getBackground();
        background.start();

        loadDialog.setContentView(rootView);
    }

    /**
     * Turns an English status label into a localized string. Matching ignores letter case except
     * for "Completed delivery", which must match exactly. Any other value, including null, comes
     * back unchanged.
     */
    private String getPostatus(String status) {
        if ("ALL".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.all);
        } else if ("Under review".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.under_review);
        } else if ("In transit".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.in_transit);
        } else if ("Partial arrival".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.partial_arrival);
        } else if ("Completed arrival".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.completed_arrival);
        } else if ("Part ready for delivery".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.part_delivery);
        } else if ("PO processing".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.po_processing);
        } else if ("Manufacture".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.manufacture);
        } else if ("Ready for delivery".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.ready_for_delivery);
        } else if ("Partial delivery".equalsIgnoreCase(status)) {
            // "Partial delivery" and "Part ready for delivery" both show the same part_delivery
            // text.
            status = getActivity().getResources().getString(R.string.part_delivery);
        } else if ("Completed delivery".equals(status)) {
            status = getActivity().getResources().getString(R.string.completed_delivery);
        }
        return status;
    }

    /**
     * Brazil table: uses the same approach with its own labels. A label it does not list is
     * returned unchanged.
     */
    private String getPostatusBr(String status) {
        if ("Shipping".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.shipping_br);
        }else if ("Under review".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.under_review);
        }else if ("Shipped".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.Shipped_br);
        }else if ("Arriving".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.Arriving_br);
        }else if ("Arrival".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.Arrival_br);
        }else if ("Installation".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.Installation_br);
        }else if ("PO processing".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.po_processing);
        }else if ("Manufacture".equalsIgnoreCase(status)) {
            status = getActivity().getResources().getString(R.string.manufacture);
        }else if ("PAC".equalsIgnoreCase(status)) {
            // PAC and FAC are shown as the Installation text when "isuniportal" parses as true,
            // and with their own text otherwise.
            String isUniport = ConfigUtils.getCommentValue("isuniportal", "false");
            if(Boolean.parseBoolean(isUniport)) {
                status = getActivity().getResources().getString(R.string.Installation_br);
            } else {
            status = getActivity().getResources().getString(R.string.pac_br);
            }
        }else if ("FAC".equalsIgnoreCase(status)) {
            String isUniport = ConfigUtils.getCommentValue("isuniportal", "false");
            if(Boolean.parseBoolean(isUniport)) {
                status = getActivity().getResources().getString(R.string.Installation_br);
            } else {
            status = getActivity().getResources().getString(R.string.fac_br);
            }
        }
        return status;
    }
}
