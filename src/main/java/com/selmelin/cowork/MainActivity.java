/*
 * Demo activity that wires the start, stop and capability buttons to listener objects that share
 * this activity's state. The start listener creates the API object lazily and keeps it in api, and
 * clickCount lets the capability listener cycle through capture settings across clicks.
 */
package com.selmelin.cowork;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import com.zalravel.sywgkh.R;

public class MainActivity extends Activity implements StatusListener {

	/**
	 * Null until the first start click.
	 */
	AxIMAndroidAPI api = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_initmain);
		Button startBtn = (Button) findViewById(R.id.start);
		startBtn.setOnClickListener(new StartClickListener(this));
		
		Button stopBtn = (Button) findViewById(R.id.stop);
		stopBtn.setOnClickListener(new StopClickListener(this));
		
		Button getCapBtn = (Button) findViewById(R.id.capability);
		getCapBtn.setOnClickListener(new CapabilityTestListener(this));
		 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	int clickCount = 0;
	

	
}
