/*
 * Shows the about layout and gives its heading the typeface loaded from the bundled asset
 * headings.TTF.
 */
package com.nornedor.ShriHanumanChalisa;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity {
	
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.about);
	        
	        Typeface font = Typeface.createFromAsset(getAssets(), "headings.TTF" );
			TextView heading = findViewById(R.id.headertxt);
			heading.setTypeface(font);
	 }
}
