/*
 * Spreads ad requests across networks in windows of 100. Each request picks uniformly among the
 * networks that have served fewer than their dist_percent picks in the current window, so a share
 * of 30 allows at most 30 picks in every 100. The networks come from a JSON array or a ready
 * array. The window resets after 100 picks, or when no network has any share left.
 */
package com.velmetro.adsdk.distribution;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Distribution {
	private AdNetwork[] adNetworks;
	private int requestCount;		//to be reset after 100 requests
	static Random random = new Random();
	
	/**
	 * Reads the array under the key dist_type, where each entry needs adprovider, the three id
	 * strings and dist_percent; any parse error is printed rather than thrown.
	 */
	public Distribution(String distributionjson, String dist_type) {

		try {
			JSONObject distjson = new JSONObject(distributionjson);
			JSONArray distArray = distjson.getJSONArray(dist_type);

			adNetworks = new AdNetwork[distArray.length()];
			for(int i=0;i<adNetworks.length;i++){
				JSONObject adNetworkJson = distArray.getJSONObject(i);
				String name = adNetworkJson.getString("adprovider");
				String banner_id = adNetworkJson.getString("banner_id");
				String large_id = adNetworkJson.getString("large_id");
				String interstitial_id = adNetworkJson.getString("interstitial_id");
				int dist_percentage = adNetworkJson.getInt("dist_percent");
				adNetworks[i] = new AdNetwork(name,dist_percentage);
			}						
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Distribution(AdNetwork[] adNetworks) {
		this.adNetworks = adNetworks;
	}
	
	public String getNextAdNetwork(){
		AdNetwork[] adNetworks = this.adNetworks;
		if(requestCount >= 0)
			adNetworks = getAvailableAdNetworks();
		// Percentages that sum to less than 100 run out early: the window then starts over.
		if(adNetworks.length == 0) {
			requestCount = 0;
			resetServedDistribution();
			adNetworks = getAvailableAdNetworks();
			if(adNetworks.length == 0) // no network has a share left: any of them
				adNetworks = this.adNetworks;
		}
		
		// With shares A 70 and B 30, both are eligible until one reaches its share, and then only
		// the other is, so a full window serves exactly 70 and 30.
		int r = random.nextInt(adNetworks.length);
		adNetworks[r].setServed();
		requestCount++;
		if(requestCount>=100){
			requestCount = 0;
			resetServedDistribution();
		}
		return adNetworks[r].name;
	}

	private void resetServedDistribution() {
		for(int i=0;i<adNetworks.length;i++)
			adNetworks[i].reset();
	}

	private AdNetwork[] getAvailableAdNetworks() {
		ArrayList<AdNetwork> networkList = new ArrayList<AdNetwork>();
		
		for(int i=0;i<adNetworks.length;i++)
			if(adNetworks[i].servedPercentage<adNetworks[i].distPercentage)
				networkList.add(adNetworks[i]);
		
		AdNetwork[] modifiedList = new AdNetwork[networkList.size()];
		networkList.toArray(modifiedList);
		return modifiedList;
	}
	
	public ArrayList<String> getAdNetworksList(){
		ArrayList<String> adnetworkList = new ArrayList<String>();
		for(int i=0;i<adNetworks.length;i++)
			adnetworkList.add(adNetworks[i].name);
		
		return adnetworkList;
	}
	
	public AdNetwork[] listAdNetworks(){
		return adNetworks;
	}
}
