/*
 * Runs the English-mode bee page: the same picture, sound, name and navigation controls as the
 * German pages, plus a banner ad. Back goes to ENVIUDANEGRA, forward to ENABEJORRO, and the bucket
 * button or Back opens the English selector. The ad follows the activity lifecycle: it is paused
 * in onPause, resumed in onResume and destroyed in onDestroy. Sound pools and bitmap are freed
 * through erase as on the other pages.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En1Abeja extends Activity{
	ImageView voice, bktselect, close, back, fwd;
	Bitmap bm;
	int sayName=0;
	int hearAnimal=0;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_abeja);
		
		advert = new AdView(this);
		// Creates a large banner and adds it to the page's RelativeLayout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_AD_UNIT_ID");
		RelativeLayout layout =(RelativeLayout) findViewById(R.id.abejaL);
		layout.addView(advert);
		// The field is then pointed at the layout's adView, so loadAd, pause, resume and destroy
		// act on that view.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		final AdRequest adRequest = new AdRequest.Builder()
        	.tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);
		
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// English spoken name for this page; the animal sound is the shared abeja_snd resource.
		sayName=csp.load(this, R.raw.abeja_say_en,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.abeja_snd,1);
		
		//ANIMAL SELECTOR
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();		
			}
		});
		//FWD
		fwd = (ImageView) findViewById(R.id.fwd);		
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENABEJORRO");
				startActivity(next);	
				erase();		
			}
		});
		//BACK
		back = (ImageView) findViewById(R.id.back);		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENVIUDANEGRA");
				startActivity(prev);	
				erase();		
			}
		});
		
		//ANIMAL IMAGE AND SOUND
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.abeja, options);			
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1);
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
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();		
	}
	
	@Override
	protected void onPause() {
		// Pauses the ad before the activity itself pauses.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		// The ad resumes only after the activity has resumed.
		super.onResume();
		advert.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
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
		// Destroys the ad view before the superclass tears the activity down.
		advert.destroy();
		super.onDestroy();	
		destroying = true;
		// Runs after destroying is true, so erase only frees the sounds and bitmap and does not
		// call finish.
		erase();
	}

}
