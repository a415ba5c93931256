/*
 * Handles the reply to CerRequestListener's certificate request. onSuccess logs each returned
 * field, then either shows the server's error or takes the certificate from "grid" or "grid0". It
 * trims the certificate to its body and imports it with the cached key-store password. Every
 * outcome, onError included, sets lastUrl, runs refreshTask on the UI thread and stops the
 * progress indicator when one is set.
 */
package com.zalravel.sywgkh.android.app;

import android.util.Log;

import com.zalravel.tzt.android.app.TztNetWork;

import java.util.Iterator;
import java.util.Map;

class CertImportCallback implements TztNetWork.NetCallback {
	final CerRequestListener listener;
	private final String failUrl;
	private final String certType;
	/**
	 * Holds the card id passed in by CerRequestListener; after a successful import it is cached
	 * under "usid".
	 */
	private final String usid;
	private final String successUrl;

	CertImportCallback(CerRequestListener listener, String failUrl, String certType, String usid, String successUrl) {
		this.listener = listener;
		this.failUrl = failUrl;
		this.certType = certType;
		this.usid = usid;
		this.successUrl = successUrl;
	}

	public void onSuccess(Object tag, TztNetWork.NetResponse request, TztNetWork.NetResponse response) {
		Iterator<Map.Entry<String, TztNetWork.Field>> iterator = response.fields.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry<String, TztNetWork.Field> entry = iterator.next();
			TztNetWork.Field field = entry.getValue();
			String value = new String(field.value);
			Log.e("DealData", field.name + "=" + value);
		}

		// A negative errorNo counts as failure: its ErrorMessage is shown and the page goes to
		// failUrl.
		if(response.getInt("errorNo") < 0) {
			this.listener.activity.showAlertWithCode(1, 0, "", response.getString("ErrorMessage"));
			this.listener.activity.lastUrl = this.failUrl;
			this.listener.activity.runOnUiThread(this.listener.activity.refreshTask);
		} else {
			String cert = response.getString("grid");
			// An empty "grid" falls back to "grid0". If both are empty, ErrorMessage is shown
			// instead.
			if(cert == null || cert.length() <= 0) {
				cert = response.getString("grid0");
			}

			String certSn = response.getString("cert_sn");
			String certDn = response.getString("cert_dn");
			if(cert != null && cert.length() > 0) {
				String keyStorePwd = this.listener.activity.loadPassword(this.listener.activity.buildCacheKey("KeyStorePwd", this.certType));
				String certBody = cert;
				// Keep only the certificate body between the PEM markers
				int index = cert.indexOf("Customers");
				// Trimming happens only when "Customers" is present; for example
				// "Customers...-----BEGIN CERTIFICATE-----ABC-----END CERTIFICATE-----" leaves
				// "ABC". Otherwise the whole value is used.
				if(index >= 0) {
					certBody = cert.substring(index, cert.length());
					index = certBody.indexOf("-----BEGIN CERTIFICATE-----");
					certBody = certBody.substring("-----BEGIN CERTIFICATE-----".length() + index, certBody.indexOf("-----END CERTIFICATE-----"));
				}

				// Line breaks and spaces are removed before import, in the same way as for the
				// P10.
				cert = certBody.replace("\r\n", "");
				cert = cert.replace("\n", "");
				cert = cert.replace(" ", "");
				this.listener.activity.security.ImportCert(cert, keyStorePwd);
				// On the all-zero error number, the serial, DN and card id are cached for
				// CertRequestListener to read back, and p10 is emptied.
				if(this.listener.activity.security.getLastErrnum.equals("00000000")) {
					this.listener.activity.savePassword(this.listener.activity.buildCacheKey("cert_sn", this.certType), certSn);
					this.listener.activity.savePassword(this.listener.activity.buildCacheKey("cert_dn", this.certType), certDn);
					this.listener.activity.savePassword(this.listener.activity.buildCacheKey("usid", this.certType), this.usid);
					this.listener.activity.p10 = "";
					this.listener.activity.lastUrl = this.successUrl;
				} else {
					this.listener.activity.lastUrl = this.failUrl;
					this.listener.activity.showAlertWithCode(1, 0, "", "\u5bfc\u5165\u8bc1\u4e66\u5931\u8d25");
				}
			} else {
				this.listener.activity.showAlertWithCode(1, 0, "", response.getString("ErrorMessage"));
				this.listener.activity.lastUrl = this.failUrl;
			}

			this.listener.activity.runOnUiThread(this.listener.activity.refreshTask);
		}

		if(this.listener.activity.webView.getTztWebViewProgressListener() != null) {
			this.listener.activity.webView.getTztWebViewProgressListener().StopProgress();
		}

	}

	/**
	 * A transport error shows no message; it only redirects to failUrl, refreshes and stops the
	 * progress.
	 */
	public void onError(Object tag, TztNetWork.NetResponse request, String error) {
		this.listener.activity.lastUrl = this.failUrl;
		this.listener.activity.runOnUiThread(this.listener.activity.refreshTask);
		if(this.listener.activity.webView.getTztWebViewProgressListener() != null) {
			this.listener.activity.webView.getTztWebViewProgressListener().StopProgress();
		}
	}
}
