/*
 * Shows one animal screen: a full-screen picture, a button that speaks the animal's name, and a
 * touch on the picture that plays an animal sound. onCreate loads each sound into its own
 * single-stream SoundPool, decodes the picture into bm, and wires buttons that start another
 * screen by action string and then call erase. erase releases both pools, recycles the bitmap,
 * requests garbage collection and calls finish() unless destroying is set. onDestroy sets that
 * flag first, so the same teardown runs without finishing twice.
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

public class Ro4PezGlobo extends Activity {

    Bitmap bm;
    ImageView voice;
    ImageView close;
    Button name;
    /**
     * csp plays the spoken name and csp2 the animal sound; each is capped at one stream, so
     * separate pools keep the two from interrupting each other.
     */
    SoundPool csp;
    SoundPool csp2;
    /**
     * Sample IDs from load; they stay 0 until assigned, and playback is skipped while an ID is 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;
    /**
     * True only once onDestroy has begun; erase reads it to decide whether to call finish().
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_pglobo);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.pglobo_say_ro, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
                Ro4PezGlobo.this.startActivity(openAnimal_selector_ro);
                // erase after startActivity finishes this screen once the target is launched, so
                // back does not return here.
                erase();
            } });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leads to the ROPGATO action and forward to ROPLEON.
                Intent prev = new Intent("vlad.lsc.ROPGATO");
                Ro4PezGlobo.this.startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ROPLEON");
                Ro4PezGlobo.this.startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32768-byte (32 * 1024) buffer that the decoder reuses during decoding.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pglobo, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event, with no check of the action, and returns false so
                // the event is not consumed.
                if (hearAnimal!=0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays at volume 1 on both channels, priority 0, loop 0 (plays once) and rate 1.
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
        // Overrides the default back handling; instead of calling super it opens the selector, and
        // erase finishes this activity.
        Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        startActivity(openAnimal_selector_ro);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Two requests for a collection; neither forces one.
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
     * Teardown reached from the selector, back, forward and close buttons, from onBackPressed and
     * from onDestroy.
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
        super.onDestroy();
        // Set before erase so that finish() is skipped while the activity is already being torn
        // down.
        destroying = true;
        erase();
    }
}
