/*
 * Checks the launcher flow: Splash waits on splashThread and then starts ChalisaAudio, unless the
 * screen is left during the wait, in which case it only finishes. Each test joins that thread for
 * up to five seconds and then reads the next started intent. The first test also builds the player
 * from that intent and prints its heading and opening verse.
 */
package com.nornedor.ShriHanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher activity opens the player after its delay. The README's start command
 * runs this class, which prints what the player then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashOpensThePlayer() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof trackingClass);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The join is bounded, so a thread that never ends gives a failed check rather than a hung
		// run.
		splash.splashThread.join(5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ChalisaAudio.class.getName(), next.getComponent().getClassName());

		// The intent only names the player, so the track must be registered before the player is
		// built from it.
		ChalisaAudioTest.registerTrack();
		ChalisaAudio player = Robolectric.buildActivity(ChalisaAudio.class, next).setup().get();
		TextView heading = player.findViewById(R.id.text1);
		System.out.println(heading.getText() + "\n\n" + player.verseView.getText());
	}

	@Test
	public void leavingDuringTheDelayOpensNothing() throws Exception {
		// Pausing right after setup leaves during the delay, so the thread must finish the screen
		// and start nothing.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().pause().get();
		splash.splashThread.join(5000);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
