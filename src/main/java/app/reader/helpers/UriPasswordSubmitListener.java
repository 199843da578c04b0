package app.reader.helpers;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.melribex.pdfreader.R;
import com.melribex.pdfreader.pdfActivity;
import com.shockwave.pdfium.PdfPasswordException;

/**
 * OK in the password dialog: empty input shows an error, styled as the go-to-page dialog's;
 * otherwise the password is kept in the activity, the dialog closes and the document loads again
 * with it, so a wrong password brings the dialog back.
 */
public class UriPasswordSubmitListener implements View.OnClickListener {
    protected final pdfActivity activity;
    private final EditText input;
    private final TextView error;
    private final Uri path;
    private final AlertDialog dialog;

    public UriPasswordSubmitListener(pdfActivity activity, EditText input, TextView error, Uri path, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.error = error;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String password = input.getText().toString();
        // An empty password never reaches the loader; the dialog stays open and shows the error.
        if (password.isEmpty()) {
            error.setTextColor(Color.parseColor("#F44336"));
            error.setVisibility(View.VISIBLE);
            error.setText(R.string.emptyPassword);
            return;
        }
        // Stored on the activity before reloading, because load reads activity.passWord rather
        // than this local value.
        activity.passWord = password;
        dialog.dismiss();
        // Subclasses override reload to choose the source; the list variant loads a file instead
        // of the URI.
        reload();
    }

    protected void reload() {
        load(activity.pdfView.fromUri(path), new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                if (t instanceof PdfPasswordException) {
                    pdfActivity.showPasswordDialogForUri(activity, path);
                }
            }
        });
    }

    /** Configures the viewer as pdfActivity does, then loads. */
    protected void load(PDFView.Configurator configurator, OnErrorListener onError) {
        // Every configurator call comes before load(), which starts loading with the settings
        // given so far.
        configurator.onError(onError);
        configurator.password(activity.passWord);
        // Reopens at the page the activity last recorded instead of the first page.
        configurator.defaultPage(activity.pageNo);
        configurator.enableSwipe(true);
        configurator.enableDoubletap(true);
        configurator.enableAnnotationRendering(true);
        configurator.onPageChange(activity);
        configurator.onLoad(activity);
        configurator.load();
    }
}
