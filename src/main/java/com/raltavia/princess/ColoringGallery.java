/*
 * Shows the coloring page gallery full screen. It fetches the page list as JSON from the app's
 * color book URL with AQuery, shows a cancelable spinner while the request runs, and passes the
 * result to ColoringPagesCallback. It also applies a bundled font to the page count label. When it
 * is destroyed as the task's root activity, it trims the AQuery cache.
 */
package com.raltavia.princess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.oneupcreativegroup.princess.R;

import org.json.JSONObject;

public class ColoringGallery extends Activity
{
	private MainApplication app;
	/**
	 * Built on the application context in onCreate; loadPages attaches the progress dialog to it,
	 * so it must exist before loadPages runs.
	 */
	AQuery jsonLoader;
	
	private void applyFont()
	{
		TextView pageCountView = (TextView) findViewById(R.id.colorPageCount);
		Typeface photo_font = Typeface.createFromAsset(super.getAssets(),
				"fonts/PrincessAllie.ttf");
		pageCountView.setTypeface(photo_font);
	}
	
	public void loadPages()
	{
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.str_loading).toUpperCase());
		// The spinner is bound to this request and is shown while it runs.
		AQuery aq = jsonLoader.progress(progressDialog);
		aq.ajax(app.getColorBookUrl() + app.buildQueryParams(), JSONObject.class, new ColoringPagesCallback(this));
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// The no-title feature has to be requested before setContentView adds content, so window
		// setup comes before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setFlags(flags, flags);
		app = (MainApplication) getApplicationContext();
		setContentView(R.layout.grid_layout);
		
		jsonLoader = new AQuery(getApplicationContext());
		loadPages();
		// Runs after setContentView, because applyFont looks up colorPageCount in the inflated
		// grid layout.
		applyFont();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
		// cache cleanup when the last activity of the task goes away
		if (isTaskRoot())
			com.androidquery.util.AQUtility.cleanCacheAsync(ColoringGallery.this, 1000000, 500000);
	}
	
}
