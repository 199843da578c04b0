/*
 * Hides the password dialog's error message while the user types, so an old error is not left
 * beside new input.
 */
package app.reader.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.melribex.pdfreader.pdfActivity;

/**
 * Hides the password dialog's error as soon as the input changes.
 */
public class UriPasswordTextWatcher implements TextWatcher {
    private final TextView error;

    public UriPasswordTextWatcher(pdfActivity activity, TextView error) {
        this.error = error;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included, so even clearing the field hides the error;
        // the submit listener shows it again if the input is empty.
        error.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
