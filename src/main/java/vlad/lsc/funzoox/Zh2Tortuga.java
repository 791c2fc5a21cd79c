/*
 * Runs one animal screen and also loads an interstitial ad that is shown as soon as it arrives.
 * Touching the picture plays the animal's sound, the name button plays a spoken clip, and image
 * buttons move to the selector, the previous screen or the next one. Sound pools and the bitmap
 * are created in onCreate and freed by erase, which every exit path calls after starting its
 * target. The ad callback and erase both check the finishing state, so neither the ad nor finish()
 * acts on an activity that is already leaving or being destroyed.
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

public class Zh2Tortuga extends Activity {

    SoundPool csp;
    int sayName = 0;
    ImageView close, bktselect, fwd, back;
    ImageView voice;
    Button name;
    SoundPool csp2;
    int hearAnimal = 0;
    Bitmap bm;
    private InterstitialAd interstitial;
    boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_2_tortuga);
        
        // Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        // The request is marked for child-directed treatment before loadAd starts fetching in the
        // background.
        AdRequest adRequest = new AdRequest.Builder()
        	.tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
        // The ad appears as soon as it loads, but only while the activity is not finishing, so a
        // screen that was already left gets no ad.
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() { 
        		super.onAdLoaded();
        		if (!Zh2Tortuga.this.isFinishing()) showInterAd();
        	}
        });

        // Each pool holds one stream, so repeated taps restart the clip rather than stacking
        // copies. The name and the animal sound sit in separate pools and can overlap each other.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.tortuga_say_zh, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.tortuga_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Forward leads to ZHALIGATOR and back to ZHSAPO, both resolved through their
                // action strings.
                Intent next = new Intent("vlad.lsc.ZHALIGATOR");
                startActivity(next);
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent prev = new Intent("vlad.lsc.ZHSAPO");
                startActivity(prev);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.tortuga, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (hearAnimal != 0) {
                    // No case labels are listed, so every action delivered here plays the sound
                    // once at full volume and normal rate.
                    switch (action & MotionEvent.ACTION_MASK) {
                        default:
                            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                    }
                }
                // Returning false does not consume the event, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                erase();
            }
        });
    }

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

    protected void erase() {
        csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null) voice.setImageBitmap(null);
        System.gc();
        Runtime.getRuntime().gc();
        // finish() is skipped when onDestroy is the caller, because destruction is already in
        // progress.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy and before erase, so erase releases the resources
        // but does not call finish().
        destroying = true;
        erase();
    }
    
    /**
     * isLoaded is checked again here so that show is only called on an ad that finished loading.
     */
    public void showInterAd() {
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
	}
}
