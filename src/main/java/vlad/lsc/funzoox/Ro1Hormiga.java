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
public class Ro1Hormiga extends Activity {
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
		setContentView(R.layout.ro_1_hormiga);
		// A large banner is created and added to the layout whose id is hormiga.
		this.advert = new AdView(this);
		this.advert.setAdSize(AdSize.LARGE_BANNER);
		this.advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.hormiga) ;
		lay.addView(this.advert);
		// From here the field holds the view with id adView, and that view receives the ad request
		// below.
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
		// Sound IDs from load; 0 keeps the play calls below from running.
		this.sayName = csp.load(this, R.raw.hormiga_say_ro,1);
		// One stream per pool, so a replay stops the earlier sound; separate pools let the name
		// and the animal sound play together.
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		this.hearAnimal = csp2.load(this, R.raw.hormiga_snd,1);

		/**
		 * Selector button assignation, opens the animal selector and finishes this activity.
		 */
		bktselect = (ImageView) findViewById (R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Started by action name; erase finishes this activity so it does not remain on
				// the back stack.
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
				Intent next= new Intent("vlad.lsc.ROLIBELULA");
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
				Intent prev= new Intent("vlad.lsc.ROGRILLOTOPO");
				startActivity(prev);
				erase();
			}
		});


		/**
		 * Decoding options to reduce the memory used by the shown image.
		 */

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable and input-shareable only take effect on older Android versions.
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 = 32768-byte scratch buffer for decoding.
		options.inTempStorage= new byte[32 * 1024];



		voice = (ImageView) findViewById (R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.hormiga,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0) {
					// Full left and right volume, priority 0, no loop, rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch to the view's own handling.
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
		// Back opens the selector rather than the previous animal.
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
		// Requests collection only; nothing is guaranteed to be freed.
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
		// Releases the pools, recycles the bitmap, clears it from the view, then finishes;
		// onDestroy also calls this.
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
