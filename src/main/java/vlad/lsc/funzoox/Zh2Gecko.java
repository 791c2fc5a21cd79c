/*
 * Runs one animal screen: touching the picture plays an animal sound and the name button plays the
 * spoken name. The arrow images start the neighbouring screens by intent action, and the select
 * image and the back key start the selector. Every exit calls erase(), which releases the sound
 * pools and the bitmap, then finishes the activity unless onDestroy is the caller.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Zh2Gecko extends Activity {

    /**
     * Keeping the name and the animal sound in separate one-stream pools lets them play together.
     */
    SoundPool csp;
    SoundPool csp2;

    /**
     * These are the ids from load(). Play is skipped while an id is 0.
     */
    int sayName = 0;
    int hearAnimal = 0;

    ImageView fwd,back,voice,bktselect,close;
    Button name;

    Bitmap bm;
    /**
     * onDestroy sets this before erase() so that finish() is not called.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_2_gecko);

        // load() decodes in the background, so a tap right after opening may play nothing.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.gecko_say_zh, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.gecko_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target is started before erase() finishes this screen.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forward leads to ZHIGUANA.
                Intent next = new Intent("vlad.lsc.ZHIGUANA");
                startActivity(next);
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back leads to ZHESCINCO, whose forward arrow points here.
                Intent prev = new Intent("vlad.lsc.ZHESCINCO");
                startActivity(prev);
                erase();
            }
        });

        // Dithering is off, and purgeable, shareable decoding lets older Android versions drop the
        // pixels and decode them again. The decoder uses a scratch buffer of 32 * 1024 = 32768
        // bytes.
        Options options = new Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        // The bitmap is held in bm so erase() can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.gecko, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event delivered here plays the sound, regardless of its action. The false
                // return leaves the event unconsumed.
                if(hearAnimal!=0) {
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
                if(sayName!=0) {
                    // Single play (loop 0) at volume 1 on both sides, priority 0, rate 1.
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the screen without opening any other one.
                erase();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // The back key returns to the selector rather than to the previous animal.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests a collection only. The sounds and the bitmap are kept for resume.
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
     * Releases both pools, recycles the bitmap and clears it from the view, requests a collection,
     * then finishes unless destroying is set. It is called from every exit handler and from
     * onDestroy.
     */
    protected void erase() {

        csp.release();
        csp2.release();

        this.bm.recycle();
        if(bm != null) {
            voice.setImageBitmap(null);
        }

        System.gc();
        Runtime.getRuntime().gc();

        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set first so that erase() skips finish().
        destroying = true;
        erase();
    }
}
