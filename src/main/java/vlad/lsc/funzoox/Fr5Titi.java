/*
 * Displays one picture page. Its back link goes to FRTIGRE, its forward link goes to FRTOPO, and
 * both the selector button and the Back key lead to ANIMALSELECTORFR. onCreate loads the name clip
 * and the picture sound into two one-stream SoundPools, decodes the picture into bm and attaches
 * the listeners. All the exits call erase after starting the next page. erase frees the pools and
 * the bitmap and finishes the activity, except inside onDestroy, which sets destroying first.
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

public class Fr5Titi extends Activity {
ImageView back,fwd,bktselect,voice,close;
Button name;
SoundPool csp,csp2;
/**
 * A zero value keeps the matching listener from calling play.
 */
int sayName=0,hearAnimal=0;
Bitmap bm=null;
boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.fr_5_titi);
   
   // Each pool holds a single clip and plays one stream at a time, so pressing the name button
   // again restarts its clip.
   csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	 sayName=csp.load(this, R.raw.titi_say_fr, 1);
  	csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	 hearAnimal=csp2.load(this, R.raw.titi_snd, 1);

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
			Intent prev = new Intent("vlad.lsc.FRTIGRE");
		    startActivity(prev);
		    erase();
		}
	});
	fwd=(ImageView)findViewById(R.id.fwd);
	fwd.setOnClickListener(new OnClickListener(){
		public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.FRTOPO");
		    startActivity(next);
		    erase();
		}
	});
	 
	 // These decode options trade re-decoding for memory: the pixels may be purged and rebuilt,
	 // and decoding uses a 32768-byte scratch buffer.
	 BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither=false;
    options.inPurgeable=true;
    options.inInputShareable=true;
    options.inTempStorage=new byte[32*1024];
   	  
	 // The bkground view shows the decoded picture and also acts as the touch target for the
	 // picture sound.
	 voice=(ImageView)findViewById(R.id.bkground);
	 bm = BitmapFactory.decodeResource(getResources(), R.drawable.titi, options);
	 voice.setImageBitmap(bm);
	 voice.setOnTouchListener(new OnTouchListener() {   		
	 		public boolean onTouch(View v, MotionEvent event) {  
	 			if(hearAnimal!=0)
	 		{
	 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	 		}
	 			return false;}}); 	
	 
	 name=(Button)findViewById(R.id.name);
	 // name is made clickable so that its click listener plays the name clip.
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
	 			// Closing only runs erase, which finishes the activity without starting another
	 			// page.
	 			erase();
	 		}});       
	 
}
	
	/**
	 * Back opens the selector and then tears this page down.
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
	 * Release comes before recycle and the view clear, and garbage collection is requested after
	 * them. finish is reached only when the call did not come from onDestroy.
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
