/*
 * Here bookmarks are built through a public constructor; in pdfium they are filled in by its
 * native code.
 */
package com.shockwave.pdfium;

import java.util.List;

/** Stand-in for pdfium's document type: only its outline entry, filled by PDFView in stubs/. */
public class PdfDocument {
    public static class Bookmark {
        private final String title;
        private final long pageIdx;
        private final List<Bookmark> children;

        public Bookmark(String title, long pageIdx, List<Bookmark> children) {
            this.title = title;
            this.pageIdx = pageIdx;
            this.children = children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }
}
