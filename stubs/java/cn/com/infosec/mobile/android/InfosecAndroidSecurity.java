/*
 * Replacement for the Infosec CA SDK (stubs/), on BouncyCastle: CreateP10 makes an RSA key pair
 * and the base64 PKCS#10 request for a DN, keeping the key in a PKCS#12 key store under the app's
 * files dir protected by the password; ImportCert takes the certificate issued for that key;
 * DetachedSign makes a base64 detached CMS signature. getLastErrnum is "00000000" after a call
 * that worked.
 */
package cn.com.infosec.mobile.android;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

public class InfosecAndroidSecurity {

	public static final String OK = "00000000";
	public static final String ERR_KEY = "00000001";
	public static final String ERR_PASSWORD = "00000002";
	public static final String ERR_CERT = "00000003";
	public static final String ERR_SIGN = "00000004";

	private static final String ALIAS = "user";

	public String getLastErrnum = OK;

	private final File storeFile;

	public InfosecAndroidSecurity(Context context) {
		storeFile = new File(context.getFilesDir(), "infosec.p12");
	}

	/** The key store, or null (with the error set) when password does not open it. */
	private KeyStore load(String password) {
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(storeFile);
			try {
				store.load(in, password.toCharArray());
			} finally {
				in.close();
			}
			store.getKey(ALIAS, password.toCharArray());
			return store;
		} catch (Exception e) {
			getLastErrnum = ERR_PASSWORD;
			return null;
		}
	}

	private void save(KeyStore store, String password) throws Exception {
		FileOutputStream out = new FileOutputStream(storeFile);
		try {
			store.store(out, password.toCharArray());
		} finally {
			out.close();
		}
	}

	/** The key pair for dn, kept under password; returns the base64 PKCS#10 request, or null. */
	public String CreateP10(String dn, String algorithm, String keyBits, String password) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(Integer.parseInt(keyBits));
			KeyPair pair = generator.generateKeyPair();
			X500Name subject = new X500Name(dn);
			ContentSigner signer = new JcaContentSignerBuilder(algorithm).build(pair.getPrivate());
			byte[] request = new JcaPKCS10CertificationRequestBuilder(subject, pair.getPublic()).build(signer).getEncoded();
			// Until the CA's certificate comes, the key is kept with a certificate it signs itself.
			Date now = new Date();
			X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, now,
					new Date(now.getTime() + 86400000L), subject, pair.getPublic());
			X509Certificate self = new JcaX509CertificateConverter().getCertificate(builder.build(signer));
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			store.setKeyEntry(ALIAS, pair.getPrivate(), password.toCharArray(), new Certificate[] { self });
			save(store, password);
			getLastErrnum = OK;
			return Base64.encodeToString(request, Base64.DEFAULT);
		} catch (Exception e) {
			Log.e("Infosec", "CreateP10", e);
			getLastErrnum = ERR_KEY;
			return null;
		}
	}

	/** Takes the base64 certificate issued for the kept key. */
	public void ImportCert(String certificate, String password) {
		KeyStore store = load(password);
		if (store == null)
			return;
		try {
			PrivateKey key = (PrivateKey) store.getKey(ALIAS, password.toCharArray());
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
			if (!cert.getPublicKey().equals(store.getCertificate(ALIAS).getPublicKey())) {
				getLastErrnum = ERR_CERT;
				return;
			}
			store.setKeyEntry(ALIAS, key, password.toCharArray(), new Certificate[] { cert });
			save(store, password);
			getLastErrnum = OK;
		} catch (Exception e) {
			Log.e("Infosec", "ImportCert", e);
			getLastErrnum = ERR_CERT;
		}
	}

	/** The base64 detached CMS signature of data by the kept key and certificate, or null. */
	public String DetachedSign(byte[] data, String password) {
		KeyStore store = load(password);
		if (store == null)
			return null;
		try {
			PrivateKey key = (PrivateKey) store.getKey(ALIAS, password.toCharArray());
			X509Certificate cert = (X509Certificate) store.getCertificate(ALIAS);
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
					.build(new JcaContentSignerBuilder("SHA1WithRSA").build(key), cert));
			generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
			byte[] signature = generator.generate(new CMSProcessableByteArray(data), false).getEncoded();
			getLastErrnum = OK;
			return Base64.encodeToString(signature, Base64.DEFAULT);
		} catch (Exception e) {
			Log.e("Infosec", "DetachedSign", e);
			getLastErrnum = ERR_SIGN;
			return null;
		}
	}
}
