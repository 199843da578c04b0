package app.reader.helpers;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.melribex.pdfreader.pdfActivity;
import com.shockwave.pdfium.PdfPasswordException;

/**
 * Load errors of the viewer's storage path: a password error opens the password dialog for the
 * same document; any other error is shown as a toast, as loadDocument's listener shows it.
 */
public class StorageErrorListener implements OnErrorListener {
    private final pdfActivity activity;

    public StorageErrorListener(pdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof PdfPasswordException) {
            // Reopens the dialog for activity.uri, the storage path's document, so the retry
            // reloads that same file.
            pdfActivity.showPasswordDialogForUri(activity, activity.uri);
        } else {
            Toast.makeText(activity.getApplicationContext(), t.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
