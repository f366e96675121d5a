// Stand-in for the shrunk font context wrapper; hands on to Calligraphy's CalligraphyContextWrapper.
package a.a.a.a;

import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class c {
    public static Context a(Context base) {
        return CalligraphyContextWrapper.wrap(base);
    }
}
