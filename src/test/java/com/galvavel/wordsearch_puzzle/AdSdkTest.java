/*
 * Robolectric tests of the ad SDK built on AppTest's helpers (app, waitFor, idle, field). The
 * first test moves AdStart through four sources of distribution: the prebundled one, the server
 * answer saved under DISTRIBUTION_V2, and two JSON strings handed in. For each source it checks
 * which network's classes back the banner, the large ad and the interstitials. The second test
 * checks that Distribution gives each network its share within each window of 100 picks.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.BannerView;
import com.velmetro.adsdk.AdStart;
import com.velmetro.adsdk.adaptorImpl.BridgeBannerView;
import com.velmetro.adsdk.distribution.AdNetwork;
import com.velmetro.adsdk.distribution.Distribution;

import org.junit.Test;
import org.robolectric.Robolectric;

import torvozo.android.sdk.BCADAdView;

/** The ad SDK's distributions, banners, large ad and interstitials. */
public class AdSdkTest extends AppTest {

	@Test
	public void distributionsComeFromGivenJsonSavedServerAnswerOrTheBundle() throws Exception {
		// setup runs the activity through create and resume, so HomeScreen.onCreate has already
		// called AdStart.initialize.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// nothing saved yet: the prebundled distribution, AdMob everywhere
		BridgeBannerView banner = AdStart.getBanner(home);
		assertTrue(banner.getNativeBannerView() instanceof AdView);
		assertTrue(AdStart.getLargeAd() instanceof AdView);
		// The first call returns true and an immediate second call returns false.
		assertTrue(AdStart.showInterstitial());
		assertFalse(AdStart.showInterstitial());

		// Home asked the ad server; the next start uses its answer: a TorvoZo banner, AdMob behind it
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("DISTRIBUTION_V2", null) != null);
		// Initialising again picks up the server answer that was waited for and saved.
		AdStart.initialize(home, "Word Search", AdStart.StoreType.GOOGLE);
		banner = AdStart.getBanner(home);
		BCADAdView torvozo = (BCADAdView) banner.getNativeBannerView();
		// Under the saved answer no large ad is made.
		assertNull(AdStart.getLargeAd());
		// The fall-through banner replaces the TorvoZo view as the banner's first child with an
		// AdMob view.
		banner.loadFallThruBanner();
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// the banner refreshes itself
		banner.onResume();
		WebView web = (WebView) torvozo.getChildAt(0);
		// Keeps the last loaded page so the test can tell whether it was reloaded.
		Object shown = shadowOf(web).getLastLoadDataWithBaseURL();
		// After idle(31000), the banner is expected to hold a TorvoZo view again, with a different
		// page loaded.
		idle(31000);
		assertTrue(banner.getChildAt(0) instanceof BCADAdView);
		// assertNotSame compares references, so any new load passes even if its content is
		// identical.
		assertNotSame(shown, shadowOf(web).getLastLoadDataWithBaseURL());
		// the whole page, with the served partner id and its script over https
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("background-color:#000") && page.contains("partnerid:1040,"));
		assertTrue(page.contains("src='https://js.torvozo.net/bcads.js'"));

		// a distribution handed in wins
		AdStart.initialize(home, "Word Search", AdStart.StoreType.GOOGLE,
				"{\"banner_provider\":{\"provider\":\"admob\",\"fallthru_provider\":\"admob\",\"banner_id\":\"B\",\"large_id\":\"L\","
						+ "\"interstitial_id\":\"I\",\"refresh_rate\":30},\"chartboost_details\":{\"appkey\":\"K\",\"app_sign\":\"S\"},"
						+ "\"interstitial_dist\":[{\"adprovider\":\"admob\",\"banner_id\":\"B\",\"large_id\":\"L\",\"interstitial_id\":\"I\",\"dist_percent\":\"100\"}]}");
		// The handed-in JSON names AdMob as the banner provider, and it overrides the saved
		// answer.
		assertTrue(AdStart.getBanner(home).getNativeBannerView() instanceof AdView);
		idle(10);
		assertTrue(AdStart.showInterstitial());

		AdStart.setUpInGameInterstitial(home);
		idle(10);
		// field reads Chartboost's private "cached" flag: setting up the in-game interstitial
		// caches one, and showing it clears the flag.
		assertEquals(true, field(Chartboost.sharedChartboost(), "cached"));
		AdStart.showInGameInterstitial();
		assertEquals(false, field(Chartboost.sharedChartboost(), "cached"));

		// other networks: Smaato's large ad asks for its own ad space, Chartboost says it showed one
		AdStart.initialize(home, "Word Search", AdStart.StoreType.GOOGLE,
				"{\"banner_provider\":{\"provider\":\"smaato\",\"fallthru_provider\":\"admob\",\"publisher_id\":\"11\",\"banner_id\":\"22\","
						+ "\"large_id\":\"33\",\"interstitial_id\":\"44\",\"refresh_rate\":30},\"chartboost_details\":{\"appkey\":\"K\",\"app_sign\":\"S\"},"
						+ "\"interstitial_dist\":[{\"adprovider\":\"chartboost\",\"banner_id\":\"K\",\"large_id\":\"S\",\"interstitial_id\":\"I\",\"dist_percent\":\"100\"}]}");
		// The Smaato large ad takes its ad space id from large_id, 33, read back as a long.
		assertEquals(33L, field(((BannerView) AdStart.getLargeAd()).getAdSettings(), "adspaceId"));
		// Caches a Chartboost interstitial by hand; with Chartboost at 100 percent,
		// showInterstitial then reports it as shown.
		Chartboost.sharedChartboost().cacheInterstitial();
		idle(10);
		assertTrue(AdStart.showInterstitial());
	}

	@Test
	public void distributionKeepsEachNetworkToItsShareAndStartsOverAfter100() {
		// AdMob's share is 30 and mmedia's is 70, which adds up to a full window of 100.
		Distribution distribution = new Distribution(new AdNetwork[] { new AdNetwork("admob", 30), new AdNetwork("mmedia", 70) });
		for (int window = 0; window < 2; window++) {
			int admob = 0;
			for (int i = 0; i < 100; i++)
				if (distribution.getNextAdNetwork().equals("admob"))
					admob++;
			// Exactly 30 AdMob picks in each of two windows of 100 calls.
			assertEquals(30, admob);
		}

		// shares that add up to less than 100 start the window over when they are used up
		distribution = new Distribution(new AdNetwork[] { new AdNetwork("admob", 30), new AdNetwork("mmedia", 20) });
		int admob = 0;
		for (int i = 0; i < 100; i++)
			if (distribution.getNextAdNetwork().equals("admob"))
				admob++;
		// The shares add up to 30 + 20 = 50, so 100 calls cover two windows of 50, giving 2 × 30 =
		// 60 AdMob picks.
		assertEquals(60, admob);
	}
}
