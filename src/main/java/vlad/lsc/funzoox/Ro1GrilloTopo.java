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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Animal activity in Romanian. Description see at the require per language activity.
 */
public class Ro1GrilloTopo extends Activity {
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
	int sayName=0, hearAnimal=0;
	private InterstitialAd interstitial;
	boolean destroying = false;
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_grillotopo);

		// Interstitial shown as soon as it finishes loading; the request is tagged for
		// child-directed treatment.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
		interstitial.loadAd(adRequest);
		// The listener is set right after loadAd, and onAdLoaded shows the ad without waiting for
		// any user action.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!Ro1GrilloTopo.this.isFinishing()) showInterAd();
			}
		});

		/**
		 * Creation of the sounds.
		 */
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// Sound IDs from load; the play guards treat 0 as not loaded.
		this.sayName = csp.load(this, R.raw.grillotopo_say_ro,1);
		// One stream per pool, so replaying cuts the earlier sound. Two pools let the name and the
		// animal sound overlap.
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		this.hearAnimal = csp2.load(this, R.raw.grillotopo_snd,1);

		/**
		 * Selector button assignation, opens the animal selector and finishes this activity.
		 */
		bktselect = (ImageView) findViewById (R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Started by action name; erase finishes this activity so it is not kept on the
				// back stack.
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
				Intent next= new Intent("vlad.lsc.ROHORMIGA");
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
				Intent prev= new Intent("vlad.lsc.ROGRILLO");
				startActivity(prev);
				erase();
			}
		});


		/**
		 * Decoding options to reduce the memory used by the shown image.
		 */

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// These two flags only apply on older Android versions.
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 = 32768-byte decode buffer.
		options.inTempStorage= new byte[32 * 1024];



		voice = (ImageView) findViewById (R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.grillotopo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0) {
					// Volume 1 on both channels, priority 0, loop 0 (plays once), rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// false keeps the event unconsumed for the view's default handling.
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

	public void showInterAd()
	{
		// show is only called once isLoaded reports true.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}
		/**
		 * (non-Javadoc)
		 * @see android.app.Activity#onBackPressed()
		 */
		@Override
		public void onBackPressed()
		{
			// Back goes to the selector, not the previous animal.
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
			// Only a request to the VM; collection is not guaranteed.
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
			// Releases both pools, recycles the bitmap, clears the view and finishes; onDestroy
			// also calls this.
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
