/*
 * Full-screen start screen: a background thread waits 3000 ms and then starts ChalisaAudio, while
 * onPause finishes this activity and interrupts the thread.
 */
package com.nornedor.ShriHanumanChalisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	Thread splashThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	                
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		setContentView(R.layout.splash);	
		// thread for displaying the SplashScreen		
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(3000);
					Intent allAyatIntent = new Intent(Splash.this, ChalisaAudio.class);
					startActivity(allAyatIntent);					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		splashThread.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
		// If the pause comes while the thread is still sleeping, the interrupt ends the sleep with
		// an exception, and ChalisaAudio is not started from here.
		splashThread.interrupt();
    }
}
