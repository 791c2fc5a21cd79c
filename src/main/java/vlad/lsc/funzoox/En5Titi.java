/*
 * Shows one animal page: touching the picture plays the animal sound, the name button speaks the
 * name, and image buttons start the previous, next or selector page by intent action string. The
 * name and the cry are loaded into two single-stream SoundPools so they can overlap, and the
 * decoded picture stays in bm until cleanup. The arrows, the close button, the back key and
 * onDestroy all call erase(). erase() releases both pools, recycles the bitmap, clears the image
 * and calls finish() unless the destroying flag shows that onDestroy is running.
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

public class En5Titi extends Activity{
	
	SoundPool csp;SoundPool csp2;
	ImageView voice;ImageView fwd;ImageView back;ImageView close;ImageView bktselect;
	Button name;int sayName=0;int hearAnimal=0;
Bitmap bm=null;
/**
 * Becomes true in onDestroy before erase() is called, which stops erase() from calling finish().
 */
boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_titi);

	    // Separate one-stream pools let the cry and the name play together; load gives a non-zero
	    // sound ID, and the guards below skip play while it is still 0.
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.titi_say_en, 1);
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.titi_snd, 1);
	    
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// The new page is started first; erase() then frees this page's sounds and picture
				// and finishes it.
				erase();
				}});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENTIGRE");
				startActivity(prev);
				erase();
				}});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENTOPO");
				startActivity(next);
				erase();
				}});
		// Decoder settings: dithering off, purgeable pixel memory that may share the input, and a
		// 32 * 1024 = 32768-byte scratch buffer.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);	    
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.titi, options);
		voice.setImageBitmap(bm);    
	    voice.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	           // Both channels at volume 1, priority 0, loop 0 so it plays once, rate 1.
	           if(hearAnimal!=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	                        // false leaves the touch unconsumed.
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
			// The back key leads to the selector page, not the previous animal.
			Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		}
	    protected void onPause() {
		    super.onPause();
		    // Only a request to collect; nothing on this page is released here.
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
		  // destroying is true only on the onDestroy path, where finish() would be redundant.
		  if (!destroying) finish();}
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	 }
	  	  
}
