package b.j.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for R8's short name of androidx.core.content.ContextCompat. */
public class a_2 {
    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
