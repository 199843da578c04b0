package app.reader.helpers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melribex.pdfreader.pdfActivity;

/**
 * Cancel in the password dialog: closes the dialog and leaves the viewer, which cannot show the
 * document without the password.
 */
public class UriPasswordCancelListener implements View.OnClickListener {
    private final pdfActivity activity;
    private final AlertDialog dialog;

    public UriPasswordCancelListener(pdfActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }
}
