/*
 * Preference screen built from the prefs XML, with a Save footer button that only closes the
 * screen, since PreferenceActivity stores each change as it is made; ChalisaAudio rereads its text
 * style in onResume.
 */
package com.nornedor.ShriHanumanChalisa;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class Prefs extends PreferenceActivity  {
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        
	super.onCreate(savedInstanceState);
        
	addPreferencesFromResource(R.xml.prefs);
	       
	 final ListView listView = getListView();
     Button button = new  Button(this);
     button.setText("Save");
     button.setGravity(Gravity.CENTER_HORIZONTAL);
     button.setTextAppearance(this, R.style.SaveButtonText);
     button.setId(1);
     button.setOnClickListener(new OnClickListener() {
                   
    public void onClick(View v) {
    	finish();
    }
     });
    listView.addFooterView(button);
	}
	/**
	 * Finish this activity when going into the background
	 */
	protected void onPause() {
	super.onPause();
	// Finishing on pause keeps this screen out of the back stack once the user leaves it.
	finish();
	}

}
