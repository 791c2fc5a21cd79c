/*
 * Shows one animal screen with a picture that plays an animal sound when touched, a name button
 * that plays the spoken name, and a banner ad. onCreate loads the two sounds into separate
 * one-stream SoundPools, decodes the picture into bm and wires the arrows to the previous screen,
 * the next screen or the selector. erase() is the one teardown path: each navigation handler calls
 * it right after startActivity, so this screen finishes behind the new one. The destroying flag
 * lets onDestroy reuse erase() without calling finish().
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

public class En2Mdgila extends Activity{

	ImageView close, voice, fwd, bktselect, back;
    SoundPool csp, csp2;
    Button name;
    int sayName = 0; 
    int hearAnimal = 0;
    Bitmap bm;
    /**
     * After onCreate this refers to the layout's adView, and onPause, onResume and onDestroy
     * forward to that view.
     */
    private AdView advert;
    boolean destroying = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_mdgila);
		
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");	
		@SuppressWarnings("deprecation")
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mdgila);
		layout.addView(advert);

		// Rebinds advert to the adView declared in the layout, so the request below and the
		// lifecycle calls act on that view rather than on the banner built above.
		advert = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// load returns a sound ID that is nonzero on success, and the play handlers test for it
		// before playing.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.gila_say_en, 1);
        
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);
		
		bktselect=(ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	// This is an implicit intent resolved by its action string; erase() then frees this
	    	// screen's resources and finishes it.
	    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	    	startActivity(openAnimal_selector_en);
	       	erase();
	    	}
	    });
	        
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       Intent next = new Intent ("vlad.lsc.ENPITON");
	       startActivity(next);
	       erase();
	    	}
	    	});
	    
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       Intent prev = new Intent ("vlad.lsc.ENLAGARTO");
	       startActivity(prev);
	       erase();
	    	}
	    	});
	        
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;		
		options.inPurgeable = true;		
		options.inInputShareable = true;		
		// Gives the decoder a scratch buffer of 32 * 1024 = 32768 bytes.
		options.inTempStorage = new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);	        	 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gila, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View view, MotionEvent event){
					// onTouch runs for every MotionEvent (down, each move, up), so one touch can
					// start the sound several times. Returning false leaves the event unconsumed.
					if(hearAnimal != 0){
						csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
					}
				return false;
			}
		});
			
			name=(Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {
			    
			    public void onClick(View view) {
			    	if(sayName != 0){
						csp.play(sayName, 1f, 1f, 0, 0, 1f);
					}
				   
		    	}
			    }); 
			
	    close=(ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	erase();
	    	}
	    });
	}
		  
	@Override
	public void onBackPressed(){
    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
    	startActivity(openAnimal_selector_en);
       	erase();    	
		}	
	@Override
	protected void onPause(){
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

	/**
	 * Releases both pools and the bitmap's pixels and clears the view's image, then finishes
	 * unless called from onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!= null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// Set before erase() so the teardown skips finish() on an activity that is already being
		// destroyed.
		destroying = true;
		erase();
	}	
	

}
