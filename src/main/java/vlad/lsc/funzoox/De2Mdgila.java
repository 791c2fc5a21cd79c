/*
 * Shows one animal page with an ad banner. Touching the picture plays the animal's sound, the name
 * button speaks its name, and the arrows open the neighbouring pages or the selector. onCreate
 * sets up the banner, loads each clip into its own single-stream SoundPool and decodes the
 * picture. Each navigation handler starts its target by intent action and then calls erase() to
 * release the pools and the bitmap and finish. The banner follows the activity's pause, resume and
 * destroy calls, and the destroying flag keeps onDestroy's erase() from finishing again.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De2Mdgila extends Activity {
	Bitmap bm;
	ImageView bktselect, fwd, back, close;
	ImageView voice;
	Button name;
	SoundPool csp;//animal name
	SoundPool csp2;//animal sound
	int sayName=0;
	int hearAnimal=0;
	private AdView advert;
	boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.de_2_mdgila);
		  // A large banner is built in code and added to the page's RelativeLayout.
		  advert=new AdView(this);
		  advert.setAdSize(AdSize.LARGE_BANNER);
		  advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		  RelativeLayout layout=(RelativeLayout)findViewById(R.id.mdgila);
		  layout.addView(advert);
		  // advert now refers to the layout's own adView. The load below and the pause, resume and
		  // destroy calls all go to that view, not to the one just added.
		  advert=(AdView)findViewById(R.id.adView);
		  // Construct an Ad request and tag it for child-directed treatment.
		   AdRequest adRequest = new AdRequest.Builder().
		       tagForChildDirectedTreatment(true).
		       build();

		   // Load ad.
		   advert.loadAd(adRequest);
		  // The name and the sound use separate one-stream pools, so both can sound together.
		  // load() is asynchronous.
		  csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		  sayName= csp.load(this,R.raw.gila_say_de ,1);
			csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=	csp2.load(this, R.raw.reptile_snd,1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
			 startActivity(openAnimal_selector_de);
			 // Runs after startActivity, so the next screen is requested before this one frees its
			 // media and finishes.
			 erase();
				
			}
		});
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.DEPITON");
				 startActivity(next);
				 erase();		
			}
		});
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.DELAGARTO");
				startActivity(prev);
				erase();
				
			}
		});
		
		BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		bfOptions.inDither=false;
		bfOptions.inPurgeable=true;
		bfOptions.inInputShareable=true;
		// Decoding uses a scratch buffer of 32*1024 = 32768 bytes.
		bfOptions.inTempStorage=new byte[32*1024];
		voice=(ImageView)findViewById(R.id.bkground);
		 bm=BitmapFactory.decodeResource(getResources(), R.drawable.gila,bfOptions);
		 voice.setImageBitmap(bm);
		  voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Fires on every touch event delivered, whatever its action. The return value
					// of false does not consume the event.
					if(hearAnimal !=0){
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					}
					return false;
				}
			});
		  name=(Button)findViewById(R.id.name);
		  name.setClickable(true);
		  name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sayName !=0){
					// Plays at volume 1 left and right, with priority 0, no loop and rate 1.
					csp.play(sayName,1,1, 0, 0, 1);
				}		
			}
		});
		  close=(ImageView)findViewById(R.id.salir);
		  close.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				erase();
			}
		});
	}
		/**
		 * The back key opens the selector rather than the previous screen on the stack.
		 */
		public void onBackPressed() {
			Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
			 startActivity(openAnimal_selector_de);
			 erase();
			
		}
		@Override
		protected void onPause() {
			// The banner is paused before the activity's own pause work.
			advert.pause();
			super.onPause();
			System.gc();
			Runtime.getRuntime().gc();
			
		}
		@Override
		protected void onResume() {
			super.onResume();
			// The banner resumes only after the activity itself has resumed.
			advert.resume();
		}
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
			Runtime.getRuntime().gc();
			
		}
		protected void erase(){
			 csp.release();
			  csp2.release();
			  bm.recycle();
			  if(bm !=null){
			  	  voice.setImageBitmap(null);
			    }
			    System.gc();
			    Runtime.getRuntime().gc();
			  // When called from onDestroy, destroying is already true, so the activity is not
			  // finished a second time.
			  if (!destroying) finish();
	}
		@Override
		protected void  onDestroy() {
		  // The banner is destroyed first, then erase() releases the sound pools and the bitmap.
		  advert.destroy();
		  super.onDestroy();
		  destroying = true;
		  erase();
			
		}
		}
