package app.reader.helpers;

import android.widget.TextView;

import com.melribex.pdfreader.pdfActivity;

/**
 * The list variant of the password dialog hides its error the same way.
 */
public class ListPasswordTextWatcher extends UriPasswordTextWatcher {

    /**
     * Inherits everything; the activity argument is only passed through.
     */
    public ListPasswordTextWatcher(pdfActivity activity, TextView error) {
        super(activity, error);
    }
}
