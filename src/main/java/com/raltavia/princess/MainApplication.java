/*
 * Holds app-wide settings for the painting screens: server endpoint URLs built from one base path,
 * and user, device, app name and version values that initSettings fills in when the process
 * starts. onCreate also sets AQuery's network and image cache limits. The activities read the URLs
 * through getters and append buildQueryParams to the query endpoints.
 */
package com.raltavia.princess;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.oneupcreativegroup.princess.R;

public class MainApplication extends Application {

	private boolean initialized = false;
	private boolean adsEnabled = true;
	
	private String baseUrl = "https://coloring-app.example/_paintFolio/api/";
	private String uploadUrl = baseUrl+"upload.php";
	private String emptyImageUrl = "http://coloring-app.example/_paintFolio/images/mygames_empty.jpg";
	private String shareUrl = "http://coloring-app.example/_paintFolio/share.php?image=";
	private String sharedFileName = "shared_painting.jpg";
	
	/**
	 * Each endpoint adds a q parameter to baseUrl; field initializers run in order, so baseUrl
	 * must stay declared above these.
	 */
	private String myColoringsUrl = String.format("%1$s?q=myColorings", baseUrl);
	private String renameUrl = String.format("%1$s?q=renamePainting", baseUrl);
	private String countUrl = String.format("%1$s?q=countColoringPages", baseUrl);
	private String deleteUrl = String.format("%1$s?q=deletePainting", baseUrl);
	private String colorBookUrl = String.format("%1$s?q=colorBook", baseUrl);
	
	private String userId;
	private String deviceId;
	private String appName;
	private String appVersion;
	
	/**
	 * Uses the name of the first account of type com.google, or the ANDROID_ID when there is none,
	 * so the id is either an account name or a device id.
	 */
	private String fetchUserId() {
		String ident = "";
		
    	Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
            ident = account.name.toString();
        } else {
        	ident = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        
        return ident;
	}
	
	/**
	 * Returns "0" when the package lookup fails.
	 */
	private String fetchAppVersion() {
		int versionCode = 0;
		PackageManager pm = getPackageManager();
		try {
		  PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 0);
		  versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception ex) {

		}
		
		return Integer.toString(versionCode);
	}
	
	
	public void setUserId(String value) {
		this.userId = value;
	}
	
	public void setAdsEnabled(boolean value) {
		this.adsEnabled = value;
	}
	
	public boolean getAdsEnabled() {
		return this.adsEnabled;
	}
	
	public String getUserId() {
		return this.userId;
	}
	
	public void setDeviceId(String value) {
		this.deviceId = value;
	}

	public String getAppVersion() {
		return this.appVersion;
	}
	
	public void setAppVersion(String value) {
		this.appVersion = value;
	}
	
	public String getAppName() {
		return this.appName;
	}
	
	public void setAppName(String value) {
		this.appName = value;
	}
	
	public String getDeviceId() {
		return this.deviceId;
	}
	
	public String getUploadUrl() {
		return this.uploadUrl;
	}
	
	public String getEmptyImageUrl() {
		return this.emptyImageUrl;
	}
	
	public String getShareUrl() {
		return this.shareUrl;
	}
	
	public String getSharedFileName() {
		return this.sharedFileName;
	}
	
	public String getMyColoringsUrl() {
		return this.myColoringsUrl;
	}
	
	public String getRenameUrl() {
		return this.renameUrl;
	}
	
	public String getCountUrl() {
		return this.countUrl;
	}
	
	public String getDeleteUrl() {
		return this.deleteUrl;
	}
	
	public String getColorBookUrl() {
		return this.colorBookUrl;
	}
	
	/**
	 * Starts with an ampersand because callers append it to URLs that already hold a ?q= query;
	 * with user u1 it begins &user=u1&app=, and a null value prints as null.
	 */
	public String buildQueryParams() {
		 String params = String.format("&user=%1$s&app=%2$s&appver=%3$s&deviceid=%4$s", getUserId(),getAppName(),getAppVersion(),getDeviceId());
		 
		 return params;
	}
	
	@Override
	public void onCreate() {
		// Settings load first, so the getters return values before any activity starts.
		this.initSettings();
		        
        // Allows 8 network requests at once, caches 20 icons and 30 bitmaps, and sets AQuery's
        // pixel limits to 160000 and 1000000.
        com.androidquery.callback.AjaxCallback.setNetworkLimit(8);
		com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(20);
		com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(30);
		com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(160000);
		com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(1000000); 
		
		
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {
		com.androidquery.callback.BitmapAjaxCallback.clearCache();
	}
	
	/**
	 * Ads are switched on each time this runs; the user id and device id both come from platform
	 * lookups.
	 */
	public void initSettings() {
		this.setAdsEnabled(true);
		this.setAppName(getResources().getString(R.string.str_app_for_query1));
		this.setAppVersion(this.fetchAppVersion());
		this.setUserId(this.fetchUserId());
		this.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
	}
	

}
