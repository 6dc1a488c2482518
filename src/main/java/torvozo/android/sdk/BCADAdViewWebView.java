package torvozo.android.sdk;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * WebView that builds the ad script, wraps it in sized HTML and, while an application id is set,
 * reports the app to the tracking endpoint.
 */
public class BCADAdViewWebView extends WebView {
	public String partnerID = "";
	public boolean autoLoadRequest = true;
	public String customAdSize = "320x50";
	public BCADAdView parentView = null;
	public boolean enableDensitySize = true;

	private Context _ctx;
	private String applicationID = "";
	private String TAG = "BCADAdViewWebView";
	private BCADAdType adType = BCADAdType.BCAD_TYPE_IMAGE;
	private BCADAdSize adSize = BCADAdSize.BCAD_SIZE_320x50;
	private BCADRequest adRequest = new BCADRequest();
	private Date adDate = null;
	private BCADAdViewListener adViewListener = null;
	private int expiry = 30;
	private boolean stopTracking = false;
    /**
     * Field initialisers run after super(ctx), so resources are available. Example: density 2.0
     * doubles every dp size.
     */
    private final float dpiUnit = getResources().getDisplayMetrics().density;

	public BCADAdViewWebView(Context ctx, BCADAdType type, BCADAdSize size) {
		super(ctx);

		_ctx = ctx;
		adType = type;
		adSize = size;

		initWebView();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored and the view always takes the ad size. Example:
		// 320x50 dp at density 2.0 gives 640x100 px.
		setMeasuredDimensionAsAdSize();
	}
	
	private void setMeasuredDimensionAsAdSize() {
		if (adSize == BCADAdSize.BCAD_SIZE_320x50) {
			setMeasuredDimension(dpToPixels(320), dpToPixels(50));
		} else if (adSize == BCADAdSize.BCAD_SIZE_CUSTOM) {
			// Expects "WIDTHxHEIGHT", e.g. "300x250". A missing part or a non-number falls back to
			// 320x50 and resets adSize, so later size queries also report 320x50.
			String[] size = customAdSize.split("x");
			try {
				setMeasuredDimension(dpToPixels(Integer.parseInt(size[0])), dpToPixels(Integer.parseInt(size[1])));
			} catch (Exception e) {
				// wrong custom size format: fall back to 320x50
				setMeasuredDimension(dpToPixels(320), dpToPixels(50));
				adSize = BCADAdSize.BCAD_SIZE_320x50;
			}
		} else {
			setMeasuredDimension(dpToPixels(320), dpToPixels(50));
			adSize = BCADAdSize.BCAD_SIZE_320x50;
		}
	}
	
	private int dpToPixels(int dp) {
		if (enableDensitySize) {
			// Rounded up so a fractional density never shrinks the ad. Example: 50 dp at 1.33 is
			// 66.5, which becomes 67 px.
			dp = (int) Math.ceil(dp * dpiUnit);
		}
		return dp;
	}

	private String getAdType() {
		if (adType == BCADAdType.BCAD_TYPE_TEXT) {
			return "text";
		} else if (adType == BCADAdType.BCAD_TYPE_IMAGE) {
			return "image";
		}
		return "image";
	}

	private String getAdSize() {
		if (adSize == BCADAdSize.BCAD_SIZE_320x50) {
			return "320x50";
		} else if (adSize == BCADAdSize.BCAD_SIZE_CUSTOM) {
			return customAdSize;
		}
		return "320x50";
	}
	
	private void initWebView() {
		this.setWebViewClient(new WebViewClient() {
			// Every link the ad opens goes to an external activity, and returning true keeps the
			// ad page in place. NEW_TASK is required because _ctx need not be an Activity.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(adViewListener != null) {
					adViewListener.BCADAdViewWillLeaveApplication();
				}
				// start browser
				_ctx.startActivity(lIntent);
				return true;
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				if(adViewListener != null) {
					adViewListener.BCADAdViewDidLoadAd();
				}
				if (parentView != null) {
					// Only text ads get the credit label.
					if ("text".equals(getAdType())) {
						parentView.addCreditLabelAnimation();
					}
				}
			}
		});
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setUseWideViewPort(true);
		this.setInitialScale(1);

		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	private void loadHtml(String adHtml) {
		String styleCSS;
		String metaHeader;
		// target-densitydpi is used only when density scaling is off, so that CSS px match device
		// pixels on releases before KitKat.
		if (!enableDensitySize && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			metaHeader = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, initial-scale=1.0, user-scalable=no\">";
		} else {
			metaHeader = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">";
		}
		// set css style
		if (adType == BCADAdType.BCAD_TYPE_TEXT) {
			int width = 320;
			int height = 50;
			if (adSize == BCADAdSize.BCAD_SIZE_CUSTOM) {
				String[] size = customAdSize.split("x");
				// This parse has no fallback and needs customAdSize in WIDTHxHEIGHT form.
				width = Integer.parseInt(size[0]);
				height = Integer.parseInt(size[1]);
			}
			
			styleCSS =
				"<style>" +
				"body{padding:0;margin:0;background-color:transparent;color:#FFF;}" +
				"div{width:" + width + "px;" +
				"height:" + height + "px;" +
				"text-align:center;" +
				"display:table;}" +
				"a:link{color:#FFF;}" +
				"a:visited{color:#FFF;}" +
				"a{text-decoration:none;display:table-cell;text-align:center;vertical-align: middle;background-color:#000;}" + 
				"</style>"; 

			adHtml = 
				metaHeader +
				styleCSS +
				"<div>" +
				adHtml + 
				"</div>";
			
			// with a base URL the '#' of the colours is not read as the start of a fragment
			this.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
		} else {
			styleCSS =
				"<style>" +
				"body{padding:0;margin:0;background-color:transparent;text-align:center;}" +
				"a{background-color:#000;display:table-cell;}" + 
				"</style>"; 
			
			adHtml = 
				metaHeader +
				styleCSS +
				"<div>" +
				adHtml + 
				"</div>";
			
			this.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
		}
	}

	public void setListener(BCADAdViewListener listener) {
		adViewListener = listener;
	}

	/**
	 * Call this with the developer's application id.
	 */
	public void setApplicationID(String appID) {
		applicationID = appID;
		// Setting the id also starts tracking, even before any ad request.
		trackApp();
	}

	private String getIdentifyingId(Context context) {
		// The advertising id is preferred, and ODIN.getODIN1 is used only when it is null.
		// getAdvertisingIdInfo blocks, so both callers run on background threads.
		String udid = getGoogleAdId(context);

		if (udid == null)
			udid = ODIN.getODIN1(context);

		return udid;
	}

	private String getGoogleAdId(Context context) {
		String udid = null;
		try {
			udid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		} catch (IOException e) {
			return udid;
		} catch (GooglePlayServicesRepairableException e) {
			return udid;
		} catch (GooglePlayServicesNotAvailableException e) {
			return udid;
		} catch (Exception e) {
			return udid;
		}

		return udid;
	}

	/**
	 * Starts app tracking and requests a new ad.
	 */
	public boolean loadRequest(BCADRequest request) {
		trackApp(); // assign AppTracking
		// Each call creates a new task, and that task calls trackApp again from its background
		// thread.
		new LoadRequestTask(request).execute();
		return true;
	}

	private void trackApp() {
		if (!stopTracking) {
			// The task executes itself in its constructor. stopTracking is written on a background
			// thread, so several tasks can start before one of them sets it.
			new AppTrackingTask();
		}
	}

	/*
	 * URL-encoded user agent string of this web view
	 */
	private String getUserAgent() {
		String ua = "";
		try {
			ua = URLEncoder.encode(this.getSettings().getUserAgentString(), "UTF-8");
		} catch (Exception e) {
		}
		return ua;
	}

	private class LoadRequestTask extends AsyncTask<String, Void, String> {
		private BCADRequest request;

		public LoadRequestTask(BCADRequest bcAdRequest) {
			request = bcAdRequest;
		}

		@Override
		protected String doInBackground(String... params) {
			trackApp(); // assign AppTracking

			// A null request keeps the previous adRequest and expiry. A positive autorefresh
			// becomes the minimum interval in seconds.
			if (this.request != null) {
				adRequest = this.request;
				if (request.autorefresh > 0) {
					expiry = request.autorefresh;
				}
			}

			String adHtml = null;

			Date now = new Date();
			// Example: with expiry 30, a request within 30000 ms of the last one returns null, and
			// the current ad stays shown.
			if (adDate != null && (now.getTime() - adDate.getTime() <= expiry * 1000)) {
				// requested too recently: no new ad
			} else {
				adDate = now; // assign time
				
				if(adViewListener != null) {
					adViewListener.BCADAdViewWillLoadAd();
				}

				String autoRefreshParam = "";
				if (adRequest.autorefresh > 0) {
					autoRefreshParam = "autorefresh:'" + adRequest.autorefresh + "',";
				}
				// partnerID is inserted unquoted, so it must be a valid JavaScript literal such as
				// a number.
				adHtml = "<script type='text/javascript'>var bcads_vars={partnerid:" + partnerID + ",get:'" + getAdType() + "',imgsize:'" + getAdSize() + "',udid:'" + getIdentifyingId(_ctx) + "',appid:'" + applicationID
						+ "'," + autoRefreshParam + "browser:'app_android'};</script><script type='text/javascript' src='https://js.torvozo.net/bcads.js'></script>";

			}
			return adHtml;
		}

		@Override
		protected void onPostExecute(String adHtml) {
			if (adHtml != null) {
				loadHtml(adHtml);
			}
		}

	}

	// ==========================================================================================
	// Handle App Tracking

	private class AppTrackingTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Two preference files hold the flags. The first covers the browser-based report and the
		 * backup covers the direct HTTP report. The stages run on separate calls, in that order.
		 */
		PendingIntent startTrackingPI, endTrackingPI;
		private final String SHARED_PREF_KEY = "TorvoZo_AppTracking_Prefs_key";
		private final String SHARED_PREF_KEY_BACKUP = "TorvoZo_AppTracking_BackUp_Prefs_key";
		String udid, ua;

		public AppTrackingTask() {
			super();
			this.execute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// check if been tracking before
			if (!"".equals(applicationID)) {
				SharedPreferences prefs = _ctx.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				String appTrackingPersistentString = prefs.getString(SHARED_PREF_KEY, null);
				// The flag is written only when the app is in the foreground and online, so
				// otherwise this stage is retried on a later call.
				if (appTrackingPersistentString == null) {

					// start async to call tracking api
					udid = getIdentifyingId(_ctx);
					Intent callTrackingApi = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.torvozo.net/apptracking.php?appid=" + applicationID + "&udid=" + udid));
					callTrackingApi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startTrackingPI = PendingIntent.getActivity(_ctx, 0, callTrackingApi, 0);

					// create activity to exit after start tracking
					Intent endActivity = new Intent(_ctx, AppTrackingActivity.class);
					endActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					endTrackingPI = PendingIntent.getActivity(_ctx, 0, endActivity, 0);

					// checking for background app, internet connectivity
					if (isAppOnForeground() && isOnline()) {
						// The flag is committed before the intents are sent, so a failed send is
						// not retried.
						editor.putString(SHARED_PREF_KEY, "APP_TRACKED");
						editor.commit();

						// Activating the first tracking
						try {
							startTrackingPI.send();
						} catch (PendingIntent.CanceledException e) {
						}

						// Activating the second tracking
						try {
							// The 500 ms pause lets the browser intent be delivered before
							// AppTrackingActivity is started.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							endTrackingPI.send();
						} catch (PendingIntent.CanceledException e) {
						}

					}
				} else {
					SharedPreferences prefsBackUp = _ctx.getSharedPreferences(SHARED_PREF_KEY_BACKUP, Context.MODE_PRIVATE);
					SharedPreferences.Editor editorBackUp = prefsBackUp.edit();

					String appTrackingPersistentStringBackUp = prefsBackUp.getString(SHARED_PREF_KEY_BACKUP, null);
					if (appTrackingPersistentStringBackUp == null) {
						udid = getIdentifyingId(_ctx);

						// get the user agent of the device
						ua = getUserAgent();

						// set flag
						editorBackUp.putString(SHARED_PREF_KEY_BACKUP, "APP_TRACKED");
						editorBackUp.commit();

						boolean isSuccessfull = false;

						try {
							URL urlConn = new URL("http://ads.torvozo.net/apptracking.php?appid=" + applicationID + "&udid=" + udid + "&ua=" + ua);

							HttpURLConnection httpConn = (HttpURLConnection) urlConn.openConnection();
							httpConn.setDoInput(true);
							httpConn.connect();
							int response = httpConn.getResponseCode();
							if (response == HttpURLConnection.HTTP_OK) {
								isSuccessfull = true;
							}
							httpConn.disconnect();
						} catch (Exception e) {
						}
						// Only HTTP 200 ends tracking for this instance. Any other code or
						// exception clears the flag, so the next call tries again.
						if (!isSuccessfull) {
							editorBackUp.remove(SHARED_PREF_KEY_BACKUP);
							editorBackUp.commit();
						} else {
							stopTracking = true;
						}
					} else {
						stopTracking = true;
					}
				}
			} else {
				// An empty id stops tracking for this view, and once this has run a later
				// non-empty id is not tracked.
				stopTracking = true;
			}
			return null;
		}

		private boolean isAppOnForeground() {
			ActivityManager activityManager = (ActivityManager) _ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			final String packageName = _ctx.getPackageName();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// The match is on process name equal to the package name, so a component running
				// in a separate process does not count.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
					return true;
				}
			}
			return false;
		}

		private boolean isOnline() {
			ConnectivityManager cm = (ConnectivityManager) _ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
		}
	}

	// End of handling App Tracking
	// ==========================================================================================

}
