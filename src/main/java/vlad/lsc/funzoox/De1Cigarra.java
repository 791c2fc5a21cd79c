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

/**
 * One screen of the German (DE) animal walk. It shows the picture, speaks the name from the
 * button, plays the animal sound on touch, and links to the previous and next animal.
 */
public class De1Cigarra extends Activity {


	ImageView close;

	Button name;
	
	ImageView bktselect;
	ImageView voice;
	ImageView fwd;
	ImageView back;

	SoundPool csp;
	SoundPool csp2;
	
	int sayName=0;
	int hearAnimal=0;

	Bitmap bm;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.de_1_cigarra);
	    
	    //load name and animal sounds
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    // Each pool allows one stream at a time. Two pools let the name and the animal sound
	    // overlap, and a replay in the same pool stops its own earlier stream.
	    sayName=csp.load(this,R.raw.cigarra_say_de, 1);
	    
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal=csp2.load(this,R.raw.cigarra_snd, 1);
	    
	    //back to animal selector
	    bktselect=(ImageView)findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show animal selector DE
	            Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
	            startActivity(openAnimal_selector_de);
	            // erase comes after startActivity because it finishes this screen and frees its
	            // sounds and bitmap.
	            erase();

	            }
	    });
	    
	    //go to next animal(escarabajo)
	    fwd=(ImageView)findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show section DE escarabajo
	            Intent next=new Intent("vlad.lsc.DEESCARABAJO");
	            startActivity(next);
	            erase();

	            }
	    });
	    
	    
	    //go to previous animal(ciervo volante)
	    back=(ImageView)findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show section DE ciervo volante
	            Intent prev=new Intent("vlad.lsc.DECVOLANTE");
	            startActivity(prev);
	            erase();

	            }
	    });
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither=false;                     //Disable Dithering mode
	    options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // The decoder gets a 32 * 1024 = 32768 byte scratch buffer.
	    options.inTempStorage=new byte[32 * 1024]; 

	    
	    voice=(ImageView)findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.cigarra, options);
	    voice.setImageBitmap(bm);
		
	    //animal sound
	    
	    voice.setOnTouchListener(new OnTouchListener()  
	    {
	        // This runs for every MotionEvent of a gesture (down, move, up), so one touch can
	        // restart the sound several times.
	        public boolean onTouch(View vc, MotionEvent event) {
	            // Zero is the starting value; play only once load has returned an ID.
	            if (hearAnimal!=0)
	            {
	            // Full volume left and right, priority 0, no loop, normal rate.
	            csp2.play(hearAnimal,1,1,0,0,1);
	            
	            }
			// Returning false leaves the event unconsumed.
			return false;
	        }
	    });
	    
	    name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				 if (sayName!=0)	{
						    csp.play(sayName,1,1,0,0,1);}
			}
			
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				
				erase();
				
				
			}
			
		});
		
	}
	
	/**
	 * Back always opens the selector and finishes through erase; super is not called.
	 */
	@Override
	public void onBackPressed()
	{
		
        //show section DE

	    Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
	    startActivity(openAnimal_selector_de);
		erase();
	
	}
	
	
	/*when screen is not active*/
	@Override
	protected void onPause() {
	    super.onPause();
	    // This only requests a collection, which the runtime may skip.
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	/*when screen is not in use - save memory*/
	@Override
	protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	
	/**
	 * Frees both pools and the bitmap, clears the image and finishes the activity. Neither pool
	 * can play afterwards.
	 */
	protected void erase()
	{
		
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)
		{
	    voice.setImageBitmap(null);
		}
		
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
