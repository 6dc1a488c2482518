// Stand-in for the Smaato SDK's ad settings object (the real SDK is not served by any registry we
// reach): what BannerView.getAdSettings() and Interstitial.getAdSettings() hand back to be filled in.
package com.smaato.soma;

public class AdSettings {
	private AdDimension adDimension = AdDimension.DEFAULT;
	private long publisherId;
	private long adspaceId;

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}

	public AdDimension getAdDimension() {
		return adDimension;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}
}
