/*
 * Base for video witness screens. It builds video-check and witness-check requests to the video
 * server, handles a shared poll timer, and finishes with a CHECKSTATUS extra. mobileCode, idNo and
 * the poll timer are static, so every subclass instance in the process shares them.
 */
package com.zalravel.tzt.android.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class TztVideoBaseActivity extends BaseActivity {
	/**
	 * Read from the first launching intent and then kept for every later instance, since onCreate
	 * fills it only while it is still null.
	 */
	protected static String mobileCode;
	public int roomId = 4;
	public int countdown = -1;
	private static Timer pollTimer = new Timer(true);
	private static TimerTask pollTask;
	private static String idNo = "";

	/**
	 * Sends request 26816 with the mobile code, this instance's hashCode as the key, the shared
	 * idNo and fixed state values; the reply goes to the callback.
	 */
	protected void requestVideoCheck(TztNetWork.NetCallback callback) {
		String url = appRecord.getVideoServer();

		TztNetWork.NetRequest request = new TztNetWork.NetRequest(url,
				26816, callback);
		request.addParam("MobileCode", mobileCode);
		request.addParam("IphoneKey", String.valueOf(this.hashCode()));
		request.addParam("Idno",idNo);
		request.addParam("Operate_state", "01");
		request.addParam("ClientType", "2");
		request.addParam("calltype", "itdep");
		this.addCommonParams(request);
		request.send();
	}

	/**
	 * Sends request 26818 with the given Idno, the shared mobile code and this instance's
	 * hashCode; the reply goes to the callback.
	 */
	protected void requestWitnessCheck(String Idno, String witness_type,
			TztNetWork.NetCallback callback) {
		String url = appRecord.getVideoServer();
		TztNetWork.NetRequest request = new TztNetWork.NetRequest(url,
				26818, callback);
		request.addParam("iPhoneKey", String.valueOf(this.hashCode()));
		request.addParam("Spjz_type", "1");
		request.addParam("clientType", "2");
		request.addParam("witness_type", "1");
		request.addParam("Idno",Idno);
		request.addParam("MobileCode", mobileCode);
		request.addParam("calltype", "itdep");
		this.addCommonParams(request);
		request.send();
	}

	/**
	 * Cancels the shared poll timer and sets it, the task and idNo to null for every instance.
	 */
	protected void stopPoll() {
		if (null != pollTimer) {
			pollTimer.cancel();
		}
		pollTimer = null;
		pollTask = null;
		idNo = null;

	}

	/**
	 * Success and failure both return RESULT_OK; only CHECKSTATUS "1" or "0" tells them apart.
	 */
	protected void finishWithSuccess() {
		// 远程见证状态 1： 见证成功   0:见证失败
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CHECKSTATUS", "1");
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	protected void finishWithFailure() {
		// 远程见证状态 1： 见证成功   0:见证失败
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CHECKSTATUS", "0");
		intent.putExtras(bundle); 
		setResult(RESULT_OK, intent);
		finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ( mobileCode == null) {
			mobileCode =getIntent().getStringExtra("MobileCode");
			// An absent extra becomes "", so the request code never sends null for it.
			if ( mobileCode == null ) mobileCode = "";
		}


	}

	/**
	 * Sets countdown to 5 and ticks every second on a new daemon timer that is handed to the
	 * task.
	 */
	public void startCountdown() {
		// No reference to the timer is kept, so a second call runs another timer next to the
		// first.
		this.countdown = 5 ;
		Timer timer = new Timer(true);
		TimerTask task = new VideoBaseTimerTask(this,timer);
		timer.schedule(task, 0, 1000);
	}
}
