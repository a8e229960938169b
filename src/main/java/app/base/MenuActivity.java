/*
 * Base screen for the app's activities: it hides the title bar and keeps the screen on during
 * creation, inflates the shared options menu, and turns each menu choice into an activity launch.
 * Preferences, colours and about open through custom intent actions, and share goes through a
 * chooser. Rate tries the store app, then the store web page. Quit finishes the current activity.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nornedor.ShriHanumanChalisa.R;

public abstract class MenuActivity extends BaseActivity {

    /**
     * Returns false instead of throwing when no installed activity can handle pIntent, so callers
     * can try a fallback.
     */
    private boolean tryStartActivity(Intent pIntent) {
        try {
            startActivity(pIntent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so subclasses that call
        // super.onCreate before setContentView get a window without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that only pick an intent break to the shared startActivity call below; rate, quit
        // and unknown ids return early and launch nothing from there.
        Intent targetIntent = null;

        switch (item.getItemId()) {
            case R.id.prefs:
                targetIntent = new Intent("com.nornedor.ShriHanumanChalisa.PREFS");
                break;
            case R.id.prefcolor:
                targetIntent = new Intent("com.nornedor.ShriHanumanChalisa.PREFSCOLOUR");
                break;
            case R.id.rate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.nornedor.ShriHanumanChalisa"));
                // The store app's URI is tried first; if nothing handles it, the same intent is
                // retried with the web URL, and a toast appears only when both fail.
                boolean marketFound = tryStartActivity(intent);
                if (!marketFound) {
                    // Request to start app store from web.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nornedor.ShriHanumanChalisa"));
                    marketFound = tryStartActivity(intent);
                    if (!marketFound) {
                        Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            case R.id.share:
                /****Share*****/
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Shri Hanuman Chalisa!!! ");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Shri Hanuman Chalisa in Hindi and English with Audio and Lyrics for Android. Download Now Free!!!  https://play.google.com/store/apps/details?id=com.nornedor.ShriHanumanChalisa");
                targetIntent = Intent.createChooser(shareIntent, "Share App via");

                break;
            case R.id.quit:
                finish();
                return false;
            case R.id.about:
                targetIntent = new Intent("com.nornedor.ShriHanumanChalisa.ABOUT");
                break;
            default:
                return false;
        }
        startActivity(targetIntent);
        return false;
    }

}
