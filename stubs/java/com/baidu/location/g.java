/*
 * Stand-in for the Baidu location SDK's client (stubs/), over Android's LocationManager: c()
 * starts, d() stops, b(c) and c(c) add and remove listeners, a(l) sets the options, b() tells
 * whether it is started. Fixes go to the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class g implements LocationListener {

	private final LocationManager manager;
	private final List<c> listeners = new ArrayList<c>();
	private l option = new l();
	private boolean started;

	public g(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean b() {
		return started;
	}

	public void b(c listener) {
		listeners.add(listener);
	}

	public void c(c listener) {
		listeners.remove(listener);
	}

	public void a(l option) {
		this.option = option;
	}

	public void c() {
		started = true;
		try {
			if (option.openGps)
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			Log.e("location", "no location service: " + e.getMessage());
		}
	}

	public void d() {
		started = false;
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		a_2 fix = new a_2(location.getLatitude(), location.getLongitude());
		for (c listener : new ArrayList<c>(listeners))
			listener.a(fix);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
