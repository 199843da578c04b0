package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for R8's short name of androidx.appcompat.app.AppCompatActivity: each member that the
 * app calls hands on to the real AppCompat class.
 */
public class h extends AppCompatActivity {
    /** getOnBackPressedDispatcher(), reached as {@code f.a()}. */
    public final BackDispatcher f = new BackDispatcher();

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar, or null when the activity has none. */
    public a c() {
        return getSupportActionBar() == null ? null : new a(getSupportActionBar());
    }

    public class BackDispatcher {
        /** getOnBackPressedDispatcher().onBackPressed(). */
        public void a() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
