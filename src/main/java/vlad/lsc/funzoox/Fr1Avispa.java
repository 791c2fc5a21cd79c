/*
 * Shows one animal screen with a child-directed banner ad. onCreate loads the ad, then the spoken
 * name and the animal sound into two single-stream SoundPools, decodes the picture and wires the
 * buttons. Touching the picture plays the animal sound and the name button plays the name. The
 * navigation buttons and the back key start another screen by action string and then call erase,
 * which frees the sounds and bitmap and finishes unless onDestroy is already running. The ad
 * follows the activity lifecycle through pause, resume and destroy.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Fr1Avispa extends Activity{
	
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	/**
	 * After onCreate this refers to the layout view with id adView, not the one built in code;
	 * every later ad call goes to it.
	 */
	private AdView advert;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_avispa);
		
		//ADS
				advert=new AdView(this);
				// The view built here gets a size and unit id and is added to the RelativeLayout
				// with id avispa, but it never receives a load request.
				advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
				RelativeLayout layout=(RelativeLayout)findViewById(R.id.avispa);
				layout.addView(advert);
				// Reassigning the field switches to the AdView declared in the layout; loadAd and
				// the lifecycle calls below act on that view.
				advert=(AdView)findViewById(R.id.adView);
				// The request is tagged for child-directed treatment, so the ad is loaded under
				// that setting.
				AdRequest adRequest= new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
				advert.loadAd(adRequest);
				
				//SAY NAME SOUND
				csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
				sayName = csp.load(this, R.raw.avispa_say_fr, 1);
				//HEAR ANIMAL'S SOUND
				csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
				// Each pool allows one stream, so the name and the animal sound can play together
				// from separate pools.
				hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
				
				//BUTTON TO GO BACK TO ANIMAL SELECTOR
				bktselect=(ImageView)findViewById(R.id.bktselect);
				bktselect.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
						startActivity(openAnimal_selector_fr);
						erase();
					}
				});
				
				//BUTTON TO GO NEXT ANIMAL
				fwd=(ImageView)findViewById(R.id.fwd);
				fwd.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						Intent next=new Intent("vlad.lsc.FRCHINCHE");
						startActivity(next);
						// Called after startActivity so the next screen opens before finish
						// removes this one.
						erase();
					}
				});
				
				//BUTTON TO GO BACK TO PREVIOUS ANIMAL
				back=(ImageView)findViewById(R.id.back);
				back.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						Intent prev=new Intent("vlad.lsc.FRARANALOBO");
						startActivity(prev);
						erase();
					}
				});
				
				//MEMORY MANAGEMENT
				BitmapFactory.Options options = new BitmapFactory.Options();
			        options.inDither = false;
			        // Lets the system drop and re-decode the pixels from the kept input data; the
			        // 32768-byte array is decode scratch space.
			        options.inPurgeable = true;
			        options.inInputShareable=true;
			        options.inTempStorage=new byte[32 * 1024];
				
				// BUTTON BACKGROUND IS ANIMAL PICTURE
				voice=(ImageView)findViewById(R.id.bkground);
				bm = BitmapFactory.decodeResource(getResources(), R.drawable.avispa,options);
				voice.setImageBitmap(bm);
				voice.setOnTouchListener(new OnTouchListener(){
					public boolean onTouch (View v, MotionEvent e){
						//TOUCHING THE PICTURE PLAYS A SOUND
						if(hearAnimal!=0){
							// Plays once at full volume on both channels with priority 0 and
							// normal rate; it is skipped while the id is 0.
							csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
						}
						// Returning false leaves the event unconsumed, and with no action check
						// every delivered touch event plays the sound.
						return false;
					}
				});	
				
				//BUTTON TO PLAY NAME SOUND
				name=(Button)findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick (View v){
						if (sayName!=0){
							csp.play(sayName, 1, 1, 0, 0, 1f);
						}
					}
				});
				//BUTTON TO CLOSE APP
				close=(ImageView)findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick (View v) {
						erase();
					}
				});
	}
	
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
	}

	
	//MEMORY MANAGEMENT
		@Override
		protected void onPause(){
	        // The ad is paused before super.onPause and resumed after super.onResume, keeping its
	        // state in step with the activity.
	        advert.pause();
	        super.onPause();
	        System.gc();
	        Runtime.getRuntime().gc();
		}
		@Override
		protected void onResume(){
	        super.onResume();
	        advert.resume();
		}
		@Override
		protected void onStop(){
	        super.onStop();
	        System.gc();
	        Runtime.getRuntime().gc();
		}
		@Override
		protected void onDestroy(){
			// The ad is destroyed before super.onDestroy; destroying is then set so that erase
			// skips finish.
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
		}
		/**
		 * Frees both pools and the bitmap, clears the image view and requests a collection, then
		 * finishes unless called from onDestroy.
		 */
		protected void erase(){
			csp.release();
			csp2.release();
			bm.recycle();
			
				if(bm!=null){
			        voice.setImageBitmap(null);
				}
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
}
