package b.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for R8's short name of androidx.appcompat.app.AlertDialog, with {@link a_2} for its
 * Builder: the dialog is the real AppCompat one.
 */
public class g extends AlertDialog {
    g(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.AlertParams a = new AlertController.AlertParams();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** setView. */
        public a_2 a(View view) {
            a.s = view;
            a.r = 0;
            a.t = false;
            return this;
        }

        /** create. */
        public g a() {
            g dialog = new g(context);
            dialog.setTitle(a.f);
            if (a.s != null) {
                dialog.setView(a.s);
            }
            if (a.h != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.h, a.i);
            }
            if (a.j != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.j, a.k);
            }
            dialog.setCancelable(a.l);
            dialog.setCanceledOnTouchOutside(a.l);
            return dialog;
        }
    }
}
