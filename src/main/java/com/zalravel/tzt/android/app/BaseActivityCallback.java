package com.zalravel.tzt.android.app;

/**
 * What an activity is told back when a background job it started ends.
 */
public interface BaseActivityCallback {
}
