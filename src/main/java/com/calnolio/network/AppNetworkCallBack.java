/*
 * Callback interface that delivers an upgrade result, carried as a CalnoLioData.
 */
package com.calnolio.network;

import com.calnolio.ds.CalnoLioData;

public interface AppNetworkCallBack {
	public void upgradeAvailble(CalnoLioData status);
}
