/*
 * Presents one animal screen: a picture that plays an animal sound when touched and a button that
 * speaks the name. The arrows start the neighbouring screens by intent action, and the select
 * image and the back key start the selector. Each exit runs erase(), which frees the two sound
 * pools and the picture, then finishes the activity unless it is being called from onDestroy.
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

public class Zh2Escinco extends Activity {

    /**
     * Two pools with one stream each, so the spoken name and the animal sound can overlap.
     */
    SoundPool csp;
    SoundPool csp2;

    /**
     * These ids come from load(). While an id is 0 the matching play call is skipped.
     */
    int sayName = 0;
    int hearAnimal = 0;

    ImageView fwd,back,voice,bktselect,close;
    Button name;

    Bitmap bm;
    /**
     * Raised by onDestroy so that erase() does not call finish().
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_2_escinco);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.escinco_say_zh, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The same reptile_snd resource that Zh2DragonBarbudo uses.
        hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selector is launched first, and then erase() finishes this screen.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forward leads to ZHGECKO, and Zh2Gecko's back arrow comes back here with
                // ZHESCINCO.
                Intent next = new Intent("vlad.lsc.ZHGECKO");
                startActivity(next);
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back leads to ZHDRAGONBARBUDO, whose forward arrow points here.
                Intent prev = new Intent("vlad.lsc.ZHDRAGONBARBUDO");
                startActivity(prev);
                erase();
            }
        });

        // Decoding runs without dithering. Purgeable, shareable input lets older Android versions
        // discard the pixels and decode them again. The temporary decode buffer is 32 * 1024 =
        // 32768 bytes.
        Options options = new Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        // The bitmap is kept in bm for recycling in erase().
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.escinco, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The sound plays for every event delivered, with no check on the action.
                // Returning false does not consume the event.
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
                    // Arguments: left and right volume 1, priority 0, loop 0 for one play, rate 1
                    // for normal speed.
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Just frees the screen and finishes, with no next screen.
                erase();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // The back key opens the selector instead of the previous animal.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a collection request is made here. Pools and the bitmap stay for resume.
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
     * Releases both pools, recycles and unsets the bitmap, requests a collection, then finishes
     * unless destroying is set. It is used by every exit handler and by onDestroy.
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
        // Set before erase(), so finish() is skipped during destruction.
        destroying = true;
        erase();
    }
}
