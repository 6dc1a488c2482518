// Stand-in for the billing tutorial's MainMenu (the tutorial's code is not served by any registry
// we reach): the click handler a screen with purchase buttons provides.
package com.blundell.tutorial.simpleinappbillingv3.ui.xml;

import android.view.View;

public interface MainMenu {
	void onPurchaseItemClick(View v);
}
