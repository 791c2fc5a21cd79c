/*
 * Displays one picture with two sounds: the name button plays a spoken name, and touching the
 * picture plays a sound shared with the other pages. onCreate loads each sound into its own
 * single-stream SoundPool, decodes the picture into bm and attaches the listeners. The picker,
 * back and forward buttons launch another activity by action string and then call erase. erase
 * frees both pools and the bitmap and finishes the activity unless destroying shows that onDestroy
 * is already running.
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

public class En4PezMarip extends Activity {
    ImageView back, fwd, voice, bktselect, close;
    SoundPool csp, csp2;
    /**
     * IDs given back by load; while one is still 0, its handler plays nothing.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm;
    Button name;
    /**
     * True only once onDestroy has begun, which tells erase not to call finish.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_4_pmariposa);

        // Each pool holds one stream, so a sound restarted while it is still playing cannot stack
        // on top of itself.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.pmariposa_say_en, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en);
                // Launching before erase means this page finishes right after the next one is
                // started, instead of staying on the back stack.
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.ENPMANTA");
                startActivity(prev);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.ENPMARTILLO");
                startActivity(next);
                erase();
            }
        });

        // Decoder settings: dithering off, purgeable and input-shareable pixels, and a 32 * 1024 =
        // 32768-byte scratch buffer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmariposa, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // No check on the motion action; returning false does not consume the event.
                if (hearAnimal != 0) {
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
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });
        // Close only calls erase, so the page ends with no new activity started.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key launches the same action as the picker button before tearing down.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collection requests only; the runtime may ignore them.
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
     * Teardown shared by navigation, close, the back key and onDestroy; the released pools cannot
     * play afterwards.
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
        if (!destroying) this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so that the erase below does not call finish.
        destroying = true;
        this.erase();
    }
}
