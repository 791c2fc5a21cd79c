/*
 * Shows one animal page: a picture that plays the animal's sound on touch, a name button that
 * speaks the name, and image buttons that start the previous, next or selector page by intent
 * action. The two clips go into two one-stream SoundPools so they can play together, and the
 * decoded picture is held in bm for later release. The arrows, the close button, the back key and
 * onDestroy all call erase(). erase() releases both pools, recycles the bitmap, clears the view
 * and finishes the page unless onDestroy has already set destroying.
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

public class En5Topo extends Activity{
	
	SoundPool csp;SoundPool csp2;
	ImageView voice;ImageView fwd;ImageView back;ImageView close;ImageView bktselect;
	Button name;int sayName=0;int hearAnimal=0;
Bitmap bm=null;
/**
 * Set in onDestroy only, so that erase() skips finish() when the activity is already being torn
 * down.
 */
boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_topo);

	    // The name and the cry each get their own single-stream pool so neither stops the other; a
	    // sound ID of 0 means nothing loaded, and the play calls check for it.
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.topo_say_en, 1);	  	    
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.topo_snd, 1);
	    
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// startActivity comes before erase(), so the following page is requested before
				// this one frees its sounds and picture and closes.
				erase();
				}});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENTITI");
				startActivity(prev);
				erase();
				}});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENVACA");
				startActivity(next);
				erase();
				}});
		// No dithering, purgeable and input-shareable pixel memory, and a 32768-byte (32 * 1024)
		// decode buffer for the full-screen picture.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);	    
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.topo, options);
		voice.setImageBitmap(bm);    
	    voice.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	           // Full volume left and right, priority 0, no repeat, normal playback rate.
	           if(hearAnimal!=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	                        // Returning false does not consume the touch.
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
			// The back key opens the selector page rather than the previous animal.
			Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		}
	    protected void onPause() {
		    super.onPause();
		    // Only suggests a collection; the page's sounds and picture are released in erase(),
		    // not here.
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
		  // On the onDestroy path destroying is already true, so only the cleanup above runs.
		  if (!destroying) finish();}
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	 }
	  	  
}
