// Stand-in for the billing tutorial's BlundellActivity (the tutorial's code is not served by any
// registry we reach): an Activity with a Navigator and a toast helper.
package com.blundell.tutorial.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.widget.Toast;

import com.blundell.tutorial.simpleinappbillingv3.ui.utils.Navigator;

public class BlundellActivity extends Activity {

	protected Navigator navigate() {
		return new Navigator(this);
	}

	protected void popToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
