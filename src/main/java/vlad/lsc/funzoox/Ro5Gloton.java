/*
 * Presents one animal image that plays the animal's sound on touch, and a name button that plays
 * the spoken name, with a child-directed banner ad above them. onCreate loads the ad, the two
 * sound clips and the decoded image, then sets listeners for the selector, previous, next and
 * close controls. Every navigation path starts the target screen by action name and then calls
 * erase to free the sounds and bitmap and finish. Lifecycle methods keep the banner in step with
 * the activity and end in erase from onDestroy.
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

public class Ro5Gloton extends Activity {

	ImageView back, fwd, bktselect, voice, close;
	SoundPool csp,csp2;
	Button name;
	int sayName=0;
	int hearAnimal =0;
	Bitmap bm = null;
	/**
	 * Ends up bound to the layout's adView; the banner created in onCreate is only added to the
	 * layout.
	 */
	private AdView advert;
	/**
	 * Lets erase tell a teardown call apart from a user action, since only the latter should call
	 * finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_gloton);
		
		// code to set AdView and AdRequest
				advert = new AdView(this);
				
				// Requests the 320x100 dp large banner format.
				advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.gloton);
				layout.addView(advert);
			
				// From here on, advert is the adView declared in the layout, not the one just
				// added.
				advert = (AdView)findViewById(R.id.adView);
				// The child-directed tag asks the ad service to treat this request under its rules
				// for children.
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				advert.loadAd(adRequest);
		
		// A pool limited to one stream for the spoken name; the animal sound uses its own pool
		// below.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.gloton_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// load returns the ID used later by play; the touch listener checks it against 0 before
		// playing.
		hearAnimal = csp2.load(this,R.raw.gloton_snd,1);
		
		// button to back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		
		bktselect.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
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
				
				Intent prev = new Intent("vlad.lsc.ROGIBON");
				startActivity(prev);
				erase();
			}
			
		});//---------------------------------------------
		
		// forward button for swapping between animals	/
		
		fwd = (ImageView)findViewById(R.id.fwd);
		
		fwd.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// Opens the next animal screen; erase then releases this one's resources and
				// closes it.
				Intent next = new Intent("vlad.lsc.ROGNU");
				startActivity(next);
				erase();
			}
			
		});//---------------------------------------------
		
		// image manager (decode and set bitmap) from resources ------------
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32768-byte buffer (32 * 1024) that the decoder uses as temporary storage.
		options.inTempStorage = new byte[32 * 1024];
		// -----------------------------------------------------------------
		
		voice = (ImageView)findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gloton,options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// sound play action
				if(hearAnimal!=0){
					csp2.play(hearAnimal,1,1,0,0,1);
				}
				// The touch is not consumed, so the view's own touch handling still runs after the
				// sound starts.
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
	public void onBackPressed(){
		// Overrides the default back behaviour to go to the animal selector instead of returning
		// to the previous screen.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}// ---------------------------------------------------
	
		// listener when off screen
			@Override
			protected void onPause() {
				
				// The banner pauses before the superclass, and onResume resumes it after the
				// superclass, so each side stays paired.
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
			// Frees the pixel memory, after which bm cannot be drawn; the view is cleared on the
			// next step.
			bm.recycle();
			if(bm!=null){
				voice.setImageBitmap(null);
			}
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
			
		}
		
		protected void onDestroy(){
		
			
			// The banner is released first, since erase only handles the sounds and the bitmap.
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
			
			
		}
}
