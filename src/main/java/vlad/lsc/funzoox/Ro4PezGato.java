/*
 * Shows one animal screen: a full-screen picture, a button that speaks the animal's name, a touch
 * on the picture that plays an animal sound, and a child-directed banner ad. onCreate loads the
 * two sounds into separate single-stream SoundPools, decodes the picture into bm, and wires
 * navigation buttons that start another screen by action string and then call erase. erase is the
 * shared teardown: it releases both pools, recycles the bitmap, requests garbage collection and
 * finishes the activity unless destroying shows that onDestroy is already running. The banner
 * follows the activity lifecycle through pause, resume and destroy.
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

public class Ro4PezGato extends Activity {

    /**
     * Banner whose pause, resume and destroy calls follow this activity's lifecycle; once onCreate
     * has run it holds the layout's adView view.
     */
    private AdView advert;

    Bitmap bm;
    ImageView voice;
    ImageView close;
    Button name;
    /**
     * Each pool allows one stream, so the name and the animal sound get separate pools and one
     * playing does not cut the other off; csp plays the name and csp2 the animal sound.
     */
    SoundPool csp;
    SoundPool csp2;
    /**
     * Sample IDs returned by load; they start at 0, and the listeners play a sound only when its
     * ID is non-zero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;
    /**
     * Set in onDestroy so that erase skips finish() while the activity is already being destroyed.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_pgato);

        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.pgato);

        layout.addView(advert);

        // From here on, advert refers to the view with id adView in the inflated layout, so loadAd
        // and the later pause, resume and destroy calls act on that view rather than on the banner
        // just added.
        advert = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);

        // maxStreams 1 on the music stream; srcQuality 0 is the default.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.pgato_say_ro, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
                Ro4PezGato.this.startActivity(openAnimal_selector_ro);
                // Starting the target before erase means the new screen opens and this one
                // finishes, so it does not stay on the back stack.
                erase();
            } });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.ROPESCORP");
                Ro4PezGato.this.startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ROPGLOBO");
                Ro4PezGato.this.startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 = 32768-byte scratch buffer that the decoder uses in place of its own.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pgato, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // No action filter, so down, move and up events each call play; with one stream,
                // each new play takes the place of the sound already playing.
                if (hearAnimal!=0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full left and right volume, priority 0, no loop, normal playback rate 1.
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
        // Does not call super; it opens the selector and relies on erase to finish this screen.
        Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        startActivity(openAnimal_selector_ro);
        erase();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume.
        advert.pause();
        super.onPause();
        // Both calls only request a collection, and the VM may ignore them.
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
     * Used by every exit path; after it runs, the pools and bm can no longer be used, so callers
     * invoke it last.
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
        advert.destroy();
        super.onDestroy();
        // destroying is set before erase so the resources are freed without a finish() call during
        // destruction.
        destroying = true;
        erase();
    }
}
