/*
 * Shows one animal page: the picture plays the animal's sound when touched, the name button speaks
 * its name, and three image buttons start the previous, next or selector page by intent action.
 * Two single-stream SoundPools keep the two clips apart so both can play at once, and the decoded
 * bitmap is kept in bm for cleanup. The arrows, the close button, the back key and onDestroy all
 * call erase(). erase() releases the pools, recycles the bitmap, clears the image view and
 * finishes unless onDestroy has set destroying.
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

public class En5Tigre extends Activity{
	
	SoundPool csp;SoundPool csp2;
	ImageView voice;ImageView fwd; ImageView back;ImageView close;ImageView bktselect;
	Button name;int sayName=0;int hearAnimal=0;
Bitmap bm=null;
/**
 * Set only in onDestroy, so that erase() leaves out finish() on that path.
 */
boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_tigre);

	    // A pool with one stream per clip keeps the name from cutting off the cry; a sound ID of 0
	    // from load is treated as no sound by the play checks.
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.tigre_say_en, 1);
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.tigre_snd, 1);
	    
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Starting the next page before erase() means this page requests its successor
				// first and then frees its sounds and bitmap and finishes.
				erase();
				}});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENTEJON");
				startActivity(prev);
				erase();
				}});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENTITI");
				startActivity(next);
				erase();
				}});
		// Options for the large picture: dithering off, purgeable and shareable pixel memory, and
		// a 32768-byte (32 * 1024) temporary buffer for decoding.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);	    
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.tigre, options);
		voice.setImageBitmap(bm);      
	    voice.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	           // Plays once at full volume on both channels, priority 0, at normal rate 1.
	           if(hearAnimal!=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	                        // Returning false leaves the touch event unconsumed.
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
			// The back key opens the selector page instead of the previous animal.
			Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		}
	    protected void onPause() {
		    super.onPause();
		    // These only ask the runtime to collect; the sounds and picture stay held until
		    // erase().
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
		  if (bm !=null)  	voice.setImageBitmap(null);
		  System.gc();
	      Runtime.getRuntime().gc();
		  // finish() runs only for the click and back-key paths; from onDestroy the activity is
		  // already ending.
		  if (!destroying) finish();}
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	 }
	  	  
}
