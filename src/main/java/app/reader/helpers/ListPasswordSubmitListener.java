/*
 * Reuses the URI dialog's OK handling (the empty check, storing the password, closing the dialog)
 * but reloads a document taken from a file list instead of a URI.
 */
package app.reader.helpers;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.melribex.pdfreader.pdfActivity;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;
import java.util.ArrayList;

/**
 * OK in the list variant of the password dialog: as in the URI variant, but the list entry at
 * pos loads again.
 */
public class ListPasswordSubmitListener extends UriPasswordSubmitListener {
    private final ArrayList<File> files;
    private final int pos;

    public ListPasswordSubmitListener(pdfActivity activity, EditText input, TextView error, ArrayList<File> files, int pos, AlertDialog dialog) {
        // No URI is passed because reload is overridden and reads files and pos instead.
        super(activity, input, error, null, dialog);
        this.files = files;
        this.pos = pos;
    }

    @Override
    protected void reload() {
        // Loads files[pos] through the shared load configuration. A PdfPasswordException reopens
        // the list dialog for the same entry, so a wrong password asks again.
        load(activity.pdfView.fromFile(files.get(pos)), new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                if (t instanceof PdfPasswordException) {
                    pdfActivity.showPasswordDialogForList(activity, files, pos);
                }
            }
        });
    }
}
