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

    /** fromFile. */
    public b_2 a(File file) {
        return new b_2(file, null);
    }

    /** fromUri: the content is read through the ContentResolver. */
    public b_2 a(Uri uri) {
        return new b_2(null, uri);
    }

    /** jumpTo(page, withAnimation): page is 0-based. */
    public void a(int page, boolean withAnimation) {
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

    /** The configurator that a(File) and a(Uri) return; a() loads the document. */
    public class b_2 {
        private final File file;
        private final Uri uri;
        /** onError, onLoad, onPageChange. */
        public OnErrorListener f;
        public OnLoadCompleteListener e;
        public OnPageChangeListener g;
        /** Password, and the default page (a negative one is the first page). */
        public String l;
        public int i;
        /** Display options for the renderer, which this stand-in does not have. */
        public boolean c_4, d, k;

        b_2(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        public void a() {
            try (InputStream in = file != null ? new FileInputStream(file) : getContext().getContentResolver().openInputStream(uri);
                 PDDocument document = PDDocument.load(in, l == null ? "" : l)) {
                pageCount = document.getNumberOfPages();
                tableOfContents = outline(document, document.getDocumentCatalog().getDocumentOutline());
            } catch (InvalidPasswordException ex) {
                f.onError(new PdfPasswordException(ex.getMessage()));
                return;
            } catch (IOException | RuntimeException ex) {
                f.onError(ex);
                return;
            }
            onPageChangeListener = g;
            e.loadComplete(pageCount);
            PDFView.this.a(Math.max(i, 0), false);
        }
    }
}
