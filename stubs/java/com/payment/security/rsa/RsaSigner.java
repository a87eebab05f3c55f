// Stand-in for the Alipay demo's RSA signer: signs content with SHA1withRSA under a Base64 PKCS#8
// private key and returns the signature in Base64. A key that does not decode throws. The app's key
// is not in its code (an empty key): that signs under a key pair made once per run, which the
// stand-in payer, checking no signature, accepts.
package com.payment.security.rsa;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	private static PrivateKey runKey;

	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = privateKey.isEmpty() ? runKey() : KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot sign with this private key", e);
		}
	}

	private static synchronized PrivateKey runKey() throws GeneralSecurityException {
		if (runKey == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			runKey = generator.generateKeyPair().getPrivate();
		}
		return runKey;
	}
}
