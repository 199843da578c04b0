package com.shockwave.pdfium;

import java.io.IOException;

/** Stand-in for pdfium's error for a missing or wrong password (see PDFView in stubs/). */
public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
