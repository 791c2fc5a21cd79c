/*
 * Shows one animal page: a touchable picture plays the animal's sound, a button speaks its name,
 * and arrows lead to the neighbouring pages or the selector. onCreate stores two sound pools and a
 * decoded bitmap in fields that the listeners read. Each navigation handler launches its target by
 * action string, then calls erase to release those fields and finish. onDestroy raises destroying
 * before erase, so erase does not call finish from inside teardown.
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

public class Fr2Cocodrilo extends Activity {
    ImageView bktselect;
    ImageView fwd;
    ImageView back;
    ImageView close;
    ImageView voice;
    /**
     * Separate single-stream pools, so the name and the animal sound can overlap.
     */
    SoundPool csp,csp2;
    /**
     * Set from load; the handlers play only when the ID is not 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    Button name;
    Bitmap bm;
    /**
     * Only onDestroy sets this, to stop erase from calling finish() then.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_2_cocodrilo);

        // sound pool
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // One stream, music stream type, srcQuality 0, which the platform ignores.
        sayName = csp.load(this, R.raw.cocodrilo_say_fr, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.cocodrilo_snd, 1);


        // select button
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent openAnimal_selector_fr = new Intent(
                        "vlad.lsc.ANIMALSELECTORFR");
                startActivity(openAnimal_selector_fr);
                // Launch first, then erase: resources are freed and finish removes this page, so
                // pages don't stack up as the user browses.
                erase();
            }
        });

        // forward button
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent next = new Intent(
                        "vlad.lsc.FRDRAGONBARBUDO");
                startActivity(next);
                erase();
            }
        });

        // back button
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent prev = new Intent(
                        "vlad.lsc.FRCOBRA");
                startActivity(prev);
                erase();
            }
        });

        // set background

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 = 32768 bytes of decode scratch space; purgeable and input-shareable let older
        // platforms evict the pixels and decode them again.
        options.inTempStorage = new byte[32 * 1024];

        // set image

        voice = ((ImageView) findViewById(R.id.bkground));

        // Stored in bm so erase can recycle it.
        bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.cocodrilo, options);

        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hearAnimal != 0) {
                    // Full volume on both channels, priority 0, loop 0 (once), normal rate 1.
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                }
                // The event is not consumed; no action filter, so each event this listener gets
                // triggers the sound.
                return false;
            }
        });

        // say name
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        // salir
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Close frees everything and finishes without navigating.
                erase();
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        // Opens the selector explicitly, since pages finish themselves on navigation.
        Intent openAnimal_selector_fr = new Intent(
                "vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a request to the VM; no collection is guaranteed.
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
        // Releases both pools and recycles the bitmap, so their native memory goes before the page
        // ends.
        csp.release();
        csp2.release();

        bm.recycle();

        if (bm != null) {
            // Unbinds the recycled bitmap, which would throw if drawn.
            voice.setImageBitmap(null);
        }

        System.gc();
        Runtime.getRuntime().gc();
        // False on all user paths, so finish runs; true when called from onDestroy.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raised before erase so that pass skips finish().
        destroying = true;
        erase();
    }
}
