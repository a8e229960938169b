package app.base;

import android.app.Activity;

/**
 * Common base of the app's screens; MenuActivity builds on it.
 */
public abstract class BaseActivity extends Activity {
}
