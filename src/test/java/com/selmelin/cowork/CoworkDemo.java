package com.selmelin.cowork;

import android.widget.LinearLayout;

import com.zalravel.sywgkh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the agent SDK demo under Robolectric with two cameras, presses Start, Capability and Stop,
 * and prints what each press did. Run it with the README's demo command.
 */
@RunWith(RobolectricTestRunner.class)
public class CoworkDemo {

	@Test
	public void run() throws Exception {
		// Cameras are registered before the activity is set up, as in MainActivityTest.
		MainActivityTest.addCameras();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		LinearLayout container = activity.findViewById(R.id.tztinitview);
		System.out.println("== " + activity.getTitle() + " started");

		activity.findViewById(R.id.start).performClick();
		// awaitService gives up after about 2 s without failing, so the line below may print
		// false.
		MainActivityTest.awaitService(activity.api);
		System.out.println("Start: camera '" + activity.api.cameraName + "', in service " + activity.api.isInService()
				+ ", views in local video container " + container.getChildCount());

		// Cleared so only the lines from the Capability press are printed.
		ShadowLog.clear();
		activity.findViewById(R.id.capability).performClick();
		System.out.println("Capability:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			System.out.println("  " + item.msg);
		}

		activity.findViewById(R.id.stop).performClick();
		System.out.println("Stop: in service " + activity.api.isInService()
				+ ", views in local video container " + container.getChildCount());
	}
}
