/*
 * Shows one picture page with a spoken-name button and a touch sound on the picture, and also an
 * ad banner. onCreate adds a new AdView to the page's RelativeLayout, then loads a child-directed
 * ad request into the layout's adView. Next it loads one sound into each of two single-stream
 * SoundPools, decodes the picture and wires up the buttons. The ad view is paused in onPause,
 * resumed in onResume and destroyed in onDestroy. erase releases the pools and the bitmap and
 * finishes the page unless onDestroy set destroying.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En4PezMartillo extends Activity {
    ImageView back, fwd, voice, bktselect, close;
    SoundPool csp, csp2;
    /**
     * Sound IDs returned by load; a value of 0 makes the matching handler skip playback.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm;
    Button name;
    private AdView advert;
    /**
     * Raised by onDestroy so that erase does not call finish there.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_4_pmartillo);

        // The AdView built here gets a large-banner size and its unit ID before being added to the
        // layout found by R.id.martillo.
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);
        layout.addView(advert);
        // advert now refers to the layout's adView, so loadAd and the pause, resume and destroy
        // calls below all go to that view.
        advert = (AdView) findViewById(R.id.adView);
        // The request is marked for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);

        // Two pools of one stream each let the name and the touch sound play together, while each
        // sound plays only once at a time.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.tibmartillo_say_en, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en);
                // The new page starts before erase finishes this one, so this page drops off the
                // back stack.
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.ENPMARIP");
                startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ENPOSCAR");
                startActivity(next);
                erase();
            }
        });

        // Decodes without dithering into purgeable, input-shareable pixels, using a reusable
        // 32768-byte (32 * 1024) temp buffer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.tibmartillo, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Plays no matter which motion action arrived; returning false lets the ImageView
                // handle the event too.
                if (hearAnimal != 0) {
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                }
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });
        // Close tears down only; no other activity is started.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same action as the picker button.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause() {
        // The ad view is paused before the activity's own pause, and resumed only after
        // super.onResume.
        advert.pause();
        super.onPause();
        // Only requests a collection; the runtime may ignore it.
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
     * Single teardown path for the buttons, the back key and onDestroy; it does not touch the ad
     * view, which onDestroy handles.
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
        if (!destroying) this.finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and destroying is set before erase so
        // that finish is skipped.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        this.erase();
    }
}
