/*
 * Runs the orca screen of the French animal series: touching the picture plays the animal's call,
 * and the name button plays its spoken name. The screen also shows a child-directed banner ad. The
 * ad is paused, resumed and destroyed alongside the activity. The arrows open the orangutan and
 * platypus screens and the selector icon opens the chooser. Each path starts the target and then
 * calls erase() to free the sound pools and the bitmap and finish. onDestroy sets destroying first
 * so its erase() skips finish().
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Fr5Orca extends Activity {
    /**
     * Sound IDs from load(), left at 0 until a sound is loaded. The handlers check for 0 before
     * playing.
     */
    int sayName = 0;
    int hearAnimal = 0;
    SoundPool csp;
    SoundPool csp2;
    Bitmap bm = null;
    ImageView fwd;
    ImageView back;
    ImageView close;
    ImageView voice;
    Button name;
    ImageView bktselect;

    /**
     * After onCreate this field refers to the layout's view with id adView, not the one built in
     * code. That is the view the lifecycle methods pause, resume and destroy.
     */
    private AdView advert;
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fr_5_orca);

        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Root layout of this screen. The banner built above is added to it as a child.
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.orca);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
			layout.addView(advert);
			// Replaces the reference to the view just added with the layout's adView. loadAd and
			// every later lifecycle call act on that view.
			advert = (AdView) findViewById(R.id.adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true)
			.build();

			// Start loading the ad in the background.
			advert.loadAd(adRequest);

        // One stream per pool: a repeated tap restarts the sound, while the name and the call can
        // still play together.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.orca_say_fr, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.orca_snd, 1);

        //SELECTOR ANIMALES
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The chooser is found by its action string, started before erase() finishes this
                // screen.
                Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
                startActivity(openAnimal_selector_fr);
                erase();
            }
        });
        //FIN SELECTOR ANIMALES

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Previous screen is the orangutan. The forward arrow opens the platypus screen.
                Intent prev = new Intent("vlad.lsc.FRORANG");
                startActivity(prev);
                erase();
            }

        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent next = new Intent("vlad.lsc.FRORNI");
                startActivity(next);
                erase();
            }

        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;     //Disable Dithering mode
        options.inPurgeable = true;    //Tell to gc that whether it needs free
        options.inInputShareable = true;  //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // A 32 * 1024 = 32768-byte buffer the decoder uses as scratch space.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        // Kept in a field so erase() can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.orca, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionevent) {

                // Plays at volume 1 on both sides, priority 0, no looping and normal rate.
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // False leaves the touch unconsumed for the view's own handling.
                return false;
            }
        }
        );
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts nothing, so the activity beneath in the back stack returns.
                erase();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back skips super, opens the chooser and finishes through erase().
        Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        erase();

    }

    @Override
    protected void onPause() {
        // The ad pauses before super.onPause, and onResume below resumes it after super.onResume.
        advert.pause();
        super.onPause();
        // Requests collection only. The runtime decides whether any happens.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        advert.resume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Frees both pools and the bitmap and detaches the bitmap from the view. It finishes the
     * activity unless onDestroy called it.
     */
    protected void erase() {

        csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed first, then the activity teardown and erase() run.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        erase();
    }
}
