/*
 * Shows one picture page in the chain: a decoded full-size image that plays a sound on touch, and
 * a button that plays a name clip. onCreate loads both clips into separate one-stream sound pools,
 * decodes the picture and wires the buttons. The navigation buttons start the previous, next or
 * selector page by intent action and then call erase. erase frees sound and bitmap memory and
 * finishes, except when onDestroy, which sets destroying first, is the caller.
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

public class Zh4PezManda extends Activity {
    ImageView voice;
    ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView close;
    Bitmap bm;
    Button name;
    /**
     * One pool per clip, each limited to one stream, so the two clips can sound together but a
     * repeat of one stops its earlier play.
     */
    SoundPool csp,csp2;
    /**
     * Stay 0 until load returns an ID; the handlers play nothing for 0.
     */
    int sayName=0;
    int hearAnimal=0;
    /**
     * True only once onDestroy runs; erase reads it to decide whether to call finish.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_4_pmandarin);
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName=csp.load(this,R.raw.pmandarin_say_zh,1);
        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal=csp2.load(this,R.raw.fish_snd,1);
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the selector by action, then erase finishes this page so it does not
                // remain on the back stack.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();

            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous page in the chain; the fwd handler below starts the next one.
                Intent prev = new Intent("vlad.lsc.ZHPLOBO");
                startActivity(prev);
                erase();

            }
        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent("vlad.lsc.ZHPMANTA");
                startActivity(next);
                erase();

            }
        });
        // Decoder settings: dithering off, purgeable pixels with shareable input, and a 32 * 1024
        // = 32768 byte temporary buffer.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmandarin, o);
        voice.setImageBitmap(bm);
        // Called for every touch event (down, each move, up), so a single tap may trigger more
        // than one play; returning false does not consume the event.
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
        // Back press behaves like the selector button.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both lines are requests the runtime is free to ignore.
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
     * Shared by every exit path: releases both sound pools, recycles the picture and clears it
     * from the view, requests collection, then calls finish unless destroying is set.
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
        // Set before erase so erase leaves finish out.
        destroying = true;
        erase();
    }

}
