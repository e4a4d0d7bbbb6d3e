// Stands in for VuDroid's native PDF decoder (MuPDF): pages come from android.graphics.pdf.PdfRenderer.
package com.huawei.mjet.vudroid.pdfdroid.codec;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.vudroid.core.codec.CodecContext;
import com.huawei.mjet.vudroid.core.codec.CodecDocument;
import com.huawei.mjet.vudroid.core.codec.CodecPage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens PDF files. Pages are drawn by the platform's PdfRenderer; where that has no native renderer
 * (it reports no pages or fails), the page count and page size are read from the file's page
 * objects and each page renders as a blank sheet of its size.
 */
public class PdfContext implements CodecContext {
    private static final String TAG = "PdfContext";
    /**
     * The lookahead keeps "/Type /Pages" tree nodes out, so each match is one page object;
     * "/Type/Page>>" matches, "/Type /Pages" does not.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * Captures the four numbers of "/MediaBox [llx lly urx ury]"; only the first match in the file
     * is used.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @Override
    public CodecDocument openDocument(String fileName) {
        File file = new File(fileName);
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(descriptor);
            // Once the constructor succeeds the renderer owns the descriptor, so the local is
            // cleared to keep finally from closing it; if the constructor throws, finally closes
            // it.
            descriptor = null;
            // A renderer that reports no pages is closed, and the parsed reading below is used
            // instead.
            if (renderer.getPageCount() > 0) {
                return new RendererDocument(renderer);
            }
            renderer.close();
        } catch (IOException e) {
            // An unopenable file is fatal; BaseViewerActivity shows this message.
            throw new RuntimeException("can't open " + fileName + ": " + e.getMessage(), e);
        } catch (RuntimeException e) {
            LogTools.e(TAG, "no platform renderer for " + fileName, e);
        } catch (LinkageError e) {
            LogTools.e(TAG, "no platform renderer for " + fileName, e);
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    LogTools.e(TAG, "can't close " + fileName, e);
                }
            }
        }
        // Reached when the renderer had no pages or failed; read throws when the file can't be
        // read or is not a PDF.
        return ParsedDocument.read(file);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setContentResolver(ContentResolver cr) {
    }

    /** A white bitmap of the given size. */
    private static Bitmap blank(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The renderer draws onto this bitmap, so white shows wherever the page has no content.
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    private static final class RendererDocument implements CodecDocument {
        private final PdfRenderer renderer;

        RendererDocument(PdfRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public CodecPage getPage(final int pageNum) {
            final int width;
            final int height;
            // PdfRenderer keeps at most one page open, and getPage runs on both the main thread
            // (page sizes) and the decode worker, so opening is serialized on the renderer.
            synchronized (renderer) {
                PdfRenderer.Page page = renderer.openPage(pageNum);
                width = page.getWidth();
                height = page.getHeight();
                page.close();
            }
            return new SimplePage(width, height) {
                @Override
                public Bitmap renderBitmap(int w, int h, RectF slice) {
                    Bitmap bitmap = blank(w, h);
                    Matrix matrix = new Matrix();
                    // Moves the slice's top-left to the origin, then scales the slice to w×h.
                    // Example: width 612, slice left 0.5 and width 0.5, w 500 → translate −306,
                    // scale 500/306 ≈ 1.63.
                    matrix.postTranslate(-slice.left * width, -slice.top * height);
                    matrix.postScale(w / (slice.width() * width), h / (slice.height() * height));
                    synchronized (renderer) {
                        PdfRenderer.Page page = renderer.openPage(pageNum);
                        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                    }
                    return bitmap;
                }
            };
        }

        @Override
        public int getPageCount() {
            return renderer.getPageCount();
        }

        @Override
        public void recycle() {
            renderer.close();
        }
    }

    private static final class ParsedDocument implements CodecDocument {
        private final int pageCount;
        private final int width;
        private final int height;

        private ParsedDocument(int pageCount, int width, int height) {
            this.pageCount = pageCount;
            this.width = width;
            this.height = height;
        }

        static ParsedDocument read(File file) {
            String text;
            try {
                RandomAccessFile in = new RandomAccessFile(file, "r");
                // The whole file is read into memory.
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                // ISO-8859-1 maps every byte to exactly one char, so the keyword regexes can scan
                // binary content.
                text = new String(bytes, StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new RuntimeException("can't read " + file + ": " + e.getMessage(), e);
            }
            if (!text.startsWith("%PDF")) {
                throw new RuntimeException(file.getName() + " is no PDF file");
            }
            // With no match, pageCount is 0 and getPage throws for every index.
            int pages = 0;
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                pages++;
            }
            int width = 612;
            int height = 792;
            Matcher box = MEDIA_BOX.matcher(text);
            if (box.find()) {
                // Size is upper-right minus lower-left; [0 0 595 842] gives 595×842, and every
                // page gets this one size.
                width = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                height = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
            }
            return new ParsedDocument(pages, width, height);
        }

        @Override
        public CodecPage getPage(int pageNum) {
            if (pageNum < 0 || pageNum >= pageCount) {
                throw new IllegalArgumentException("no page " + pageNum + " of " + pageCount);
            }
            return new SimplePage(width, height) {
                @Override
                public Bitmap renderBitmap(int w, int h, RectF slice) {
                    // The slice is ignored; the result is a white bitmap of the requested size.
                    return blank(w, h);
                }
            };
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }

        @Override
        public void recycle() {
        }
    }

    /**
     * Fixed size with no asynchronous decode: isDecoding is always false and waitForDecode returns
     * at once.
     */
    private abstract static class SimplePage implements CodecPage {
        private final int width;
        private final int height;

        SimplePage(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void recycle() {
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public boolean isDecoding() {
            return false;
        }

        @Override
        public void waitForDecode() {
        }
    }
}
