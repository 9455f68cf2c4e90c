/*
 * Shows a white screen with a centred logo and a second image that slides right by 3 pixels per
 * draw, starting from x = -20. showLogo_1 returns true once that image reaches the canvas width,
 * and the controller uses this to move on. On a 480-pixel wide canvas that takes 167 draws, since
 * -20 + 3 × 167 = 481.
 */
package com.dorbero.BubbleSpinner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Logo {
	public static final byte NOACTION=99;
	private Paint mPaint;
	private Resources mRes;
	private int g_width,g_height;
	private int x=-20;
	
	private Bitmap bmp_Logo;
	private Bitmap bmp_Logo_zhao;
	public Logo(){
		loadRes();
	}
	
	public boolean showLogo_1(Canvas canvas){
		canvas.drawColor(Color.WHITE);
		g_width=canvas.getWidth();
    	g_height=canvas.getHeight();
    	canvas.drawBitmap(bmp_Logo, g_width/2-bmp_Logo.getWidth()/2, 
				g_height/2-bmp_Logo.getHeight()/2, mPaint);
		canvas.drawBitmap(bmp_Logo_zhao, x, g_height/2-bmp_Logo.getHeight()/2-20, mPaint);
		x+=3;
		return x>=g_width;
	}

	private void loadRes(){
    	mPaint = new Paint();
    	mRes=Controller.context.getResources();
    	bmp_Logo=BitmapFactory.decodeResource(mRes, R.drawable.logo);
    	bmp_Logo_zhao=BitmapFactory.decodeResource(mRes, R.drawable.logo_zhao);
	}
	
	public void cleanRes(){
    	mPaint=null;
    	mRes=null;
    	bmp_Logo=null;
    	bmp_Logo_zhao=null;
		System.gc();
    }
	
}
