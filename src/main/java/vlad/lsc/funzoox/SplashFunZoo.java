/*
 * Shows a logo for one second, then a background timer thread opens the language selector. The
 * next pause, stop or destroy runs Cleanup. Cleanup recycles the logo bitmap, clears the view and
 * finishes, so the splash does not remain on the back stack.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class SplashFunZoo extends Activity {
	
	ImageView splash;
	Bitmap bm = null;
	
	@Override
	protected void onCreate(Bundle fzsplash) {
		super.onCreate(fzsplash);
		setContentView(R.layout.splashfunzoo);
		
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		splash = (ImageView) findViewById(R.id.ve_logo);
		bm = BitmapFactory.decodeResource(getResources(), R.raw.ve_logo);
		splash.setImageBitmap(bm);
		
		Thread timer = new Thread() {
			@Override
			public void run() {
				try {
					// Waits 1000 ms before moving on.
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();

				} finally {
					// This sits in finally so the language selector opens even when the sleep is
					// interrupted.
					Intent openLanguageSelector = new Intent("vlad.lsc.LANGUAGESELECTOR");
					startActivity(openLanguageSelector);
				
				}

			}
	
		};	
		timer.start();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing follows once the language selector covers this screen, so the cleanup runs at
		// that point.
		Cleanup();
	}	
	
	private void Cleanup() {
		
		bm.recycle();
		
		if (splash!=null) {
			splash.setImageBitmap(null);
			splash = null;
		}
		System.gc();
		Runtime.getRuntime().gc();	
		this.finish();	
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		Cleanup();
		}	
	@Override
	protected void onDestroy() {
		Cleanup();
		super.onDestroy();
	}	
		

}
