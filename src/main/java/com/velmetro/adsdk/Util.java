/*
 * Lazily creates one shared Util and, through it, one instance each of Admob, Smaato, Inmobi and
 * MMedia. Each getter creates its object on the first call and returns the same one afterward, so
 * callers share the interstitial state held by the Admob instance.
 */
package com.velmetro.adsdk;

public class Util {
	Admob admob;
	Smaato smaato;
	Inmobi inmobi;
	MMedia mm;
	static Util util;

	public static Util getUtil() {
		if (util == null)
			util = new Util();
		return util;

	}

	public Admob getAdmob() {
		if (admob == null)
			admob = new Admob();
		return admob;
	}

	public Smaato getSmaato() {
		if (smaato == null)
			smaato = new Smaato();
		return smaato;
	}

	public Inmobi getInmobi() {
		if (inmobi == null)
			inmobi = new Inmobi();
		return inmobi;
	}

	public MMedia getMM() {
		if (mm == null)
			mm = new MMedia();
		return mm;
	}

}
