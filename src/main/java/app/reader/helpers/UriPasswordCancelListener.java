package app.reader.helpers;

import android.view.View;

import b.b.k.g;

import com.melribex.pdfreader.pdfActivity;

/**
 * Cancel in the password dialog: closes the dialog and leaves the viewer, which cannot show the
 * document without the password.
 */
public class UriPasswordCancelListener implements View.OnClickListener {
    private final pdfActivity activity;
    private final g dialog;

    public UriPasswordCancelListener(pdfActivity activity, g dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
