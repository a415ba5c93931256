/*
 * Stand-in for the Baidu location SDK's client options (stubs/). Only the scan span, a(int) in
 * milliseconds, and GPS use, a(boolean), change what the stand-in does.
 */
package com.baidu.location;

public class l {

	boolean openGps;
	int scanSpan = 1000;

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void a(String coorType) {
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void b(boolean needAddress) {
	}

	public void b(String addrType) {
	}

	public void b(int priority) {
	}

	public void c(String serviceName) {
	}

	public void c(int poiNumber) {
	}

	public void c(boolean disableCache) {
	}
}
