/*
 * Shows one animal screen and also loads a child-directed interstitial ad, which is shown once it
 * loads unless the activity is already finishing. Touching the picture plays the animal's sound
 * from csp2; the name button plays its spoken name from csp. The navigation buttons and the back
 * key start another screen by intent action and then call erase(), which releases both pools,
 * detaches and frees the bitmap, and finishes. onDestroy() sets destroying first, so that erase()
 * call does not finish again.
 */
package vlad.lsc.funzoox;

import android.annotation.SuppressLint;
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

public class Es5Mapache extends Activity {

    /**
     * Sound ID from csp.load(); the handler plays only when it is nonzero.
     */
    int sayName = 0;
    SoundPool csp;
    int hearAnimal = 0;
    SoundPool csp2;
    Button name;
    ImageView voice;
    Bitmap bm = null;
    ImageView bktselect;
    ImageView close;
    ImageView back;
    ImageView fwd;


    /**
     * Created in onCreate() and read by showInterAd() when the load callback fires.
     */
    private InterstitialAd interstitial;
    /**
     * Set in onDestroy() before erase(), so that call skips finish().
     */
    boolean destroying = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // The ad starts loading before the layout is set; the listener below decides whether it
         // is shown.
         interstitial = new InterstitialAd(Es5Mapache.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // tagForChildDirectedTreatment(true) marks the request as child-directed content.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        // Prepare the Interstitial Ad
        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            // The isFinishing() check skips the ad when the user has already left through erase()
            // or the back key before loading completed.
            public void onAdLoaded() {
                super.onAdLoaded();
                // Show the ad as soon as it has loaded
                if (!Es5Mapache.this.isFinishing()) showInterAd();
            }
        });

        setContentView(R.layout.es_5_mapache);

        // One stream per pool: replaying a sound stops the earlier play in the same pool, and the
        // two pools let the name and the animal sound overlap.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName=csp.load(this,R.raw.mapache_say,1);

        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal=csp2.load(this,R.raw.mapache_snd,1);

        bktselect = findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                // This screen is finished after the next one is started, so it does not stay on
                // the back stack.
                erase();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent prev = new Intent("vlad.lsc.ESMANDRIL");
                startActivity(prev);
                erase();
            }
        });
        fwd = findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent next = new Intent("vlad.lsc.ESMARMOTA");
                startActivity(next);
                erase();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder uses this 32768-byte array (32 * 1024) as its scratch buffer.
        options.inTempStorage = new byte[32 * 1024];


        voice = findViewById(R.id.bkground);

        bm = BitmapFactory.decodeResource(getResources(), R.drawable.mapache, options);

        voice.setImageBitmap(bm);

        // Returning false leaves the touch unconsumed; each MotionEvent of one gesture calls play
        // again.
        voice.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });


        name = findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });

        close = findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key opens the selector and erases this screen instead
        // of only closing it.
        Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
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
     * Shared exit path for the buttons, the back key and onDestroy(); it frees the native sound
     * and bitmap memory, and the gc calls only request a collection.
     */
    protected void erase() {
        csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null)
            voice.setImageBitmap(null);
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

    /**
     * Shows the interstitial only when isLoaded() reports it is ready; otherwise it does nothing.
     */
    public void showInterAd() {

        if (interstitial.isLoaded()) {

            interstitial.show();

        }
    }
}
