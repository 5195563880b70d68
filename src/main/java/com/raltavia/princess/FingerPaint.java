package com.raltavia.princess;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.oneupcreativegroup.princess.R;

public class FingerPaint extends Activity{
	
	static Paint paint;
	static MaskFilter  embossFilter;
	static MaskFilter blurFilter;
	
	static FingerPaint$dView drawView;
	
	static TextView colorNav;
	static ImageView brushNav;
	private static ImageView eraserNav;	
	private static ImageView fillNav;
	private static ImageView blurNav;
	private static ImageView embossNav;
	static ImageView saveNav;
	private static ImageView blendNav;
	private static ImageView eyeDropNav;
	
	static a_2 imageLoader;
	
	private static boolean blendOn = false;
	private static boolean blurOn = false;
	static boolean erasing = false;
	private static boolean embossOn = false;
	private static boolean filled = false;
	static boolean eyeDropOn = false;
	static boolean hasPageToLoad = false;
	
	static Activity activity;
	static boolean smallMove = false;
	
	private static boolean eyeDropHintShown = false;
	private static boolean paintReady = false;
	
	static String pageUrl = "";
	static String pageTitle = "";
	static boolean pageLoaded = false;
	
	private Handler handler;
	
	private static float savedStrokeWidth;
	
	private com.google.android.gms.ads.f adView;
	private MainApplication app;
	
	static void resetState() {
		pageUrl = "";
		hasPageToLoad = false;
		pageTitle = "";
		pageLoaded = false;
		erasing = false;
		
		AppHelper.setEnabled(true);
		
		activity.finish();
	}
	
	private void readIntentExtras() {

		if( this.getIntent().hasExtra("url") ) {
			Bundle extras = this.getIntent().getExtras();
			pageUrl = extras.getString("url");
			pageTitle = extras.getString("title");
			hasPageToLoad = true;
			
			loadPageIfNeeded();
		}
		
	}
	
	private void setupAds() {
		if( app.getAdsEnabled() ) {
			createAdView();
			readIntentExtras();
			attachAdListener();
			loadAdRequest();
		} else {
			hideAds();
		}
	 
		readIntentExtras();
	}
	
	private void hideAds() {
		LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.adContainer);
	    LinearLayout bannerLayoutTop = (LinearLayout)findViewById(R.id.adContainerTop);
	    
		bannerLayout.setVisibility(View.GONE);
		bannerLayoutTop.setBackgroundResource(R.drawable.gradient_adsep);
	}
	
	private void createAdView() {
		String adMobId = getResources().getString(R.string.admob_banner_unit);
		 
		try {
			adView = new com.google.android.gms.ads.f(this);
		    adView.setAdSize(com.google.android.gms.ads.e.f);
		    adView.setAdUnitId(adMobId);
	 
		    LinearLayout layout = (LinearLayout)findViewById(R.id.adContainer);
		    layout.addView(adView);
		} catch (Exception excp) {
		}       	
    }
	
	private void loadAdRequest() {
		b_2 adRequest = new d_2()
	         .b("4BE18E3D6494F13BA79C9D0DF595101D")
	         .a("princess games")
	         .a("coloring books")
	         .a(2)
	         .a();
	 
		adView.a(adRequest);
    }
	
	private void attachAdListener() {
		adView.setAdListener(new FingerPaintAdListener(this));
    }
	
	
	
	final void loadPageIfNeeded() {
		if( !pageLoaded ) {
			drawView.loadColoringPage();			
		}
	}
	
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
		        .setPositiveButton(R.string.str_positive_button_ok, new DismissDialogListener2())
		        .show();
				
				eyeDropHintShown = true;
			}
		}
	}
	
	
	/*
	 * This method toggles the filled feature.
	 */
	void toggleFill(){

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
	
	void setBrushColor(int color) {
		paint.setColor(color);
		colorNav = (TextView) findViewById(R.id.navColor);
		colorNav.setBackgroundColor(color);
		
		refreshBlend();
	}
	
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
	
	void refreshBlend(){
		if(blendOn){
			enableBlend();
		}
	}
	
	
	void toggleEraser() {		 	
		
		
		if( erasing ) {
			//eraser was on, now turn it off. set drawing tool to paint.
	    	eraserNav.setImageResource(R.drawable.top_eraser);
	    	erasing = false;
	    	paint.setStrokeWidth(savedStrokeWidth);
	    	paint.setXfermode(null); // instead of cloning and exterminating a paint, we can change the transferMode that is used when painting.
	    	refreshBlend();
		} else {
			//eraser is ON, save brush settings then set to eraser
	    	eraserNav.setImageResource(R.drawable.top_eraser_active);
	    	erasing = true;
	    	savedStrokeWidth = paint.getStrokeWidth();
	    	paint.setStrokeWidth((float) 32.0);
	    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // instead of cloning and exterminating a paint, we can change the transferMode that is used when painting.
		}
	}
	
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
        .setPositiveButton(R.string.str_positive_button, new ClearDialogListener(this))
        .setNegativeButton(R.string.str_negative_button, new SaveDialogListener(this))
        .show();
	}
	
	void showColorPicker() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, paint.getColor());
		colorPickerDialog.setAlphaSliderVisible(true);
		colorPickerDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.str_positive_button_ok), new ColorSelectDialogListener(this, colorPickerDialog));
		colorPickerDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.str_cancel), new NoOpDialogListener2(this));
		colorPickerDialog.show();
	}
		
	
	void setRoundCap() {
		paint.setStrokeJoin(Paint.Join.ROUND);	
		paint.setStrokeCap(Paint.Cap.ROUND);
		
	}

	void setSquareCap() {

		paint.setStrokeJoin(Paint.Join.ROUND);	
		paint.setStrokeCap(Paint.Cap.SQUARE);
		
	}
	
	
	/*
	 * creates a list more brush size options when the pencil icon is selected
	 */
	void showBrushOptions() {
		
		Dialog myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.brush_options);
		myDialog.setCancelable(false);
		
		myDialog.show();
		TextView tvXSmall = (TextView)myDialog.findViewById(R.id.xsmallBrush);
		tvXSmall.setOnClickListener(new SmallBrushListener(this, myDialog));
		
		TextView tvSmall = (TextView)myDialog.findViewById(R.id.smallBrush);	
		tvSmall.setOnClickListener(new LargeBrushListener2(this, myDialog));	
        
        TextView tvMedium = (TextView)myDialog.findViewById(R.id.mediumBrush);
        tvMedium.setOnClickListener(new MediumBrushListener(this, myDialog));	
        
        TextView tvLarge = (TextView)myDialog.findViewById(R.id.largeBrush);
        tvLarge.setOnClickListener(new LargeBrushListener(this, myDialog));	
        
        TextView tvXLarge = (TextView)myDialog.findViewById(R.id.xlargeBrush);
        tvXLarge.setOnClickListener(new ResetBrushListener(this, myDialog));	
        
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
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFormat(PixelFormat.RGBA_8888);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	erasing = false;
    	
    	this.handler = new Handler();
    	imageLoader = new a_2(this);
    	
    	activity = this;
    	app = (MainApplication)getApplicationContext();
                 
        setContentView(R.layout.newgame_canvas);
        
        drawView = (FingerPaint$dView) findViewById(R.id.graph);
        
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

        fillNav.setVisibility(View.GONE);
        blendNav.setVisibility(View.GONE);
        
        setupAds();
        
        
        eyeDropNav.setOnClickListener(new FingerPaintActionListener(this));
        brushNav.setOnClickListener(new ActiveBrushListener(this));
        eraserNav.setOnClickListener(new PaintCommandIListener(this));
        colorNav.setOnClickListener(new PaintCommandMListener(this));
        fillNav.setOnClickListener(new PaintCommandAListener(this));
        blurNav.setOnClickListener(new PaintCommandBListener(this));
        embossNav.setOnClickListener(new PaintCommandDListener(this));
        blendNav.setOnClickListener(new FingerPaintButtonListener(this));
        saveNav.setOnClickListener(new SaveButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (adView != null) {
        	adView.a();
		}
        
        System.gc();
        
        if(this.isTaskRoot()) {
        	com.a.c.a.a(this, 1000000, 500000);
        }
        
        pageUrl = "";
        hasPageToLoad = false;
        pageTitle = "";
        pageLoaded = false;
        erasing = false;
    }
    
    
    @Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result;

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
    	com.a.b.e.h(); 
    	System.gc();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (adView != null) {
        	adView.c();
		}
        
        handler.postDelayed(new FingerPaintWindowRunnable(this), 1000);
    }    
    
}
