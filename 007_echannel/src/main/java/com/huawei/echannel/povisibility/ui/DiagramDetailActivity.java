/*
 * Shows a shipment-batch detail report as a scrolling grid, loads it page by page from a remote
 * service, and exports it to a spreadsheet file or asks the server to mail it. Filter values come
 * from the launching Intent and the date range comes from a PickRangeDateHelper; each page
 * response is appended to mMainly mAllBatchsData, and the whole list is regrouped and redrawn on
 * every refresh. getGroupedBatchs groups batches by project name and then by contract number, and
 * the same grouping drives both the on-screen rows and the jxl workbook rows. The drag menu is
 * rebuilt after each response, and its mail item appears only when the server returns isShowEmail
 * "1". mSavedFile is written on a worker thread and read back on the main thread once genExcelFile
 * posts its callback through mGrid.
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
import android.view.View.OnClickListener;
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
import java.util.Map.Entry;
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
 * 报表明细页面。
 *
 */
public class DiagramDetailActivity extends BasicActivity {
    /**
     * Page size sent only with the mail request; on-screen pages request 20 rows each, so the mail
     * covers up to 1000 rows of page 1.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * TAG
     */
    private static final String TAG = "DiagramDetailActivity";
    /**
     * 表头17列
     */
    private static final int DATA_COLUMN_NUM = 17;
    /**
     * Floating menu whose items are replaced in refreshUI each time data or the empty state
     * changes.
     */
    private DragMenuLayout mMenu;
    private LayoutInflater mInflater;
    /**
     * 当前请求页码
     */
    private int mCurrentPage = 1;
    /**
     * Supplies P_BEGIN_DATE and P_END_DATE to both requests and to the export file name; its
     * pick-done listener triggers reloadData.
     */
    private PickRangeDateHelper mPickRangeDateHelper = new PickRangeDateHelper();
    /**
     * 已加载的全部批次数据
     */
    private List<DiagramDetailBatchVO> mAllBatchsData = new ArrayList<DiagramDetailBatchVO>();
    /**
     * Holds 17 header cells followed by 17 cells per data row; it also serves as the Handler for
     * posting export results back to the main thread.
     */
    private GridLayout mGrid;
    /**
     * Target of the last export; set to null whenever creating, writing or closing the workbook
     * fails, which tells exportExcelToSdcard to stop.
     */
    private File mSavedFile;

    /**
     * Shown only when the first page comes back with no usable batch; hidden again by any later
     * non-empty result.
     */
    private View mEmptyView;
    /**
     * Starts as "0" and is overwritten by every successful page response, so the latest page
     * decides whether the mail menu item is offered.
     */
    private String isShowEmail = "0";

    @Override
    protected boolean setScreenOrientation() {

        return true;
    }

    /**
     * Builds the screen and wires three triggers: the header button opens the date picker, the
     * load-more button fetches the next page, and finishing a date pick reloads from page 1.
     */
    @Override
    protected View createContentView() {
        setTitle(R.string.diagram_detail_title);

        BtnClickUtils.clearTime();
        getHeaderView().setRightBtnImg(R.drawable.overview_head_date_filtrate);
        getHeaderView().setRightBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPickRangeDateHelper.performDatePick(v);
            }
        });

        mInflater = LayoutInflater.from(this);
        View contentView = mInflater.inflate(R.layout.activity_diagram_detail, null);
        mMenu = (DragMenuLayout) contentView.findViewById(R.id.drag_menu_layout);
        // Calls initDatas rather than reloadData, so mCurrentPage keeps counting and the new page
        // is appended to the rows already loaded.
        contentView.findViewById(R.id.btn_load_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });
        mGrid = (GridLayout) contentView.findViewById(R.id.content_grid);
        // A new date range makes the loaded rows invalid, so the data, the grid rows and the page
        // counter are all reset before fetching again.
        mPickRangeDateHelper.setPickDoneListener(new PickRangeDateHelper.OnPickDoneListener() {

            @Override
            public void onPickDone() {
                reloadData();
            }
        });
        mEmptyView = contentView.findViewById(R.id.empty_view);
        StatService.onEvent(this, "P0356", "报表明细按钮 运营商", true);
        return contentView;
    }

    /**
     * Filter values kept as fields and refreshed from the Intent just before each request is
     * built; both the mail request and the page request overwrite them.
     */
    private String custom_code,country_code,region_code,office_code,check_all = "",language = "";
    private String searchWord = "";

    /**
     * Writes the spreadsheet first and starts the mail request only from the callback that
     * genExcelFile posts back to the main thread.
     */
    private void exportExcelToEmail() {

        genExcelFile(new ProcessCallback() {

            @Override
            public void onMethodStart(Object... args) {

            }

            @Override
            public void onMethodEnd(Object... args) {

                sendEmail();

            }
        });
    }

    /**
     * Checks the login email, showing a Chinese or English toast depending on the display
     * language, then asks the server to mail the report for the current filters and date range.
     */
    private void sendEmail() {

        String email = "" + AppPreferences.getLoginEmail();

        if (EtextUtils.isEmpty(email)) {
            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                LogUtils.toast(context, "登录用户邮件地址为空，不能发送");
            } else {
                LogUtils.toast(context, "Email is empty");
            }

            return;
        } else if (!EtextUtils.checkEmail(email)) {
            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                LogUtils.toast(context, "邮件地址无效");
            } else {
                LogUtils.toast(context, "Invalid email");
            }

            return;
        } else {
            // Collects the same filters as the page request, adds language and email_address, and
            // asks for page 1 with PAGE_SIZE rows.
            language = IntererLanguageUtil.getCurrentDisplayLang();
            custom_code = getIntent().getStringExtra("custom_code");
            country_code = getIntent().getStringExtra("country_code");
            region_code = getIntent().getStringExtra("region_code");
            office_code = getIntent().getStringExtra("office_code");
            check_all = getIntent().getStringExtra("check_all");
            searchWord = getIntent().getStringExtra("searchWord");
            Map<String, String> xmlParams = new HashMap<String, String>();
            xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
            xmlParams.put("P_CUSTOMER_NUM", custom_code == null ? "" : custom_code);
            xmlParams.put("P_REGION_CODE", region_code == null ? "" : region_code);
            xmlParams.put("P_COUNTRY_CODE", country_code == null ? "" : country_code);
            xmlParams.put("P_KHM", searchWord);
            xmlParams.put("P_REP_OFFICE_CODE", office_code);
            xmlParams.put("check_all", check_all);
            xmlParams.put("language", language);
            xmlParams.put("P_REP_OFFICE_ID", office_code);
            xmlParams.put("P_COUNTRY", country_code == null ? "" : country_code);
            xmlParams.put("P_REGION_ID", region_code == null ? "" : region_code);
            xmlParams.put("P_BEGIN_DATE", mPickRangeDateHelper.getBeginDate());
            xmlParams.put("P_END_DATE", mPickRangeDateHelper.getEndDate());
            xmlParams.put("P_PAGE_NUM", "" + PAGE_SIZE);
            xmlParams.put("P_PAGE_CUR", "1");
            xmlParams.put("email_address", email);

            // Chooses the parameter builder by the configured environment: "pro" uses
            // buildHanaParamMap1, and any other value, including the "sit" default, uses
            // buildHanaParamMap.
            String channel_envs = ConfigUtils.getCommentValue("evn_param", "sit");
            Map<String, Object> params ;
            if("pro".equalsIgnoreCase(channel_envs)) {
                params = ReqeustParamUtils.buildHanaParamMap1(xmlParams, "overviewAnalysisDetailsSendMail");
            } else {
                params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "overviewAnalysisDetailsSendMail");
            }

            // Captured so the listener's toasts use this activity as their context.
            final DiagramDetailActivity activity = this;
            // The list parsed from the response is not read; success and failure only produce a
            // toast, plus a statistics event on the Chinese success path.
            JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/customer/getAppSearchData",
					DiagramDetailBatchVO.class).setCoreJsonType(2).setReqParams(params).setIsListResult(true)
                    .setTaskListener(new SimpleTaskListener<List<DiagramDetailBatchVO>>(this) {

                        @Override
                        public boolean onTaskSuccess(List<DiagramDetailBatchVO> resultEntity) {

                            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                                LogUtils.toast(activity, "邮件发送申请成功");
                                StatService.onEvent(
                                        DiagramDetailActivity.this,
                                        "P0358",
                                        "报表明细_发送邮件 运营商", true);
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

    /**
     * Writes the spreadsheet and, if the write succeeded, shows its path and tries to open it in
     * an installed viewer.
     */
    private void exportExcelToSdcard() {
        genExcelFile(new ProcessCallback() {

            @Override
            public void onMethodStart(Object... args) {

            }

            @Override
            public void onMethodEnd(Object... args) {
                // A failed write leaves mSavedFile null; the loading dialog is already gone by
                // this point, so the export ends without any message.
                if (mSavedFile == null) {
                    return;
                }
                StatService.onEvent(DiagramDetailActivity.this, "P0357", "报表明细_下载到本地 运营商", true);
                LogUtils.toast(
                        DiagramDetailActivity.this,
                        getString(R.string.str_data_export_info, mSavedFile.getAbsolutePath()));

                openExcelFile(DiagramDetailActivity.this, mSavedFile);
            }
        });

    }

    /**
     * Groups and writes the loaded batches on a new thread so file I/O stays off the main thread,
     * then posts the dialog dismissal and the callback through mGrid so both run on the main
     * thread.
     */
    private void genExcelFile(final ProcessCallback callback) {
        showLoadingDialog();
        new Thread(new Runnable() {
            public void run() {
                // Regroups from the full loaded list, so the file holds every page fetched so far
                // in the same order as the grid.
                Map<String, DiagramDetailProjectVO> projectVOs = getGroupedBatchs(mAllBatchsData);
                Set<Entry<String, DiagramDetailProjectVO>> projectEntries = projectVOs.entrySet();

                fillGroupedBatchsExcel(projectEntries);
                mGrid.post(new Runnable() {

                    @Override
                    public void run() {

                        dismissLoadingDialog();
                        if (callback != null) {
                            // This runs even when writing failed, as the mail needs no local
                            // file; fillGroupedBatchsExcel then clears mSavedFile.
                            callback.onMethodEnd();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Sends an ACTION_VIEW intent with a file Uri and the Excel MIME type; if starting the
     * activity throws, for example because no app handles the type, an open-failed toast is shown
     * instead.
     */
    private void openExcelFile(Context ctx, File savedFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the intent be started from any Context, including one that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(savedFile);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities(intent,
                0);
        if (resolveInfos == null) {
            LogUtils.toast(ctx, R.string.diagram_dtl_tip_open_excel_failed);
        } else {
            try {
                ctx.startActivity(intent);
            } catch (Exception e) {
                LogUtils.toast(ctx, R.string.diagram_dtl_tip_open_excel_failed);
            }
        }
    }

    /**
     * <将分组后的批次数据写入excel文件>
     *
     * @param projectEntries
     */
    private void fillGroupedBatchsExcel(Set<Entry<String, DiagramDetailProjectVO>> projectEntries) {
        // Writes the header and all grouped rows to an .xls file named after the date range, so
        // exporting the same range again replaces the earlier file.
        WritableWorkbook wwb = null;
        // The sheet is named after the current time down to milliseconds, for example
        // yyyyMMddHHmmssSSS gives a 17-digit name.
        String curTimeFormatedStr = EDateUtils.getCurrentTimeToTargetPattern("yyyyMMddHHmmssSSS");
        mSavedFile = new File(ConfigUtils.getAppSystemDir() + "/download",
                "details_" + mPickRangeDateHelper.getBeginDate() + "_"
                        + mPickRangeDateHelper.getEndDate() + ".xls");
        try {
            // A directory left at the target path would block file creation, so it is removed
            // first.
            if (mSavedFile.isDirectory()) {
                FileUtils.deleteFolder(mSavedFile);
            }
            File parentFile = mSavedFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            // Deletes any older export of the same range before jxl creates the new workbook.
            if (mSavedFile.exists()) {
                mSavedFile.delete();
            }
            wwb = Workbook.createWorkbook(mSavedFile);
            // A new workbook has no sheets yet, so getNumberOfSheets() gives index 0.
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
            // close() runs even after a write error; a failure while closing also marks the export
            // as failed by clearing mSavedFile.
            if (wwb != null)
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

    /**
     * Writes the 17 column titles on row 0 in bold, centred, wrapped Arial 8; the column order
     * must match the cells written in addSheetContentData and in fillGroupedBatchsUi.
     */
    private void addSheetTitleData(WritableSheet sheet) throws WriteException {
        WritableFont font = new WritableFont(WritableFont.ARIAL, 8,WritableFont.BOLD);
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
        sheet.addCell(new Label(15, 0, getString(R.string.diagram_dtl_col_error_reason), cellFormat));
        sheet.addCell(new Label(16, 0, getString(R.string.diagram_dtl_col_people), cellFormat));
    }

    /**
     * Writes one sheet row per batch starting below the header and then flushes the workbook with
     * write(), which has to happen before close().
     */
    private void addSheetContentData(Set<Entry<String, DiagramDetailProjectVO>> projectEntries,
            WritableWorkbook wwb, WritableSheet sheet) throws WriteException, IOException {
        WritableCellFormat cellFormat1 = getWrapCentreCellFormat();
        // pRow is the first row of the current project, cRow offsets past the earlier contracts of
        // that project, and bRow counts batches within the contract.
        int pRow = 1;
        for(Entry<String, DiagramDetailProjectVO> projectEntry : projectEntries) {
            DiagramDetailProjectVO projectVO = projectEntry.getValue();
            Set<Entry<String, DiagramDetailContractVO>> contractEntries = projectVO.contracts.entrySet();
            int cRow = 0;
            for(Entry<String, DiagramDetailContractVO> contractEntry : contractEntries) {
                DiagramDetailContractVO contractVO = contractEntry.getValue();
                List<DiagramDetailBatchVO> batchs = contractVO.batchs;
                int bRow = 0;
                for(DiagramDetailBatchVO batch : batchs) {
                    // For example, project A with contract C1 holding 2 batches and C2 holding 1
                    // gives rows 1 and 2 for C1 and row 3 for C2, after which pRow moves to 4.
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
                    sheet.addCell(new Label(15, pRow + cRow + bRow, batch.getException_reasons(), cellFormat1));
                    sheet.addCell(new Label(16, pRow + cRow + bRow, batch.getShip_employees(), cellFormat1));
                    bRow++;
                }
                cRow += batchs.size();
            }
            // batch_size goes up once for each batch added to any of the project's contracts, so
            // it equals the total cRow reached and the next project starts right after this one.
            pRow += projectVO.batch_size;
        }
        wwb.write();
    }

    /**
     * Same cell style as the title row but not bold; created once per export and shared by every
     * data cell.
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
     * Sends an ACTION_SEND intent with an attachment and starts it only when some activity
     * resolves it, so no ActivityNotFoundException can occur.
     */
    private void composeEmail(String[] emails, String subject, Uri attachment, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Fetches page mCurrentPage; the page number only advances inside refreshData, after a usable
     * response.
     */
    @Override
    protected void initDatas() {

        super.initDatas();
        showLoadingDialog();
        requestData();
    }

    /**
     * Posts the filtered page query; on success the raw response string goes to refreshData, and
     * on failure only the "NetworkUnAvailable" result produces a toast.
     */
    private void requestData() {
        NetworkStringRequest request = new NetworkStringRequest(context
                .getApplicationContext(), new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {

                DiagramDetailActivity.this.dismissLoadingDialog();
                refreshData(result);
            }

            public void onDualFail(String result) {
                DiagramDetailActivity.this.dismissLoadingDialog();
                if ("NetworkUnAvailable".equals(result)) {
                    LogUtils.toast(context, R.string.no_network);
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {

                return "services/customer/getAppSearchData";
            }

            // Rebuilt for each request, so changes to the Intent extras or the date range take
            // effect on the next page.
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                custom_code = getIntent().getStringExtra("custom_code");
                country_code = getIntent().getStringExtra("country_code");
                region_code = getIntent().getStringExtra("region_code");
                office_code = getIntent().getStringExtra("office_code");
                check_all = getIntent().getStringExtra("check_all");
                searchWord = getIntent().getStringExtra("searchWord");
                Map<String, String> xmlParams = new HashMap<String, String>();
                xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                xmlParams.put("P_CUSTOMER_NUM", custom_code == null ? "" : custom_code);
                xmlParams.put("P_REGION_CODE", region_code == null ? "" : region_code);
                xmlParams.put("P_COUNTRY_CODE", country_code == null ? "" : country_code);
                xmlParams.put("P_REP_OFFICE_CODE", office_code);
                xmlParams.put("P_KHM", searchWord);
                xmlParams.put("check_all", check_all);
                xmlParams.put("P_REP_OFFICE_ID", office_code);
                xmlParams.put("P_COUNTRY", country_code == null ? "" : country_code);
                xmlParams.put("P_REGION_ID", region_code == null ? "" : region_code);
                xmlParams.put("P_BEGIN_DATE", mPickRangeDateHelper.getBeginDate());
                xmlParams.put("P_END_DATE", mPickRangeDateHelper.getEndDate());
                // Each on-screen page asks for 20 rows, starting at the current page number.
                xmlParams.put("P_PAGE_NUM", "20");
                xmlParams.put("P_PAGE_CUR", mCurrentPage + "");
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The filter map is serialised to JSON by Gson and wrapped by getXMLParameter2
                // under the "xml" key; module and methodName select the server operation.
                parameterHashMap.put("xml",
                        RequestService.getXMLParameter2(new Gson().toJson(xmlParams)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "overviewAnalysisDetailsUpdate");
                return parameterHashMap;
            }

        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * Expects status "0" and a result holding a JSON array whose first element has BO, the batch
     * list, and isShowEmail; any other status is ignored without a message.
     */
    private void refreshData(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            if ("0".equals(status) == true) {
                String results = json.getString("result");
                JSONArray busJSArray = new JSONArray(results);
                JSONObject busJSObject = busJSArray.getJSONObject(0);
                String BO = busJSObject.getString("BO");
                // A missing BO or isShowEmail key throws JSONException, which is caught below, so
                // the grid and page counter stay unchanged.
                isShowEmail = busJSObject.getString("isShowEmail");
                List<DiagramDetailBatchVO> resultEntity = JsonUtils.parseJson2List2(
                        BO.toString(), DiagramDetailBatchVO.class);

                // On page 1, an empty list or a single batch with an empty shipment batch counts
                // as no data; on later pages an empty list falls through, advances the page and
                // re-renders the rows already loaded.
                if ((resultEntity.isEmpty() || (resultEntity.size() == 1 && TextUtils.isEmpty(resultEntity.get(0).getShipment_batch()))) && mCurrentPage == 1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    LogUtils.toast(context, R.string.no_more_data);
                    // Passing null clears the data rows and installs the export-only menu without
                    // adding anything to mAllBatchsData.
                    refreshUI(null);
                    return;
                }

                mEmptyView.setVisibility(View.GONE);

                // Advanced before rendering so the next load-more request asks for the following
                // page.
                mCurrentPage++;

                refreshUI(resultEntity);

            }
        } catch (JSONException e) {
            // Errors only dismiss the dialog, which the success callback has already dismissed; no
            // message is shown.
            dismissLoadingDialog();
        } catch (Exception e) {
            dismissLoadingDialog();
        }

    }

    /**
     * Resets to a fresh first-page query: clears the loaded data, removes every grid child after
     * the 17 header cells, sets the page back to 1 and fetches again.
     */
    private void reloadData() {
        mAllBatchsData.clear();
        mGrid.removeViews(DATA_COLUMN_NUM, mGrid.getChildCount() - DATA_COLUMN_NUM);
        mCurrentPage = 1;
        initDatas();
    }

    /**
     * Appends the new page, rebuilds the menu, then removes all data rows and redraws every loaded
     * batch, because a new page can add batches to projects or contracts that are already shown.
     */
    private void refreshUI(List<DiagramDetailBatchVO> resultEntity) {
        if(resultEntity == null) {
            mMenu.setMenuItems(new int[]{R.drawable.overview_pop_export}, new DragMenuLayout.OnMenuItemClickListener() {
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
            mAllBatchsData.addAll(resultEntity);
            //判断是否有从服务器传过来的，是否展示发送邮件按钮，然后个性化设置展示的按钮
            if (isShowEmail.equals("1") && mAllBatchsData != null && mAllBatchsData.size() > 0){
                mMenu.setMenuItems(new int[]{R.drawable.overview_pop_sendmail, R.drawable.overview_pop_export},
                        new DragMenuLayout.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(View view, int pos) {

                                switch (pos) {
                                    case 0:
                                        //用于防止短时间内重复点击发送邮件
                                        if (BtnClickUtils.isFastDoubleClick(180000)) {
                                            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                                                Toast.makeText(DiagramDetailActivity.this, "3分钟之后再点击发送邮件.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(DiagramDetailActivity.this, "please click to send email 3 minutes later.", Toast.LENGTH_SHORT).show();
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
                mMenu.setMenuItems(new int[]{R.drawable.overview_pop_export}, new DragMenuLayout.OnMenuItemClickListener() {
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

        // Keeps the first 17 children, the header row, and drops all previous data rows before the
        // full list is redrawn.
        if (mGrid.getChildCount() > DATA_COLUMN_NUM) {
            mGrid.removeViews(DATA_COLUMN_NUM, mGrid.getChildCount() - DATA_COLUMN_NUM);
        }

        Map<String, DiagramDetailProjectVO> projectVOs = getGroupedBatchs(mAllBatchsData);
        fillGroupedBatchsUi(projectVOs);
    }

    /**
     * Groups batches into a LinkedHashMap by project name, then by contract number, so both levels
     * keep the order in which keys first appear while later batches join their earlier groups.
     */
    @NonNull
    private Map<String, DiagramDetailProjectVO> getGroupedBatchs(
            List<DiagramDetailBatchVO> resultEntity) {
        Map<String, DiagramDetailProjectVO> projectVOs = new LinkedHashMap<String, DiagramDetailProjectVO>();
        // For example, batches (P1,C1), (P2,C9), (P1,C2), (P1,C1) give P1 with C1 holding the
        // first and fourth batch and C2 holding the third, followed by P2 with C9; display order
        // then differs from response order.
        for(DiagramDetailBatchVO batchVO : resultEntity) {
            String projeKey = batchVO.getProject_name();
            DiagramDetailProjectVO projectVO = projectVOs.get(projeKey);

            // Batches excluded by isOutFilterCondition never reach any group and are not counted
            // in batch_size.
            if(isOutFilterCondition(batchVO)) {
                continue;
            }

            if (projectVO != null) {
                DiagramDetailContractVO contractVO = projectVO.contracts.get(batchVO.getContract_number());
                if (contractVO != null) {
                    contractVO.batchs.add(batchVO);
                    projectVO.batch_size++;
                    continue;
                } else {
                    contractVO = new DiagramDetailContractVO();
                    contractVO.batchs = new ArrayList<DiagramDetailBatchVO>();
                    contractVO.batchs.add(batchVO);
                    projectVO.batch_size++;
                    // po_number is taken from the first batch of each contract; later batches of
                    // the same contract do not change it.
                    contractVO.po_number = batchVO.getPo_number();
                    contractVO.contract_number = batchVO.getContract_number();

                    projectVO.contracts.put(batchVO.getContract_number(), contractVO);
                    continue;
                }
            } else {
                // The first batch of a new project creates both the project and its first
                // contract; the project code also comes from that first batch.
                projectVO = new DiagramDetailProjectVO();
                DiagramDetailContractVO contractVO = new DiagramDetailContractVO();
                contractVO.batchs = new ArrayList<DiagramDetailBatchVO>();
                contractVO.batchs.add(batchVO);
                projectVO.batch_size++;
                contractVO.po_number = batchVO.getPo_number();
                contractVO.contract_number = batchVO.getContract_number();

                projectVO.contracts = new LinkedHashMap<String, DiagramDetailContractVO>();
                projectVO.contracts.put(batchVO.getContract_number(), contractVO);
                projectVO.project_code = batchVO.getProject_code();

                projectVOs.put(projeKey, projectVO);
            }
        }
        return projectVOs;
    }

    /**
     * Returns true for a batch to be skipped; because both alternatives need an empty status
     * meaning, a non-null batch is skipped exactly when getPo_status_meaning() is empty, and null
     * is always skipped.
     */
    private boolean isOutFilterCondition(DiagramDetailBatchVO projectVO) {
        return (projectVO != null) ? (EtextUtils.isEmpty(projectVO.getProduct_name())
                && EtextUtils.isEmpty(projectVO.getShipment_batch())
                && EtextUtils.isEmpty(projectVO.getPl_no())
                && EtextUtils.isEmpty(projectVO.getEstimate_arrived_date())
                && EtextUtils.isEmpty(projectVO.getPo_status_meaning()))
                || EtextUtils.isEmpty(projectVO.getPo_status_meaning()) : true;
    }

    /**
     * <将分组后的批次数据逐行填充到表格>
     *
     * @param projectVOs
     */
    private void fillGroupedBatchsUi(Map<String, DiagramDetailProjectVO> projectVOs) {
        Set<Entry<String, DiagramDetailProjectVO>> projectEntries = projectVOs.entrySet();

        for(Entry<String, DiagramDetailProjectVO> projectEntry : projectEntries) {
            DiagramDetailProjectVO projectVO = projectEntry.getValue();
            Set<Entry<String, DiagramDetailContractVO>> contractEntries = projectVO.contracts.entrySet();
            for(Entry<String, DiagramDetailContractVO> contractEntry : contractEntries) {
                DiagramDetailContractVO contractVO = contractEntry.getValue();
                List<DiagramDetailBatchVO> batchs = contractVO.batchs;
                for(DiagramDetailBatchVO batch : batchs) {
                    // Project name and project code are repeated on every batch row of the
                    // project, and PO and contract number on every row of the contract.
                    mGrid.addView(
                            genViewAndSetText(projectEntry.getKey()),
                            genGridLayoutParams(1, 0));
                    mGrid.addView(
                            genViewAndSetText(contractVO.po_number),
                            genGridLayoutParams(1, 1));
                    mGrid.addView(
                            genViewAndSetText(batch.getPo_status_meaning()),
                            genGridLayoutParams(1, 2));
                    mGrid.addView(
                            genViewAndSetText(contractVO.contract_number),
                            genGridLayoutParams(1, 3));
                    mGrid.addView(
                            genViewAndSetText(batch.getProduct_name()),
                            genGridLayoutParams(1, 4));
                    mGrid.addView(
                            genViewAndSetText(batch.getShipment_batch()),
                            genGridLayoutParams(1, 5));
                    mGrid.addView(
                            genViewAndSetText(batch.getInstance_total_qty()),
                            genGridLayoutParams(1, 6));
                    mGrid.addView(
                            genViewAndSetText(batch.getOnway_volume()),
                            genGridLayoutParams(1, 7));
                    mGrid.addView(
                            genViewAndSetText(batch.getInstance_arrived_qty()),
                            genGridLayoutParams(1, 8));
                    mGrid.addView(
                            genViewAndSetText(batch.getShip_date()),
                            genGridLayoutParams(1, 9));
                    mGrid.addView(
                            genViewAndSetText(batch.getInstance_onway_qty()),
                            genGridLayoutParams(1, 10));
                    mGrid.addView(
                            genViewAndSetText(batch.getPl_no()),
                            genGridLayoutParams(1, 11));
                    mGrid.addView(
                            genViewAndSetText(batch.getEstimate_arrived_date()),
                            genGridLayoutParams(1, 12));
                    mGrid.addView(
                            genViewAndSetText(batch.getInstance_production_qty()),
                            genGridLayoutParams(1, 13));
                    mGrid.addView(
                            genViewAndSetText(projectVO.project_code),
                            genGridLayoutParams(1, 14));
                    mGrid.addView(
                            genViewAndSetText(batch.getException_reasons()),
                            genGridLayoutParams(1, 15));
                    mGrid.addView(
                            genViewAndSetText(batch.getShip_employees()),
                            genGridLayoutParams(1, 16));
                }
            }
        }
    }

    /**
     * <生成统一列的布局参数>
     *
     * @param rowSpan
     * @param colStart
     * @return
     */
    private GridLayout.LayoutParams genGridLayoutParams(int rowSpan, int colStart) {
        // An UNDEFINED row start lets GridLayout put each cell in the next free row for its
        // column, so cells added in column order 0 to 16 form one row; FILL stretches each cell to
        // its cell bounds.
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowSpan, GridLayout.FILL);
        lp.columnSpec = GridLayout.spec(colStart, 1, GridLayout.FILL);
        return lp;
    }

    /**
     * Inflated without a parent so that only the params from genGridLayoutParams apply; a null
     * value from a getter shows as empty text.
     */
    private TextView genViewAndSetText(CharSequence text) {
        TextView tv = (TextView) mInflater.inflate(R.layout.layout_diagram_tv, null);
        tv.setText(text);
        return tv;
    }

    /**
     * One project group: batch_size is the total number of batches across its contracts and sets
     * the spreadsheet row offset, and contracts keeps contracts in first-seen order.
     */
    public static class DiagramDetailProjectVO {
        @Override
        public String toString() {

            return "DiagramDetailProjectVO{" + "project_code='" + project_code + '\'' + ", "
                    + "contracts=" + contracts + '}';
        }

        private int batch_size;

        private String project_code;
        
        private Map<String, DiagramDetailContractVO> contracts;

	}

    /**
     * One contract group within a project: batchs keeps its batches in response order, and
     * po_number and contract_number come from its first batch.
     */
    public static class DiagramDetailContractVO {
        @Override
        public String toString() {

            return "DiagramDetailContractVO{" + "batchs=" + batchs + ", po_number='" + po_number
                    + '\'' + ", contract_number='" + contract_number + '\'' + '}';
        }

        private List<DiagramDetailBatchVO> batchs;

        private String po_number;

        private String contract_number;

	}
}
