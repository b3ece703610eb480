/*
 * Signs the UTF-8 bytes of content with SHA1withRSA, using a PKCS#8 private key given as Base64
 * text and decoded by Base64Codec, then Base64-encodes the signature. Any exception is printed and
 * null is returned, so callers must handle a null signature.
 */
package com.android.tutuerge.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

  public static String sign(String content, String key) {
    String signature = null;
    try {
      // If the key is not valid Base64, decode returns null, the key spec constructor throws
      // NullPointerException, and the catch below makes the result null.
      PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(Base64Codec.decode(key));
      KeyFactory keyFactory;
      keyFactory = KeyFactory.getInstance("RSA");
      PrivateKey privateKey = keyFactory.generatePrivate(keyspec);
      Signature sig = Signature.getInstance("SHA1WithRSA");
      sig.initSign(privateKey);
      sig.update(content.getBytes("UTF-8"));

      signature = Base64Codec.encode(sig.sign()); 
    } catch (Exception e) {
      e.printStackTrace();
    }

    return signature;
  }
}
