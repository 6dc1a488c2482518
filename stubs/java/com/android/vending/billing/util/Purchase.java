// Stand-in for the in-app billing helper's Purchase (the Play billing code is not served by any
// registry we reach): a paid purchase of one item.
package com.android.vending.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
