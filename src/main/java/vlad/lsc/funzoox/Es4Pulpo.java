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

/**
 * Octopus screen. The selector button and the back key open the animal selector, and the other
 * buttons step to the neighbouring animals. Every exit ends in erase().
 */
public class Es4Pulpo extends Activity {

	SoundPool csp;
	SoundPool csp2;
	Bitmap bm;
	Button name;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	int sayName=0;
	int hearAnimal = 0;
	boolean destroying = false;
    
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_4_pulpo);
        // Each pool holds one stream, so a second play in the same pool cuts off the first. The
        // name and the animal sound use separate pools so neither stops the other.
        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.pulpo_say, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.fish_snd, 1);
    	//back to Animal_Selector_ES
        bktselect=(ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//delete current Activity of stack
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");//launch it Animal selector
	    		// The next screen starts before erase() finishes this one, so this screen is not
	    		// left under it in the back stack.
	    		startActivity(openAnimal_selector_es);//Animal_Selector_ES
	    		erase();
			}
			});
    	
    	//prev Es4Pirana
    	back=(ImageView)findViewById(R.id.back);
    	back.setOnClickListener(new View.OnClickListener() {//Es4Pirana
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESPIRANA");//Es4Pirana
				startActivity(prev);
				erase();
			}
			});
    	//fwd Es4Tibballena
    	fwd=(ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener() {//Es4Tibballena
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESTIBBALLENA");//Es4Tibballena
				startActivity(next);
				erase();
			}
			});
    BitmapFactory.Options options = new BitmapFactory.Options();//load new bitmap and BitmapFacory options
    options.inDither = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    // 32 * 1024 = 32768 bytes of scratch buffer for the decoder.
    options.inTempStorage = new byte[32*1024];
    voice=(ImageView)findViewById(R.id.bkground);
    bm=BitmapFactory.decodeResource(this.getResources(),R.drawable.pulpo,options);//decode drawable resource to bitmap
    voice.setImageBitmap(bm);
    
    
    //listener click on the animal image
    voice.setOnTouchListener(new ImageView.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Playback is skipped while the ID is still 0, the field's initial value. Arguments:
			// full volume on both sides, priority 0, no loop, normal rate.
			if(hearAnimal != 0)
				csp2.play(hearAnimal,1, 1, 0, 0, 1f);//play the sound the animal makes
			
			// Returning false leaves the event unconsumed. The sound plays for every touch event
			// delivered here, not once per tap.
			return false;
		}
    	
    });    
     
    
    name=(Button)findViewById(R.id.name);
    name.setClickable(true);
    
    name.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			if(sayName != 0)//listener name-button
			csp.play(sayName,1, 1, 0, 0, 1f);//play animal name

		}
		});
 
    close=(ImageView)findViewById(R.id.salir);//close button
	close.setOnClickListener(new View.OnClickListener() {
	
	public void onClick(View v) {

		erase();//recycle bitmaps and finish activity
			}
	});

    }
    
        
  //back key returns to the animal selector
    @Override
    public void onBackPressed() {
    	// super is not called, so the back key never returns to the previous screen in the stack.
    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");//launch it Animal selector
		startActivity(openAnimal_selector_es);
		erase();
    	
    }
 
    
  //force Garbage Collection
    @Override
    protected void onPause() {
    
        super.onPause();
        // Both calls only request a collection; the runtime decides whether one runs.
        System.gc();
        Runtime.getRuntime().gc();
    }
    
  //force Garbage Collection
    @Override
    protected void onStop() {
        
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }
    
   /**
    * Frees both sound pools and the bitmap, then finishes the activity. The pools and the bitmap
    * cannot be used again after this.
    */
   protected void erase()
   {
	   csp.release();
	   csp2.release();
	   bm.recycle();//recycle Bitmap
	   if (bm!=null) 
			voice.setImageBitmap(null);
	   
	   System.gc();//manual Garbage Collection
    	Runtime.getRuntime().gc();//force the launch of Garbage Collector
    	if (!destroying) finish();
   }
   
   @Override
	protected void onDestroy() {
   super.onDestroy();
   destroying = true;
   erase();
   }
}
