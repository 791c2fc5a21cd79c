/*
 * Shows one animal screen and, on creation, requests an interstitial ad that is shown as soon as
 * it loads. The screen has a large picture that plays the animal's sound when touched, a name
 * button that plays a spoken name, and image buttons for the previous or next animal, the animal
 * selector, or closing. onCreate loads each sound into its own SoundPool and decodes the picture
 * into bm. Every exit path goes through erase, which releases both pools, recycles the bitmap and
 * finishes the activity. The destroying flag marks the call made from onDestroy, so erase skips
 * finish there.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Fr5Mapache extends Activity {

    ImageView voice;
    /**
     * One pool per sound, so the animal sound and the spoken name can play over each other; each
     * pool allows a single stream.
     */
    SoundPool csp, csp2;
    /**
     * Sound ids returned by load; while a field still holds its initial 0, the matching play call
     * is skipped.
     */
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
    Button name;
    ImageView bktselect, back, fwd, close;

    private InterstitialAd interstitial;
    /**
     * Set only in onDestroy, so that erase does not call finish on an activity that is already
     * being destroyed.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad is requested before the layout is set, and the request is tagged for
        // child-directed treatment.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as it loads, unless the activity is finishing by then, for
                // example after the user has already left with a navigation button.
                if (!Fr5Mapache.this.isFinishing()) showInterAd();
            }
        });

        setContentView(R.layout.fr_5_mapache);

        // With a limit of one stream, a second play in the same pool while a sound is still
        // playing can stop the first one.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.mapache_say_fr, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.mapache_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each navigation handler starts its target by action string and then calls erase,
                // which finishes this screen, so moving between animals does not pile up finished
                // screens.
                Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
                startActivity(openAnimal_selector_fr);
                erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.FRMANDRIL");
                startActivity(prev);
                erase();
            }
        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.FRMARMOTA");
                startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;                     //Disable Dithering mode
        options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // 32 * 1024 = 32768-byte scratch buffer handed to the decoder.
        options.inTempStorage = new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.mapache, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // play arguments: full left and right volume, priority 0, no loop (0) and normal
                // rate (1).
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });

        // Close only erases and opens nothing, so whatever activity lies below this one is shown.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }

    /**
     * Replaces the default back behaviour: back opens the animal selector and then finishes this
     * screen.
     */
    public void onBackPressed() {
        Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only asks the runtime to collect; no memory is guaranteed to be freed here.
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
     * After this runs, csp, csp2 and bm are released or recycled and cannot be played or drawn
     * again, so erase must be the last use of them.
     */
    protected void erase() {
        csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null) {
            // Clearing the view's image keeps it from drawing the recycled bitmap.
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        // From onDestroy the activity is already ending, so finish is skipped.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag must be set before erase runs, or erase would call finish during destruction.
        destroying = true;
        erase();
    }

    /**
     * Called from the ad listener; does nothing unless the interstitial reports that it has
     * loaded.
     */
    public void showInterAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
