/*
 * Runs certificate enrolment requested by MainActivity's web page. onRequestCER hands off to
 * onCreateP10, which makes a random key-store password, caches it under a key built from
 * "KeyStorePwd" and the cert type, and creates a P10 request. If that works it calls
 * startCertRequest, which sends request 40901; CertImportCallback finishes the import when the
 * reply arrives. Each failure in onCreateP10 sets lastUrl to the page's urlfalse, runs refreshTask
 * on the UI thread and stops the progress indicator.
 */
package com.zalravel.sywgkh.android.app;

import android.widget.Toast;

import com.zalravel.tzt.android.app.TztNetWork;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;

import java.security.SecureRandom;
import java.util.Map;

class CerRequestListener implements TztWebViewCERRequestListener {
	final MainActivity activity;

	CerRequestListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fills AppRecord.mobileNo from the page only while it is null or empty, so a number that is
	 * already set is kept.
	 */
	public void startCertRequest(int type, String url, Map params) {
		String cardId = (String)params.get("CardId");
		String urlFalse = (String)params.get("urlfalse");
		String urlTrue = (String)params.get("urltrue");
		String certType = (String)params.get("tztcerttype");
		String fullName = (String)params.get("fullName");
		String mobileNo = (String)params.get("MobileNo");
		if(AppRecord.mobileNo == null || AppRecord.mobileNo.equals("")) {
			AppRecord.mobileNo = mobileNo;
		}

		if(this.activity.webView.getTztWebViewProgressListener() != null) {
			this.activity.webView.getTztWebViewProgressListener().StartProgress();
		}

		// The callback captures the success and failure URLs, the cert type as read from params
		// here and the card id.
		TztNetWork.NetRequest request = new TztNetWork.NetRequest(this.activity.appRecord.getNetContext(), 40901,
				new CertImportCallback(this, urlFalse, certType, cardId, urlTrue));
		request.addParam("CardId", cardId);
		// p10 must already hold the request built in onCreateP10; the callback empties it after a
		// successful import.
		request.addParam("p10", this.activity.p10);
		request.addParam("dn", this.activity.buildCertDn(cardId));
		request.addParam("tranid", this.activity.sessionId);
		request.addParam("fullname", fullName);
		request.addParam("mobileno", mobileNo);
		this.activity.addCommonParams(request);
		request.send();
	}

	public void onCreateP10(int type, String url, Map params) {
		this.activity.lastIndex = 0;
		if(this.activity.webView.getTztWebViewProgressListener() != null) {
			this.activity.webView.getTztWebViewProgressListener().StartProgress();
		}

		String cardId = (String)params.get("CardId");
		this.activity.userId = cardId;
		String urlFalse = (String)params.get("urlfalse");
		String urlTrue = (String)params.get("urltrue");
		String certType = (String)params.get("tztcerttype");
		// A missing or empty cert type falls back to "0" for the password's cache key.
		if(certType == null || certType.length() <= 0) {
			certType = "0";
		}

		if(cardId != null && cardId.length() > 0) {
			String keyStorePwd = this.newKeyStorePassword();
			this.activity.savePassword(this.activity.buildCacheKey("KeyStorePwd", certType), keyStorePwd);
			this.activity.p10 = this.activity.security.CreateP10(this.activity.buildCertDn(cardId), "SHA256WithRSA",
					"2048", keyStorePwd);
			// Line breaks and spaces are removed, so the P10 travels as a single unbroken
			// parameter value.
			this.activity.p10 = this.activity.p10.replace("\r\n", "");
			this.activity.p10 = this.activity.p10.replace("\n", "");
			this.activity.p10 = this.activity.p10.replace(" ", "");
			// The request is sent only when the last error number equals "00000000". Any other
			// value shows a short toast and sends the page to urlfalse.
			if(this.activity.security.getLastErrnum.equals("00000000")) {
				this.startCertRequest(type, url, params);
			} else {
				this.activity.lastUrl = urlFalse;
				this.activity.runOnUiThread(this.activity.refreshTask);
				Toast.makeText(this.activity.getApplicationContext(), "\u751f\u6210p10\u5931\u8d25", Toast.LENGTH_SHORT).show();
				if(this.activity.webView.getTztWebViewProgressListener() != null) {
					this.activity.webView.getTztWebViewProgressListener().StopProgress();
				}
			}
		} else {
			// Without a card id no key or request is made; an alert is shown and the page goes to
			// urlfalse.
			this.activity.showAlertWithCode(1, 0, "", "\u8eab\u4efd\u8bc1\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			this.activity.lastUrl = urlFalse;
			this.activity.runOnUiThread(this.activity.refreshTask);
			if(this.activity.webView.getTztWebViewProgressListener() != null) {
				this.activity.webView.getTztWebViewProgressListener().StopProgress();
			}
		}

	}

	public void onRequestCER(int type, String url, Map params) {
		this.activity.lastIndex = 0;
		this.onCreateP10(type, url, params);
	}

	/**
	 * Returns 32 lowercase hex characters from 16 SecureRandom bytes. The mask turns a byte such
	 * as -1 into 255, written "ff", rather than a sign-extended int.
	 */
	private String newKeyStorePassword() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < bytes.length; ++i) {
			builder.append(String.format("%02x", bytes[i] & 0xff));
		}
		return builder.toString();
	}
}
