/*
 * Decrypts Base64 text with DES, using a key built from the first bytes of a string. Any failure
 * is logged and null is returned.
 */
package app.model;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {
	static public byte[] decrypt(byte[] data, String key){

		byte[] result = null;

		try {
			Key k = makeKey(key);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, k);
			// The input is Base64-decoded first, so data must be the encoded bytes, not raw
			// ciphertext.
			result = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

	static public Key makeKey(String key){

		Key result = null;

		try {
			byte[] keychars = key.getBytes();
			byte[] keybytes = new byte[8];
			// The string's bytes in the default charset fill the 8-byte key, zero-padded when
			// shorter and cut when longer: "abc" gives a, b, c and five zero bytes.
			for(int i=0; (i < keybytes.length && i < keychars.length); i++) keybytes[i] = keychars[i];
			result = new SecretKeySpec(keybytes, "DES");
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}
}
