/*
 * Displays the image at MainAct.instance.snapFilePath and hands touches to an
 * ImageZoomTouchListener built with this activity. That listener can reach the mode, distance,
 * matrix and point fields, which have package access. Turning to landscape makes the window
 * fullscreen and sets the title to snapFilePath. Turning back to portrait clears the fullscreen
 * flags and sets the title to snapDisplayPath again.
 */
package com.pelsavex.ipBroad;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

public class ViewSnapAct extends MyActivity {

    int mode = 0;
    float oldDist;
	Matrix savedMatrix = new Matrix();
	Matrix matrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    
	 @Override 
	 public void onConfigurationChanged(Configuration newConfig) { 
	  super.onConfigurationChanged(newConfig); 
	   if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
	    Log.e("onConfigurationChanged : ", "LANDSCAPE"); 
	    //去掉信息栏  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setTitle(MainAct.instance.snapFilePath);
	   } else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) { 
		    Log.e("onConfigurationChanged : ", "PORTRAIT"); 
			WindowManager.LayoutParams params = getWindow().getAttributes();     
			// The fullscreen bit is removed from the window attributes and the no-limits layout
			// flag is cleared, undoing the landscape setting.
			params.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);     
			getWindow().setAttributes(params);     
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
			setTitle(MainAct.instance.snapDisplayPath);
	   } 
	 }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setTitle(MainAct.instance.snapDisplayPath);

        setContentView(R.layout.view_snap);
        
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        // decodeFile returns null when the file can't be read or decoded, and the view then shows
        // no image.
        Bitmap bmp = BitmapFactory.decodeFile(MainAct.instance.snapFilePath);
        imageView.setImageBitmap(bmp);
        imageView.setOnTouchListener(new ImageZoomTouchListener(this));
    }
}
