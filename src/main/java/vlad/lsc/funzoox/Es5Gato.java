/*
 * Shows one animal screen without an ad: touching the picture plays the animal's sound, and the
 * name button speaks its name. Both sounds are loaded in onCreate into separate single-stream
 * SoundPools, and the picture is decoded into bm. The navigation arrows, the selector, close and
 * back all end in erase, which releases the pools, recycles the bitmap and finishes the activity.
 * onDestroy sets destroying first, so that its own erase call skips finish.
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

public class Es5Gato extends Activity {
	ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView voice;
    ImageView close;
    Button name;
    SoundPool csp;
    SoundPool csp2;
    /**
     * These hold the ids from SoundPool.load and remain 0 if loading fails. The play handlers skip
     * playback in that case.
     */
    int sayName=0;
    int hearAnimal=0;
    Bitmap bm=null;
    /**
     * true only during onDestroy's call to erase, where calling finish would be pointless.
     */
    boolean destroying = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_gato);
		
		// One stream per pool. Two pools let the name and the cry overlap.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.gato_say,1);
        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.gato_snd,1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent openAnimal_selector_es;
            // Every navigation handler starts the next screen and then calls erase, so this
            // activity finishes rather than staying on the back stack.
            openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
            startActivity(openAnimal_selector_es);
            erase();}});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent prev;
            prev = new Intent("vlad.lsc.ESFOCA");
            startActivity(prev);
            erase();}});
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            Intent next;
            next = new Intent("vlad.lsc.ESGIBON");
            startActivity(next);
            erase();}});
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        // A 32768 byte (32 * 1024) temporary buffer is used for decoding.
        options.inTempStorage=new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), 
        	    R.drawable.gato,options);        
        voice.setImageBitmap (bm);
        voice.setOnTouchListener(new OnTouchListener(){
    	@Override
    	public boolean onTouch(View arg0, MotionEvent arg1) {
    		   		// This fires on each touch event, including moves, and returning false leaves
    		   		// the event unconsumed.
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
	 * Back opens the selector instead of doing the default action, and erase then finishes this
	 * screen.
	 */
	public void onBackPressed() {
        Intent openAnimal_selector_es;
        openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
    }
	
	@Override
	protected void onPause() {
		// The two gc calls are only requests to the collector and are not guaranteed to run it.
		super.onPause();
		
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
	  * Frees the sound pools and the bitmap, which cannot be used afterwards, and detaches the
	  * bitmap from the ImageView. Outside onDestroy it also finishes the activity.
	  */
	 protected void erase(){
	 csp.release();
	 csp2.release();
	 bm.recycle();
     if (bm != null){
     voice.setImageBitmap(null);}
	     System.gc();
	     Runtime.getRuntime().gc();
	     if (!destroying) finish();
	    }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // Setting destroying before erase keeps erase from calling finish during destruction.
		 destroying = true;
		 erase();}
		 
	 
}
