package com.github.barteksc.pdfviewer.listener;

/** Stand-in for the PDF viewer library's listener (see PDFView in stubs/). */
public interface OnErrorListener {
    void onError(Throwable t);
}
