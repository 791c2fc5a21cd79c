/*
 * Shows one animal card: a full-screen picture that plays the animal's sound when touched, and a
 * name button that plays the spoken name. Each clip has its own one-stream SoundPool. The back,
 * forward and selector images start another screen by its action string and then call erase(),
 * which frees the pools and the bitmap and finishes this card. The close image and the Back key
 * also end in erase().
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

public class Zh5Leopardo extends Activity {
	 ImageView back, fwd, close, voice, bktselect;
	 Button name;
	 SoundPool csp, csp2;
	 /**
	  * Ids returned by load() in onCreate; the play guards test them against the initial 0.
	  */
	 int sayName=0, hearAnimal=0;
	 Bitmap bm=null;	
	 boolean destroying = false;
	 
/** Called when the activity is first created. */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.zh_5_leopardo);
	  csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	  sayName = csp.load(this, R.raw.leopardo_say_zh, 1);					
	  csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	  hearAnimal = csp2.load(this, R.raw.leopardo_snd, 1);
	  bktselect = (ImageView) this.findViewById(R.id.bktselect);
	  bktselect.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			  startActivity(openAnimal_selector_zh); 
		    erase();
	   }		  
	  });
	  back = (ImageView) this.findViewById(R.id.back);
	  back.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   Intent prev = new Intent("vlad.lsc.ZHLEON");
		   startActivity(prev);	
		   erase();
	   }		  
	  });
	  fwd = (ImageView) this.findViewById(R.id.fwd);
	  fwd.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   Intent next = new Intent("vlad.lsc.ZHLINCE");
		   startActivity(next);	
		   erase();
	   }		  
	  });
	  // The decode uses no dithering, purgeable and input-shareable input, and a 32 * 1024 =
	  // 32768-byte scratch buffer for the decoder.
	  BitmapFactory.Options options = new BitmapFactory.Options();
	  options.inDither = false;
	  options.inPurgeable = true;
	  options.inInputShareable = true;
	  options.inTempStorage = new byte[32 * 1024];
	  voice =  (ImageView) this.findViewById(R.id.bkground);
	  bm = BitmapFactory.decodeResource(getResources(), R.drawable.leopardo, options);           
	  voice.setImageBitmap(bm);
	  voice.setOnTouchListener(new View.OnTouchListener() {
	   public boolean onTouch(View v, MotionEvent event) {	     
		   // Both volumes are 1, priority 0, loop 0 so the clip plays once, and rate 1 for normal
		   // speed; returning false leaves the touch unconsumed.
		   if (hearAnimal!=0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    return false;
	   }	 
	   });
	  name = (Button) this.findViewById(R.id.name);
	  name.setClickable(true);
	  name.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {	    
		   if (sayName!=0) csp.play(sayName, 1, 1, 0, 0, 1);
	   }	 				   
	  });	  
	  close = (ImageView) this.findViewById(R.id.salir);
	  close.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   erase();	   
		   }		  
		  });		  
	 }

	/**
	 * Back does not call super and does not go to the previous card: it opens the selector, then
	 * erase() ends this screen.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh); 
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
	  * Each handler calls startActivity before this, because afterwards both pools are released
	  * and the bitmap is recycled and cleared from the view.
	  */
	 protected void erase() {
	   csp.release();
	   csp2.release();    
	   bm.recycle();	  
	   if(bm != null){
		   voice.setImageBitmap(null);	  
		  }
	   System.gc();
	  Runtime.getRuntime().gc(); 	
	    if (!destroying) finish();
	  	   }
	 /**
	  * destroying is set first so erase() skips finish() while the activity is already being torn
	  * down.
	  */
	 @Override
	 protected void onDestroy() {
	  super.onDestroy();
	 destroying = true;
	 erase();
	 }
}
