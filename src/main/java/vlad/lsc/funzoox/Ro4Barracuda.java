/*
 * Displays one animal with a spoken name and the fish sound, with no ad. onCreate loads each clip
 * into its own SoundPool, decodes the picture into bm and sets the listeners. The name button and
 * a touch on the picture each play one clip, and three buttons open the selector, the previous
 * screen or the next screen by action string. All exits go through erase(), which frees the media
 * and finishes the activity, except when onDestroy has already set destroying.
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

public class Ro4Barracuda extends Activity {

	ImageView bktselect, voice, back, fwd, close;
	Button name;
	Bitmap bm;
	
	SoundPool csp, csp2;
	/**
	 * These ids come from SoundPool.load. While an id is 0 its clip is not played.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Becomes true only in onDestroy, which makes erase free the resources without calling finish.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_barracuda);
        
        // One stream per pool: each clip has its own pool, so the name and the fish sound do not
        // compete for a stream.
        csp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        sayName = csp.load(this, R.raw.barracuda_say_ro, 1);
        csp2 = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
    	bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The selector starts first, then erase releases this screen's pools and bitmap
				// and finishes it.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		
    	});
        
    	back = (ImageView) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Previous is ROBABOSA and next is ROCABALLITO; each click also calls erase, so
				// only the target screen remains.
				Intent prev = new Intent("vlad.lsc.ROBABOSA");
				startActivity(prev);
				erase();
			}
    	});
    	
    	fwd = (ImageView) findViewById(R.id.fwd);
    	fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCABALLITO");
				startActivity(next);
				erase();
			}
    	});
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 32 * 1024 byte buffer serves as the decoder's temporary storage, and the purgeable and
        // shareable flags apply to the decoded picture.
        options.inTempStorage = new byte[32 * 1024];
		
     	voice = (ImageView) findViewById(R.id.bkground);
     	bm = BitmapFactory.decodeResource(getResources(), R.drawable.barracuda, options);
     	voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent m) {
            	
            	// Any delivered touch event plays the fish sound because the action is not
            	// checked. Returning false leaves the event to other handlers.
            	if(hearAnimal!=0){
            		csp2.play(hearAnimal, 1.0f, 1.0f,0, 0, 1.0f );
            	}
            	
				return false;
			}
     	});
        	
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);     	
        name.setOnClickListener(new OnClickListener() {
        	
        	public void onClick(View v) {
        		if(sayName!=0){  
            		csp.play(sayName, 1.0f, 1.0f,0, 0, 1.0f );
            	}
        	}
         });
        
        close = (ImageView) findViewById(R.id.salir);
    	close.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				erase();
			}		
		});
    }
    
    /**
     * Back goes to the selector rather than the previous activity, followed by erase.
     */
    public void onBackPressed() {
    	  Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    		startActivity(openAnimal_selector_ro);
    		erase();
    	}
    
    @Override
	protected void onPause(){
		super.onPause();
	        // This only suggests a collection to the VM; it does not free the pools or the bitmap.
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
     * Common cleanup for close, back, navigation and destroy. It releases the two pools, recycles
     * bm and clears the view, then finishes unless destroying is true.
     */
    protected void erase(){
    	csp.release();
    	csp2.release();
    	bm.recycle();
       	if(bm !=null){
    		voice.setImageBitmap(null);
    	}
       	System.gc();
        Runtime.getRuntime().gc();
    	if (!destroying) this.finish();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The flag is set before erase so that erase skips finish during destruction.
    	destroying = true;
    	erase();
    }
}
