package com.zalravel.sywgkh.android.app;

import static com.zalravel.AppTestSupport.go;
import static com.zalravel.AppTestSupport.idleUntil;
import static com.zalravel.AppTestSupport.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;

import com.zalravel.AppTestSupport;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

	/**
	 * The request passes OK and FAIL as urltrue and urlfalse; the two differ only in the cert
	 * parameter, so the loaded page shows which branch the app took.
	 */
	static final String OK = "http://127.0.0.1:8888/index.html?cert=1";
	static final String FAIL = "http://127.0.0.1:8888/index.html?cert=0";

	private AccountServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		activity = AppTestSupport.startMain();
	}

	@After
	public void tearDown() {
		AppTestSupport.stop(server);
	}

	private void requestCertificate(String cardId) {
		// The nested addresses carry their own '?' and '=', so they are encoded to reach the
		// handler as single parameters; tztcerttype=0 matches the "0" the assertions pass to
		// buildCacheKey.
		go(activity.webView, "tzt://cert?CardId=" + cardId + "&fullName=" + Uri.encode("张三") + "&MobileNo=13800000000"
				+ "&tztcerttype=0&urltrue=" + Uri.encode(OK) + "&urlfalse=" + Uri.encode(FAIL));
	}

	private String stored(String key) throws Exception {
		// The local web server returns a JSON object keyed by the same key, so optString gives ""
		// rather than throwing when the app stored nothing.
		return new JSONObject(activity.appRecord.getWebServer().getValue(key)).optString(key);
	}

	private String alert() {
		// Reads the most recent dialog, so call it only after the step under test has raised its
		// alert.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void issuedCertificateIsImportedAndSignsForThePage() throws Exception {
		requestCertificate("110101199001011234");
		// Issuing runs through the server off the main thread, so the looper is polled for up to
		// ten seconds; the assert after it turns a timeout into a readable mismatch.
		idleUntil(() -> OK.equals(loadedUrl(activity.webView)));
		assertEquals(OK, loadedUrl(activity.webView));
		String dn = "CN=C@1@110101199001011234,OU=Customers01,O=CSDCCA,C=CN";
		assertEquals(dn, activity.loadPassword(activity.buildCacheKey("cert_dn", "0")));
		assertEquals("110101199001011234", activity.loadPassword(activity.buildCacheKey("usid", "0")));

		// The sign link runs synchronously, and its results are read back from the web server
		// store through stored.
		go(activity.webView, "tzt://sign?data=" + Uri.encode("同意协议") + "&tztcerttype=0");
		assertEquals(dn, stored("cert_dn"));
		assertEquals(activity.loadPassword(activity.buildCacheKey("cert_sn", "0")), stored("cert_sn"));
		assertEquals("1", stored("sign_type"));
		// The signature is detached, so the text's UTF-8 bytes are supplied again; verify passes
		// only if the signature covers exactly those bytes.
		CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray("同意协议".getBytes("utf-8")),
				Base64.decode(stored("tztsignature"), Base64.DEFAULT));
		SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
		X509CertificateHolder cert = (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next();
		assertEquals(dn, cert.getSubject().toString());
		// Checks that the certified key is RSA with a 2048-bit modulus.
		assertEquals(2048, org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(cert.getSubjectPublicKeyInfo().parsePublicKey()).getModulus().bitLength());
		// The certificate must be signed by the CA that AccountServer issues from, and the signer
		// must verify with that certificate's key.
		assertTrue(cert.isSignatureValid(new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(server.getCaCertificate())));
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
	}

	@Test
	public void emptyCardIdAlertsAndGoesToUrlFalse() throws Exception {
		requestCertificate("");
		idleUntil(() -> FAIL.equals(loadedUrl(activity.webView)));
		assertEquals(FAIL, loadedUrl(activity.webView));
		assertEquals("身份证号不能为空！", alert());
	}

	@Test
	public void serverErrorGoesToUrlFalseWithItsMessage() throws Exception {
		server.setError(40901, -5, "证书系统维护");
		requestCertificate("110101199001011234");
		idleUntil(() -> FAIL.equals(loadedUrl(activity.webView)));
		assertEquals(FAIL, loadedUrl(activity.webView));
		assertEquals("证书系统维护", alert());
	}

	@Test
	public void wrongKeyStorePasswordFailsTheImport() throws Exception {
		requestCertificate("110101199001011234");
		// The bad password is saved after the request has been sent but before the looper runs;
		// the test expects the import to fail, an alert, and no serial number saved.
		activity.savePassword(activity.buildCacheKey("KeyStorePwd", "0"), "wrong");
		idleUntil(() -> FAIL.equals(loadedUrl(activity.webView)));
		assertEquals(FAIL, loadedUrl(activity.webView));
		assertEquals("导入证书失败", alert());
		assertEquals("", activity.loadPassword(activity.buildCacheKey("cert_sn", "0")));
	}

	@Test
	public void savedKeyStoresAreCountedOnStart() throws Exception {
		// Two saved keystore passwords exist before the second MainActivity starts; its cache keys
		// end in "_2", the count of those entries.
		activity.savePassword("KeyStorePwd_0_0", "a");
		activity.savePassword("KeyStorePwd_1_1", "b");
		MainActivity again = AppTestSupport.startMain();
		assertTrue(again.buildCacheKey("cert_sn", "0").endsWith("_2"));
	}
}
