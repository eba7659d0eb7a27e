// Stand-in for the compat activity that the screens extend (its library is not served here): a
// plain Activity whose e_3.a() runs the platform's own back handling, even where a screen
// overrides onBackPressed.
package a.b.a;

import android.app.Activity;

public class m extends Activity {
    public final BackDispatcher e_3 = new BackDispatcher();

    public class BackDispatcher {
        public void a() {
            m.super.onBackPressed();
        }
    }
}
