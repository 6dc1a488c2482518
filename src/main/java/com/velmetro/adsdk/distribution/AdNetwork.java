/*
 * Holds an ad network's name, its allowed picks per 100-request window, and the picks served so
 * far.
 */
package com.velmetro.adsdk.distribution;

public class AdNetwork {
	int servedPercentage;
	String name;
	int distPercentage;
	
	public AdNetwork(String name, int percentage){
		this.name = name;
		this.distPercentage = percentage;	
	}
	
	public void reset(){
		servedPercentage = 0;
	}

	void setServed() {
		servedPercentage++;
	}
}
