/*
 * Stand-in for the Baidu location SDK's nearby-place notifier (stubs/): a() is told a fix and its
 * distance.
 */
package com.baidu.location;

public abstract class d {

	public abstract void a(a_2 location, float distance);
}
