/*
 * Stand-in for the Baidu location SDK's location fix (stubs/): a() latitude, b() longitude.
 */
package com.baidu.location;

public class a_2 {

	private final double latitude;
	private final double longitude;

	public a_2(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double a() {
		return latitude;
	}

	public double b() {
		return longitude;
	}
}
