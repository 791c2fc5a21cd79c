/*
 * Shows one screen of the French animal sequence, linked backward to FRPMANDA and forward to
 * FRPMARIP. Touching the photo plays a fish sound, and the name button speaks the animal's name.
 * onCreate loads both sounds into two single-stream SoundPools and keeps the decoded photo in a
 * field. Each exit handler calls erase. erase releases the pools and the bitmap, requests garbage
 * collection and finishes the activity unless it was called from onDestroy.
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

public class Fr4PezManta extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_4_pmanta);

        // Two pools of one stream each, so the name and the effect can overlap instead of cutting
        // each other off.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(Fr4PezManta.this, R.raw.pmanta_say_fr, 1);
        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(Fr4PezManta.this, R.raw.fish_snd, 1);

        //Goes back to the animal selector//
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
                startActivity(openAnimal_selector_fr);
                erase();
            }
        });

        //Goes to previous animal//
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The target screen is started before erase finishes this one. Reversing the order
                // would finish first and then start from a closing activity.
                Intent prev = new Intent("vlad.lsc.FRPMANDA");
                startActivity(prev);
                erase();
            }
        });

        //Goes to next animal//
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.FRPMARIP");
                startActivity(next);
                erase();
            }
        });

        //Puts background photo//
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 32768 byte temporary buffer (32 * 1024) for the decoder.
        options.inTempStorage = new byte[32 * 1024];
        voice = ((ImageView) findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmanta, options);
        voice.setImageBitmap(bm);

        //Touch for sound effect//
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The ID guard skips play while hearAnimal still holds its initial 0. When it
                // runs, play uses volume 1 on both channels, priority 0, no loop and rate 1.
                if (hearAnimal != 0) {
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                }
                // Returning false means the touch is not consumed. Any touch event reaching this
                // listener triggers the sound.
                return false;
            }
        });

        //Button calls for Animal name//
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        //Closes this screen//
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the runtime for a collection each time the screen leaves the foreground.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }

    protected void erase(){
        csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        // Skipped when onDestroy has set destroying, because the activity is already being
        // destroyed.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flag first, then erase, so that erase skips finish during destruction.
        destroying = true;
        erase();
    }

    Bitmap bm;
    ImageView voice;
    ImageView close;
    SoundPool csp,csp2;
    ImageView back, fwd, bktselect;
    int sayName=0,hearAnimal=0;
    Button name;
    boolean destroying = false;
}
