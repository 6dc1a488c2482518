package torvozo.android.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started right after the app-tracking page to bring the user back: it closes at once.
 */
public class AppTrackingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing in onCreate means no layout is ever drawn, and the user lands back on the
		// screen below.
		finish();
	}
}
