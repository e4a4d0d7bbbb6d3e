/*
 * Binds a list of signed-delivery records to list rows, each showing a shipment's batch and state,
 * sign time, PL numbers, an evaluation button and a POD button. Proof-of-delivery entries passed
 * to setPodData are kept in a map keyed by shipment ID, and getView looks each row up in it with
 * the "HTM." prefix stripped, enabling the POD button only for approved entries. Tapping an
 * enabled POD button disables it, removes an older PDF, and asks EDMBundle to download the
 * document asynchronously. The callback posts messages to a Handler that opens the saved PDF
 * through a view intent or toasts the error, and then re-enables the button.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.PodInfo;
import com.huawei.echannel.logisticsvisibity.modle.SignedInfo;
import com.huawei.echannel.logisticsvisibity.ui.activity.EvaluationActivity;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.midl.EDMBundle;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SignedForDeliveryAdapter extends BaseAdapter {


    private static final String TAG = "SignedForDeliveryAdapter";
    /**
     * May be null; getCount then reports zero rows. setData replaces this reference with the
     * caller's list.
     */
    private List<SignedInfo.Result> signedInfos;
    private Context mContext;
    /**
     * Optional; while it is null, taps on the PL text do nothing.
     */
    private PLClickListener listener;

    private EDMBundle.Proxy edmBundle;
    /**
     * Keys come from PodEtaInfo.shipment_id as received, while lookups strip "HTM.", so a row
     * finds its entry only when the stored key lacks that prefix. Entries build up across
     * setPodData calls.
     */
    private HashMap<String, PodInfo.PodResult.PodEtaInfo> mapPod = null;

    public SignedForDeliveryAdapter(Context mContext, List<SignedInfo.Result> signedInfos) {
        this.mContext = mContext;
        this.signedInfos = signedInfos;
        mapPod = new HashMap<String, PodInfo.PodResult.PodEtaInfo>();
    }

    @Override
    public int getCount() {
        // A null or empty list both yield 0, so the list draws no rows instead of failing on a
        // null list.
        return (signedInfos == null || signedInfos.isEmpty()) ? 0 : signedInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount.
        return signedInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so lookups by ID happen once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_signed_delivery,
                    null);
            holder.tv_batch = convertView.findViewById(R.id.tv_batch);
            holder.tv_sign_time = convertView.findViewById(R.id.tv_sign_time);
            holder.tv_pl = convertView.findViewById(R.id.tv_pl);
            holder.tv_pod = convertView.findViewById(R.id.tv_pod);
            holder.evaluation = convertView.findViewById(R.id.evaluation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // The POD button is hidden for Uniportal accounts and shown for every other account.
        if (!AppPreferences.isUniportalAccount()) {
            holder.tv_pod.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pod.setVisibility(View.GONE);
        }

        final SignedInfo.Result signInfo = signedInfos.get(position);

        // The listener is set again on each bind so that a recycled row opens the shipment at its
        // current position, captured in the final signInfo.
        holder.evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "P0218", "Signed for Delivery-Evaluation", true);
                Intent intent = new Intent(mContext, EvaluationActivity.class);
                intent.putExtra("shipmentid", signInfo.info.SHIPMENTID);
                mContext.startActivity(intent);
            }
        });
        // Only under a Chinese display language is the state "Signed" replaced by a fixed Chinese
        // label. For example, "HTM.123" with "Signed" shows "123" with that label, and any other
        // state or language shows BATCHSTATE as received.
        if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {

            // BATCHSTATE must be non-null here, since equals is called on it.
            if (signInfo.info.BATCHSTATE.equals("Signed")) {
                holder.tv_batch.setText(mContext.getString(R.string.signed_info,signInfo.info.SHIPMENTID.replace("HTM.", ""),"已签收"));
            }else {

                holder.tv_batch.setText(mContext.getString(R.string.signed_info,signInfo.info.SHIPMENTID.replace("HTM.", ""),signInfo.info.BATCHSTATE));
            }
        } else {

            holder.tv_batch.setText(mContext.getString(R.string.signed_info,signInfo.info.SHIPMENTID.replace("HTM.", ""),signInfo.info.BATCHSTATE));
        }

        // DateUtils formats the arrival time ATA_CHAR for the shipment's TIME_ZONE_GID.
        holder.tv_sign_time.setText(DateUtils.getTimeZoneSnampFormat( signInfo.info.ATA_CHAR, signInfo.info.TIME_ZONE_GID));

        // A null PL shows "No PL no."; a comma-separated value such as "A1,B2" is shown as two
        // lines.
        holder.tv_pl.setText(null == signInfo.PL ? "No PL no." : signInfo.PL.replace(",", "\n"));
        holder.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setPLClickListener may be called after rows
                // are bound.
                if (null != listener) {
                    listener.start2Activity();
                }
            }
        });
        // Runs on every bind because a recycled row still carries the previous shipment's enabled
        // state, background and click listener.
        setPodInfoView(holder.tv_pod, signInfo.info.SHIPMENTID);
        return convertView;
    }

    private void setPodInfoView(TextView btn_pod, final String shipmentid) {
        if (null == btn_pod || EtextUtils.isEmpty(shipmentid)) {
            return;
        }
        // The prefix is removed both for the map lookup and for the local PDF name.
        final String sShipmentID = shipmentid.replace("HTM.", "");
        PodInfo.PodResult.PodEtaInfo podInfo = mapPod.get(sShipmentID);
        if (null != podInfo) {
            final String docId;
            // The status is compared case-insensitively, and any value other than "APPROVED"
            // leaves the button disabled and gray.
            boolean isApprove = "APPROVED".equalsIgnoreCase(podInfo.pod_status);
            // A null or empty edoc_id is passed to the download as "".
            docId = EtextUtils.isEmpty(podInfo.edoc_id) ? "" : podInfo.edoc_id;
            btn_pod.setEnabled(isApprove);
            btn_pod.setBackgroundResource(isApprove ? R.drawable.shape_logfilt_query : R.drawable.shape_logfilt_query_hui);
            btn_pod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first blocks repeated taps while the download runs; a RESET_VIEW
                    // message re-enables the button.
                    v.setEnabled(false);
                    downloadDocFile(docId, sShipmentID, (TextView) v);
                    StatService.onEvent(mContext, "P0256", "PO_POD 下载", true);
                }
            });
        } else {
            // With no POD entry, the listener is cleared so that a recycled row cannot start
            // another shipment's download.
            btn_pod.setEnabled(false);
            btn_pod.setBackgroundResource(R.drawable.shape_logfilt_query_hui);
            btn_pod.setOnClickListener(null);
        }
    }


    public interface PLClickListener {
        void start2Activity();
    }

    public void setPLClickListener(PLClickListener listener) {
        this.listener = listener;
    }

    /**
     * 更新当前页面数据
     * @param list
     */
    public void setData(List<SignedInfo.Result> list) {
        // Rows are redrawn at once from the new list; a null list shows no rows.
        this.signedInfos = list;
        notifyDataSetChanged();
    }

    public void setPodData(List<com.huawei.echannel.logisticsvisibity.modle.PodInfo.PodResult.PodEtaInfo> etaInfoList) {
        // A null list is ignored and existing POD entries stay.
        if (null == etaInfoList) {
            return;
        }
        if (null == mapPod) {
            mapPod = new HashMap<String, PodInfo.PodResult.PodEtaInfo>();
        }
        Iterator<com.huawei.echannel.logisticsvisibity.modle.PodInfo.PodResult.PodEtaInfo> iter = etaInfoList.iterator();
        while (iter.hasNext()) {
            com.huawei.echannel.logisticsvisibity.modle.PodInfo.PodResult.PodEtaInfo info = iter.next();
            // An entry with a repeated shipment_id overwrites the earlier one, so the last one
            // wins.
            mapPod.put(info.shipment_id, info);
        }
        // Redraws the visible rows so that their POD buttons pick up the new entries.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView tv_batch;
        private TextView tv_sign_time;
        private TextView tv_pl;
        private TextView tv_pod;
        private TextView evaluation;
    }

    /**
     * Message codes understood by mImageHandler.
     */
    private static final int DOWNLOAD_SUCCESS = 273;
    private static final int DOWNLOAD_FAIL = 274;
    private static final int RESET_VIEW = 275;

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the adapter, so
     * the PDF opening, toasts and button changes run there rather than in the download callback.
     */
    private Handler mImageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    String fileName = (String) msg.obj;
                    // The path joins the same directory used as the download target with the
                    // docName returned by the service.
                    String filePath = new File(getPodFileDir(), fileName).getAbsolutePath();
                    LogUtils.printToFile(TAG, "done>>mImageHandler>>DOWNLOAD_SUCCESS>>filePath:" + filePath);
                    openPdfFile(filePath);
                    break;
                case DOWNLOAD_FAIL:
                    LogUtils.printToFile(TAG, "done>>mImageHandler>>DOWNLOAD_FAIL>>");
                    LogUtils.toast(mContext, (String) msg.obj);
                    break;
                case RESET_VIEW:
                    Object objx = msg.obj;
                    // instanceof is also false for null, so a missing view is skipped.
                    if (null != objx && objx instanceof TextView) {
                        ((TextView) objx).setEnabled(true);
                        LogUtils.printToFile(TAG, "done>>mImageHandler>>RESET_VIEW>>");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 根据docid  ，获取对应的PDF 打开
     */
    private void downloadDocFile(String docId, String shipmentid, TextView view) {
        if (LogUtils.DEBUG) {
            LogUtils.printToFile(TAG, "start >>downloadDocFile>> isNetworkAvailable:" + NetworkUtils.isNetworkAvailable(view.getContext()));
            LogUtils.printToFile(TAG, "start >>downloadDocFile>> isWifiEnabled:" + NetworkUtils.isWifiEnabled(view.getContext()));
        }

        // The same directory serves both for deleting the old copy and as the filePath sent to the
        // service.
        String eDMSavePath = getPodFileDir().getAbsolutePath();
        String filen = shipmentid + ".pdf";
        File pdfFile = new File(eDMSavePath, filen);
        LogUtils.printToFile(TAG, "start >>downloadDocFile>>pdfFile:" + pdfFile.getAbsolutePath());
        // An earlier copy saved under the shipment name is deleted before the new download; a
        // failed delete is only logged.
        if (pdfFile.exists()) {
            boolean delete = pdfFile.delete();
            LogUtils.printToFile(TAG, "start >>downloadDocFile>>exist and delete:" + delete);
        }
        LogUtils.toast(mContext, R.string.logistics_pod_downloading);
        // Request parameters for downloadAsync: document version, document ID, token URL, target
        // directory and library.
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("docVersion", "V1");
        entity.put("docId", docId);

        entity.put("tokenUrl", AppPackUtils.getEDMPodTokenUrl());//读取token的url
        entity.put("filePath", eDMSavePath + "/");

        entity.put("docLib", "PRMMMM");

        LogUtils.printToFile(TAG, "start >>downloadDocFile>>params>>docId:" + docId);
        LogUtils.printToFile(TAG, "start >>downloadDocFile>>params>>shipmentid:" + shipmentid);
        LogUtils.printToFile(TAG, "start >>downloadDocFile>>params>>tokenUrl:" + entity.get("tokenUrl"));
        LogUtils.printToFile(TAG, "start >>downloadDocFile>>params>>filePath:" + entity.get("filePath"));
        // downloadAsync returns at once, and onResult runs later with the outcome.
        EDMBundle.Proxy.asInterface().downloadAsync(null, mContext, entity, new IMBusAccessCallback.Stub() {

            @Override
            public void onResult(CallbackResults callbackResults) throws RemoteException {
                if (callbackResults != null) {
                    // The first element of the results is read as a map holding "code", "message"
                    // and "result".
                    Map<String, Object> resultMap = (Map) callbackResults.getResults()[0];
                    if (resultMap != null) {
                        String code = (String) resultMap.get("code");
                        String msg = (String) resultMap.get("message");
                        HashMap param = (HashMap) resultMap.get("result");
                        int flag = (Integer) param.get("flag");
                        // With code "0", flag 2 is reported as a failure and flag 0 as a success.
                        // Other flags post nothing, as does a null resultMap, so the button stays
                        // disabled.
                        if ("0".equalsIgnoreCase(code)) {
                            if (2 == flag) {
                                LogUtils.printToFile(TAG, "done>>downloadDocFile>>failure>>resultMap:" + resultMap);
                                // An empty service message falls back to the localized
                                // download-failure text.
                                msg = EtextUtils.isEmpty(msg) ? mContext.getString(R.string.logistics_pod_download_fail) : msg;
                                mImageHandler.obtainMessage(DOWNLOAD_FAIL, msg).sendToTarget();
                                // RESET_VIEW is queued after the failure toast, so the button
                                // returns only after the error is shown.
                                mImageHandler.obtainMessage(RESET_VIEW, view).sendToTarget();
                            } else if (flag == 0) {
                                String fileName = (String) param.get("docName");
                                LogUtils.printToFile(TAG, "done>>downloadDocFile>>success:" + fileName + " resultMap:" + resultMap);
                                viewPODFile(fileName, view);
                            }
                        } else {
                            // A code other than "0" is handled like flag 2: toast, then re-enable.
                            LogUtils.printToFile(TAG, "done>>downloadDocFile>>failure !0.equalsIgnoreCase(code) resultMap:" + resultMap);
                            msg = EtextUtils.isEmpty(msg) ? mContext.getString(R.string.logistics_pod_download_fail) : msg;
                            mImageHandler.obtainMessage(DOWNLOAD_FAIL, msg).sendToTarget();
                            mImageHandler.obtainMessage(RESET_VIEW, view).sendToTarget();
                        }
                    } else {
                        LogUtils.printToFile(TAG, "done>>downloadDocFile>>failure null == resultMap:");
                    }
                }
            }

        });

    }


    /**
     * 下载成功：跳转到PDF view
     * 尝试打开 Pdf
     *
     * @param fileName
     */
    private void viewPODFile(String fileName, TextView view) {
        // The messages are handled in the order they were posted, so the PDF is opened before the
        // button is re-enabled.
        mImageHandler.obtainMessage(DOWNLOAD_SUCCESS, fileName).sendToTarget();
        mImageHandler.obtainMessage(RESET_VIEW, view).sendToTarget();
    }

    /**
     * POD 文件保存目录，不存在时创建
     */
    private File getPodFileDir() {
        File dir = new File(AppPackUtils.getAppPath() + "/file");
        // A plain file at the directory path is removed so that mkdirs can create the directory
        // there; an existing directory is kept.
        if (!dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 使用第三方应用打开 Pdf
     *
     * @param path
     */
    private void openPdfFile(String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/pdf");
        // Lists the activities able to show a PDF from this file URI before launching.
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (null == resolveInfos) {//未找打打开PDF的应用
            LogUtils.toast(mContext, R.string.logistics_pod_open_fail);
            LogUtils.printToFile(TAG, "openPdfFile>>startActivity>>failure" + uri);
        } else {
            // A failed launch is caught, logged and reported with the same open-failure toast.
            try {
                mContext.startActivity(intent);
                LogUtils.printToFile(TAG, "openPdfFile>>startActivity>>success>>"+resolveInfos);
            } catch (Exception e) {
                LogUtils.printToFile(TAG, "openPdfFile>>startActivity>>Exception>>resolveInfos:" + resolveInfos + " &&uri:" + uri);
                LogUtils.toast(mContext, R.string.logistics_pod_open_fail);
            }
        }
    }
}
