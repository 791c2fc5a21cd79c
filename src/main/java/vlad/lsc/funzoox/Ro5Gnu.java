/*
 * Builds a single animal screen: a picture that plays the animal sound when touched, a name button
 * that plays the spoken name, and a child-directed banner ad. onCreate prepares the banner, loads
 * both clips into their own SoundPools, decodes the picture and wires the buttons. The selector,
 * previous and next buttons each start another screen by action name and then call erase; the
 * close button and the back key reach erase too. erase releases the pools and bitmap and finishes
 * unless onDestroy, which first destroys the banner, is the caller.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/* READER FOR ANIMAL
 * THIS CLASS IS FOR PLAYING SOUND
 * ACCORDING TO TOUCH EVENTS AND CLICK EVENTS ON RELATED
 * IMAGES
 * */

public class Ro5Gnu extends Activity {

	ImageView back, fwd, bktselect, voice, close;
	/**
	 * csp is for the name clip, csp2 for the animal clip; each allows only one stream, so a replay
	 * restarts that clip.
	 */
	SoundPool csp,csp2;
	Button name;
	/**
	 * Zero until load hands back an ID; the play calls check for 0 and do nothing in that case.
	 */
	int sayName=0;
	int hearAnimal =0;
	Bitmap bm = null;
	private AdView advert;
	/**
	 * onDestroy sets this before calling erase, which then leaves out its finish() call.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_gnu);
		
		// code to set AdView and AdRequest
				advert = new AdView(this);
				
				advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				
				// The banner built in code is added to the gnu layout, but the field is repointed
				// to the layout's adView on the next step.
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.gnu);
				layout.addView(advert);
			
				advert = (AdView)findViewById(R.id.adView);
				// Only the layout's adView receives this child-directed request.
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				advert.loadAd(adRequest);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.gnu_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.gnu_snd,1);
		
		// button to back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		
		bktselect.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// Each navigation handler requests the new screen first and then calls erase to
				// free resources and finish this one.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
			
		});//---------------------------------------------
		
		// backward button for swapping between animals /
		back = (ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROGLOTON");
				startActivity(prev);
				erase();
			}
			
		});//---------------------------------------------
		
		// forward button for swapping between animals	/
		
		fwd = (ImageView)findViewById(R.id.fwd);
		
		fwd.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// The forward button continues the animal sequence to the gorilla screen.
				Intent next = new Intent("vlad.lsc.ROGORILA");
				startActivity(next);
				erase();
			}
			
		});//---------------------------------------------
		
		// image manager (decode and set bitmap) from resources ------------
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Scratch buffer of 32 * 1024 = 32768 bytes for decoding the picture.
		options.inTempStorage = new byte[32 * 1024];
		// -----------------------------------------------------------------
		
		voice = (ImageView)findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gnu,options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// sound play action
				if(hearAnimal!=0){
					// Volume 1 on both sides, priority 0, loop 0 for a single play, rate 1.
					csp2.play(hearAnimal,1,1,0,0,1);
				}
				// Not consuming the event leaves the view's default touch handling in place.
				return false;
			}
		});//---------------------------------------------
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// sound play action
				if(sayName!=0){
					csp.play(sayName,1,1,0,0,1);
				}
				
			}
			
		});//---------------------------------------------
		
		// close button -----------------------------------------------------
				close = (ImageView)findViewById(R.id.salir);
				
				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						erase();
					}
					
				});
				// ------------------------------------------------------------------
	}
	
	
	
	// backward button as phone button
	@Override
	public void onBackPressed(){
		// Back returns to the selector rather than to whatever screen came before this one.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}// ---------------------------------------------------
	
		// listener when off screen
			@Override
			protected void onPause() {
				
				// The banner is paused before super.onPause and resumed after super.onResume.
				advert.pause();
				super.onPause();
				System.gc();
				Runtime.getRuntime().gc();
				
				
				
			}//-----------------------------------------------------------------------

			@Override
			protected void onResume() {
				super.onResume();
				advert.resume();
			}
			
			// listener when exit the app
			@Override
			protected void onStop() {
				
			
				super.onStop();
				System.gc();
				Runtime.getRuntime().gc();
				
			}//-----------------------------------------------------------------------
			
			 protected void erase(){
		
			csp.release();
			csp2.release();
			bm.recycle();
			if(bm!=null){
				voice.setImageBitmap(null);
			}
			System.gc();
			Runtime.getRuntime().gc();
			// Only calls from user actions finish the screen; the call from onDestroy has
			// destroying set.
			if (!destroying) finish();
			
		}
		
		@Override
		protected void onDestroy(){
		
			
			// Destroys the banner, which erase does not handle, before the superclass and erase
			// run.
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
			
			
		}
}
