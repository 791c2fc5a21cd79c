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
 * Animal screen of the Chinese series. Touching the image plays the animal sound, the button says
 * the name, and the arrows open the neighbouring animals.
 */
public class Zh5Bisonte extends Activity {



	/**
	 * Two single-stream pools, so the name and the animal sound can play together.
	 */
	SoundPool csp;
	SoundPool csp2;

	/**
	 * Zero means no sound ID yet, and the play guards rely on this start value.
	 */
	int sayName = 0;
	int hearAnimal = 0;

	Bitmap bm = null;

	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_bisonte);


        // Risorse utilizzate dall'Activity
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.bisonte_say_zh, 1); 	// load sound icon
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.bisonte_snd, 1);	// load animal sound



		// Carica l'immagine
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                   //Disable Dithering mode
		options.inPurgeable = true;                 //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;            //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// 32 * 1024 = 32768-byte scratch buffer for the decode.
		options.inTempStorage = new byte[32 * 1024];

        //carica immagine background
		voice = (ImageView)findViewById (R.id.bkground);
		bm = BitmapFactory.decodeResource (getResources(), R.drawable.bisonte, options);
        voice.setImageBitmap(bm);


        //torna al selettore degli animali
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
            public void onClick(View v2) {
        		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
            }
        });

        //vai all'animale precedente
		back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v2) {
        		// erase() finishes this screen right after the previous one starts, so animal
        		// screens do not pile up.
        		Intent prev = new Intent("vlad.lsc.ZHBALLENA");
				startActivity(prev);
				erase();
            }
        });

        //vai all'animale successivo
		fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
            public void onClick(View v2) {
        		Intent next = new Intent("vlad.lsc.ZHBUFALO");
				startActivity(next);
				erase();
            }
        });



		//rispondi al tocco (voice)
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

					// Plays once at full volume and normal rate.
					if (hearAnimal != 0) // only allow if there is a sound loaded
					  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// The event is left unconsumed, so the view's own touch handling still runs.
				return false;
			}
		});

		//bottone chiama la voice icon (name)
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (sayName != 0) // only allow if there is a sound loaded
				  csp.play(sayName, 1, 1, 0, 0, 1);

			} // end onClick(...)
		});


		//pulsante Stop
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
	 		public void onClick(View v) {
				erase();
			}
		});

	}





	/**
	 * Back leads to the animal selector, not to the previous animal.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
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
     * Releases both pools and the bitmap, then finishes. None of them may be used afterwards.
     */
    protected void erase() {
    	csp.release();
	    csp2.release();
		bm.recycle();

		if (bm != null){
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
