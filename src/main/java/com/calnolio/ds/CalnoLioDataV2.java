/*
 * Extends a promotion with a forced flag, a campaign tag and a pop-up image loaded in the
 * background. prepare starts an AsyncTask that fetches imageIconURL through
 * ServiceThread.httpRequest. isReady becomes true once the bytes arrive, and getPopUpAdBytes
 * returns them.
 */
package com.calnolio.ds;

import android.os.AsyncTask;
import android.os.Looper;

import com.calnolio.network.ServiceThread;

import java.io.Serializable;

public class CalnoLioDataV2 extends CalnoLioData implements Serializable {

	private static final long serialVersionUID = -8377230543360757574L;

	private String imageIconURL;
	private String campaignTag;
	private boolean isforced = false;
	private byte[] popUpImageBytes;

	public boolean isForced()
	{
		return isforced;
	}
	public String getCampaignTag() {
		return campaignTag;
	}
	/**
	 * Despite its name, this is the setter; NetworkCallBack's comparators read the flag to sort
	 * forced items first.
	 */
	public void isForced(boolean isforced) {
		this.isforced = isforced;
	}
	public void setCampaignTag(String campaignTag) {
		this.campaignTag = campaignTag;
	}
	
	public boolean isReady() {
		return popUpImageBytes != null;
	}
	
	public void prepare()
	{
		// Looper.prepare throws if the calling thread already has a Looper, so prepare can run
		// only once per thread.
		Looper.prepare();
		new LongOperation().execute("");		
	}

	public byte[] getPopUpAdBytes()
	{
		return this.popUpImageBytes;
	}
	
	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The bytes go straight into the outer field rather than being returned, so callers
			// poll isReady.
			popUpImageBytes = ServiceThread.httpRequest(ServiceThread.IP, imageIconURL, null);
			System.out.println("Image fetching done"+popUpImageBytes);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}
	
}
