/*
 * Loads shipment-batch detail rows for a chosen date range, shows them in a 15-column grid, and
 * exports the loaded rows to an .xls file or asks the server to mail a report. Data flows
 * initDatas → requestData → refreshData (JSON parsing) → refreshUI, which appends each page to
 * mAllBatchsData, rebuilds the drag menu, and redraws the grid. getGroupedBatchs groups rows by
 * project name, then by contract number, and feeds both the grid and the workbook, so the two show
 * the same order and filtering. mCurrentPage, mAllBatchsData and isShowEmail carry state between
 * requests, and reloadData resets them when the range changes. Export groups and writes on a
 * worker thread, then returns to the UI thread through mGrid.post.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.model.DiagramDetailBatchVO;
import com.huawei.echannel.povisibility.ui.utils.BtnClickUtils;
import com.huawei.echannel.povisibility.ui.widget.DragMenuLayout;
import com.huawei.echannel.povisibility.ui.widget.PickRangeDateHelper;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.FileUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds paging state and every row loaded since the last range change. mSavedFile is assigned on
 * the export worker thread and read on the UI thread only after mGrid.post hands control back.
 */
public class DiagramDetailUniqueActivity extends BasicActivity {

    private static final String TAG = "DiagramDetailUniqueActivity";
    /**
     * Row count asked for in the mail request only; screen pages ask for 20 rows.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * Column count of every grid row and sheet row. The first DATA_COLUMN_NUM grid children are
     * kept whenever data cells are cleared, so removal always starts at this index.
     */
    private static final int DATA_COLUMN_NUM = 15;
    private LayoutInflater mInflater;

    private DragMenuLayout mMenu;
    private GridLayout mGrid;
    private View mEmptyView;
    /**
     * 1-based page number sent as P_PAGE_CUR. It advances after each page that takes the non-empty
     * branch in refreshData, and reloadData sets it back to 1.
     */
    private int mCurrentPage = 1;
    private PickRangeDateHelper mPickRangeDateHelper = new PickRangeDateHelper();
    /**
     * Accumulates rows from every page fetched since the last reload. It is the single source for
     * both the grid redraw and the Excel export.
     */
    private List<DiagramDetailBatchVO> mAllBatchsData = new ArrayList<>();
    /**
     * Target of the last export. fillGroupedBatchsExcel sets it to null when creating, writing or
     * closing the workbook throws, and exportExcelToSdcard checks this before opening the file.
     */
    private File mSavedFile;
    /**
     * Stays "0" until a response supplies the flag. Only "1" adds the send-mail item to the drag
     * menu.
     */
    private String isShowEmail = "0";
    /**
     * Display language captured when a mail request is built and sent as the "language" parameter.
     */
    private String language = "";


    @Override
    protected View createContentView() {

        // 初始化需要展示的内容view
        setTitle(R.string.diagram_detail_title);

        BtnClickUtils.clearTime();

        getHeaderView().setRightBtnImg(R.drawable.overview_head_date_filtrate);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the range picker. When the user confirms, the pick-done listener
                // registered below calls reloadData with the new begin and end dates.
                mPickRangeDateHelper.performDatePick(v);
            }
        });

        mInflater = LayoutInflater.from(this);
        View contentView = mInflater.inflate(R.layout.activity_diagram_detail_unique, null);
        mMenu = (DragMenuLayout) contentView.findViewById(R.id.drag_menu_layout1);

        // load more...
        contentView.findViewById(R.id.btn_load_more1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentPage was already advanced by the last non-empty response, so this
                // fetches the next page and appends it to the rows already shown.
                initDatas();
            }
        });

        mGrid = (GridLayout) contentView.findViewById(R.id.content_grid1);

        mPickRangeDateHelper.setPickDoneListener(new PickRangeDateHelper.OnPickDoneListener() {
            @Override
            public void onPickDone() {
                // A new range replaces the loaded data instead of adding to it, so reloadData
                // clears rows and paging first.
                reloadData();
            }
        });

        mEmptyView = contentView.findViewById(R.id.empty_view_unique);
        StatService.onEvent(this, "P0356", "报表明细按钮 运营商", true);
        return contentView;
    }

    @Override
    protected boolean setScreenOrientation() {
        return true;
    }

    /**
     * Writes the local workbook first, then sends the mail request. The request carries query
     * parameters, not the file, so sendEmail runs even when mSavedFile ended up null.
     */
    private void exportExcelToEmail() {
        genExcelFile(new ProcessCallback() {
            @Override
            public void onMethodStart(Object... args) {

            }

            @Override
            public void onMethodEnd(Object... args) {

                // compose email
                sendEmail();
            }
        });
    }

    private void sendEmail() {

        String email = "" + AppPreferences.getLoginEmail();
        // Each of the two checks shows its message in Chinese when the display language is "zh"
        // and in English otherwise, and no request is sent.
        if (EtextUtils.isEmpty(email)) {
            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                LogUtils.toast(context, "登录用户邮件地址为空，不能发送");
            } else {
                LogUtils.toast(context, "Email is empty");
            }

        } else if (!EtextUtils.checkEmail(email)) {
            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                LogUtils.toast(context, "邮件地址无效");
            } else {
                LogUtils.toast(context, "Invalid email");
            }

        } else {

            // Kept in a field as well as sent, so the last language used for mail stays available
            // on the activity.
            language = IntererLanguageUtil.getCurrentDisplayLang();

            Map<String, String> xmlParams = new HashMap<>();
            xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
            xmlParams.put("P_CUSTOMER_NUM", "");
            xmlParams.put("P_REGION_CODE", "");
            xmlParams.put("P_COUNTRY_CODE", "");
            xmlParams.put("P_REP_OFFICE_ID", "");
            xmlParams.put("P_COUNTRY", "");
            xmlParams.put("P_REGION_ID", "");
            xmlParams.put("P_KHM", AppPreferences.getKHM());
            xmlParams.put("P_REP_OFFICE_CODE", "");
            xmlParams.put("check_all", "0");
            xmlParams.put("language", language);
            xmlParams.put("P_BEGIN_DATE", mPickRangeDateHelper.getBeginDate());
            xmlParams.put("P_END_DATE", mPickRangeDateHelper.getEndDate());
            // Mail requests always start at page 1 and ask for PAGE_SIZE rows, whatever number of
            // screen pages the user has loaded.
            xmlParams.put("P_PAGE_NUM", PAGE_SIZE + "");
            xmlParams.put("P_PAGE_CUR", 1 + "");
            xmlParams.put("email_address", email);

            // Falls back to "sit" when no value is configured. Only "pro" (any case) selects
            // buildHanaParamMap1; every other value uses buildHanaParamMap.
            String envs = ConfigUtils.getCommentValue("evn_param", "sit");
            Map<String, Object> paramsMap;
            if ("pro".equalsIgnoreCase(envs)) {
                paramsMap = ReqeustParamUtils.buildHanaParamMap1(xmlParams, "overviewAnalysisDetailsSendMail");
            } else{
                paramsMap = ReqeustParamUtils.buildHanaParamMap(xmlParams, "overviewAnalysisDetailsSendMail");
            }

            final Context activity = this;
            // The response list is parsed into DiagramDetailBatchVO but never read. Only success
            // or failure decides which toast appears.
            JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getAppSearchData", DiagramDetailBatchVO.class).
                    setCoreJsonType(2).
                    setReqParams(paramsMap).
                    setIsListResult(true).
                    setTaskListener(new SimpleTaskListener<List<DiagramDetailBatchVO>>(this) {
                @Override
                public boolean onTaskSuccess(List<DiagramDetailBatchVO> resultEntity) {

                    if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                        LogUtils.toast(activity, "邮件发送申请成功");
                        StatService.onEvent(DiagramDetailUniqueActivity.this, "P0358", "报表明细_发送邮件 运营商", true);
                    } else {
                        LogUtils.toast(activity, "Email send apply successed");
                    }
                    return true;
                }

                @Override
                public boolean onTaskFailure(Throwable throwable, int failureCode) {

                    if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                        LogUtils.toast(activity, "邮件发送申请失败");
                    } else {
                        LogUtils.toast(activity, "Email send apply failed");
                    }
                    return false;
                }
            }).build();
            reqTask.asyncStart();
        }
    }

    private void exportExcelToSdcard() {

        genExcelFile(new ProcessCallback() {
            @Override
            public void onMethodStart(Object... args) {
            }

            @Override
            public void onMethodEnd(Object... args) {
                // A null file means writing failed, so no statistics event, toast or viewer
                // follows.
                if (null == mSavedFile) {
                    return;
                }
                StatService.onEvent(DiagramDetailUniqueActivity.this, "P0357", "报表明细_下载到本地 运营商", true);

                LogUtils.toast(DiagramDetailUniqueActivity.this,
                        getString(R.string.str_data_export_info, mSavedFile.getAbsolutePath()));
                // Hands the written file to an external spreadsheet viewer.
                openExcelFile(DiagramDetailUniqueActivity.this, mSavedFile);
            }
        });
    }

    /**
     * Grouping and writing the workbook run on a worker thread. mGrid.post moves the dialog
     * dismissal and callback back to the UI thread. onMethodEnd runs even when writing failed, as
     * the mail needs no local file; fillGroupedBatchsExcel then clears mSavedFile.
     */
    private void genExcelFile(final ProcessCallback callback) {

        // Shown on the UI thread before the worker starts. The posted runnable dismisses it after
        // writing finishes, including when writing failed.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same grouping and filter as the grid, so exported rows match the
                // displayed rows in content and order.
                Map<String, DiagramDetailProjectVO> projectVOs = getGroupedBatchs(mAllBatchsData);
                Set<Map.Entry<String, DiagramDetailProjectVO>> projectEntries = projectVOs.entrySet();
                fillGroupedBatchsExcel(projectEntries);
                mGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (null != callback) {
                            callback.onMethodEnd();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a VIEW intent with a file URI and the Excel MIME type. Any exception from
     * startActivity shows the same failure toast as a null query result.
     */
    private void openExcelFile(Context ctx, File savedFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the launch work even when ctx is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(savedFile);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (null == resolveInfos) {
            LogUtils.toast(ctx, R.string.diagram_dtl_tip_open_excel_failed);
        } else {
            try {
                ctx.startActivity(intent);
            } catch (Exception e) {
                LogUtils.toast(ctx, R.string.diagram_dtl_tip_open_excel_failed);
            }
        }
    }

    private void fillGroupedBatchsExcel(Set<Map.Entry<String, DiagramDetailProjectVO>> projectEntries) {
        // Millisecond timestamp used only as the sheet name.
        String curTimeFormatedStr = EDateUtils.getCurrentTimeToTargetPattern("yyyyMMddHHmmssSSS");
        // The file name depends only on the date range, so exporting the same range again replaces
        // the earlier file.
        mSavedFile = new File(ConfigUtils.getAppSystemDir() + "/download",
                "details_" + mPickRangeDateHelper.getBeginDate() + "_"
                        + mPickRangeDateHelper.getEndDate() + ".xls");
        WritableWorkbook wwb = null;
        try {
            // A directory at the target path is removed first, so createWorkbook can create a file
            // with that name.
            if (mSavedFile.isDirectory()) {
                FileUtils.deleteFolder(mSavedFile);
            }
            // Creates the download folder on first export. A leftover file of the same name is
            // deleted next, so the workbook starts empty.
            File parentFile = mSavedFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (mSavedFile.exists()) {
                mSavedFile.delete();
            }
            wwb = Workbook.createWorkbook(mSavedFile);
            // A freshly created workbook has no sheets, so this inserts the single sheet at index
            // 0.
            WritableSheet sheet = wwb.createSheet(curTimeFormatedStr, wwb.getNumberOfSheets());
            addSheetTitleData(sheet);
            addSheetContentData(projectEntries, wwb, sheet);
        } catch (IOException e) {
            LogUtils.logWarn(TAG, e);
            mSavedFile = null;
        } catch (WriteException e) {
            LogUtils.logWarn(TAG, e);
            mSavedFile = null;
        } finally {
            // Closing happens even after a write error. A failure while closing also discards
            // mSavedFile, so a partly written file is never opened.
            if (null != wwb) {
                try {
                    wwb.close();
                } catch (IOException e) {
                    LogUtils.logWarn(TAG, e);
                    mSavedFile = null;
                } catch (WriteException e) {
                    e.printStackTrace();
                    mSavedFile = null;
                }
            }
        }

    }

    /**
     * Writes the bold header in row 0. The column order 0–14 must match addSheetContentData and
     * fillGroupedBatchsUi, or headers and values would no longer line up.
     */
    private void addSheetTitleData(WritableSheet sheet) throws WriteException {

        WritableFont font = new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD);
        WritableCellFormat cellFormat = new WritableCellFormat(font);
        cellFormat.setAlignment(Alignment.CENTRE);
        cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormat.setWrap(true);

        sheet.addCell(new Label(0, 0, getString(R.string.diagram_dtl_col_project_name), cellFormat));
        sheet.addCell(new Label(1, 0, getString(R.string.diagram_dtl_col_customer_order), cellFormat));
        sheet.addCell(new Label(2, 0, getString(R.string.diagram_dtl_col_current_status), cellFormat));
        sheet.addCell(new Label(3, 0, getString(R.string.diagram_dtl_col_hw_contract_no), cellFormat));
        sheet.addCell(new Label(4, 0, getString(R.string.diagram_dtl_col_product), cellFormat));
        sheet.addCell(new Label(5, 0, getString(R.string.diagram_dtl_col_ship_batch), cellFormat));
        sheet.addCell(new Label(6, 0, getString(R.string.diagram_dtl_col_total_qty), cellFormat));
        sheet.addCell(new Label(7, 0, getString(R.string.diagram_dtl_col_volume), cellFormat));
        sheet.addCell(new Label(8, 0, getString(R.string.diagram_dtl_col_arrived_qty), cellFormat));
        sheet.addCell(new Label(9, 0, getString(R.string.diagram_dtl_col_ship_date), cellFormat));
        sheet.addCell(new Label(10, 0, getString(R.string.diagram_dtl_col_onway_qty), cellFormat));
        sheet.addCell(new Label(11, 0, getString(R.string.diagram_dtl_col_pl_no), cellFormat));
        sheet.addCell(new Label(12, 0, getString(R.string.diagram_dtl_col_est_arri_date), cellFormat));
        sheet.addCell(new Label(13, 0, getString(R.string.diagram_dtl_col_production_qty), cellFormat));
        sheet.addCell(new Label(14, 0, getString(R.string.diagram_dtl_col_project_code), cellFormat));
    }

    /**
     * pRow is the first row of the current project, cRow the offset of the current contract inside
     * it, and bRow the offset of the batch inside the contract. Example: project A has contract C1
     * with 2 batches and C2 with 1, so its rows are 1 and 2, then 3. pRow then grows by batch_size
     * 3 to 4 for the next project. This relies on batch_size equalling the sum of all contract
     * batch counts, which getGroupedBatchs keeps.
     */
    private void addSheetContentData(Set<Map.Entry<String, DiagramDetailProjectVO>> projectEntries,
                                     WritableWorkbook wwb,
                                     WritableSheet sheet) throws WriteException, IOException {
        // startRow 1
        WritableCellFormat cellFormat1 = getWrapCentreCellFormat();
        // Starts at 1 because row 0 holds the header written by addSheetTitleData.
        int pRow = 1;
        for (Map.Entry<String, DiagramDetailProjectVO> projectEntry : projectEntries) {

            DiagramDetailProjectVO projectVO = projectEntry.getValue();
            Set<Map.Entry<String, DiagramDetailContractVO>> contractEntries = projectVO.contracts.entrySet();
            int cRow = 0;
            for (Map.Entry<String, DiagramDetailContractVO> contractEntry : contractEntries) {

                DiagramDetailContractVO contractVO = contractEntry.getValue();
                List<DiagramDetailBatchVO> batchs = contractVO.batchs;
                int bRow = 0;
                for (DiagramDetailBatchVO batch : batchs) {
                    sheet.addCell(new Label(0, pRow + cRow + bRow, projectEntry.getKey(), cellFormat1));
                    sheet.addCell(new Label(1, pRow + cRow + bRow, contractVO.po_number, cellFormat1));
                    sheet.addCell(new Label(2, pRow + cRow + bRow, batch.getPo_status_meaning(), cellFormat1));
                    sheet.addCell(new Label(3, pRow + cRow + bRow, contractVO.contract_number, cellFormat1));
                    sheet.addCell(new Label(4, pRow + cRow + bRow, batch.getProduct_name(), cellFormat1));
                    sheet.addCell(new Label(5, pRow + cRow + bRow, batch.getShipment_batch(), cellFormat1));
                    sheet.addCell(new Label(6, pRow + cRow + bRow, batch.getInstance_total_qty(), cellFormat1));
                    sheet.addCell(new Label(7, pRow + cRow + bRow, batch.getOnway_volume(), cellFormat1));
                    sheet.addCell(new Label(8, pRow + cRow + bRow, batch.getInstance_arrived_qty(), cellFormat1));
                    sheet.addCell(new Label(9, pRow + cRow + bRow, batch.getShip_date(), cellFormat1));
                    sheet.addCell(new Label(10, pRow + cRow + bRow, batch.getInstance_onway_qty(), cellFormat1));
                    sheet.addCell(new Label(11, pRow + cRow + bRow, batch.getPl_no(), cellFormat1));
                    sheet.addCell(new Label(12, pRow + cRow + bRow, batch.getEstimate_arrived_date(), cellFormat1));
                    sheet.addCell(new Label(13, pRow + cRow + bRow, batch.getInstance_production_qty(), cellFormat1));
                    sheet.addCell(new Label(14, pRow + cRow + bRow, projectVO.project_code, cellFormat1));
                    bRow++;
                }
                cRow += batchs.size();
            }

            pRow += projectVO.batch_size;
        }

        // Flushes all added cells into the file. It must follow every addCell call, and
        // fillGroupedBatchsExcel closes the workbook afterwards.
        wwb.write();
    }

    /**
     * Same font, alignment and wrapping as the header, but not bold, for data cells.
     */
    private WritableCellFormat getWrapCentreCellFormat() throws WriteException {

        WritableFont font = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
        WritableCellFormat cellFormat = new WritableCellFormat(font);
        cellFormat.setAlignment(Alignment.CENTRE);
        cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormat.setWrap(true);
        return cellFormat;
    }

    /**
     * Starts a share intent with recipients, subject, attachment and body, and only when some
     * activity can handle it, so a device with no handler gets no launch.
     */
    private void composeEmail(String[] addresses, String subject, Uri attachment, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void initDatas() {
        // The loading dialog shown here is dismissed by either network callback, and again in
        // refreshData if parsing throws.
        super.initDatas();

        showLoadingDialog();
        requestData();
    }

    private void requestData() {

        // Callbacks dismiss the dialog and parse on the activity, while the request itself holds
        // only the application context.
        NetworkStringRequest request = new NetworkStringRequest(context.getApplicationContext(),
                new NetworkCallBack() {
                    @Override
                    public void onDualSuccess(String result) {
                        dismissLoadingDialog();
                        refreshData(result);
                    }

                    @Override
                    public void onDualFail(String error) {
                        dismissLoadingDialog();
                        // Only the "NetworkUnAvailable" error shows a message. Any other failure
                        // just closes the dialog and leaves the grid as it was.
                        if ("NetworkUnAvailable".equals(error)) {
                            LogUtils.toast(DiagramDetailUniqueActivity.this.context, R.string.no_network);
                        }
                    }
                }) {
            @Override
            protected String getHttpGetMethod() {

                return "services/customer/getAppSearchData";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                Map<String, String> xmlParams = new HashMap<>();
                xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                xmlParams.put("P_CUSTOMER_NUM", "");
                xmlParams.put("P_REGION_CODE", "");
                xmlParams.put("P_COUNTRY_CODE", "");
                xmlParams.put("P_REP_OFFICE_CODE", "");
                xmlParams.put("P_KHM", AppPreferences.getKHM());
                xmlParams.put("check_all", "0");
                xmlParams.put("P_REP_OFFICE_ID", "");
                xmlParams.put("P_COUNTRY", "");
                xmlParams.put("P_REGION_ID", "");
                xmlParams.put("P_BEGIN_DATE", mPickRangeDateHelper.getBeginDate());
                xmlParams.put("P_END_DATE", mPickRangeDateHelper.getEndDate());
                // Screen pages hold 20 rows. mCurrentPage is read when the body is built, so it
                // reflects the value at request time.
                xmlParams.put("P_PAGE_NUM", "20");
                xmlParams.put("P_PAGE_CUR", mCurrentPage + "");

                Gson gson = new Gson();
                // The parameter map is serialized to JSON, then wrapped by
                // RequestService.getXMLParameter2 under the "xml" key, next to the module and
                // method names.
                String jsonParam = gson.toJson(xmlParams);
                Map<String, Object> parameterHashMap = new HashMap<>();
                parameterHashMap.put("xml", RequestService.getXMLParameter2(jsonParam));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "overviewAnalysisDetailsUpdate");
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    private void refreshData(String jsonResult) {

        try {
            JSONObject json = new JSONObject(jsonResult);
            // Only status "0" updates anything. Other statuses leave rows, menu and page counter
            // unchanged, and the dialog is already dismissed.
            String status = json.getString("status");
            if ("0".equals(status)) {
                String results = json.getString("result");
                JSONArray busJSArray = new JSONArray(results);
                // Only the first result element is read. Its "BO" field holds the row list as a
                // JSON string, and "isShowEmail" holds the flag that controls the mail menu item.
                JSONObject busJSObject = busJSArray.getJSONObject(0);
                String taskList = busJSObject.getString("BO");
                isShowEmail = busJSObject.getString("isShowEmail");
                List<DiagramDetailBatchVO> resultEntity = JsonUtils.parseJson2List2(taskList.toString(),
                        DiagramDetailBatchVO.class);

                // On page 1, an empty list or a single row with no shipment batch counts as no
                // data: the empty view appears and null is passed on. On later pages an empty list
                // takes the else branch, so the page counter still advances and nothing is
                // appended.
                if ((resultEntity.isEmpty() ||
                        (resultEntity.size() == 1 && TextUtils.isEmpty(resultEntity.get(0).getShipment_batch())))
                        && mCurrentPage == 1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    LogUtils.toast(context, R.string.no_more_data);
                    resultEntity = null;
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mCurrentPage++;
                }
                refreshUI(resultEntity);
            }
        } catch (JSONException e) {
            dismissLoadingDialog();
        } catch (Exception e) {
            dismissLoadingDialog();
        }
    }

    private void reloadData() {

        // Clears the accumulated rows and the data cells after the first DATA_COLUMN_NUM children,
        // then requests page 1 for the current range.
        mAllBatchsData.clear();
        mGrid.removeViews(DATA_COLUMN_NUM, mGrid.getChildCount() - DATA_COLUMN_NUM);
        mCurrentPage = 1;
        initDatas();
    }


    private void refreshUI(List<DiagramDetailBatchVO> resultEntity) {

        // null comes only from an empty first page, and then only the export item is offered.
        if (null == resultEntity) {
            // 没有新数据了
            mMenu.setMenuItems(new int[]{R.drawable.overview_pop_export},
                    new DragMenuLayout.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(View view, int pos) {
                            switch (pos) {
                                case 0:
                                    exportExcelToSdcard();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            // 导出excel 全部数据
            mAllBatchsData.addAll(resultEntity);

            // Both items appear only when the server flag is "1" and at least one row has been
            // loaded. In every other case only export is offered, at position 0.
            if (isShowEmail.equals("1") && mAllBatchsData != null && mAllBatchsData.size() > 0) {
                // 有数据，打开两个选项
                mMenu.setMenuItems(new int[]{R.drawable.overview_pop_sendmail, R.drawable.overview_pop_export}, new DragMenuLayout
                        .OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, int pos) {
                        switch (pos) {
                            case 0:
                                // 180 * 1000 ms is three minutes, matching the toast text. A tap
                                // inside that window shows the toast instead of sending.
                                if (BtnClickUtils.isFastDoubleClick(180 * 1000L)) {
                                    if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                                        Toast.makeText(DiagramDetailUniqueActivity.this, "3分钟之后再点击发送邮件.", Toast
                                                .LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(DiagramDetailUniqueActivity.this, "please click to send email 3 " +
                                                "minutes later.", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    exportExcelToEmail();
                                }

                                break;
                            case 1:
                                exportExcelToSdcard();
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                // 只显示导出选项
                mMenu.setMenuItems(new int[]{R.drawable.overview_pop_export}, new DragMenuLayout
                        .OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, int pos) {
                        switch (pos) {
                            case 0:
                                exportExcelToSdcard();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }

        // The whole grid is rebuilt from mAllBatchsData on every page because grouping can place a
        // newly loaded batch under a project drawn earlier.
        if (mGrid.getChildCount() > DATA_COLUMN_NUM) {

            mGrid.removeViews(DATA_COLUMN_NUM, mGrid.getChildCount() - DATA_COLUMN_NUM);
        }

        Map<String, DiagramDetailProjectVO> projectVOs = getGroupedBatchs(mAllBatchsData);
        fillGroupedBatchsUi(projectVOs);
    }


    /**
     * LinkedHashMap keeps projects, and contracts within each project, in first-seen order.
     * po_number and project_code come from the first batch that created the contract or project;
     * later batches with different values do not change them. batch_size counts every batch added
     * to the project. Example: rows (P1,C1), (P2,C3), (P1,C2), (P1,C1) give P1 {C1: 2 batches, C2:
     * 1} with batch_size 3, followed by P2 {C3: 1}.
     */
    @NonNull
    private Map<String, DiagramDetailProjectVO> getGroupedBatchs(List<DiagramDetailBatchVO> resultEntity) {

        Map<String, DiagramDetailProjectVO> projectVOs = new LinkedHashMap<>();
        for (DiagramDetailBatchVO batchVO : resultEntity) {

            String projeKey = batchVO.getProject_name();
            DiagramDetailProjectVO projectVO = projectVOs.get(projeKey);
            // Filtered rows are skipped before any group is created or counted, so a project made
            // only of filtered rows never appears.
            if (isOutFilterCondition(batchVO)) {
                continue;
            }
            if (projectVO != null) {

                DiagramDetailContractVO contractVO = projectVO.contracts.get(batchVO.getContract_number());
                if (contractVO != null) {

                    contractVO.batchs.add(batchVO);
                    projectVO.batch_size++;
                } else {

                    contractVO = new DiagramDetailContractVO();
                    contractVO.batchs = new ArrayList<>();
                    contractVO.batchs.add(batchVO);
                    projectVO.batch_size++;
                    contractVO.po_number = batchVO.getPo_number();
                    contractVO.contract_number = batchVO.getContract_number();
                    projectVO.contracts.put(batchVO.getContract_number(), contractVO);
                }
            } else {

                projectVO = new DiagramDetailProjectVO();
                DiagramDetailContractVO contractVO = new DiagramDetailContractVO();
                contractVO.batchs = new ArrayList<>();
                contractVO.batchs.add(batchVO);
                projectVO.batch_size++;
                contractVO.po_number = batchVO.getPo_number();
                contractVO.contract_number = batchVO.getContract_number();
                projectVO.contracts = new LinkedHashMap<>();
                projectVO.contracts.put(batchVO.getContract_number(), contractVO);
                projectVO.project_code = batchVO.getProject_code();
                projectVOs.put(projeKey, projectVO);
            }
        }
        return projectVOs;
    }

    /**
     * A null row returns true through the ternary, and the || then stops. For a non-null row, the
     * five-field check already requires an empty status meaning, so the result equals "status
     * meaning is empty". Example: a row with a product name but no status meaning is dropped.
     */
    private boolean isOutFilterCondition(DiagramDetailBatchVO projectVO) {
        return (projectVO != null ?
                EtextUtils.isEmpty(projectVO.getProduct_name()) && EtextUtils.isEmpty(projectVO.getShipment_batch())
                        && EtextUtils.isEmpty(projectVO.getPl_no())
                        && EtextUtils.isEmpty(projectVO.getEstimate_arrived_date()) && EtextUtils.isEmpty
                        (projectVO.getPo_status_meaning())
                : true) || EtextUtils.isEmpty(projectVO.getPo_status_meaning());
    }

    /**
     * Adds 15 cells per batch, in the same column order and with the same values as the workbook.
     * Each cell's row is left undefined, so GridLayout starts a new row after column 14 is filled.
     */
    private void fillGroupedBatchsUi(Map<String, DiagramDetailProjectVO> projectVOs) {
        Set<Map.Entry<String, DiagramDetailProjectVO>> projectEntries = projectVOs.entrySet();
        for (Map.Entry<String, DiagramDetailProjectVO> projectEntry : projectEntries) {

            DiagramDetailProjectVO projectVO = projectEntry.getValue();
            Set<Map.Entry<String, DiagramDetailContractVO>> contractEntries = projectVO.contracts.entrySet();
            for (Map.Entry<String, DiagramDetailContractVO> contractEntry : contractEntries) {

                DiagramDetailContractVO contractVO = contractEntry.getValue();
                List<DiagramDetailBatchVO> batchs = contractVO.batchs;
                for (DiagramDetailBatchVO batch : batchs) {
                    mGrid.addView(genViewAndSetText(projectEntry.getKey()), genGridLayoutParams(1, 0));
                    mGrid.addView(genViewAndSetText(contractVO.po_number), genGridLayoutParams(1, 1));
                    mGrid.addView(genViewAndSetText(batch.getPo_status_meaning()), genGridLayoutParams(1, 2));
                    mGrid.addView(genViewAndSetText(contractVO.contract_number), genGridLayoutParams(1, 3));

                    mGrid.addView(genViewAndSetText(batch.getProduct_name()), genGridLayoutParams(1, 4));
                    mGrid.addView(genViewAndSetText(batch.getShipment_batch()), genGridLayoutParams(1, 5));
                    mGrid.addView(genViewAndSetText(batch.getInstance_total_qty()), genGridLayoutParams(1, 6));
                    mGrid.addView(genViewAndSetText(batch.getOnway_volume()), genGridLayoutParams(1, 7));
                    mGrid.addView(genViewAndSetText(batch.getInstance_arrived_qty()), genGridLayoutParams(1, 8));
                    mGrid.addView(genViewAndSetText(batch.getShip_date()), genGridLayoutParams(1, 9));
                    mGrid.addView(genViewAndSetText(batch.getInstance_onway_qty()), genGridLayoutParams(1, 10));
                    mGrid.addView(genViewAndSetText(batch.getPl_no()), genGridLayoutParams(1, 11));
                    mGrid.addView(genViewAndSetText(batch.getEstimate_arrived_date()), genGridLayoutParams(1, 12));
                    mGrid.addView(genViewAndSetText(batch.getInstance_production_qty()), genGridLayoutParams(1, 13));
                    mGrid.addView(genViewAndSetText(projectVO.project_code), genGridLayoutParams(1, 14));
                }
            }
        }
    }


    private GridLayout.LayoutParams genGridLayoutParams(int rowSpan, int colStart) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        // Integer.MIN_VALUE is GridLayout.UNDEFINED, so the grid places the cell in the next free
        // row while the column is fixed by colStart.
        lp.rowSpec = GridLayout.spec(Integer.MIN_VALUE, rowSpan, GridLayout.FILL);
        lp.columnSpec = GridLayout.spec(colStart, 1, GridLayout.FILL);
        return lp;
    }

    private TextView genViewAndSetText(CharSequence text) {
        // Inflated without a parent, so the layout parameters passed to addView decide its
        // placement.
        TextView tv = (TextView) mInflater.inflate(R.layout.layout_diagram_tv, null);
        tv.setText(text);
        return tv;
    }

    /**
     * Groups one project's contracts. batch_size is the total row count across its contracts and
     * serves as the row stride between projects in the workbook. The outer class reads and writes
     * the private fields directly.
     */
    public static class DiagramDetailProjectVO {
        private int batch_size;
        private String project_code;
        private Map<String, DiagramDetailContractVO> contracts;

        @Override
        public String toString() {
            return "DiagramDetailProjectVO{" +
                    "project_code='" + project_code + '\'' +
                    ", contracts=" + contracts +
                    '}';
        }
    }

    /**
     * Holds one contract's batches in arrival order, plus the PO and contract numbers taken from
     * its first batch.
     */
    public static class DiagramDetailContractVO {
        private List<DiagramDetailBatchVO> batchs;
        private String po_number;
        private String contract_number;

        @Override
        public String toString() {
            return "DiagramDetailContractVO{" +
                    "batchs=" + batchs +
                    ", po_number='" + po_number + '\'' +
                    ", contract_number='" + contract_number + '\'' +
                    '}';
        }
    }
}
