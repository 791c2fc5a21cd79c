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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Animal activity in Romanian. Description see at the require per language activity.
 */
public class Ro1Libelula extends Activity {
	/**
	 * Components of the screen
	 */
	private AdView advert;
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
	int sayName=0, hearAnimal=0;
	boolean destroying = false;

	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_libelula);
		// A large banner is created and added to the layout whose id is libelula.
		this.advert = new AdView (this);
		this.advert.setAdSize(AdSize.LARGE_BANNER);
		this.advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.libelula) ;
		lay.addView(this.advert);
		// The field now holds the view with id adView, and the ad request below goes to that view.
		this.advert = (AdView) findViewById(R.id.adView);

		// Request tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
		this.advert.loadAd(adRequest);

		/**
		 * Creation of the sounds.
		 */
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// Sound IDs from load; while a field is 0 its play call is skipped.
		this.sayName = csp.load(this, R.raw.libelula_say_ro,1);
		// One stream per pool, so replaying stops the earlier sound; two pools let name and animal
		// sound overlap.
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		this.hearAnimal = csp2.load(this, R.raw.libelula_snd,1);

		/**
		 * Selector button assignation, opens the animal selector and finishes this activity.
		 */
		bktselect = (ImageView) findViewById (R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Started by action name; erase finishes this activity so it leaves the back
				// stack.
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
				Intent next= new Intent("vlad.lsc.ROMANTIS");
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
				Intent prev= new Intent("vlad.lsc.ROHORMIGA");
				startActivity(prev);
				erase();
			}
		});


		/**
		 * Decoding options to reduce the memory used by the shown image.
		 */

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// These decode flags only apply on older Android versions.
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 = 32768-byte decode buffer.
		options.inTempStorage= new byte[32 * 1024];



		voice = (ImageView) findViewById (R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.libelula,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0) {
					// Volume 1 left and right, priority 0, loop 0 (once), rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// false leaves the event unconsumed for the view's default handling.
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
		// Back goes to the selector instead of the previous animal.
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
		this.advert.pause();
		super.onPause();
		// Only a hint to the VM; memory is not guaranteed to be freed.
		System.gc();
		Runtime.getRuntime().gc();

	}
	@Override
	protected void onResume() {
		super.onResume();
		this.advert.resume();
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
		// Releases both pools, recycles the bitmap, unsets it from the view, then finishes;
		// onDestroy calls this too.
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
		this.advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
