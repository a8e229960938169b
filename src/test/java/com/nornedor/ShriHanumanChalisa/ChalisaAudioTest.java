package com.nornedor.ShriHanumanChalisa;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ChalisaAudioTest {

	static final int TRACK_MS = 185000;

	/** The device's media stand-in: makes MediaPlayer.create find the bundled track. */
	static void registerTrack() {
		Uri track = Uri.parse("android.resource://com.nornedor.ShriHanumanChalisa/" + R.raw.hchalisa);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), track),
				new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
	}
}
