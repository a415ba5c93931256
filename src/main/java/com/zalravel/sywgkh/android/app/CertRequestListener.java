/*
 * Answers the web view's certificate queries from values cached after import: the DN and serial
 * for a cert type, a signature made by activity.signData, and the parameters sent with a
 * signature. getLocalData always returns null.
 */
package com.zalravel.sywgkh.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

import java.util.HashMap;
import java.util.Map;

class CertRequestListener implements TztWebViewRequestListener {
	final MainActivity activity;

	CertRequestListener(MainActivity activity) {
		this.activity = activity;
	}

	public String getCertDN(String certType) {
		return this.activity.loadPassword(this.activity.buildCacheKey("cert_dn", certType));
	}

	public String getCertSN(String certType) {
		return this.activity.loadPassword(this.activity.buildCacheKey("cert_sn", certType));
	}

	public String getLocalData(String key) {
		return null;
	}

	public String getSignature(String data, String certType) {
		return this.activity.signData(data, certType);
	}

	/**
	 * sign_type, jy_type and channel are constants. cert_dn, cert_sn and usid use the cache keys
	 * that CertImportCallback writes.
	 */
	public Map getSignatureAddParam(String certType) {
		HashMap params = new HashMap();
		params.put("sign_type", "1");
		params.put("jy_type", "1");
		params.put("channel", "2");
		params.put("cert_dn", this.activity.loadPassword(this.activity.buildCacheKey("cert_dn", certType)));
		params.put("cert_sn", this.activity.loadPassword(this.activity.buildCacheKey("cert_sn", certType)));
		params.put("usid", this.activity.loadPassword(this.activity.buildCacheKey("usid", certType)));
		return params;
	}
}
