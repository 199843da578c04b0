package b.b.k;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the parameters that androidx.appcompat.app.AlertDialog.Builder keeps (AppCompat's
 * AlertController.AlertParams is not public): the type of {@link g.a_2#a}, with the fields that
 * the app sets.
 */
public class AlertController {
    public static class AlertParams {
        /** Title. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        /** Negative button text and listener. */
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        /** Cancelable. */
        public boolean l = true;
        /** The custom view, its layout id (0 when the view is given) and whether spacing is given. */
        public View s;
        public int r;
        public boolean t;
    }
}
