/*
 * Shows one animal screen: the picture plays the animal's cry when touched, the name button plays
 * its spoken name, and a child-directed banner ad is loaded. In onCreate each sound goes into its
 * own single-stream SoundPool, and the picture is decoded into bm. The arrows, the selector, close
 * and back all route through erase, which releases the pools, recycles the bitmap and finishes the
 * activity. onDestroy sets destroying before erase, so erase does not call finish during teardown.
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

public class Es5Gnu extends Activity {
	ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView voice;
    ImageView close;
    Button name;
    SoundPool csp;
    SoundPool csp2;
    /**
     * The two load ids stay 0 when a load fails, and the play handlers check for that before
     * playing.
     */
    int sayName=0;
    int hearAnimal=0;
    Bitmap bm=null;

    private AdView advert;
    /**
     * This becomes true only inside onDestroy. It stops erase from calling finish there.
     */
    boolean destroying = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_gnu);
		advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.gnu);
        layout.addView(advert);
        // advert now refers to the layout's adView rather than the view constructed above. loadAd,
        // pause, resume and destroy all act on it.
        advert = (AdView) findViewById(R.id.adView);
   AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);	
		
		// One stream per pool, so the name and the cry are kept apart to allow overlapping
		// playback.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.gnu_say,1);
        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.gnu_snd,1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent openAnimal_selector_es;
            // The navigation handlers launch the target by action string and then call erase, so
            // this screen finishes instead of staying beneath the new one.
            openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
            startActivity(openAnimal_selector_es);
            erase();}});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent prev;
            prev = new Intent("vlad.lsc.ESGLOTON");
            startActivity(prev);
            erase();}});
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent next;
            next = new Intent("vlad.lsc.ESGORILA");
            startActivity(next);
            erase();}});
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        // The decoder is given a scratch buffer of 32 * 1024 = 32768 bytes.
        options.inTempStorage=new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), 
        	    R.drawable.gnu,options);        
        voice.setImageBitmap (bm);
        voice.setOnTouchListener(new OnTouchListener(){
    	@Override
    	public boolean onTouch(View arg0, MotionEvent arg1) {
    		   		// Play is triggered on each touch event, moves included. Returning false means
    		   		// the touch is not consumed.
    		   		if (hearAnimal != 0)
                        csp2.play(hearAnimal, 1, 1, 0 , 0, (float)1.0);
    		return false;}
    		});
        
        name = (Button) findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		   		if (sayName != 0)
                        csp.play(sayName, 1, 1, 0 , 0, (float)1.0);
    	}});
    	
    	close = (ImageView) findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			erase();}});
    
    	
    	
	}
	/**
	 * Back goes to the selector instead of the default action, and erase finishes this screen.
	 */
	public void onBackPressed() {
        Intent openAnimal_selector_es;
        openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
    }
	
	@Override
	protected void onPause() {
		// The ad is paused ahead of super.onPause and resumed after super.onResume. The gc calls
		// only request a collection.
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
	 
	 
	 /**
	  * Releases the sound pools and recycles the picture, then removes it from the ImageView.
	  * Nothing here can be reused, so this runs only when leaving the screen.
	  */
	 protected void erase(){
		 csp.release();
		 csp2.release();
		 bm.recycle();
	     if (bm != null){
	     voice.setImageBitmap(null);}
	     
		     System.gc();
		     Runtime.getRuntime().gc();
		     if (!destroying) finish();}
	
	 @Override
	 protected void onDestroy() {
		 // The ad is destroyed first. destroying is set before erase so that finish is not called
		 // from destruction.
		 advert.destroy();
		 super.onDestroy();
		 destroying = true;
		 erase();}
		 
	 
}
