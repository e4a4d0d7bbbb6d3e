/*
 * Lays the document out as a vertical column of ImageViews inside a ScrollView. onCreate asks the
 * subclass for a DecodeService, hands it the content resolver and opens the intent's URI. It then
 * adds one view per page, sized so the page fills the screen width, and asks the service to render
 * the whole page at that zoom. Each rendered bitmap comes back through its callback and is set on
 * its own view. onDestroy recycles the service, which stops pending renders and frees the
 * document.
 */
package com.huawei.mjet.vudroid.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.huawei.mjet.utility.LogTools;

/**
 * Shows the document named by the intent's data one page under the other, each page as wide as the
 * screen; subclasses give the DecodeService that reads their file type.
 */
public abstract class BaseViewerActivity extends Activity {
    /**
     * Set in onCreate before open is tried, so it stays set when opening fails and onDestroy still
     * recycles it.
     */
    private DecodeService decodeService;
    private LinearLayout pages;

    protected abstract DecodeService createDecodeService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.GRAY);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        setContentView(scroll);

        Uri uri = getIntent().getData();
        decodeService = createDecodeService();
        // Must come before open, because DecodeServiceBase turns the URI into a file path through
        // this resolver.
        decodeService.setContentResolver(getContentResolver());
        try {
            decodeService.open(uri);
        } catch (RuntimeException e) {
            LogTools.e("BaseViewerActivity", "can't open " + uri, e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        setTitle(uri.getLastPathSegment() + " (" + decodeService.getPageCount() + ")");
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < decodeService.getPageCount(); i++) {
            final ImageView page = new ImageView(this);
            page.setBackgroundColor(Color.WHITE);
            page.setAdjustViewBounds(true);
            // Example: a screen 1080 px wide and a page 612 wide give zoom ≈ 1.765. A page 792
            // high then gets a view 1398 px high, set before its bitmap arrives.
            float zoom = (float) width / decodeService.getPageWidth(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    Math.round(decodeService.getPageHeight(i) * zoom));
            params.bottomMargin = 8;
            pages.addView(page, params);
            // The page view is the decode key, so every page has its own request; a second
            // decodePage for the same view would cancel the first.
            decodeService.decodePage(page, i, new DecodeService.DecodeCallback() {
                @Override
                public void decodeComplete(Bitmap bitmap) {
                    page.setImageBitmap(bitmap);
                }
            }, zoom, new RectF(0, 0, 1, 1));
        }
    }

    /** The page views, top to bottom. */
    protected LinearLayout getPagesLayout() {
        return pages;
    }

    @Override
    protected void onDestroy() {
        // Recycling cancels renders still queued or running and releases the document on the
        // service's worker thread.
        if (decodeService != null) {
            decodeService.recycle();
        }
        super.onDestroy();
    }
}
