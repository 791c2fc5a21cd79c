/*
 * Shows one animal screen: a full-screen picture, a button that speaks the animal's name, a touch
 * on the picture that plays an animal sound, and a child-directed banner ad. onCreate loads the
 * two sounds into separate single-stream SoundPools, decodes the picture into bm, and wires
 * buttons that launch another screen by action string and then call erase. erase frees both pools
 * and the bitmap, requests garbage collection and finishes the activity unless destroying marks
 * that onDestroy is running. The banner is paused, resumed and destroyed along with the activity.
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

public class Ro4PezLobo extends Activity {

    /**
     * Banner driven by onPause, onResume and onDestroy; after onCreate it holds the layout's
     * adView view.
     */
    private AdView advert;

    Bitmap bm;
    ImageView voice;
    ImageView close;
    Button name;
    /**
     * Single-stream pools, one per sound, so the name (csp) and the animal sound (csp2) do not cut
     * each other off.
     */
    SoundPool csp;
    SoundPool csp2;
    /**
     * IDs returned by load; each starts at 0, and play is skipped while its ID is 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;
    /**
     * Set by onDestroy so that erase does not call finish() during destruction.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_plobo);

        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.plobo);

        layout.addView(advert);

        // advert is reassigned to the adView view from the inflated layout, so the load and all
        // later lifecycle calls go to that view, not to the banner added above.
        advert = (AdView) findViewById(R.id.adView);
        // Request marked for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.plobo_say_ro, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
                Ro4PezLobo.this.startActivity(openAnimal_selector_ro);
                // Launching first and then calling erase opens the next screen and finishes this
                // one, keeping it off the back stack.
                erase();
            } });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leads to the ROPLEON action and forward to ROPMANDA.
                Intent prev = new Intent("vlad.lsc.ROPLEON");
                Ro4PezLobo.this.startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ROPMANDA");
                Ro4PezLobo.this.startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 = 32768-byte buffer that the decoder reuses as temporary storage.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.plobo, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Not filtered by action, so each down, move or up event plays the sound again;
                // the single stream keeps only the newest.
                if (hearAnimal!=0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // false leaves the touch unconsumed.
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are left volume 1, right volume 1, priority 0, loop 0 (once) and rate
                // 1.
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
        // super is not called; the selector opens and erase finishes this screen instead.
        Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        startActivity(openAnimal_selector_ro);
        erase();
    }

    @Override
    protected void onPause() {
        // The banner pauses before super.onPause; onResume resumes it after super.onResume.
        advert.pause();
        super.onPause();
        // These are only requests; the VM may skip the collection.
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
     * Shared exit path; afterwards the pools and bitmap are unusable, which is why each caller
     * invokes it last.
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
        // Flag raised before erase so that finish() is skipped while the activity is being
        // destroyed.
        destroying = true;
        erase();
    }
}
