/*
 * Presents one picture page in a chain of pages. Back opens the FRTEJON action, forward opens
 * FRTITI, and both the selector button and the Back key open ANIMALSELECTORFR. Touching the
 * picture plays one clip and pressing the name button plays another, each from its own
 * single-stream SoundPool. Every exit runs erase, which releases the pools and the decoded bitmap
 * and finishes the activity. onDestroy runs erase again with destroying set, so finish is not
 * repeated.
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

public class Fr5Tigre extends Activity {
ImageView back,fwd,bktselect,voice,close;
 Button name;
 SoundPool csp,csp2;
 /**
  * The listeners play a sample only while its ID is non-zero.
  */
 int sayName=0,hearAnimal=0;
 Bitmap bm=null;
 boolean destroying = false;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fr_5_tigre);
    
    // Using two pools with one stream each lets the name clip and the picture sound play at the
    // same time, while each clip still cuts off its own earlier playback.
    csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
   	 sayName=csp.load(this, R.raw.tigre_say_fr, 1);
   	csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
   	 hearAnimal=csp2.load(this, R.raw.tigre_snd, 1);

 	bktselect=(ImageView)findViewById(R.id.bktselect);
 	bktselect.setOnClickListener(new OnClickListener(){
 		public void onClick(View v){
 			Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		    startActivity(openAnimal_selector_fr);
		    // erase runs after startActivity, so the next page is launched before this one
		    // finishes.
		    erase();
 		}
 	});
 	
 	back=(ImageView)findViewById(R.id.back);
 	back.setOnClickListener(new OnClickListener(){
 		public void onClick(View v) {
 			Intent prev = new Intent("vlad.lsc.FRTEJON");
		    startActivity(prev);
		    erase();
 		}
 	});
 	fwd=(ImageView)findViewById(R.id.fwd);
 	fwd.setOnClickListener(new OnClickListener(){
 		public void onClick(View v) {
 			Intent next = new Intent("vlad.lsc.FRTITI");
		    startActivity(next);
		    erase();
 		}
 	});
 	 
 	 // inPurgeable together with inInputShareable lets older platforms drop the pixel data and
 	 // decode it again later. inTempStorage supplies a decode buffer of 32*1024 = 32768 bytes.
 	 BitmapFactory.Options options = new BitmapFactory.Options();
     options.inDither=false;
     options.inPurgeable=true;
     options.inInputShareable=true;
     options.inTempStorage=new byte[32*1024];
    	  
	 voice=(ImageView)findViewById(R.id.bkground);
	 bm = BitmapFactory.decodeResource(getResources(), R.drawable.tigre, options);
	 voice.setImageBitmap(bm);
	 // The sound plays on any touch action, not only a tap.
	 voice.setOnTouchListener(new OnTouchListener() {   		
	 		public boolean onTouch(View v, MotionEvent event) {  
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
    
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// This is skipped when erase is reached from onDestroy, because the activity is already
		// going away there.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

	
	
	
	
	
}
