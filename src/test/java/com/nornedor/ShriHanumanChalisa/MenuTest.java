/*
 * Walks the audio screen's options menu as a user would: the overflow button fills the menu, an
 * item is selected, and the intent it started is read from the activity's shadow. Settings items
 * resolve that intent against the manifest, build the target screen, write a preference and save
 * it through the footer button. The player is then paused and resumed so its onResume picks the
 * new value up. The rate test toggles activity checking and browser resolution to force each
 * fallback in turn.
 */
package com.nornedor.ShriHanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	ActivityController<ChalisaAudio> controller;
	ChalisaAudio player;

	@Before
	public void setUp() {
		// Without the registered track the player screen could not create its media player.
		ChalisaAudioTest.registerTrack();
		controller = Robolectric.buildActivity(ChalisaAudio.class).setup();
		player = controller.get();
	}

	/** Opens the menu from the overflow button, as a user does. */
	private Menu openMenu() {
		player.findViewById(R.id.overflow).performClick();
		// Stays null until the overflow button has been clicked, as overflowButtonOpensTheMenu
		// checks.
		return shadowOf(player).getOptionsMenu();
	}

	/** Selects a menu item as the options menu hands it, and returns the intent it started. */
	private Intent select(int itemId) {
		player.onOptionsItemSelected(openMenu().findItem(itemId));
		// Consumes the oldest started intent, or returns null when the item started nothing.
		return shadowOf(player).getNextStartedActivity();
	}

	/** Opens the activity that the intent resolves to, as the system would. */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Resolving through the package manager checks that the manifest sends this intent to the
		// expected class before that class is built with it.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(type.getName(), target.activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Picks a value in the settings screen, saves it with the footer button, and resumes the player. */
	private void choose(PreferenceActivity screen, String key, String value) {
		// The save button is found by view id 1 inside the preference list. The null check fails
		// clearly if the footer was never added.
		Button save = screen.getListView().findViewById(1);
		assertNotNull(save);
		((ListPreference) screen.findPreference(key)).setValue(value);
		save.performClick();
		assertTrue(screen.isFinishing());
		// Settings are read when the player resumes, so a pause and resume is needed before its
		// views change.
		controller.pause().resume();
	}

	@Test
	public void overflowButtonOpensTheMenu() {
		assertNull(shadowOf(player).getOptionsMenu());
		Menu menu = openMenu();
		assertEquals(6, menu.size());
		assertEquals("Text size", menu.findItem(R.id.prefs).getTitle().toString());
	}

	@Test
	public void textSizeIsAppliedOnResume() {
		Prefs prefs = open(Prefs.class, select(R.id.prefs));
		choose(prefs, "shlokafontsizelist", "32");
		// 32 sp becomes pixels through the display metrics; at a scale of 1.0 this is 32 px. The
		// 0.01 tolerance absorbs float rounding.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, player.getResources().getDisplayMetrics());
		assertEquals(px, player.verseView.getTextSize(), 0.01f);
	}

	@Test
	public void textColourIsAppliedOnResume() {
		// The verse starts in the default colour, so the later check proves that the change took
		// effect.
		assertEquals(Color.parseColor("#0018ac"), player.verseView.getCurrentTextColor());
		PrefsColor prefs = open(PrefsColor.class, select(R.id.prefcolor));
		choose(prefs, "shlokafontcolorlist", "#cc0000");
		assertEquals(Color.parseColor("#cc0000"), player.verseView.getCurrentTextColor());
	}

	@Test
	public void aboutShowsItsHeadingFont() {
		AboutUs about = open(AboutUs.class, select(R.id.about));
		Typeface font = ((TextView) about.findViewById(R.id.headertxt)).getTypeface();
		assertNotNull(font);
		// A heading left on the default typeface would mean the custom font was never applied.
		assertTrue(font != Typeface.DEFAULT);
	}

	@Test
	public void rateOpensTheStoreThenTheWebThenToasts() {
		// With activity checking off, any intent counts as started, so the first choice, the
		// market URI, is recorded.
		assertEquals("market://details?id=com.nornedor.ShriHanumanChalisa", select(R.id.rate).getDataString());

		// From here startActivity throws ActivityNotFoundException for intents nothing resolves.
		// The market URI now fails, and the code falls back to the web page, which resolves only
		// to the registered browser entry.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
				"https://play.google.com/store/apps/details?id=com.nornedor.ShriHanumanChalisa"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		assertEquals(web.getDataString(), select(R.id.rate).getDataString());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(web, "browser");
		// With neither target resolvable, nothing is started and the toast is the last fallback.
		assertNull(select(R.id.rate));
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensAChooser() {
		Intent chooser = select(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain-text message in EXTRA_INTENT, so subject and text are read
		// from the inner intent.
		Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", message.getType());
		assertEquals("Download Shri Hanuman Chalisa!!! ", message.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).startsWith("Shri Hanuman Chalisa in Hindi and English"));
	}

	@Test
	public void quitFinishesThePlayer() {
		select(R.id.quit);
		assertTrue(player.isFinishing());
	}
}
