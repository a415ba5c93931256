/*
 * Stand-in for the Baidu location SDK's client options (stubs/). Only the scan span in
 * milliseconds and GPS use change what the stand-in does.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	int scanSpan = 1000;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Ignored here, so fixes keep Android's WGS84 coordinates. Baidu's client reports them in the
	 * coordinate type set.
	 */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disableCache) {
	}
}
