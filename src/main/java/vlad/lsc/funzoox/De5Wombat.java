/*
 * Runs the German-mode wombat page. It shows the animal picture, plays the animal sound on touch
 * and the spoken name on the name button. The arrows step back to DEVACA or forward to DEZORRO.
 * onCreate loads both sounds and decodes the picture into fields that erase later releases. Every
 * navigation path starts the next activity before calling erase, so the new screen is launched
 * before this one finishes.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class De5Wombat extends Activity{
		ImageView voice, bktselect, close, back, fwd;
		/**
		 * Holds the IDs returned by load; 0 stands for no sound loaded.
		 */
		int sayName=0;
		int hearAnimal=0;
		Button name;
		SoundPool csp;
		SoundPool csp2;
		Bitmap bm=null;
		boolean destroying = false;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.de_5_wombat);
			
			// One-stream pools on the music stream, so a new play in the same pool can take the
			// single slot.
			csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName=csp.load(this, R.raw.wombat_say_de,1);
			csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal=csp2.load(this, R.raw.wombat_snd,1);
						
			//ANIMAL SELECTOR
			bktselect = (ImageView) findViewById(R.id.bktselect);
			bktselect.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
					startActivity(openAnimal_selector_de);
					erase();					
				}			
			});
			
			//BACK
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Back arrow goes to the previous animal in the chain, not to the selector.
					Intent prev = new Intent("vlad.lsc.DEVACA");
					startActivity(prev);
					erase();				
				}			
			});
			
			//NEXT
			fwd = (ImageView) findViewById(R.id.fwd);
			fwd.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent next = new Intent("vlad.lsc.DEZORRO");
					startActivity(next);
					erase();					
				}			
			});	
			
			//ANIMAL IMAGE AND SOUND
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inDither = false;
	        // Allows the decoded pixels to be purged and redecoded from the shared input when
	        // memory runs low.
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        options.inTempStorage = new byte[32 * 1024];
	        
			voice= (ImageView) findViewById(R.id.bkground);
			bm=BitmapFactory.decodeResource(getResources(), R.drawable.wombat, options);			
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new View.OnTouchListener() {					
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(hearAnimal!=0)
						csp2.play(hearAnimal,1,1,0,0,1);
					// The sound plays for each touch event this listener gets; the event stays
					// unconsumed.
					return false;
				}
			});
			
			//BUTTONS
			name=(Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
						if(sayName!=0)
							csp.play(sayName,1,1,0,0,1);					
					}
			});
			
			//FINISH ACTIVITY
			close = (ImageView) findViewById(R.id.salir);
			close.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					erase();					
				}
			});		
		}
		
		@Override
	    public void onBackPressed() {
			// Back leads to the animal selector and tears this page down through erase.
			Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
			erase();		
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Only a hint to the runtime; System.gc() and Runtime.getRuntime().gc() ask for the
			// same collection.
			System.gc();
			Runtime.getRuntime().gc();
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
			Runtime.getRuntime().gc();
		}
		
		/**
		 * Releases both pools, recycles the bitmap and clears it from the view, then finishes
		 * unless called from onDestroy.
		 */
		protected void erase() {		
			csp.release();
			csp2.release();	
			bm.recycle();			
			if (bm != null) voice.setImageBitmap(null);
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
		
		@Override
	    protected void onDestroy() {
			super.onDestroy();	
			destroying = true;
			erase();
		}

}
