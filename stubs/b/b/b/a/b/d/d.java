// Stand-in for a display helper of a library that is not served here: b() is the screen's width
// in pixels.
package b.b.b.a.b.d;

import android.content.res.Resources;

public class d {
    public static int b() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
