/*
 * Runs a single picture page. The back link opens FRTITI, the forward link opens FRVACA, and the
 * selector button and the Back key open ANIMALSELECTORFR. Two single-stream SoundPools each hold
 * one clip: one plays when the picture is touched and the other when the name button is clicked.
 * Each route out calls erase after startActivity; erase releases the pools and bitmap and then
 * finishes. The destroying flag, set in onDestroy, stops erase from calling finish while the
 * activity is already being destroyed.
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

public class Fr5Topo extends Activity {
	ImageView back,fwd,bktselect,voice,close;
	 Button name;
	 SoundPool csp,csp2;
	 /**
	  * load assigns these IDs, and each play is guarded by a non-zero check.
	  */
	 int sayName=0,hearAnimal=0;
	 Bitmap bm=null;
	 boolean destroying = false;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fr_5_topo);
	    
	    // Because maxStreams is 1, a new play on this pool stops any clip it is still playing.
	    csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 sayName=csp.load(this, R.raw.topo_say_fr, 1);
	   	csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 hearAnimal=csp2.load(this, R.raw.topo_snd, 1);

	 	bktselect=(ImageView)findViewById(R.id.bktselect);
	 	bktselect.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v){
	 			Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
	 		}
	 	});
	 	
	 	back=(ImageView)findViewById(R.id.back);
	 	back.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v) {
	 			Intent prev = new Intent("vlad.lsc.FRTITI");
			    startActivity(prev);
			    erase();
	 		}
	 	});
	 	fwd=(ImageView)findViewById(R.id.fwd);
	 	fwd.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v) {
	 			// After FRVACA starts, erase frees this page's resources and finishes it, so pages
	 			// do not pile up on the back stack.
	 			Intent next = new Intent("vlad.lsc.FRVACA");
			    startActivity(next);
			    erase();
	 		}
	 	});
	 	 
	 	 BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inDither=false;
	     // Purgeable input-shareable decoding lets the platform reclaim the pixels and rebuild
	     // them later, and inTempStorage gives the decoder a 32*1024 byte buffer.
	     options.inPurgeable=true;
	     options.inInputShareable=true;
	     options.inTempStorage=new byte[32*1024];
	    	  
		 voice=(ImageView)findViewById(R.id.bkground);
		 bm = BitmapFactory.decodeResource(getResources(), R.drawable.topo, options);
		 voice.setImageBitmap(bm);
		 voice.setOnTouchListener(new OnTouchListener() {   		
		 		public boolean onTouch(View v, MotionEvent event) {  
		 			// Every touch event, including moves, plays the sound, and returning false
		 			// lets the event continue to other handlers.
		 			if(hearAnimal!=0)
		 		{
		 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		 		}
		 			return false;}}); 	
		 
		 name=(Button)findViewById(R.id.name);
		 name.setClickable(true);
		 name.setOnClickListener(new Button.OnClickListener() {
		 		public void onClick(View v) {
		 			
		 			if(sayName!=0)
		 		{
		 			csp.play(sayName, 1, 1, 0, 0, 1);
		 		}
		 		}});
		 
		 close=(ImageView)findViewById(R.id.salir);
		 close.setOnClickListener(new View.OnClickListener() {
		 		public void onClick(View v) {
		 			erase();
		 		}});       
		 
	 }
		
		/**
		 * Pressing Back goes to the selector instead of to the previous page in the chain.
		 */
		public void onBackPressed() {
		 	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		    startActivity(openAnimal_selector_fr);
		    erase();
	}	
	
	
	
    @Override
	protected void onPause() {
		super.onPause();
		// Both gc calls are only requests; no resources are released here.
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
	 * Frees the audio pools and the picture, clears the view so it holds no recycled bitmap, and
	 * finishes the activity unless destroying is set.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

	
}
