/*
 * Verifies a purchase in one call. The Base64 X.509 key is decoded into an RSA public key, the
 * UTF-8 bytes of the signed data are fed to a SHA1withRSA verifier, and the decoded signature is
 * checked against them.
 */
package app.common.billing;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature of a purchase: purchase data signed with SHA1withRSA, checked
 * against the app's Base64 (X.509) RSA public key.
 */
public class Security {

    /**
     * True only when the signature is valid for the data under the key. A missing value, or a key
     * or signature that can't be read, gives false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (base64PublicKey == null || signedData == null || signature == null) {
            return false;
        }
        // Bad Base64 raises IllegalArgumentException and an unreadable key or signature raises
        // GeneralSecurityException; the catch below turns both into false rather than an
        // exception.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return false;
        }
    }
}
