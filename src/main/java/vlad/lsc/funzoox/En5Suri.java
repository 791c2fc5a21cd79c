/*
 * Shows one animal page: a picture that plays the animal's sound when touched, a name button that
 * speaks the name, and arrows that start the previous, next or selector page by intent action
 * string. Two SoundPools with one stream each hold the two clips, and the decoded bitmap is kept
 * in a field so that erase() can free it. The navigation arrows, the close button, the back key
 * and onDestroy all call erase(). erase() releases both pools, recycles the bitmap and finishes
 * the activity unless onDestroy has already started.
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

public class En5Suri extends Activity{
	
	SoundPool csp;SoundPool csp2;
	ImageView voice;ImageView fwd;ImageView back;ImageView close;ImageView bktselect;
	Button name;int sayName=0;int hearAnimal=0;
Bitmap bm=null;
/**
 * Set only in onDestroy, so that erase() knows the activity is already ending and does not call
 * finish() again.
 */
boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_suricata);
		
	    // Each pool allows one stream, and the name and the animal sound sit in separate pools, so
	    // one clip does not stop the other; load returns a non-zero sound ID that the play guards
	    // below test.
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.suricata_say_en, 1);	    
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.suricata_snd, 1);

	    
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// erase() follows startActivity, so the next page has already been requested when
				// this one releases its sounds and bitmap and finishes.
				erase();
				}});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENRINO");
				startActivity(prev);
				erase();
				}});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENTEJON");
				startActivity(next);
				erase();
				}});
		// Decode options: no dithering, purgeable pixel memory that may share the input data, and
		// a 32 * 1024 = 32768-byte scratch buffer for the decoder.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);	    
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.suricata, options);
		voice.setImageBitmap(bm);  
	    voice.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	           // play arguments are full left and right volume, priority 0, loop 0 (play once) and
	           // rate 1 (normal speed).
	           if(hearAnimal!=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	                        return false;	        }}); 
	    
	    name=(Button)findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sayName!=0)	csp.play(sayName, 1, 1, 0, 0, 1);
				
			}
		});
	    close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {		

			@Override
			public void onClick(View v) {
				erase();
			}});}

	      
	    @Override
		public void onBackPressed()  {
			// The back key goes to the selector page, not to the previous animal.
			Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		}
	    protected void onPause() {
		    super.onPause();
		    // Both calls only request a collection, and nothing is freed here; the sounds and
		    // bitmap stay loaded until erase().
		    System.gc();
		    Runtime.getRuntime().gc();
		}
	    protected void onStop() {
		    super.onStop();
		    System.gc();
		    Runtime.getRuntime().gc();
		}
	  
	  protected void erase() {
		  csp.release();csp2.release();
		  bm.recycle();
		  if (bm !=null)  {
		  	voice.setImageBitmap(null);
		  }
		  System.gc();
	      Runtime.getRuntime().gc();
		  // When erase() is reached from onDestroy, destroying is already true and finish() is
		  // skipped.
		  if (!destroying) finish();}
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	 }
}
