/*
 * Shows one animal screen, with a picture that plays the animal sound when touched and a name
 * button that plays the spoken name. onCreate loads the two clips into separate one-stream
 * SoundPools and shows the decoded bitmap bm. The navigation arrows, the selector button and the
 * back key each start another activity and then call erase(), which frees the pools and the bitmap
 * and finishes this screen. The destroying flag, set in onDestroy, stops erase() from calling
 * finish() there.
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

public class En2Salamandra extends Activity{

	ImageView close, voice, fwd, bktselect, back;
    SoundPool csp, csp2;
    Button name;
    int sayName = 0; 
    int hearAnimal = 0;
    Bitmap bm;
    boolean destroying = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_salamandra);
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // A nonzero ID means the load succeeded; both play handlers test their ID against 0.
        sayName = csp.load(this, R.raw.salamandra_say_en, 1);
        
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.salamandra_snd, 1);
		
		bktselect=(ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	    	startActivity(openAnimal_selector_en);
	       	erase();
	    	}
	    });
	        
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // Goes forward to the next animal; erase() then finishes this activity.
	       Intent next = new Intent ("vlad.lsc.ENSAPO");
	       startActivity(next);
	       erase();
	    	}
	    	});
	    
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // Goes back to the previous animal's screen by its action string.
	       Intent prev = new Intent ("vlad.lsc.ENRANA");
	       startActivity(prev);
	       erase();
	    	}
	    	});
	        
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;		
		options.inPurgeable = true;		
		options.inInputShareable = true;		
		// The decoder uses this 32768-byte (32 * 1024) scratch buffer.
		options.inTempStorage = new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);	        	 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.salamandra, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View view, MotionEvent event){
					// Runs on each MotionEvent of a touch, including moves and the lift, and
					// returns false so the event is not consumed.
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
	    	// Close only tears down and finishes, without starting any other screen.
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
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Common cleanup: both SoundPools are released, bm is recycled and removed from the view, then
	 * a GC is requested.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!= null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Only onDestroy sets destroying, so every other caller ends with finish().
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}	
	

}
