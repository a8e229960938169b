/*
 * Main screen that shows the verse text and plays one bundled audio track. onCreate builds the
 * views, loads the text for the chosen language and sizes the layout, and onResume reapplies text
 * size and colour from the default preferences. The play, pause, forward and rewind handlers drive
 * the single MediaPlayer. progressTicker reposts itself every 100 ms to update the elapsed label
 * and seek bar until pause or onPause removes it. The language spinner reloads the text through
 * loadVerses, which reads the entry at languageIndex in both the verse and meaning tables.
 */
package com.nornedor.ShriHanumanChalisa;

import app.base.MenuActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class ChalisaAudio extends MenuActivity implements OnItemSelectedListener, OnClickListener {
	
	public TextView titleView;
	public TextView elapsedView;
	public TextView durationView;	
	public TextView verseView;	
	private MediaPlayer player;
	private SeekBar seekBar;
	private ImageButton playButton;	
	private ImageButton pauseButton;
	private AdView adView;
	/**
	 * Last known playback position in milliseconds, kept as a double; play, progressTicker,
	 * forward and rewind update it.
	 */
	private double position = 0;
	/**
	 * Track length in milliseconds, set only by play(); it stays 0 until then, so forward refuses
	 * every jump before the first play.
	 */
	private double duration = 0;
	private Handler handler = new Handler();
	private int forwardStep = 10000;
	private int rewindStep = 10000;
	/**
	 * Static flag: 0 means the next play must set the seek bar max from the duration; onResume
	 * resets it to 0.
	 */
	public static int seekBarReady;
	/**
	 * Stays false until the first onItemSelected call, which only sets it and changes nothing
	 * else.
	 */
	boolean spinnerReady = false;
	ImageButton menuButton;
	Spinner languageSpinner;
	int languageIndex;
	Typeface typeface;
	TextView headingView;
	String[] textArray;
	String[] verseLines;
	String[] meaningLines;

	int verseCount;
	int lineCount;
	int[] verseArrayIds;
	int[] meaningArrayIds;
	int pendingState;

	String verseText;
	SharedPreferences prefs;
	float fontSize;
	String fontColor;
	Resources resources;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main);

		//Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		//Look up the LinearLayout that holds the ad
		LinearLayout layout = findViewById(R.id.adView);

		//Add the adView to it
		layout.addView(adView);

		//Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		titleView = findViewById(R.id.title);		
	    elapsedView = findViewById(R.id.headertxt);
	    durationView = findViewById(R.id.duration);	    	    
	    verseView = findViewById(R.id.verse);	    
	    seekBar = findViewById(R.id.seekbar);
		playButton = findViewById(R.id.play);
		pauseButton = findViewById(R.id.pause);
	    
	    // Created once here and released in onDestroy; every playback method uses this same
	    // instance.
	    player = MediaPlayer.create(this, R.raw.hchalisa);        
	    seekBar.setClickable(false);
	    // Pause starts disabled because nothing is playing; play and pause swap the enabled state
	    // of the two buttons.
	    pauseButton.setEnabled(false);
	    
	 	languageIndex = 0 ;
	 	
		 pendingState = 0;	 	    	 				 	
		 menuButton = findViewById(R.id.overflow);
		 menuButton.setOnClickListener(this);
	 		        
	// Must run after verseView is looked up above, since loadVerses writes into it; the first load
	// uses languageIndex 0.
	loadVerses();
	setupLanguageSpinner();
    fitLayoutToScreen();

	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		player.release();
		super.onDestroy();
		finish();
	}

	public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	    //Update the style of text on the screen in case the 
		//user changed preferences in another activity
		applyTextStyle();
		seekBarReady = 0;
		
	    
	}

	@Override
	protected void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
		// The ticker is removed as well, so it stops reposting while the screen is in the
		// background, and the buttons are left ready for play.
		if (player.isPlaying()){
			  	Toast.makeText(getApplicationContext(), "Pausing Hanuman Chalisa", Toast.LENGTH_SHORT).show();
			    player.pause();
			  }
			  handler.removeCallbacks(progressTicker);
			  pauseButton.setEnabled(false);
			  playButton.setEnabled(true);
	  }

	private void loadVerses(){
		int i;
		int j;
	
		typeface = Typeface.createFromAsset(getAssets(), "hindifont.ttf" );
	
		resources = getResources();
		textArray = resources.getStringArray(R.array.page_titles);
		// One resource id per title is read from each of the verses and meanings tables.
		verseCount = textArray.length;
	
		verseArrayIds = new int[verseCount];
	
		TypedArray ta = resources.obtainTypedArray(R.array.verses);
	
		for (i = 0; i < verseCount; i++)
		{
		verseArrayIds[i] = ta.getResourceId(i, 0);
		}
		// The ids are copied into verseArrayIds before recycling, since a TypedArray may not be
		// read after recycle().
		ta.recycle();
		verseLines = resources.getStringArray(verseArrayIds[languageIndex]);
		
		
		meaningArrayIds = new int[verseCount];
		
		TypedArray ta1 = resources.obtainTypedArray(R.array.meanings);
	
		for (i = 0; i < verseCount; i++)
		{
		meaningArrayIds[i] = ta1.getResourceId(i, 0);
		}
		ta1.recycle();
		meaningLines = resources.getStringArray(meaningArrayIds[languageIndex]);
		
		lineCount = verseLines.length;
		headingView = findViewById(R.id.text1);
			// Heading follows languageIndex: 0 and 1 give the two Hindi titles, any other value
			// the English one.
			headingView.setText(languageIndex == 0 ? "श्री हनुमान चालीसा" : languageIndex == 1 ? "श्री हनुमान चालीसा (अर्थ सहित)" :  "Shri Hanuman Chalisa" );
			headingView.setTypeface(typeface);
		verseView.setText("");
		// For index 1 the loop leaves verseText holding the last entry of verseLines, which is
		// marked up and shown as HTML; other indexes show every line as plain text.
		if (languageIndex == 1) {
				for (i = 0; i < lineCount; i++) {
					verseText = verseLines[i];
				}
	
			applyFontMarkup();
			verseView.setText(Html.fromHtml(verseText));
			} 
			else {
			// Each line gets a trailing newline, so lines {"a", "b"} show as "a\nb\n".
			for (j = 0; j < lineCount; j++) {
					verseView.setText(verseView.getText().toString() + verseLines[j] + "\n");
					verseView.setTypeface(typeface);
			}
		}
	}

	/**
	 * Marker words become font tags and newlines become <br>, since Html.fromHtml treats a plain
	 * newline as whitespace; the markers have no regex characters, so replaceAll matches them
	 * literally.
	 */
	private void applyFontMarkup() {
	  	//Apply font coloring to selected tags
	  	verseText = verseText.replaceAll("FONT1", "<font color='red'>");
	  	verseText = verseText.replaceAll("FONT2", "<font color='#d74700'>");
	  	verseText = verseText.replaceAll("FONTEND", "</font>");
	  	verseText = verseText.replaceAll("\n", "<br>");	
	}	

	/**
	 * Rereads the default preferences each time, so changes from the preference screens show on
	 * resume and after a language switch.
	 */
	private void applyTextStyle() {
	  	//Set the text size and color to the values in the shared preferences file
	    prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	  	  	   	  	  
		//Display text at chosen size in chosen color
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "24"));
		// The size is stored as a string and parsed here; with no stored value, "24" gives 24 sp
		// text.
		verseView.setTextSize(fontSize);
	  
		fontColor = prefs.getString("shlokafontcolorlist", "#0018ac");
		verseView.setTextColor(Color.parseColor(fontColor));
	}

	public void setupLanguageSpinner() {
		languageSpinner = findViewById(R.id.languagespinner);
		languageSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.lang_array,	R.layout.spinner_item);
		languageSpinner.setAdapter(adapter);

	}

	/**
	 * Sets treeLayout's height to the display height minus the status bar, e.g. 1920 - 63 = 1857
	 * pixels.
	 */
	public void fitLayoutToScreen() {
		
		/**
		 * Fit the layout view to the available space on the screen
		 */
		int height = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		int statusBarHeight = 0;
		
		// The status bar height is looked up by its platform dimen name; if the id is not found it
		// stays 0 and the full display height is used.
		int resourceid = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceid > 0) {
		statusBarHeight = getResources().getDimensionPixelSize(resourceid);
		}
		
		/**
		 * Now you can lay your views over the Full Display
		 */
		LinearLayout treeLayout = findViewById(R.id.treeLayout);
		ViewGroup.LayoutParams layoutParams = treeLayout.getLayoutParams();
		layoutParams.height = height - statusBarHeight; 
		treeLayout.setLayoutParams(layoutParams);
		
	}
	
	 /**
	  * Maps the selected entry's text, not its position, to languageIndex, then reloads the text
	  * and reapplies the style; text matching none of the three labels keeps the old index but
	  * still reloads.
	  */
	 @Override
	 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	 {
		 // Position is zero based i.e. 0 for first position, 1 for second and so on
		 if (spinnerReady == true) {
			 if (parent.getItemAtPosition(pos).toString().equals("हिंदी")) {
				 	Toast.makeText(parent.getContext(), "Please wait. Changing Language to " + parent.getItemAtPosition(pos).toString() , Toast.LENGTH_LONG).show();
				 	languageIndex = 0;
				 } 
			 else if (parent.getItemAtPosition(pos).toString().equals("हिंदी (अर्थ सहित)")) {
				 	Toast.makeText(parent.getContext(), "Please wait. Changing Language to " + parent.getItemAtPosition(pos).toString() , Toast.LENGTH_LONG).show();
				 	languageIndex = 1;
				 } 
			 else if (parent.getItemAtPosition(pos).toString().equals("English")) {
				 	Toast.makeText(parent.getContext(), "Please wait. Changing Language to " + parent.getItemAtPosition(pos).toString() , Toast.LENGTH_LONG).show();
				 	languageIndex = 2;
				 }
			 verseView.setText("");
			 loadVerses();
			 applyTextStyle();
		 }
		 spinnerReady = true;
	 }
	 
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * The overflow button opens the options menu from MenuActivity, invalidating it first so it is
	 * rebuilt.
	 */
	public void onClick(View view){
		//Handle clicks on the overflow button
		if (view.getId() == R.id.overflow){
			//Refresh the option menu
			invalidateOptionsMenu();
			//Show the option menu
			this.openOptionsMenu();
	}
	
  }

	/**
	 * Starts or resumes playback, then reads duration and position so the labels and seek bar
	 * match the player before progressTicker takes over.
	 */
	public void play(View view)
	{
		Toast.makeText(getApplicationContext(), "Playing Hanuman Chalisa", Toast.LENGTH_SHORT).show();
		  player.start();
		  
		  duration = player.getDuration();
		  position = player.getCurrentPosition();
		  
		  // Updating progress bar
		  if(seekBarReady == 0)
		  {	
				// The max is the duration in milliseconds, so progress can be set straight from
				// the position.
				seekBar.setMax((int)(duration));
				seekBarReady = 1;
		  }
		  
		// Shows minutes and leftover seconds: 185000 ms gives 3 min and 185 - 180 = 5 sec.
		durationView.setText(String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes((long) duration),
                TimeUnit.MILLISECONDS.toSeconds((long) duration) -TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration)))); 
		// Displaying Total Duration time
		elapsedView.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes((long) position),
                                    TimeUnit.MILLISECONDS.toSeconds((long) position) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) position))));
        // Displaying time completed playing
		
		   
		   int progress = (int)(position);
		   seekBar.setProgress(progress);
				// Running this thread after 100 milliseconds
		   handler.postDelayed(progressTicker, 100);	
		        
		  pauseButton.setEnabled(true);
		  playButton.setEnabled(false);
		  
	}

	/**
	 * Runs on the activity's handler, refreshing the elapsed label and seek bar from the player,
	 * and reposts itself until removeCallbacks stops it.
	 */
	private Runnable progressTicker = new Runnable() {
		    public void run() {
		    	 position = player.getCurrentPosition();
		    	 elapsedView.setText(String.format("%d min, %d sec",
                         TimeUnit.MILLISECONDS.toMinutes((long) position),
                         TimeUnit.MILLISECONDS.toSeconds((long) position) -
                         TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) position))));
		    	 // Displaying time completed playing
		   
		    	 seekBar.setProgress((int)position);
				// Running this thread after 100 milliseconds
				handler.postDelayed(this, 100);
		        
		    }
	};

	public void pause(View view)
	{
		Toast.makeText(getApplicationContext(), "Pausing Hanuman Chalisa", Toast.LENGTH_SHORT).show();
		  player.pause();
		  handler.removeCallbacks(progressTicker);
		  pauseButton.setEnabled(false);
		  playButton.setEnabled(true);
	}

	/**
	 * A jump is allowed only if it lands at or before the end: with duration 185000, position
	 * 170000 moves to 180000, but 176000 would reach 186000 and is refused.
	 */
	public void forward(View view)
	{
		//Check if forward jump is above audio max duration
		if ((int)this.position + this.forwardStep <= this.duration)
		  {
			  //Forward by 10 seconds
			  this.position = this.position + this.forwardStep;
			  player.seekTo((int)this.position);
		  } else {
				 Toast.makeText(getApplicationContext(), "Cannot jump forward 10 seconds", Toast.LENGTH_SHORT).show();
			 }		 
		
	}
	
	/**
	 * The new position must stay above 0: from 10000 it would land exactly on 0 and is refused,
	 * while from 15000 it goes to 5000.
	 */
	public void rewind(View view)
	{
		//Check if rewind skip is not below 0
		if ((int)this.position - this.rewindStep > 0)
		  { 
			//Rewind by 10 seconds
			  this.position = this.position - this.rewindStep;
			  player.seekTo((int)this.position);
		} else {
			Toast.makeText(getApplicationContext(), "Cannot jump backward 10 seconds", Toast.LENGTH_SHORT).show();
		}
	}
			
}
