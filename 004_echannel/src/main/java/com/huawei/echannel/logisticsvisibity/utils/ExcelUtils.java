/*
 * Exports packing-list data as sheets in an Excel workbook using the jxl library, under a
 * "download" folder inside the app's system directory. write2Excel picks the target file, opens it
 * fresh or as a writable copy of an existing workbook, then hands off to createSheet. createSheet
 * lays out one sheet (logo, header block, column titles, one row per result), then writes and
 * closes the workbook. findPLFromExcel, getExcel and getFilePath resolve names in that same folder
 * through getCacheDir.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.content.Context;
import android.util.Log;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.PLInfo;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jxl.Workbook;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelUtils {
    private static final String TAG = "ExcelUtils";

    private ExcelUtils()
    {
    }

    /**
     * 将箱单信息写入到excel里
     */
    public static boolean write2Excel(Context context, String excelName, PLInfo info)
    {
        // Both storage checks must pass. Otherwise the user gets a toast and the method returns
        // false without touching any file.
        if (com.huawei.echannel.utils.FileUtils.isSDCardAvailable() && com.huawei.echannel.utils.FileUtils.isDiskAvailable())
        {
            File dir = getCacheDir(context, "download");
            // getCacheDir returns null when the folder cannot be created.
            if (dir == null)
            {
                return false;
            }
            File file = new File(dir.getAbsolutePath() + "/" + excelName);
            LogUtils.logDebug(TAG, "write2Excel>>path:" + file.getAbsolutePath());
            // Twelve titles, matching the twelve columns (0 to 11) that createSheet merges, sizes
            // and fills per row.
            String[] lables = { "CASE NO.", "MATERIAL", "CTN NO.", "PART NUMBER", "MODEL", "DESCRIPTION", "QTY", "UOM",
                    "SERIAL NO.", "SIZE(MM)", "NOTE", "BOX NAME" };
            WritableWorkbook wwb = null;
            try 
            {
                // An existing file is reopened as a writable copy at the same path. The new sheet
                // is then added after its current sheets, so repeated exports accumulate sheets in
                // one workbook.
                if (file.exists() == false)
                {
                    wwb = Workbook.createWorkbook(file);
                }
                else
                {
                    Workbook oldwwb = Workbook.getWorkbook(file);
                    wwb = Workbook.createWorkbook(file, oldwwb);
                }
                createSheet(context, wwb, lables, info);
                // Reached only after createSheet has written and closed the workbook.
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (wwb != null)
                {
                    try
                    {
                        wwb.close();
                    }
                    catch (Exception ce)
                    {
                        LogUtils.logTest(TAG, Log.getStackTraceString(ce));
                    }
                }
                // Any failure removes the whole file, including sheets from earlier successful
                // exports. An empty result list ends up here too, because createSheet reads
                // element 0.
                file.delete();
            }
        }
        else
        {
            LogUtils.logDebug(TAG, "write2Excel>>sd卡不可用");
            LogUtils.toast(context, "sd卡不可用");
        }
        return false;
    }

    /**
     * 检查是否存在pl表
     */
    public static boolean findPLFromExcel(Context context, String excelName)
    {
        File dir = getCacheDir(context, "download");
        // Only existence is checked. Sheet contents are not inspected, and a failed folder
        // creation yields false.
        return dir != null && new File(dir.getAbsolutePath() + "/" + excelName).exists();
    }

    private static void createSheet(Context context, WritableWorkbook wwb, String[] lables, PLInfo info)
            throws Exception
    {

        // The logo is copied from the raw resource into internal storage once, then reused on
        // later calls. WritableImage takes a File, not a resource stream.
        File img = new File(context.getFilesDir(), "huawei_logo.png");
        if (img.exists() == false)
        {
            InputStream is = null;
            FileOutputStream fos = null;
            try
            {
                int count;
                is = context.getResources().openRawResource(R.raw.huawei_logo);
                fos = new FileOutputStream(img);
                final byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((count = is.read(buffer)) != -1)
                    fos.write(buffer, 0, count);
            }
            catch (IOException e)
            {
                // A copy error is logged only; execution continues to build the sheet.
                LogUtils.logTest(TAG, Log.getStackTraceString(e));
            }
            finally
            {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            }
        }

        PLInfo.Result plinfo = info.result.get(0);
        // The sheet is named after the first result's packno and inserted at index
        // getNumberOfSheets(), i.e. appended last.
        WritableSheet sheet = wwb.createSheet(plinfo.packno, wwb.getNumberOfSheets());

        WritableFont font = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
        WritableFont font2 = new jxl.write.WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
        WritableCellFormat format = new WritableCellFormat(font2);
        format.setVerticalAlignment(VerticalAlignment.TOP);
        format.setWrap(true);

        // 1.合并
        sheet.mergeCells(0, 0, 0, 1);
        // Rows 0 and 1 each span columns 1 to 11 for the two text lines placed in step 3.
        sheet.mergeCells(1, 0, 11, 0);
        sheet.mergeCells(1, 1, 11, 1);
        // Rows 2 to 4 form the header block: destination in columns 0-3, then label groups in
        // columns 4-5, 6-8 and 9-11. Project name takes rows 2-3 of the last group.
        sheet.mergeCells(0, 2, 3, 4);
        sheet.mergeCells(4, 2, 5, 2);
        sheet.mergeCells(4, 3, 5, 3);
        sheet.mergeCells(4, 4, 5, 4);
        sheet.mergeCells(6, 2, 8, 2);
        sheet.mergeCells(6, 3, 8, 3);
        sheet.mergeCells(6, 4, 8, 4);
        sheet.mergeCells(9, 2, 11, 3);
        sheet.mergeCells(9, 4, 11, 4);
        // 2.调整大小
        sheet.setRowView(5, 500);
        sheet.setColumnView(0, 5);
        sheet.setColumnView(1, 7);
        sheet.setColumnView(2, 4);
        sheet.setColumnView(3, 11);
        sheet.setColumnView(4, 15);
        sheet.setColumnView(5, 22);
        sheet.setColumnView(6, 4);
        sheet.setColumnView(7, 5);
        sheet.setColumnView(8, 22);
        sheet.setColumnView(9, 14);
        sheet.setColumnView(10, 22);
        sheet.setColumnView(11, 13);
        // 3.放附加信息
        sheet.addImage(new WritableImage(0, 0, 1, 2, img));
        sheet.addCell(new Label(1, 0, "Example Trading Ltd.", format));
        sheet.addCell(new jxl.write.Label(1, 1, "1/F, SAMPLE BUILDING, NO. 1 DEMO STREET, EXAMPLE CITY", format));
        // Only cells placed on merged areas with wrapped text get the wrapping format; the others
        // use the default format.
        sheet.addCell(new jxl.write.Label(0, 2, "To:" + plinfo.arrive_addr, format));
        sheet.addCell(new jxl.write.Label(4, 2, "P/L No.:" + plinfo.packno));
        sheet.addCell(new jxl.write.Label(4, 3, "Contract No.:" + plinfo.contractno));
        sheet.addCell(new jxl.write.Label(4, 4, "Invoice No.:" + plinfo.invoice_no));
        sheet.addCell(new jxl.write.Label(6, 2, "Date:" + plinfo.box_out_date));
        sheet.addCell(new jxl.write.Label(6, 3, "L/C No.:" + plinfo.lc_no));
        sheet.addCell(new jxl.write.Label(6, 4, "PO:" + plinfo.cust_po_no));
        sheet.addCell(new jxl.write.Label(9, 2, "Project Name:" + plinfo.project, format));
        sheet.addCell(new jxl.write.Label(9, 4, "PU No.:" + plinfo.pu));
        // 4.放表格头
        WritableCellFormat headerFormat = new WritableCellFormat(font);
        headerFormat.setAlignment(jxl.format.Alignment.CENTRE);
        headerFormat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        headerFormat.setWrap(true);
        for (int i = 0; i < lables.length; i++)
        {
            // Titles go in row 5, one per column index.
            jxl.write.Label lab = new jxl.write.Label(i, 5, lables[i], headerFormat);
            sheet.addCell(lab);
        }
        // 5.放表格体
        for (int i = 0; i < info.result.size(); i++)
        {
            PLInfo.Result cellinfo = info.result.get(i);
            sheet.addCell(new jxl.write.Label(0, i + 6, cellinfo.case_no));
            sheet.addCell(new jxl.write.Label(1, i + 6, cellinfo.material));
            sheet.addCell(new jxl.write.Label(2, i + 6, cellinfo.ctnno));
            sheet.addCell(new jxl.write.Label(3, i + 6, cellinfo.itemcode));
            sheet.addCell(new jxl.write.Label(4, i + 6, cellinfo.item_type));
            sheet.addCell(new jxl.write.Label(5, i + 6, cellinfo.edesc));
            sheet.addCell(new jxl.write.Label(6, i + 6, cellinfo.packqty));
            sheet.addCell(new jxl.write.Label(7, i + 6, cellinfo.uom));
            sheet.addCell(new jxl.write.Label(8, i + 6, cellinfo.hw_serial_no));
            sheet.addCell(new jxl.write.Label(9, i + 6, cellinfo.size_mm));
            // Column 10, under the "NOTE" title, receives the site field.
            sheet.addCell(new jxl.write.Label(10, i + 6, cellinfo.site));
            sheet.addCell(new jxl.write.Label(11, i + 6, cellinfo.box_name));
        }
        // write must come before close, or the cells built above are not saved to the file.
        wwb.write();
        wwb.close();
    }

    /**
     * 获取excel文件
     */
    public static File getExcel(Context context, String fileName)
    {
        // If getCacheDir returns null, the File(File, String) constructor treats the parent as
        // absent, leaving just fileName as a relative path.
        return new File(getCacheDir(context, "download"), fileName);
    }

    /**
     * 获取excel文件地址
     */
    public static String getFilePath(Context context, String fileName)
    {
        File dir = getCacheDir(context, "download");
        // When the folder is unavailable the result is "/" + fileName.
        return (dir == null ? "" : dir.getAbsolutePath()) + "/" + fileName;
    }

    private static File getCacheDir(Context context, String dirName)
    {
        // The folder path is built from ConfigUtils.getAppSystemDir(); the context argument plays
        // no part.
        File fileCache = new File(ConfigUtils.getAppSystemDir() + File.separator + dirName);
        if (!fileCache.exists())
        {
            // mkdirs also creates missing parent folders. A false return means the folder could
            // not be made.
            if (!fileCache.mkdirs())
            {
                fileCache = null;
            }
        }
        return fileCache;
    }
}
