/*
 * Runs one animal screen of the chain, with a picture that plays the animal's sound on touch and a
 * name button that plays a spoken clip. onCreate requests a collection, then builds the layout,
 * two single-stream sound pools and the bitmap. Back, forward, selector and close buttons and the
 * back key all end in Cleanup, which releases the pools and detaches the bitmap from its view. The
 * bitmap is not recycled here. finish() is called only when Cleanup does not come from onDestroy.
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

public class Zh3Aguila extends Activity {

    SoundPool csp;
    int sayName = 0;
    ImageView close, bktselect, fwd, back;
    ImageView voice;
    Button name;
    SoundPool csp2;
    int hearAnimal = 0;
    Bitmap bm;
    int displayWidth;
    int displayHeight;
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A collection is requested before the layout and bitmap are created, so memory from the
        // previous screen can be reclaimed first.
        System.gc();
        setContentView(R.layout.zh_3_aguila);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.aguilacalva_say_zh, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.aguilacalva_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                Cleanup();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Back leads to ZHURRACA; Cleanup runs after startActivity so the target is
                // requested before this screen finishes.
                Intent gotoLast = new Intent("vlad.lsc.ZHURRACA");
                startActivity(gotoLast);
                Cleanup();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.aguilacalva, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (hearAnimal != 0) {
                    // Only a default branch exists, so every touch action reaching this listener
                    // plays the sound once at full volume.
                    switch (action & MotionEvent.ACTION_MASK) {
                        default:
                            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                    }
                }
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

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Forward leads to ZHAGUILAR by action string.
                Intent next = new Intent("vlad.lsc.ZHAGUILAR");
                startActivity(next);
                Cleanup();
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Cleanup();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        Cleanup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Releases both pools and clears the ImageView, which drops the view's reference to bm. bm
     * itself is left for the garbage collector once the activity is gone.
     */
    private void Cleanup() {
        csp.release();
        csp2.release();
        voice.setImageBitmap(null);
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onDestroy() {
        // The flag is set and Cleanup runs before super.onDestroy, so the pools are released while
        // finish() is skipped.
        destroying = true;
        Cleanup();
        super.onDestroy();
    }
}
