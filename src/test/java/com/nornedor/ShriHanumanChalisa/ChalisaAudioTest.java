/*
 * Checks the audio screen's language switching, playback, seeking, lifecycle handling and ad
 * banner under Robolectric. Each test gets a freshly built ChalisaAudio from setUp, registers the
 * track first, then clicks views or selects spinner entries. It then advances the paused main
 * looper's clock to run the screen's posted work before reading text, toasts, seek bar and button
 * states. registerTrack is static because MenuTest and SplashTest also call it before they build
 * the same activity.
 */
package com.nornedor.ShriHanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChalisaAudioTest {

	/**
	 * 185000 ms is 185 s, or 3 × 60 + 5, which is why playAndPause expects the duration label "3
	 * min, 5 sec" and a seek bar maximum equal to this value.
	 */
	static final int TRACK_MS = 185000;

	ActivityController<ChalisaAudio> controller;
	ChalisaAudio activity;

	/** The device's media stand-in: makes MediaPlayer.create find the bundled track. */
	static void registerTrack() {
		// The URI is built from the package and the raw resource id, so the DataSource key matches
		// the one the player looks up. MediaInfo takes a duration and a preparation delay; a delay
		// of 0 lets preparation finish at once.
		Uri track = Uri.parse("android.resource://com.nornedor.ShriHanumanChalisa/" + R.raw.hchalisa);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), track),
				new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
	}

	@Before
	public void setUp() {
		// The track must be registered before the activity is built, since building it is what
		// creates the player.
		registerTrack();
		controller = Robolectric.buildActivity(ChalisaAudio.class).setup();
		activity = controller.get();
		// Runs the tasks the activity posted while starting, so the tests begin from a settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Moves the main looper's clock forward by ms and runs each task due in that span, such as
	 * progress updates.
	 */
	private void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void opensInHindi() {
		assertEquals("श्री हनुमान चालीसा", text(R.id.text1).getText().toString());
		assertEquals("पवनपुत्र हनुमान को नमन\nसंकट में सदा सहायक\nराम भक्ति का दीप जले\n",
				activity.verseView.getText().toString());
	}

	@Test
	public void spinnerChangesLanguage() {
		Spinner spinner = activity.findViewById(R.id.languagespinner);
		assertEquals("हिंदी", spinner.getSelectedItem().toString());
		assertTrue(activity.spinnerReady);
		assertNull(ShadowToast.getLatestToast());
		// idleFor(0) after each selection lets the posted selection callback and its toast run
		// before the checks.
		spinner.setSelection(1);
		idleFor(0);
		assertEquals("Please wait. Changing Language to हिंदी (अर्थ सहित)", ShadowToast.getTextOfLatestToast());
		assertEquals("श्री हनुमान चालीसा (अर्थ सहित)", text(R.id.text1).getText().toString());
		Spanned verse = (Spanned) activity.verseView.getText();
		assertTrue(verse.toString().startsWith("पवनपुत्र हनुमान को नमन\nअर्थ:"));
		// The version with meanings carries coloured spans, and this verse holds exactly four of
		// them.
		assertEquals(4, verse.getSpans(0, verse.length(), ForegroundColorSpan.class).length);

		spinner.setSelection(2);
		idleFor(0);
		assertEquals("Shri Hanuman Chalisa", text(R.id.text1).getText().toString());
		assertTrue(activity.verseView.getText().toString().startsWith("Salutations to Hanuman"));
	}

	@Test
	public void playAndPause() {
		click(R.id.play);
		assertEquals("Playing Hanuman Chalisa", ShadowToast.getTextOfLatestToast());
		// The duration label shows whole minutes and seconds of the track length, while headertxt
		// shows the elapsed time, here still zero.
		assertEquals("3 min, 5 sec", text(R.id.duration).getText().toString());
		assertEquals("0 min, 0 sec", text(R.id.headertxt).getText().toString());
		SeekBar seekBar = activity.findViewById(R.id.seekbar);
		assertEquals(TRACK_MS, seekBar.getMax());
		// Play is disabled and pause enabled while the track plays, so a second play tap cannot be
		// made.
		assertFalse(activity.findViewById(R.id.play).isEnabled());
		assertTrue(activity.findViewById(R.id.pause).isEnabled());

		// 2050 ms rather than 2000 leaves room for a tick that lands just past two seconds. The
		// label truncates, so it reads 2 sec.
		idleFor(2050);
		assertEquals("0 min, 2 sec", text(R.id.headertxt).getText().toString());
		assertTrue(seekBar.getProgress() >= 2000);

		click(R.id.pause);
		assertEquals("Pausing Hanuman Chalisa", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.play).isEnabled());
		assertFalse(activity.findViewById(R.id.pause).isEnabled());
		// An empty queue at time zero shows that pausing stopped the repeating progress update.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void forwardAndRewindJumpTenSeconds() {
		click(R.id.forward);
		// Before play is pressed, a forward jump is refused with a toast.
		assertEquals("Cannot jump forward 10 seconds", ShadowToast.getTextOfLatestToast());
		click(R.id.play);
		click(R.id.forward);
		idleFor(100);
		// One forward jump moves the position from 0 to 10 s. The 100 ms idle lets the label catch
		// up.
		assertEquals("0 min, 10 sec", text(R.id.headertxt).getText().toString());
		click(R.id.rewind);
		idleFor(100);
		assertEquals("0 min, 0 sec", text(R.id.headertxt).getText().toString());
		click(R.id.rewind);
		// The position is now under ten seconds, so jumping back ten would go below zero and is
		// refused.
		assertEquals("Cannot jump backward 10 seconds", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingPausesThePlayingTrack() {
		click(R.id.play);
		// onPause must pause a playing track with the same toast and button states as the pause
		// button.
		controller.pause();
		assertEquals("Pausing Hanuman Chalisa", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.play).isEnabled());
		assertFalse(activity.findViewById(R.id.pause).isEnabled());
		idleFor(0);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		// The private player is read before destroy, because its state is checked after the
		// activity is gone. END is the state a MediaPlayer enters once released.
		MediaPlayer player = ReflectionHelpers.getField(activity, "player");
		controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void adBannerFollowsTheScreen() {
		LinearLayout banner = activity.findViewById(R.id.adView);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The test makes no checks after this chain, so it passes as long as the banner's pause,
		// resume and destroy calls along the lifecycle raise nothing.
		controller.pause().resume().pause().stop().destroy();
	}
}
