package com.huawei.mjet.vudroid;

import com.huawei.mjet.vudroid.core.BaseViewerActivity;
import com.huawei.mjet.vudroid.core.DecodeService;
import com.huawei.mjet.vudroid.core.DecodeServiceBase;
import com.huawei.mjet.vudroid.pdfdroid.codec.PdfContext;

/**
 * Viewer activity which specifies the DecodeService responsible for
 * rendering PDF files.
 * 
 */

public class PdfViewerActivity extends BaseViewerActivity {
    /** {@inheritDoc} */
    @Override
    protected DecodeService createDecodeService() {

        return new DecodeServiceBase(new PdfContext());
    }
}
