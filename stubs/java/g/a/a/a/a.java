// Stand-in for the in-app update library that MainActivity calls as g.a.a.a.a (no registry serves
// it): called members only, under the names MainActivity uses. No app store is reachable here, so
// it never offers an update.
package g.a.a.a;

import android.app.Activity;

public class a {
    public static a a(Activity activity) {
        return new a();
    }

    public a a() {
        return this;
    }

    /** Registers the state listener; with no store there is never an update to report. */
    public void b(c listener) {
    }
}
