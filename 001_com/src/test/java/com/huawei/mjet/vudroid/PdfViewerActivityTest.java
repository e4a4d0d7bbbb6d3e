/*
 * Writes a two-page PDF to the app's files folder and opens it in PdfViewerActivity through the
 * intent's data URI. It expects a ScrollView holding a LinearLayout with one ImageView per page.
 * After waiting for the second page's bitmap, it checks every page's size against the screen
 * width, and checks the title built from the file name and page count.
 */
package com.huawei.mjet.vudroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The PDF viewer opens the file it is given and pages through it, each page drawn at the screen's width. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {
    /** A two-page A4 document. */
    private static File twoPages() throws Exception {
        // The MediaBox on the Pages node gives both pages a size of 595 by 842 points, the figures
        // the height assertion uses.
        String pdf = "%PDF-1.4\n"
                + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 595 842] >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "delivery-note.pdf");
        FileOutputStream out = new FileOutputStream(file);
        // ISO-8859-1 writes each character as exactly one byte.
        out.write(pdf.getBytes(StandardCharsets.ISO_8859_1));
        out.close();
        return file;
    }

    @Test
    public void everyPageOfTheDocumentIsShownAtScreenWidth() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .setData(Uri.fromFile(twoPages()));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open).setup().get();
        // The viewer's layout is found as the first child of android.R.id.content, so this line
        // depends on that view structure.
        ScrollView scroll = (ScrollView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout pages = (LinearLayout) scroll.getChildAt(0);
        assertEquals(2, pages.getChildCount());
        long end = System.currentTimeMillis() + 5000;
        // Only the second page is waited for. The first page is asserted right after, so it must
        // be drawn by then.
        while (((ImageView) pages.getChildAt(1)).getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int width = viewer.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 2; i++) {
            BitmapDrawable page = (BitmapDrawable) ((ImageView) pages.getChildAt(i)).getDrawable();
            assertNotNull(page);
            assertEquals(width, page.getBitmap().getWidth());
            // The height keeps the page's aspect ratio. For example, on a screen 1080 pixels wide,
            // 842 × 1080 / 595 = 1528.34, which rounds to 1528.
            assertEquals(Math.round(842f * width / 595), page.getBitmap().getHeight());
        }
        // The title is the file name followed by the page count in parentheses.
        assertEquals("delivery-note.pdf (2)", viewer.getTitle().toString());
    }
}
