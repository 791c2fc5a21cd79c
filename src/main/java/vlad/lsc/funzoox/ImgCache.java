/*
 * Keeps one decoded bitmap and the one ImageView showing it for the whole app. setImage clears the
 * previous view and recycles its bitmap before decoding a raw resource into the new view, so
 * loadBitmap needs imgNow set first.
 */
package vlad.lsc.funzoox;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class ImgCache extends Application{
	private ImageView imgNow;
	private RelativeLayout layout;
	private Bitmap bitmap;
	
    public void loadBitmap(int sourceId) {

    		InputStream in = getResources().openRawResource(sourceId);
    		try {
    			bitmap = BitmapFactory.decodeStream(in);
    		} finally {
    			try {
    				in.close();
    			} catch (IOException e) {
    				// nothing more to release
    			}
    		}
    		imgNow.setImageBitmap(bitmap);

    }
	
    public void unloadBitmap() {
    	if(imgNow != null) {
	        imgNow.setImageBitmap(null);
    	}
    	
    	if(bitmap != null) {
    		bitmap.recycle();
    	}
    	
    	// Clearing the field makes a repeated unloadBitmap skip the recycle.
    	bitmap = null;
    	
     }
    
    public void setImage (ImageView i, int sourceid) {
        // This must run before imgNow is replaced, so the old view is the one cleared.
        unloadBitmap();  // remove current image if any
        imgNow = i;      // picture Box with new to set
        loadBitmap(sourceid);  // set new image
    }
}
