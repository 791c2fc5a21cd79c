/*
 * Shows one animal screen: a full-screen picture, a button that speaks the animal's name, and a
 * touch on the picture that plays an animal sound. onCreate loads the two sounds into
 * single-stream SoundPools, decodes the picture into bm, and wires buttons that start another
 * screen by action string before calling erase. erase releases both pools, recycles the bitmap,
 * requests garbage collection and finishes the activity unless destroying is set. onDestroy sets
 * destroying first and then reuses erase for its cleanup.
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

public class Ro4PezManda extends Activity {

    Bitmap bm;
    ImageView voice;
    ImageView close;
    Button name;
    /**
     * csp holds the spoken name and csp2 the animal sound, each limited to one stream so the two
     * sounds stay independent.
     */
    SoundPool csp;
    SoundPool csp2;
    /**
     * Sample IDs from load; they stay 0 until assigned, and play is attempted only when non-zero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;
    /**
     * Becomes true in onDestroy; erase checks it before calling finish().
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_pmandarin);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.pmandarin_say_ro, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
                Ro4PezManda.this.startActivity(openAnimal_selector_ro);
                // Calling erase after startActivity finishes this screen once the target has been
                // launched.
                erase();
            } });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leads to the ROPLOBO action and forward to ROPMANTA.
                Intent prev = new Intent("vlad.lsc.ROPLOBO");
                Ro4PezManda.this.startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ROPMANTA");
                Ro4PezManda.this.startActivity(next);
                erase();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Decoder scratch buffer of 32 * 1024 = 32768 bytes.
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmandarin, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event with no action check; returning false leaves the
                // event unconsumed.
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
                // Full volume on both channels, priority 0, played once at normal rate 1.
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
        // The default back handling is replaced: the selector opens and erase finishes this
        // screen.
        Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        startActivity(openAnimal_selector_ro);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Two collection requests, which the VM is free to ignore.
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
     * Teardown used by all buttons, by back and by onDestroy; it leaves the pools and bm unusable.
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
        // Set before erase so the cleanup runs without calling finish() during destruction.
        destroying = true;
        erase();
    }
}
