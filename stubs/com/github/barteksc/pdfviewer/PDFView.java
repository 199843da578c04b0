package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF viewer library's PDFView, which no registry serves. Opening a document is
 * handed to Apache PDFBox: the page count, the outline and the password check are real. Drawing
 * pages is a renderer's work and is not rebuilt: the view shows nothing.
 */
public class PDFView extends View {
    private int pageCount;
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    /** The content is read through the ContentResolver. */
    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    /** page is 0-based. */
    public void jumpTo(int page, boolean withAnimation) {
        // Only reports the page to the listener, since there is nothing to scroll.
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    private static List<PdfDocument.Bookmark> outline(PDDocument document, PDOutlineNode node) throws IOException {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        if (node != null) {
            for (PDOutlineItem item : node.children()) {
                PDPage page = item.findDestinationPage(document);
                long pageIdx = page == null ? -1 : document.getPages().indexOf(page);
                bookmarks.add(new PdfDocument.Bookmark(item.getTitle(), pageIdx, outline(document, item)));
            }
        }
        return bookmarks;
    }

    /** The configurator that fromFile and fromUri return; load() loads the document. */
    public class Configurator {
        private final File file;
        private final Uri uri;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private String password;
        /** A negative default page is the first page. */
        private int defaultPage;

        Configurator(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Display options for the renderer, which this stand-in does not have. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /**
         * Runs synchronously, so the listeners fire before load() returns. The library decodes in
         * the background.
         */
        public void load() {
            try (InputStream in = file != null ? new FileInputStream(file) : getContext().getContentResolver().openInputStream(uri);
                 PDDocument document = PDDocument.load(in, password == null ? "" : password)) {
                pageCount = document.getNumberOfPages();
                tableOfContents = outline(document, document.getDocumentCatalog().getDocumentOutline());
            } catch (InvalidPasswordException ex) {
                // A null error listener throws here, where the library only logs the error.
                onErrorListener.onError(new PdfPasswordException(ex.getMessage()));
                return;
            } catch (IOException | RuntimeException ex) {
                onErrorListener.onError(ex);
                return;
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            onLoadCompleteListener.loadComplete(pageCount);
            jumpTo(Math.max(defaultPage, 0), false);
        }
    }
}
