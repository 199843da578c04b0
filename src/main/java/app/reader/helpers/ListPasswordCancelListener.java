package app.reader.helpers;

import androidx.appcompat.app.AlertDialog;

import com.melribex.pdfreader.pdfActivity;

/**
 * Cancel in the list variant of the password dialog does the same as in the URI variant.
 */
public class ListPasswordCancelListener extends UriPasswordCancelListener {

    /**
     * Adds nothing: dismissing the dialog and finishing the viewer come from the parent.
     */
    public ListPasswordCancelListener(pdfActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
