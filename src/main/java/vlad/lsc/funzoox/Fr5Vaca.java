/*
 * Shows one picture page. Its back link is FRTOPO, its forward link is FRWOMBAT, and both the
 * selector button and the Back key go to ANIMALSELECTORFR. onCreate fills two one-stream
 * SoundPools with a name clip and a picture sound, decodes the picture into bm, and sets up the
 * touch and click handlers. Each exit starts the target page and then calls erase, which releases
 * the pools and bitmap and finishes the activity. onDestroy sets destroying before calling erase,
 * so the finish step is skipped there.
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

public class Fr5Vaca extends Activity {
	 ImageView back,fwd,bktselect,voice,close;
	 Button name; 
	 SoundPool csp,csp2;
	 /**
	  * These sample IDs come from SoundPool.load, and the listeners play a sample only while its
	  * ID is non-zero.
	  */
	 int sayName=0,hearAnimal=0;
	 Bitmap bm=null;
	 boolean destroying = false;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fr_5_vaca);

	    // Each of the two pools has its own single stream, so the name clip and the picture sound
	    // can overlap while each clip interrupts only itself.
	    csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 sayName=csp.load(this, R.raw.vaca_say_fr, 1);
	   	csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 hearAnimal=csp2.load(this, R.raw.vaca_snd, 1);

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
	 			Intent prev = new Intent("vlad.lsc.FRTOPO");
			    startActivity(prev);
			    erase();
	 		}
	 	});
	 	fwd=(ImageView)findViewById(R.id.fwd);
	 	fwd.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v) {
	 			// FRWOMBAT is the next page in the chain, and erase follows so that this activity
	 			// finishes once the next one is launched.
	 			Intent next = new Intent("vlad.lsc.FRWOMBAT");
			    startActivity(next);
			    erase();
	 		}
	 	});
	 	 
	 	 BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inDither=false;
	     // Together with inInputShareable, this allows the pixel memory to be purged and decoded
	     // again; the temp buffer is 32*1024 = 32768 bytes.
	     options.inPurgeable=true;
	     options.inInputShareable=true;
	     options.inTempStorage=new byte[32*1024];
	    	  
		 voice=(ImageView)findViewById(R.id.bkground);
		 bm = BitmapFactory.decodeResource(getResources(), R.drawable.vaca, options);
		 voice.setImageBitmap(bm);
		 voice.setOnTouchListener(new OnTouchListener() {   		
		 		public boolean onTouch(View v, MotionEvent event) {  
		 			// Any touch action on the picture plays the sound, and the event is not
		 			// consumed.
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
		 * Back sends the user to the selector page, and then erase frees this page's resources.
		 */
		public void onBackPressed() {
		 	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		    startActivity(openAnimal_selector_fr);
		    erase();
	}
		
	    @Override
		protected void onPause() {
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
		 * Releases both pools, recycles and detaches the bitmap, requests garbage collection, and
		 * calls finish only when destroying is false.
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
			// The flag is set before erase so that erase skips finish during destruction.
			destroying = true;
			erase();
		}

		
	 }
