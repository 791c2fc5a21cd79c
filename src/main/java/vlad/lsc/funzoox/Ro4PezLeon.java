/*
 * Shows one animal screen with a full-screen picture, a button that speaks the animal's name and a
 * touch on the picture that plays an animal sound, and shows an interstitial ad once it loads.
 * onCreate starts the interstitial request before inflating the layout, then loads the two sounds
 * into single-stream SoundPools, decodes the picture and wires navigation buttons. Each navigation
 * path starts another screen by action string and calls erase, which releases the pools, recycles
 * the bitmap, requests garbage collection and finishes unless destroying is set. onDestroy sets
 * that flag before running erase.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ro4PezLeon extends Activity {

    Bitmap bm;
    ImageView voice;
    ImageView close;
    Button name;
    SoundPool csp;
    SoundPool csp2;
    /**
     * Sample IDs from load; they stay 0 until assigned, and the listeners play a sound only when
     * its ID is non-zero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;
    /**
     * Full-screen ad requested in onCreate and shown from its load callback.
     */
    private InterstitialAd interstitial;
    /**
     * Set in onDestroy so that erase skips finish() during destruction.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // The request is marked for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown only while this activity is not finishing, so a load that
                // completes after the user has left shows nothing.
                if (!Ro4PezLeon.this.isFinishing()) showInterAd();
            }
        });

        setContentView(R.layout.ro_4_pleon);

        // One stream per pool: csp plays the name and csp2 the animal sound, so each has its own
        // stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.pleon_say_ro, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
                Ro4PezLeon.this.startActivity(openAnimal_selector_ro);
                // erase after startActivity closes this screen once the next one is launched.
                erase();
            } });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leads to the ROPGLOBO action and forward to ROPLOBO.
                Intent prev = new Intent("vlad.lsc.ROPGLOBO");
                Ro4PezLeon.this.startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ROPLOBO");
                Ro4PezLeon.this.startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 = 32768 bytes of scratch storage for the decoder.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pleon, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event (down, move, up) calls play; returning false leaves the event
                // unconsumed.
                if (hearAnimal!=0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume 1 on left and right, priority 0, no loop, rate 1.
                if(sayName!=0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: super is not called; the selector opens and erase
        // finishes this screen.
        Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        startActivity(openAnimal_selector_ro);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests a collection twice; the VM decides whether one happens.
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
     * Shared teardown; the pools and bm cannot be used after it, so every caller invokes it last.
     */
    protected void erase(){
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
        // Raised before erase so finish() is not called on an activity already being destroyed.
        destroying = true;
        erase();
    }


    public void showInterAd(){
        // Shows the ad only if it has finished loading; otherwise the call does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
