/*
 * Signs data for the "sign" action and adds values stored with the signature.
 */
package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

public interface TztWebViewRequestListener {

	String getSignature(String data, String certType);

	Map getSignatureAddParam(String certType);
}
