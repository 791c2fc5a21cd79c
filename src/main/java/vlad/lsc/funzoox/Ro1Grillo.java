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

/**
 * Animal activity in Romanian. Description see at the require per language activity.
 */
public class Ro1Grillo extends Activity {
/**
 * Components of the screen
 */
	ImageView back, fwd, close;
	Button name;
/**
 * Bitmap usage, better memory usage.
 */
	Bitmap bm;
/**
 * Sound variables.
 */
	SoundPool csp, csp2;	
 /**
  * Image that plays the animal sound on touch, and the animal selector button.
  */
	ImageView voice, bktselect;
	/**
	 * Sound IDs returned by load; 0 means no sound is loaded yet, and the play calls below are
	 * skipped while a field still holds 0.
	 */
	int sayName=0, hearAnimal=0;
	boolean destroying = false;

/**
 * (non-Javadoc)
 * @see android.app.Activity#onCreate(android.os.Bundle)
 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_grillo);
/**
 * Creation of the sounds.
 */
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		this.sayName = csp.load(this, R.raw.grillo_say_ro,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		this.hearAnimal = csp2.load(this, R.raw.grillo_snd,1);
				
		
		
		
		
/**
 * Selector button assignation, opens the animal selector and finishes this activity.
 */
		bktselect = (ImageView) findViewById (R.id.bktselect);
				bktselect.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {					
						// The target activity is started by action name. erase then finishes this
						// one so it does not stay on the back stack.
						Intent openAnimal_selector_ro= new Intent ("vlad.lsc.ANIMALSELECTORRO");
						startActivity(openAnimal_selector_ro);
						erase();						
					}
				});
/**
 * Forward button assignation, activity assignation and finish the current one
 */
				fwd = (ImageView) findViewById (R.id.fwd);
				fwd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent next= new Intent("vlad.lsc.ROGRILLOTOPO");
						startActivity(next);
						erase();						
					}
				});
/**
 * Going back button assignation. 
 */
				back = (ImageView) findViewById (R.id.back);
				back.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent prev= new Intent("vlad.lsc.ROGORGOJO");
						startActivity(prev);
						erase();						
					}
				});
								

/**
 * Decoding options to reduce the memory used by the shown image.
 */
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Purgeable and input-shareable only take effect on older Android versions; newer
				// ones ignore them.
				options.inDither = false;
				options.inPurgeable=true;
				options.inInputShareable=true;
				// 32 * 1024 = 32768-byte scratch buffer for the decoder.
				options.inTempStorage= new byte[32 * 1024];
				
				
				
				voice = (ImageView) findViewById (R.id.bkground);
				bm=BitmapFactory.decodeResource(getResources(),R.drawable.grillo,options);
				voice.setImageBitmap(bm);
				voice.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (hearAnimal!=0) {
							// Full volume on left and right, priority 0, no loop, normal playback
							// rate 1.
							csp2.play(hearAnimal, 1, 1, 0, 0, 1);
						}
						// Returning false leaves the event unconsumed, so the view's own touch
						// handling still runs.
						return false;
					}					
				});
				
				
				
				
			
				name=(Button)findViewById(R.id.name);
				name.setClickable(true);
				
				name.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View v) {
						if (sayName!=0) {
							csp.play(sayName, 1, 1, 0, 0, 1);
						}}
				});
				
				
				close = (ImageView) findViewById (R.id.salir);
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						erase();						
					}
				});
	}
/**
 * (non-Javadoc)
 * @see android.app.Activity#onBackPressed()
 */
	@Override
	public void onBackPressed()
	{
		// Back opens the selector instead of returning to the previous animal.
		Intent openAnimal_selector_ro= new Intent ("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
/**
 * (non-Javadoc)
 * @see android.app.Activity#onPause() Requests a garbage collection.
 */
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only ask the VM to collect; neither guarantees any memory is freed.
		System.gc();
		Runtime.getRuntime().gc();
	
	}
/**
 * (non-Javadoc)
 * @see android.app.Activity#onStop() Requests a garbage collection.
 */
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
			Runtime.getRuntime().gc();	
			
		}
		
/**
 * Releases the sounds and the bitmap and finishes the activity.
 */
		protected void erase()
		{	
			// Releases both pools, recycles the bitmap and clears it from the view, then finishes.
			// Every navigation path and onDestroy end here.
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
		
/**
 * (non-Javadoc)
 * @see android.app.Activity#onDestroy() Releases the resources.
 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			destroying = true;
			erase();
		}
	
}
