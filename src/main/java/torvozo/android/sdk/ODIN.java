package torvozo.android.sdk;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ODIN-1 device identifier: the SHA-1 of the device's ANDROID_ID, as 40 lower-case hex digits.
 */
public final class ODIN {
	/**
	 * Only static helpers, so no instances are made.
	 */
	private ODIN() {
	}

	/**
	 * A device without ANDROID_ID hashes the empty string.
	 */
	public static String getODIN1(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ANDROID_ID hashes as the empty string, so every such device shares one
		// identifier.
		return sha1Hex(androidId == null ? "" : androidId);
	}

	private static String sha1Hex(String text) {
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-1.
			throw new IllegalStateException(e);
		}
		// UTF-8 fixes the bytes that are hashed, so the identifier does not depend on the
		// platform's default charset.
		byte[] digest = sha1.digest(text.getBytes(Charset.forName("UTF-8")));
		// A SHA-1 digest is 20 bytes, which gives 40 hex digits.
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// The high nibble comes first, and the mask drops the sign bits of negative bytes, so
			// byte -1 (0xFF) gives "ff".
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
