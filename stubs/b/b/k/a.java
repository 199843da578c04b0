package b.b.k;

import androidx.appcompat.app.ActionBar;

/**
 * Stand-in for the short-named action bar that {@link h#c()} returns: each called member hands on
 * to androidx.appcompat.app.ActionBar.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setTitle. */
    public void b(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** setSubtitle. */
    public void a(CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void c(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled. */
    public void d(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }
}
