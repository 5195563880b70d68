package com.raltavia.princess;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.a.a_2;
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

public class FingerPaint$dView extends View {
	
	
    Bitmap bitmap;
    Bitmap scratchBitmap;
    private Paint bitmapPaint;
    Canvas canvas;
    private Path path;
    
    float canvasWidth;
    float canvasHeight;
    
    float lastX, lastY;
    
    public FingerPaint$dView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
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
			FingerPaint.embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
			FingerPaint.blurFilter = new BlurMaskFilter(FingerPaint.paint.getStrokeWidth(), BlurMaskFilter.Blur.NORMAL);
        
			path = new Path();
			bitmapPaint = new Paint(Paint.DITHER_FLAG);
			bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}

    }


    private void startStroke(float x, float y) {
		this.path.reset();
		this.path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}
	
	private void continueStroke(float x, float y) {
		
		//check for extremely small moves
		//if moveX and moveY are really small then 
		//dont show page and don't draw during up event
		float moveX = Math.abs(x - lastX);
		float moveY = Math.abs(y - lastY);
		
		FingerPaint.smallMove = true;
		if (moveX < 4 && moveY < 4){
			//small move
		} else {
			FingerPaint.smallMove = false;
		}
		
		this.path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
		lastX = x;
		lastY = y;
	}
	
	private void endStroke() {
		boolean fillAllowed = true;
		
		if(FingerPaint.smallMove && FingerPaint.hasPageToLoad) {
			//don't draw anything, just reset path
		} else {
			//draw for real
			 this.path.lineTo(this.lastX, this.lastY);
			 this.canvas.drawPath(this.path, FingerPaint.paint);
		}
		        
		this.path.reset();
		this.path = new Path();
		        
		if(FingerPaint.eyeDropOn) {
			
			int pixelX = (int) Math.round((this.lastX));
			int pixelY = (int) Math.round((this.lastY) );
			
			//keep the sampled point inside the bitmap
			pixelX = Math.max(0, Math.min(pixelX, this.bitmap.getWidth() - 1));
			pixelY = Math.max(0, Math.min(pixelY, this.bitmap.getHeight() - 1));
					        	
			int newColor = (int) this.bitmap.getPixel(pixelX, pixelY);
					        	
			//if colored, set new selection color
			//if not colored, set new selection color to white
			if (newColor == 0) {
				newColor = Color.WHITE;
			}
			
			FingerPaint.paint.setColor(newColor);
			FingerPaint.colorNav.setBackgroundColor(newColor);
			FingerPaint.toggleEyeDropper(this.getContext());
			
			//picking a color never triggers a fill
			fillAllowed = false;
		}
		
		if(!FingerPaint.erasing && fillAllowed && FingerPaint.hasPageToLoad && FingerPaint.smallMove) {
			new FloodFillRunnable(this).run();
		}
		
	}
    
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
			
			((a_2)((a_2)FingerPaint.imageLoader
					.a(R.id.hiddenBook))
					.a(progressDialog))
					.a(FingerPaint.pageUrl, false, false, 0, 0, new PaintImageLoadListener(this));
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
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss", Locale.US);
		String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
		
		File dir = new File(Environment.getExternalStorageDirectory()+getResources().getString(R.string.str_local_path_pfolio));
		if(!dir.exists()) {
			dir.mkdirs();
		}
		
		try {
			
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
		
		File sendFile = new File(Environment.getExternalStorageDirectory()+getResources().getString(R.string.str_local_path)+currentDateandTime+getResources().getString(R.string.str_jpg));

		String imgUrl = app.getUploadUrl();
		
		Map<String, Object> fileData = new HashMap<String, Object>();
		fileData.put("uploadedfile", sendFile);
		fileData.put("user", app.getUserId());
		fileData.put("app", app.getAppName());
		fileData.put("appVer", app.getAppVersion());
		fileData.put("title", FingerPaint.pageTitle);
		
		((a_2) (new a_2(getContext().getApplicationContext()))			
		.a(progressDialog))
		.a(imgUrl, fileData, JSONObject.class, new SaveResultHandler(this));
		
	
	}

	 @Override
     protected void onDraw(Canvas canvas) {
         canvas.drawColor(0xFFFFFFFF);
         canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
         canvas.drawPath(path, FingerPaint.paint);
     }
     
     @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
         super.onSizeChanged(w, h, oldw, oldh);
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
 		return true;
 	}


}
