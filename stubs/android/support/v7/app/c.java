// Stand-in for the support library's AppCompatActivity: the plain platform Activity gives every
// member that the screens call.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
