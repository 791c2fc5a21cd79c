/*
 * Shows the seal screen of a French-language animal sequence with a banner ad. The picture plays
 * the animal's sound on touch, the name button speaks its name, and the image buttons move to the
 * neighbouring animals or the selector, or close the screen. The banner's life follows the
 * activity: it is paused in onPause, resumed in onResume and destroyed in onDestroy before the
 * sounds and bitmap are freed. Every exit, including the back key, calls erase, which releases the
 * pools, recycles the bitmap and finishes the activity unless onDestroy has already set
 * destroying.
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

public class Fr5Foca extends Activity{
	
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	SoundPool csp;
	SoundPool csp2;
	
	Button name;
	
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm = null;
	
	
	private AdView advert;
	boolean destroying = false;
	
					
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.fr_5_foca);
		
		// A large banner is built in code and added to the root RelativeLayout. The field is then
		// rebound to the layout's own AdView, and that AdView receives the request and the later
		// pause, resume and destroy calls.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.foca); // AdMob
		layout.addView(advert);
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment before loading.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();	
		advert.loadAd(adRequest);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.foca_say_fr, 1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.foca_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
				
			}
		});
		
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    Intent prev = new Intent("vlad.lsc.FRERIZO");
			    startActivity(prev);
			    erase();
				
			}
		});
		
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    // As in the other navigation handlers, erase runs after the start call and
			    // finishes this screen.
			    Intent next = new Intent("vlad.lsc.FRGATO");
			    startActivity(next);
			    erase();
				
			}
		});
			
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.foca, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				 if (hearAnimal != 0){
					 
		 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  if (sayName != 0){
		 			csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				erase();
				
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		
	    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	    startActivity(openAnimal_selector_fr);
	    erase();
	}
	
	@Override
	protected void onPause() {
		
		// The ad is paused before super.onPause and resumed after super.onResume, so it is only
		// active while the screen is in the foreground.
		advert.pause();
		super.onPause();
	    System.gc();
	    Runtime.getRuntime().gc();		
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// The check comes after recycle, so it does not guard that call.
		if (bm != null) {
			
		voice.setImageBitmap(null);  
		}		    
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();		
	}
	
	@Override
	protected void onDestroy() {
	
	// The ad is destroyed before super.onDestroy. Setting the flag and calling erase then free the
	// sounds and bitmap without calling finish a second time.
	advert.destroy();
	super.onDestroy();
	destroying = true;
	erase();	      
	}
}
