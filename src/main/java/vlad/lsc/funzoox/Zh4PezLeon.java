/*
 * Shows one picture page in the chain and, unlike its neighbours, also loads a full-screen
 * interstitial ad as the page opens. The ad request is marked for child-directed treatment, and
 * the ad is shown from the load callback only if the page is not already finishing. The rest works
 * as in the sibling pages: two one-stream sound pools, a decoded bitmap, navigation by intent
 * action, and erase as the single teardown. erase releases pools and bitmap and finishes unless
 * onDestroy, which sets destroying first, is the caller.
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

public class Zh4PezLeon extends Activity {
    ImageView voice;
    ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView close;
    Bitmap bm;
    Button name;
    SoundPool csp,csp2;
    int sayName=0;
    int hearAnimal=0;

    /**
     * Created and sent its request in onCreate; showInterAd reads it when the load callback
     * arrives.
     */
    private InterstitialAd interstitial;
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Now, create the Interstitial Ad
        interstitial = new InterstitialAd(this);
        // Fixed ad unit identifier the request is made against.
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

        // tagForChildDirectedTreatment(true) flags this request as child-directed, which the ads
        // library applies when serving.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();

        interstitial.loadAd(adRequest);


        // The callback arrives after the activity may have moved on; the isFinishing check keeps
        // the ad from appearing over a page that erase has already finished.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!Zh4PezLeon.this.isFinishing()) showInterAd();
            }
        });

        setContentView(R.layout.zh_4_pleon);
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns a non-zero sound ID; the play handlers skip a 0 ID.
        sayName=csp.load(this,R.raw.pleon_say_zh,1);
        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal=csp2.load(this,R.raw.fish_snd,1);
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the selector page by action, then erase finishes this one so it does not
                // stay on the back stack.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();

            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous page in the chain; fwd below starts the following one.
                Intent prev = new Intent("vlad.lsc.ZHPGLOBO");
                startActivity(prev);
                erase();

            }
        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent("vlad.lsc.ZHPLOBO");
                startActivity(next);
                erase();

            }
        });
        // Decoder options: no dithering, purgeable pixels with shareable input, and a 32 * 1024 =
        // 32768 byte temporary buffer.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pleon, o);
        voice.setImageBitmap(bm);
        // Fires on each touch event (down, every move, up), so one drag can play the sound many
        // times; with one stream allowed, each new play stops the last, and returning false leaves
        // the event unconsumed.
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                erase();

            }
        });

    }
    @Override
    public void onBackPressed() {
        // System back goes to the selector, like the bktselect button.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A request to the runtime only; collection is not guaranteed.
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
     * Teardown used by every exit: releases both pools, recycles bm and clears the view, requests
     * collection, and calls finish unless destroying is set.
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
        super.onDestroy();
        // Set before erase so erase does not call finish during destruction.
        destroying = true;
        erase();
    }
    /**
     * Shows the interstitial only if its load has completed; otherwise nothing happens.
     */
    public void showInterAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
