/*
 * Shows one picture page in a chain of pages. A full-size image plays a sound when touched, and a
 * name button plays a second clip. onCreate builds two one-stream sound pools, decodes the picture
 * into bm and wires the buttons. Back and forward start the neighbouring pages by intent action,
 * while the selector button and system back start the selector page. Every way out runs erase,
 * which releases the pools and bitmap and then finishes; onDestroy sets destroying first so erase
 * skips finish there.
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

public class Zh4PezGlobo extends Activity {
    ImageView voice;
    ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView close;
    Bitmap bm;
    Button name;
    /**
     * Two separate pools that each allow one stream, so the name clip and the touch sound can
     * overlap, while a repeat of either one stops its own earlier play.
     */
    SoundPool csp,csp2;
    /**
     * Sound IDs returned by load; they stay 0 until onCreate assigns them, and each play call is
     * skipped while its ID is 0.
     */
    int sayName=0;
    int hearAnimal=0;
    /**
     * Set only in onDestroy, so that erase, when called from there, does not call finish on an
     * activity that is already being destroyed.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_4_pglobo);
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName=csp.load(this,R.raw.pglobo_say_zh,1);
        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal=csp2.load(this,R.raw.fish_snd,1);
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts whatever activity answers this action, then erase finishes this page so
                // it is not left behind on the back stack.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();

            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous page in the chain; fwd starts the next one, and both finish this page
                // afterwards.
                Intent prev = new Intent("vlad.lsc.ZHPGATO");
                startActivity(prev);
                erase();

            }
        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent("vlad.lsc.ZHPLEON");
                startActivity(next);
                erase();

            }
        });
        // Decoder options: no dithering, purgeable pixels whose input may be shared for
        // re-decoding, and a 32 * 1024 = 32768 byte scratch buffer for the decode.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pglobo, o);
        voice.setImageBitmap(bm);
        // Runs for every touch event on the picture (down, each move, up), so one tap can start
        // the sound several times; returning false leaves the event unconsumed.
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
        // System back acts like the selector button instead of only closing this page.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both calls only ask the runtime to collect garbage and may be ignored.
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
     * Shared teardown for every exit path: releases both sound pools, recycles the picture and
     * detaches it from the view, requests collection, then finishes unless called from onDestroy.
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
        // Must be set before erase runs, so that erase leaves out finish.
        destroying = true;
        erase();
    }

}
