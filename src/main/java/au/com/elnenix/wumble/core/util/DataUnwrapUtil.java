/*
 * Decrypts one Base64 field with a Base64-encoded AES key and returns the plain UTF-8 text.
 */
package au.com.elnenix.wumble.core.util;

import android.util.Base64;

import au.com.elnenix.wumble.core.exception.CoreException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * Unwraps one field of the data files: Base64 text of AES-encrypted UTF-8. */
public class DataUnwrapUtil {
	
	public static String unwrap(String wrapped, byte[] key) throws CoreException {
		// Any failure, such as bad Base64, a wrong key size or bad padding, reaches the caller as
		// a CoreException.
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
			return new String(cipher.doFinal(Base64.decode(wrapped, Base64.DEFAULT)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
}
