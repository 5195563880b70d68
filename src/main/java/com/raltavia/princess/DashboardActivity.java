/*
 * Runs the app's full-screen main menu. It wires the menu buttons to their click listeners and
 * shows the coloring page count. If the app has ads enabled, it sets up a banner and an
 * interstitial ad; otherwise it collapses the ad area. Preferences in AppHelper hold timestamps
 * that gate two things: when the page count is fetched again over the network, and how often the
 * interstitial is shown before the gallery opens. A show counter caps the number of interstitials.
 */
package com.raltavia.princess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.oneupcreativegroup.princess.R;

import org.json.JSONObject;

public class DashboardActivity extends Activity
{
	/**
	 * Static, so all instances share it; each onCreate assigns it again before setupAds and
	 * loadPageCount read it.
	 */
	static MainApplication app;
	TextView pageCountView;
	private Handler handler;
	AppHelper prefs;

	// AdMob fields
	private InterstitialAd interstitialAd;
	private AdView bannerAd;

	private void setupAds()
	{
		// When ads are off, interstitialAd and bannerAd stay null, which the null checks in
		// onResume, onPause, onDestroy and showInterstitialOrOpenGallery depend on.
		if (app.getAdsEnabled())
		{
			createInterstitial();
			loadInterstitial();
			requestInterstitialAd();
			createBannerAd();
		} else
		{
			hideAds();
		}
	}

	private void hideAds()
	{
		LinearLayout wrapper = (LinearLayout) this
				.findViewById(R.id.adContainer);
		RelativeLayout bottomView = (RelativeLayout) this
				.findViewById(R.id.bottomV);
		ImageView imageViewPrincess = (ImageView) this
				.findViewById(R.id.imageViewPrincess);
		wrapper.setVisibility(View.GONE);
		bottomView.setMinimumHeight(0);
		// Negative left padding moves the princess image left once the ad area is gone.
		imageViewPrincess.setPadding(-50, 0, 0, 0);
	}

	private void loadInterstitial()
	{
		interstitialAd.setAdListener(new DashboardAdListener(this));
	}

	private void createInterstitial()
	{
		String interstitialAdUnit = getResources().getString(R.string.admob_interstitial_unit);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialAdUnit);
	}

	private void requestInterstitialAd()
	{
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4BCFE966765D0FCF7B886717D7158F8E")
				.addKeyword("princess games")
				.addKeyword("coloring books")
				.setGender(AdRequest.GENDER_FEMALE)
				.build();
		interstitialAd.loadAd(adRequest);
	}
	
	private void showInterstitialIfReady()
	{
		// Requests a new interstitial only when none is loaded. Clearing the enabled flag first
		// stops later resumes from asking again until the flag is set back elsewhere.
		if(prefs.isEnabled() && prefs.isUnderLimit() && !interstitialAd.isLoaded())
		{
			prefs.setEnabled(false);
			requestInterstitialAd();
		}
	}


	private boolean isAdStampExpired()
	{
		long savedTime = Long.parseLong(prefs.loadPreference(this, "adstamp", "0"));
		
		// A stored "0" parses to 0, so the difference from now is the full epoch time and counts
		// as expired. Otherwise the stamp expires after 180000 ms, three minutes. For example, a
		// stamp 10 minutes old gives 600000, which is expired.
		if (prefs.loadPreference(this, "adstamp", "0").equalsIgnoreCase("0") || Math.abs(savedTime - System.currentTimeMillis()) > 180000L)
		{
			// Past one hour (3600000 ms) the show counter is also reset. The 10-minute example
			// stays under that, so its count is kept.
			if (Math.abs(savedTime - System.currentTimeMillis()) > 3600000L)
				prefs.resetCounter();
			
			return true;
		}
		
		return false;
	}

	final void openGallery() 
	{
		Intent gotoGrid = new Intent(this.getApplicationContext(), ColoringGallery.class);
		startActivity(gotoGrid);
	}
	
	final void showInterstitialOrOpenGallery()
	{	
		// The null check sends the ads-disabled case, where no interstitial was created, straight
		// to the gallery.
		if (isAdStampExpired() && interstitialAd != null && interstitialAd.isLoaded() && prefs.isUnderLimit()) 
		{
			long currTime = System.currentTimeMillis();
			// The stamp is saved and the counter bumped before show(), so the next tap within
			// three minutes opens the gallery directly.
			prefs.savePreference(this, "adstamp",String.valueOf(currTime));
			prefs.incrementCounter();
			interstitialAd.show();
		} 
		else
		{
			openGallery();
		}
	}

	private void createBannerAd()
	{
		LinearLayout wrapper = (LinearLayout) this.findViewById(R.id.adContainer);
		String bannerAdUnit = getResources().getString(R.string.admob_banner_unit);

		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.SMART_BANNER);
		bannerAd.setAdUnitId(bannerAdUnit);
		wrapper.addView(bannerAd);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4BCFE966765D0FCF7B886717D7158F8E")
				.addKeyword("princess game")
				.addKeyword("coloring book")
				.setGender(AdRequest.GENDER_FEMALE)
				.build();
		bannerAd.loadAd(adRequest);
	}

	private void loadPageCount()
	{
		AQuery jsonLoader = new AQuery(this);
		long savedTime = Long.parseLong(prefs.loadPreference(this, "stamp","0"));
		
		// Fetches the count again when none is cached or the "stamp" time is over 300000 ms (five
		// minutes) away from now; Math.abs also treats a clock set backwards as stale.
		if (prefs.loadPreference(this, "count", "0")
				.equalsIgnoreCase("0")
				|| Math.abs(savedTime - System.currentTimeMillis()) > 300000L)
		{
			jsonLoader.ajax(app.getCountUrl() + app.buildQueryParams(),
					JSONObject.class, new ColorCountCallback(this));
		} 
		else 
		{
			// Uses the cached value, so a stored "42" shows "42 COLORING PAGES AVAILABLE".
			pageCountView.setText(prefs.loadPreference(
					getApplicationContext(), "count", "0")
					+ " COLORING PAGES AVAILABLE");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setFlags(flags, flags);
		setContentView(R.layout.dashboard);
		// Assigned before setupAds, which reads getAdsEnabled from it.
		app = (MainApplication) DashboardActivity.this.getApplicationContext();

		pageCountView = (TextView) findViewById(R.id.colorPageCount);
		handler = new Handler();
		Button colorButton = (Button) this.findViewById(R.id.buttonColor);
		Button doodleButton = (Button) this.findViewById(R.id.buttonDoodle);
		Button savedButton = (Button) this.findViewById(R.id.buttonSaved);
		Button shopButton = (Button) this.findViewById(R.id.buttonShop); 
		Button settingsButton = (Button) this.findViewById(R.id.buttonSettings);
		// Created before loadPageCount and the click listeners, which read its stored preferences.
		prefs = new AppHelper();
		setupAds();
		colorButton.setOnClickListener(new ColoringGalleryClickListener(this));
		doodleButton.setOnClickListener(new NewGameClickListener(this));
		savedButton.setOnClickListener(new SavedGalleryClickListener(this));
		shopButton.setOnClickListener(new ComingSoonClickListener(this));
		settingsButton.setOnClickListener(new ComingSoonButtonListener(this));		
		// Runs last because it needs both prefs and pageCountView set.
		loadPageCount();
	}
	
	protected void onDestroy() 
	{
		super.onDestroy();
			
		// cache cleanup when the last activity of the task goes away
		if (isTaskRoot())
			com.androidquery.util.AQUtility.cleanCacheAsync(DashboardActivity.this, 3000000, 2000000);
		if (bannerAd != null) 
		{
			bannerAd.destroy();
		}
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// The back key shows a toast and returns false without calling super, so the default
			// back handling is skipped.
			prefs.showToast(getBaseContext(), "PRESS HOME KEY TO EXIT");		        
		    return false;
		} 
		else 
		{
		    return super.onKeyDown(keyCode, event);
		}
		
	}
	
	public void onPause() 
	{
		super.onPause();
		if (bannerAd != null)
			bannerAd.pause();
	}
	
	public void onResume()
	{
		super.onResume();
		// Posts WindowSetupRunnable to run one second after each resume, using the handler created
		// in onCreate.
		handler.postDelayed(new WindowSetupRunnable(this), 1000L);
		if (bannerAd != null)
		{
			bannerAd.resume();
			// Inside the banner check, because bannerAd exists only when ads are enabled, and only
			// then is interstitialAd non-null.
			showInterstitialIfReady();
		}
	}

}
