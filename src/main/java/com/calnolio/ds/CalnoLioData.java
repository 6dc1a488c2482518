/*
 * Serializable holder for one promotion: its text, icons, promoted package and campaign name.
 * getActionURL builds a store link from the package, taking the prefix and the referrer suffix
 * from the global CalnoLio.appStore code. The link therefore depends on that field's value at the
 * moment of the call.
 */
package com.calnolio.ds;

import com.calnolio.CalnoLio;

import java.io.Serializable;

/**
 * This class holds APP Promotion details
 */
public class CalnoLioData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String action;
	private String title;
	private String message;
	/**
	 * There is no setter, and every getActionURL call overwrites this field, so it only holds the
	 * most recently built link.
	 */
	private String actionURL="";
	private byte[] iconImage;
	private String promotionPackage;
	private int promotionId;
	private int icon;
	private int largeIcon;
	private String campaignName;
	
	public int getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}
	public byte[] getIconImage() {
		return iconImage;
	}
	public void setIconImage(byte[] iconImage) {
		this.iconImage = iconImage;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getActionURL() {
		actionURL = getMarketPrefix() + promotionPackage
				+ getPostfix();
		return actionURL;
	}
	private String getPostfix() {
		// An unknown store code leaves the suffix empty.
		String postFix = ""; 
		if(CalnoLio.appStore == CalnoLioConstants.GOOGLE_APP_STORE)
		{
			postFix = "&referrer="+this.campaignName;
		}
		else if(CalnoLio.appStore == CalnoLioConstants.AMAZON_APP_STORE)
		{
			postFix = "&referrer="+this.campaignName;
		}
		else if(CalnoLio.appStore == CalnoLioConstants.SAMSUNG_APP_STORE)
		{
			postFix = "";
		}
		return postFix;
	}
	private String getMarketPrefix() {
		// The Google prefix is the default, so an unrecognized store code still yields a Google
		// link, but with no referrer because getPostfix returns empty for that code.
		String prefix = CalnoLioConstants.GOOGLE_MARKET_PREFIX;
		if(CalnoLio.appStore == CalnoLioConstants.GOOGLE_APP_STORE)
		{
			prefix = CalnoLioConstants.GOOGLE_MARKET_PREFIX;
		}
		else if(CalnoLio.appStore == CalnoLioConstants.AMAZON_APP_STORE)
		{
			prefix = CalnoLioConstants.AMAZON_MARKET_PREFIX;
		}
		else if(CalnoLio.appStore == CalnoLioConstants.SAMSUNG_APP_STORE)
		{
			prefix = CalnoLioConstants.SAMSUNG_MARKET_PREFIX;
		}
		return prefix;
	}
	public String getPromotionPackage() {
		return promotionPackage;
	}
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
	public void setPromotionPackage(String promotionPackage) {
		this.promotionPackage = promotionPackage;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public int getLargeIcon() {
		return largeIcon;
	}
	public void setLargeIcon(int largeIcon) {
		this.largeIcon = largeIcon;
	}
}
