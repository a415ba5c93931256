/*
 * Stand-in for the Baidu location SDK's listener (stubs/): a() gets a fix, b() a point of
 * interest fix.
 */
package com.baidu.location;

public interface c {

	void a(a_2 location);

	void b(a_2 location);
}
