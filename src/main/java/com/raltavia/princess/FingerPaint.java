/*
 * Runs a full-screen finger-painting screen. A custom view draws touch strokes into an off-screen
 * bitmap, and the toolbar buttons switch one shared static Paint between brush, eraser, blur,
 * emboss, blend and fill settings. The Paint, mask filters, mode flags and page URL and title are
 * static, so the nested view and the separate listener classes can reach them without holding the
 * activity. The view's constructor creates the Paint, so the layout must be inflated before
 * anything reads it. When the launching intent carries a url extra, the view loads that coloring
 * page, and taps that barely move run FloodFillRunnable instead of drawing. A save compresses the
 * view to a JPEG on external storage and posts it to the app's upload URL.
 */
package com.raltavia.princess;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.oneupcreativegroup.princess.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FingerPaint extends Activity{
	
	/**
	 * The one brush used by the view and by every tool toggle; the dView constructor creates it,
	 * so it is null until the layout is inflated.
	 */
	static Paint paint;
	/**
	 * Blur and emboss are mutually exclusive because both live in the Paint's single mask filter
	 * slot; the toggles below clear one before setting the other.
	 */
	static MaskFilter  embossFilter;
	static MaskFilter blurFilter;
	
	/**
	 * The canvas view from the layout, static so loadPageIfNeeded and the listeners can reach it.
	 */
	static dView drawView;
	
	static TextView colorNav;
	static ImageView brushNav;
	private static ImageView eraserNav;	
	private static ImageView fillNav;
	private static ImageView blurNav;
	private static ImageView embossNav;
	static ImageView saveNav;
	private static ImageView blendNav;
	private static ImageView eyeDropNav;
	
	/**
	 * AQuery bound to this activity; dView.loadColoringPage uses it to fetch the page into the
	 * hidden image view.
	 */
	static AQuery imageLoader;
	
	/**
	 * Tool mode flags; each toggle flips its flag, swaps the matching toolbar icon and updates the
	 * Paint.
	 */
	private static boolean blendOn = false;
	private static boolean blurOn = false;
	static boolean erasing = false;
	private static boolean embossOn = false;
	private static boolean filled = false;
	static boolean eyeDropOn = false;
	static boolean hasPageToLoad = false;
	
	/**
	 * The most recently created instance, set in onCreate; loadColoringPage builds its progress
	 * dialog on it, and resetState finishes it.
	 */
	static Activity activity;
	/**
	 * Set at touch-down and cleared by the first move of 4 pixels or more on either axis, so it
	 * stays true only for taps and tiny wiggles.
	 */
	static boolean smallMove = false;
	
	private static boolean eyeDropHintShown = false;
	private static boolean paintReady = false;
	
	/**
	 * Page state from the launching intent; static fields outlive the activity, so resetState and
	 * onDestroy clear them for the next instance.
	 */
	static String pageUrl = "";
	static String pageTitle = "";
	/**
	 * When true, loadPageIfNeeded skips asking the view to load the page again.
	 */
	static boolean pageLoaded = false;
	
	private Handler handler;
	
	/**
	 * Brush width saved when the eraser turns on and restored when it turns off.
	 */
	private static float savedStrokeWidth;
	
	private AdView adView;
	private MainApplication app;
	
	/**
	 * Clears the static page and eraser state, calls AppHelper.setEnabled(true), then finishes the
	 * current instance; activity must already be set by onCreate.
	 */
	static void resetState() {
		pageUrl = "";
		hasPageToLoad = false;
		pageTitle = "";
		pageLoaded = false;
		erasing = false;
		
		AppHelper.setEnabled(true);
		
		activity.finish();
	}
	
	/**
	 * Only a url extra starts page loading; the title is read with it and is null if the intent
	 * has no title extra.
	 */
	private void readIntentExtras() {

		if( this.getIntent().hasExtra("url") ) {
			Bundle extras = this.getIntent().getExtras();
			pageUrl = extras.getString("url");
			pageTitle = extras.getString("title");
			hasPageToLoad = true;
			
			// hasPageToLoad must be set first, because loadColoringPage does nothing while it is
			// false.
			loadPageIfNeeded();
		}
		
	}
	
	/**
	 * readIntentExtras runs after the ad branch, so the page loads whether ads are on or off.
	 */
	private void setupAds() {
		if( app.getAdsEnabled() ) {
			createAdView();
			if( adView != null ) {
				attachAdListener();
				loadAdRequest();
			}
		} else {
			hideAds();
		}
	 
		readIntentExtras();
	}
	
	/**
	 * With ads off, the bottom banner container is removed and the top container gets a separator
	 * background in its place.
	 */
	private void hideAds() {
		LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.adContainer);
	    LinearLayout bannerLayoutTop = (LinearLayout)findViewById(R.id.adContainerTop);
	    
		bannerLayout.setVisibility(View.GONE);
		bannerLayoutTop.setBackgroundResource(R.drawable.gradient_adsep);
	}
	
	private void createAdView() {
		String adMobId = getResources().getString(R.string.admob_banner_unit);
		 
		// If the AdView constructor throws, adView stays null and setupAds skips the listener and
		// the request.
		try {
			adView = new AdView(this);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(adMobId);
	 
		    LinearLayout layout = (LinearLayout)findViewById(R.id.adContainer);
		    layout.addView(adView);
		} catch (Exception excp) {
		}       	
    }
	
	private void loadAdRequest() {
		// Targets the banner by keywords and gender; the test device entry makes that one device
		// receive test ads.
		AdRequest adRequest = new AdRequest.Builder()
	         .addTestDevice("4BCFE966765D0FCF7B886717D7158F8E")
	         .addKeyword("princess games")
	         .addKeyword("coloring books")
	         .setGender(AdRequest.GENDER_FEMALE)
	         .build();
	 
		adView.loadAd(adRequest);
    }
	
	private void attachAdListener() {
		adView.setAdListener(new FingerPaintAdListener(this));
    }
	
	
	
	/**
	 * The view also checks hasPageToLoad, so this does nothing for a blank canvas.
	 */
	final void loadPageIfNeeded() {
		if( !pageLoaded ) {
			drawView.loadColoringPage();			
		}
	}
	
	/**
	 * Static so the view can turn the dropper off after sampling a color. eyeDropHintShown is
	 * static and never reset, so the hint dialog appears only on the first activation while the
	 * process lives.
	 */
	static void toggleEyeDropper(Context context) {
		if( eyeDropOn ) {
			eyeDropOn = false;
			eyeDropNav.setImageResource(R.drawable.eyedrop);
		} else {
			eyeDropOn = true;
			eyeDropNav.setImageResource(R.drawable.eyedropgray);
			
			if( !eyeDropHintShown ) {
				new AlertDialog.Builder(context)
				.setTitle(R.string.str_eye_dropper_title)
		        .setMessage(R.string.str_eye_dropper_message)
		        .setPositiveButton(R.string.str_positive_button_ok, new EyeDropperHintListener())
		        .show();
				
				eyeDropHintShown = true;
			}
		}
	}
	
	
	/*
	 * This method toggles the filled feature.
	 */
	void toggleFill(){

		// FILL_AND_STROKE makes closed shapes in a path fill in; STROKE draws only their outline.
		if(filled) {
			
			//just switched from fill to stroke
			fillNav.setImageResource(R.drawable.fill_stroke);
			filled = false;
			paint.setStyle(Paint.Style.STROKE);
		} else {
			//just switched from stroke to fill
			fillNav.setImageResource(R.drawable.fill);
			filled = true;
			paint.setStyle(Paint.Style.FILL_AND_STROKE);			
		}
	}
	
	/**
	 * Paint.setColor also replaces the Paint's alpha, so refreshBlend must run afterwards to put
	 * back the 0x80 alpha when blend is on.
	 */
	void setBrushColor(int color) {
		paint.setColor(color);
		colorNav = (TextView) findViewById(R.id.navColor);
		colorNav.setBackgroundColor(color);
		
		refreshBlend();
	}
	
	/**
	 * Both branches call disableEmboss first, because emboss would otherwise keep the mask filter
	 * slot; refreshEraser afterwards keeps CLEAR mode while erasing.
	 */
	void toggleBlur() {
		if(blurOn){//if the effect is on and button is pressed then turn it off
			disableEmboss();
			blurNav.setImageResource(R.drawable.blur48);
			blurOn = false;
			paint.setMaskFilter(null);
			refreshEraser();
		} else {//if the effect is off and button is pressed then turn it on (and turn off emboss)
			disableEmboss();
			blurNav.setImageResource(R.drawable.blur_active);
			blurOn = true;
			paint.setMaskFilter(blurFilter);
			refreshEraser();
		}
	}
	
	void disableBlur() {
		blurNav.setImageResource(R.drawable.blur48);
		blurOn = false;
		paint.setMaskFilter(null);
		refreshEraser();
	}
	
	/*
	 * This method toggles the emboss feature. Changes the button image and sets the emboss filter to on or off
	 */
	void toggleEmboss(){
		// Turning emboss on re-applies blend when it is on, which reinstalls SRC_ATOP and alpha
		// 0x80; refreshEraser then puts CLEAR back over that when erasing.
		if(embossOn){
			disableBlur();
			embossNav.setImageResource(R.drawable.emboss48);
			embossOn = false;
			paint.setMaskFilter(null);
		} else {
			disableBlur();
			embossNav.setImageResource(R.drawable.emboss_active);
			embossOn = true;
			paint.setMaskFilter(embossFilter);
			if(blendOn) {
				enableBlend();
			}
			refreshEraser();
		}
	}
	
	void disableEmboss() {
		embossNav.setImageResource(R.drawable.emboss48);
		embossOn = false;
		paint.setMaskFilter(null);
		refreshEraser();
	}
	
	/*
	 * This method toggles the blend feature. 
	 */
	void toggleBlend(){
		// SRC_ATOP paints only where the bitmap already has pixels, and alpha 0x80 makes the color
		// half transparent, so it tints existing lines; turning blend off restores full opacity.
		if(blendOn){
			blendOn = false;
			paint.setXfermode(null);
			blendNav.setImageResource(R.drawable.blend);
			paint.setAlpha(0xFF);
			refreshEraser();
		} else {
			blendNav.setImageResource(R.drawable.blend_active);
			blendOn = true;
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			paint.setAlpha(0x80);
			refreshEraser();
		}
	}
	
	void enableBlend() {
		blendNav.setImageResource(R.drawable.blend_active);
		blendOn = true;
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		paint.setAlpha(0x80);
		refreshEraser();
	}
	
	/**
	 * Reinstalls the blend mode and alpha after another change overwrote them; does nothing when
	 * blend is off.
	 */
	void refreshBlend(){
		if(blendOn){
			enableBlend();
		}
	}
	
	
	/**
	 * Erasing swaps the transfer mode to CLEAR, which zeroes bitmap pixels under the stroke so the
	 * white fill drawn in onDraw shows through. The width is forced to 32 and the earlier width
	 * comes back on exit.
	 */
	void toggleEraser() {		 	
		
		
		if( erasing ) {
			//eraser was on, now turn it off. set drawing tool to paint.
	    	eraserNav.setImageResource(R.drawable.top_eraser);
	    	erasing = false;
	    	// A brush size picked while erasing is replaced here by the width saved when the
	    	// eraser turned on.
	    	paint.setStrokeWidth(savedStrokeWidth);
	    	paint.setXfermode(null); // instead of cloning and exterminating a paint, we can change the transferMode that is used when painting.
	    	// Turning the eraser off resets the transfer mode to null, so blend must be reapplied
	    	// if it is on.
	    	refreshBlend();
		} else {
			//eraser is ON, save brush settings then set to eraser
	    	eraserNav.setImageResource(R.drawable.top_eraser_active);
	    	erasing = true;
	    	savedStrokeWidth = paint.getStrokeWidth();
	    	paint.setStrokeWidth(32);
	    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // instead of cloning and exterminating a paint, we can change the transferMode that is used when painting.
		}
	}
	
	/**
	 * Unlike toggleEraser this leaves the stroke width alone; refreshEraser uses it to put CLEAR
	 * back after another toggle changed the Paint.
	 */
	void enableEraser() {
		eraserNav.setImageResource(R.drawable.top_eraser_active);
    	erasing = true;
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
	
	void refreshEraser() {
		if( erasing ) {
			enableEraser();
		}
	}
	
	
	void confirmSave() {
		new AlertDialog.Builder(this)
        .setTitle(R.string.str_confirm_save_title)
        .setMessage(R.string.str_confirm_save_message)
        .setPositiveButton(R.string.str_positive_button, new SaveConfirmListener(this))
        .setNegativeButton(R.string.str_negative_button, new SaveCancelListener(this))
        .show();
	}
	
	/**
	 * Seeds the picker with the current brush color, alpha included, since the alpha slider is
	 * shown.
	 */
	void showColorPicker() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, paint.getColor());
		colorPickerDialog.setAlphaSliderVisible(true);
		colorPickerDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.str_positive_button_ok), new ColorSelectDialogListener(this, colorPickerDialog));
		colorPickerDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.str_cancel), new ColorPickerCancelListener(this));
		colorPickerDialog.show();
	}
		
	
	void setRoundCap() {
		paint.setStrokeJoin(Paint.Join.ROUND);	
		paint.setStrokeCap(Paint.Cap.ROUND);
		
	}

	/**
	 * Joins stay round here too, so only the ends of strokes change shape.
	 */
	void setSquareCap() {

		paint.setStrokeJoin(Paint.Join.ROUND);	
		paint.setStrokeCap(Paint.Cap.SQUARE);
		
	}
	
	
	/*
	 * creates a list more brush size options when the pencil icon is selected
	 */
	void showBrushOptions() {
		
		// Not cancelable, so back and outside taps leave it open; it closes when a size listener
		// dismisses it, as the large and medium listeners do.
		Dialog myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.brush_options);
		myDialog.setCancelable(false);
		
		// show() runs before the lookups; the size views come from the dialog's own content, not
		// the activity layout.
		myDialog.show();
		TextView tvXSmall = (TextView)myDialog.findViewById(R.id.xsmallBrush);
		tvXSmall.setOnClickListener(new XSmallBrushListener(this, myDialog));
		
		TextView tvSmall = (TextView)myDialog.findViewById(R.id.smallBrush);	
		tvSmall.setOnClickListener(new SmallBrushListener(this, myDialog));	
        
        TextView tvMedium = (TextView)myDialog.findViewById(R.id.mediumBrush);
        tvMedium.setOnClickListener(new MediumBrushListener(this, myDialog));	
        
        TextView tvLarge = (TextView)myDialog.findViewById(R.id.largeBrush);
        tvLarge.setOnClickListener(new LargeBrushListener(this, myDialog));	
        
        TextView tvXLarge = (TextView)myDialog.findViewById(R.id.xlargeBrush);
        tvXLarge.setOnClickListener(new XLargeBrushListener(this, myDialog));	
        
        TextView tvXSmallSquare = (TextView)myDialog.findViewById(R.id.xsmallSquareBrush);
        tvXSmallSquare.setOnClickListener(new BrushWidth4Listener(this, myDialog));	
        
        TextView tvSmallSquare  = (TextView)myDialog.findViewById(R.id.smallSquareBrush);
        tvSmallSquare.setOnClickListener(new BrushWidth8Listener(this, myDialog));	
        
        TextView tvMediumSquare = (TextView)myDialog.findViewById(R.id.mediumSquareBrush);
        tvMediumSquare.setOnClickListener(new BrushWidth16Listener(this, myDialog));	
        
        TextView tvLargeSquare  = (TextView)myDialog.findViewById(R.id.largeSquareBrush);
        tvLargeSquare.setOnClickListener(new BrushWidth24Listener(this, myDialog));	        
        
        TextView tvXLargeSquare = (TextView)myDialog.findViewById(R.id.xlargeSquareBrush);
        tvXLargeSquare.setOnClickListener(new BrushWidth32Listener(this, myDialog));
  
		
	}	
	
	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Window features must be requested before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFormat(PixelFormat.RGBA_8888);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	// The static flag may still be true from an earlier instance.
    	erasing = false;
    	
    	this.handler = new Handler();
    	imageLoader = new AQuery(this);
    	
    	// Published before setupAds, whose intent handling can reach loadColoringPage, which
    	// builds its dialog on this activity.
    	activity = this;
    	app = (MainApplication)getApplicationContext();
                 
        // Inflation runs the dView constructor, which creates paint and the filters read below.
        setContentView(R.layout.newgame_canvas);
        
        drawView = (dView) findViewById(R.id.graph);
        
        eyeDropNav = (ImageView) findViewById(R.id.eyeDrop);

        brushNav = (ImageView) findViewById(R.id.navBrush);
        eraserNav = (ImageView) findViewById(R.id.navEraser);
        colorNav = (TextView) findViewById(R.id.navColor);
        fillNav = (ImageView) findViewById(R.id.navFill);
        blurNav = (ImageView) findViewById(R.id.navBlur);
        embossNav = (ImageView) findViewById(R.id.navEmboss);
        blendNav = (ImageView) findViewById(R.id.navBlend);
        saveNav = (ImageView) findViewById(R.id.navSave);
        
        colorNav.setBackgroundColor(paint.getColor());

        // Fill and blend start hidden; their listeners are still attached below.
        fillNav.setVisibility(View.GONE);
        blendNav.setVisibility(View.GONE);
        
        // Also reads the intent and may start loading the page before the toolbar listeners are
        // set.
        setupAds();
        
        
        eyeDropNav.setOnClickListener(new EyeDropperToggleListener(this));
        brushNav.setOnClickListener(new ActiveBrushListener(this));
        eraserNav.setOnClickListener(new EraserToggleListener(this));
        colorNav.setOnClickListener(new ColorPickerOpenListener(this));
        fillNav.setOnClickListener(new FillToggleListener(this));
        blurNav.setOnClickListener(new BlurToggleListener(this));
        embossNav.setOnClickListener(new EmbossToggleListener(this));
        blendNav.setOnClickListener(new BlendToggleListener(this));
        saveNav.setOnClickListener(new SaveButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (adView != null) {
        	adView.destroy();
		}
        
        System.gc();
        
        // Only when this is the last activity of the task does AQuery trim its file cache, with
        // the two size limits passed through.
        if(this.isTaskRoot()) {
        	com.androidquery.util.AQUtility.cleanCacheAsync(this, 1000000, 500000);
        }
        
        // Same static reset as resetState, without finishing, so the next instance starts with a
        // blank canvas.
        pageUrl = "";
        hasPageToLoad = false;
        pageTitle = "";
        pageLoaded = false;
        erasing = false;
    }
    
    
    @Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result;

	    // Back is not passed to super; the dialog's listeners decide whether to stay or leave.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        new AlertDialog.Builder(this)
	        .setTitle(R.string.str_canvas_discard_title)
	        .setMessage(R.string.str_canvas_discard)
	        .setPositiveButton(R.string.str_canvas_discard_stay, new NoOpDialogListener(this))
            .setNegativeButton(R.string.str_canvas_discard_leave, new ExitConfirmListener(this))
            .show();
	        
	        result = false;    
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
    
    @Override
    public void onLowMemory() {
    	com.androidquery.callback.BitmapAjaxCallback.clearCache(); 
    	System.gc();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (adView != null) {
        	adView.resume();
		}
        
        // FingerPaintWindowRunnable is posted 1000 ms after every resume, not just the first.
        handler.postDelayed(new FingerPaintWindowRunnable(this), 1000);
    }    
    
/**
 * Strokes build up in path while the finger moves and are drawn into bitmap through canvas on
 * touch-up; onDraw shows the bitmap with the live path on top.
 */
public static class dView extends View {
	
	
    /**
     * Replaced with a new blank bitmap at the view size in onSizeChanged.
     */
    Bitmap bitmap;
    Bitmap scratchBitmap;
    private Paint bitmapPaint;
    Canvas canvas;
    private Path path;
    
    float canvasWidth;
    float canvasHeight;
    
    /**
     * Last touch point: the quadratic curves use it as the control point, and the eye dropper
     * samples it.
     */
    float lastX, lastY;
    
    public dView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
		// The layout preview skips setup, leaving paint, path and bitmapPaint unset.
		if (isInEditMode()) {
			return;
		} else {      
			//setup
			FingerPaint.paint = new Paint();
			FingerPaint.paint.setAntiAlias(true);
			FingerPaint.paint.setDither(true);
			FingerPaint.paint.setColor(Color.rgb(69, 212, 255)); //default paint color
			FingerPaint.paint.setStyle(Paint.Style.STROKE);
			FingerPaint.paint.setStrokeJoin(Paint.Join.ROUND);
			FingerPaint.paint.setStrokeCap(Paint.Cap.ROUND);
			FingerPaint.paint.setStrokeWidth(16);
			// Light from the upper-left front, ambient 0.4, specular 6 and blur radius 3.5.
			FingerPaint.embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
			// The blur radius is the stroke width at this moment, 16; later brush size changes do
			// not alter it.
			FingerPaint.blurFilter = new BlurMaskFilter(FingerPaint.paint.getStrokeWidth(), BlurMaskFilter.Blur.NORMAL);
        
			path = new Path();
			bitmapPaint = new Paint(Paint.DITHER_FLAG);
			bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}

    }


    private void startStroke(float x, float y) {
		this.path.reset();
		this.path.moveTo(x, y);
		FingerPaint.smallMove = true;
		lastX = x;
		lastY = y;
	}
	
	private void continueStroke(float x, float y) {
		
		//check for extremely small moves
		//if moveX and moveY stay really small for the whole stroke then 
		//dont show page and don't draw during up event
		float moveX = Math.abs(x - lastX);
		float moveY = Math.abs(y - lastY);
		
		// Example: moves of 3 and 2 pixels keep smallMove; a move of 5 on x clears it for the rest
		// of the stroke.
		if (moveX < 4 && moveY < 4){
			//small move
		} else {
			FingerPaint.smallMove = false;
		}
		
		// Each point becomes the control point of a curve ending at the midpoint to the new point,
		// which smooths the line; from (0,0) to (10,4) it adds a curve controlled by (0,0) ending
		// at (5,2).
		this.path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
		lastX = x;
		lastY = y;
	}
	
	/**
	 * The stroke is committed or dropped first, then the dropper samples, then the fill decision
	 * reads the flags.
	 */
	private void endStroke() {
		boolean fillAllowed = true;
		
		// With the dropper on, or a tap on a loaded page, the path is dropped so no dot is
		// painted.
		if(FingerPaint.eyeDropOn || (FingerPaint.smallMove && FingerPaint.hasPageToLoad)) {
			//don't draw anything, just reset path
		} else {
			//draw for real
			 this.path.lineTo(this.lastX, this.lastY);
			 this.canvas.drawPath(this.path, FingerPaint.paint);
		}
		        
		this.path.reset();
		this.path = new Path();
		        
		if(FingerPaint.eyeDropOn) {
			
			// Clamped because the touch point can sit on or past the edge; on a 720-pixel-wide
			// bitmap, x 720.4 rounds to 720 and becomes 719.
			int pixelX = Math.round(this.lastX);
			int pixelY = Math.round(this.lastY);
			
			//keep the sampled point inside the bitmap
			pixelX = Math.max(0, Math.min(pixelX, this.bitmap.getWidth() - 1));
			pixelY = Math.max(0, Math.min(pixelY, this.bitmap.getHeight() - 1));
					        	
			int newColor = this.bitmap.getPixel(pixelX, pixelY);
					        	
			//if colored, set new selection color
			//if not colored, set new selection color to white
			if (newColor == 0) {
				newColor = Color.WHITE;
			}
			
			FingerPaint.paint.setColor(newColor);
			FingerPaint.colorNav.setBackgroundColor(newColor);
			// Turns the dropper off again, so each pick is used once.
			FingerPaint.toggleEyeDropper(this.getContext());
			
			//picking a color never triggers a fill
			fillAllowed = false;
		}
		
		// A tap on a page, not while erasing and not after a color pick, runs FloodFillRunnable
		// directly on the touch thread.
		if(!FingerPaint.erasing && fillAllowed && FingerPaint.hasPageToLoad && FingerPaint.smallMove) {
			new FloodFillRunnable(this).run();
		}
		
	}
    
    /**
     * Takes height before width; zero or a negative value on either returns the original bitmap
     * unchanged, and scaling is unfiltered.
     */
    public Bitmap scaleBitmap(Bitmap origBitmap, int newHeight, int newWidth) {
        //check if scaling is needed
        if (newWidth > 0 && newHeight > 0) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(origBitmap, newWidth, newHeight, false);

            return scaledBitmap;
        } else {
            return origBitmap;
        }
    }
    
    
    public void loadColoringPage() {

		if(FingerPaint.hasPageToLoad) {
			ProgressDialog progressDialog = new ProgressDialog(FingerPaint.activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getResources().getString(R.string.str_loading_coloring_page).toUpperCase());
			
			// Loads pageUrl into the hidden image view with memory and file caching off;
			// PaintImageLoadListener receives the result while the dialog spins.
			FingerPaint.imageLoader
					.id(R.id.hiddenBook)
					.progress(progressDialog)
					.image(FingerPaint.pageUrl, false, false, 0, 0, new PaintImageLoadListener(this));
		}
	 }

	public void saveAndUpload() {
		MainApplication app = (MainApplication)getContext().getApplicationContext();
		ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.str_saving_wait).toUpperCase());
		
		// File names use the local time down to the second in a fixed US format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss", Locale.US);
		String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
		
		// Creates the portfolio folder; the JPEG itself goes under the str_local_path string.
		File dir = new File(Environment.getExternalStorageDirectory()+getResources().getString(R.string.str_local_path_pfolio));
		if(!dir.exists()) {
			dir.mkdirs();
		}
		
		try {
			
			// The drawing cache must be enabled before getDrawingCache returns a snapshot: white
			// background, bitmap and any live path, saved as JPEG at quality 70.
			this.setDrawingCacheEnabled(true);
			
			FileOutputStream fos = new FileOutputStream( new File(Environment.getExternalStorageDirectory()+getResources().getString(R.string.str_local_path)+currentDateandTime+getResources().getString(R.string.str_jpg)) );	
			this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 70, fos);	
			fos.flush();
			fos.close();	
	    } catch (FileNotFoundException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		
		// Rebuilt from the same timestamp so it names the file just written.
		File sendFile = new File(Environment.getExternalStorageDirectory()+getResources().getString(R.string.str_local_path)+currentDateandTime+getResources().getString(R.string.str_jpg));

		String imgUrl = app.getUploadUrl();
		
		// Form fields for the upload; AQuery sends the File value as a multipart file part.
		Map<String, Object> fileData = new HashMap<String, Object>();
		fileData.put("uploadedfile", sendFile);
		fileData.put("user", app.getUserId());
		fileData.put("app", app.getAppName());
		fileData.put("appVer", app.getAppVersion());
		fileData.put("title", FingerPaint.pageTitle);
		
		// Built on the application context; SaveResultHandler receives the server's JSON reply.
		new AQuery(getContext().getApplicationContext())
		.progress(progressDialog)
		.ajax(imgUrl, fileData, JSONObject.class, new SaveResultHandler(this));
		
	
	}

	 @Override
     protected void onDraw(Canvas canvas) {
         // White first, so transparent or erased bitmap pixels show as white.
         canvas.drawColor(0xFFFFFFFF);
         canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
         canvas.drawPath(path, FingerPaint.paint);
     }
     
     @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
         super.onSizeChanged(w, h, oldw, oldh);
         // Paths and the fill work in view pixels because the bitmap matches the view size
         // exactly.
         bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         canvas = new Canvas(bitmap);
         canvasWidth = canvas.getWidth();
         canvasHeight = canvas.getHeight();
     }
     

 	@Override
 	public boolean onTouchEvent(MotionEvent event) {
 		float x = event.getX();
 		float y = event.getY();

 		switch (event.getAction()) {
 		case MotionEvent.ACTION_DOWN:
 			startStroke(x, y);
 			invalidate();
 			break;
 		case MotionEvent.ACTION_MOVE:
 			continueStroke(x, y);
 			invalidate();
 			break;
 		case MotionEvent.ACTION_UP:
 			endStroke();
 			invalidate();
 			break;
 		}
 		// Returns true for every event so the view keeps getting MOVE and UP after DOWN; other
 		// actions such as cancel change nothing.
 		return true;
 	}


}

}
