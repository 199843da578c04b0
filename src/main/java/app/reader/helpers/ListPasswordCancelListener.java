package app.reader.helpers;

import b.b.k.g;

import com.melribex.pdfreader.pdfActivity;

/**
 * Cancel in the list variant of the password dialog does the same as in the URI variant.
 */
public class ListPasswordCancelListener extends UriPasswordCancelListener {

    public ListPasswordCancelListener(pdfActivity activity, g dialog) {
        super(activity, dialog);
    }
}
