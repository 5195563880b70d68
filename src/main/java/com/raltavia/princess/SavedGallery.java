/*
 * Shows the user's saved paintings in a grid. On create it sets a custom font on the page count
 * label and requests the list from the myColorings endpoint with the shared query parameters,
 * passing the JSON reply to GalleryLoadHandler. downloadPage fetches one painting through the
 * share URL into a fixed file on external storage for ShareImageCallback.
 */
package com.raltavia.princess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.oneupcreativegroup.princess.R;

import java.io.File;

import org.json.JSONObject;

public class SavedGallery extends Activity {
	/**
	 * Assigned in onCreate; static, so every instance shares it.
	 */
	static MainApplication app;
	SavedGalleryAdapter pageAdapter;
	AQuery loader;
	GridView gridView;

	/**
	 * Keeps only the text after the last slash: a/b/pic.jpg gives pic.jpg, and a name with no
	 * slash is used whole because lastIndexOf returns -1.
	 */
	final void downloadPage(String fileName) {		
		String url = app.getShareUrl();
        
        int startIndex = fileName.lastIndexOf('/');
        int endIndex = fileName.length();
        String pageUrl = fileName.substring(startIndex + 1, endIndex);
        
        File storage = Environment.getExternalStorageDirectory();
        // Every download writes to the same file name, replacing the previous shared image.
        File targetFile = new File(storage, app.getSharedFileName());
        
        loader.download(url+pageUrl, targetFile, new ShareImageCallback(this));

	}
	
	private void applyCustomFont() {
		TextView colorPageCount = (TextView) findViewById(R.id.colorPageCount);
  		  
  	    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/PrincessAllie.ttf");
  	  
  	    colorPageCount.setTypeface(myTypeface);
	}
	
	private void loadSavedList() {
	  	  ProgressDialog progressDialog = new ProgressDialog(this);
		  progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  progressDialog.setIndeterminate(false);
		  progressDialog.setCancelable(true);
		  progressDialog.setCanceledOnTouchOutside(false);
		  progressDialog.setMessage(getResources().getString(R.string.str_loading_saved_items).toUpperCase());
		  
		  // The parameters start with an ampersand, which suits the ?q= already in this URL.
		  String url = app.getMyColoringsUrl() + app.buildQueryParams();
		  
		  loader
	  		.progress(progressDialog)
	  		.ajax(url, JSONObject.class, new GalleryLoadHandler(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFormat(PixelFormat.RGBA_8888);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	app = (MainApplication)getApplicationContext();
        
    	setContentView(R.layout.grid_layout_saved_gallery);
    	
    	this.loader = new AQuery(this);
    	    	
        applyCustomFont();
        // loader must exist before this runs, since the request goes through it.
        loadSavedList();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	    System.gc();
	    
	    // Only when this is the last activity of the task does AQuery trim its file cache.
	    if(this.isTaskRoot()) {
	    	com.androidquery.util.AQUtility.cleanCacheAsync(this, 1000000, 500000);
	    }
	}

}//end of activity
