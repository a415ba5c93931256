/*
 * Empty marker type for objects registered through addListener.
 */
package com.selmelin.cowork;

public interface StatusListener {
	
}
