/*
 * Presents one animal screen: touching the picture plays an animal sound, and tapping the name
 * button plays a spoken name. The arrow images launch the previous and next screens by intent
 * action, and the select image and the back key launch the selector. All exits call erase(), which
 * releases the sound pools and the bitmap and then finishes the activity unless onDestroy is
 * running.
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

public class Zh2DragonBarbudo extends Activity {

    /**
     * Separate one-stream pools let the name and the animal sound play together.
     */
    SoundPool csp;
    SoundPool csp2;

    /**
     * These are the sound ids from load(). Play is skipped while an id is still 0.
     */
    int sayName = 0;
    int hearAnimal = 0;

    ImageView fwd,back,voice,bktselect,close;
    Button name;

    Bitmap bm;
    /**
     * onDestroy sets this so that erase() leaves finish() out.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_2_dragonbarbudo);

        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.dragonbarbudo_say_zh, 1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The same reptile_snd resource is loaded by Zh2Escinco.
        hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new screen is started before erase() finishes this one.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();
            }
        });

        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forward goes to ZHESCINCO, and Zh2Escinco's back arrow returns here with
                // ZHDRAGONBARBUDO.
                Intent next = new Intent("vlad.lsc.ZHESCINCO");
                startActivity(next);
                erase();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back goes to ZHCOCODRILO, whose forward arrow leads here.
                Intent prev = new Intent("vlad.lsc.ZHCOCODRILO");
                startActivity(prev);
                erase();
            }
        });

        // Dithering is off. inPurgeable and inInputShareable allow older Android versions to drop
        // the pixels and decode them again under memory pressure. A 32 * 1024 = 32768-byte buffer
        // serves as decoder scratch space.
        Options options = new Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];

        voice = (ImageView) findViewById(R.id.bkground);
        // The bitmap is stored in bm so erase() can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.dragonbarbudo, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any event delivered here plays the sound, whatever its action. Returning false
                // leaves the event unconsumed.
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
                    // Plays once (loop 0) at volume 1 on each side, with priority 0 and rate 1.
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });

        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen without opening another one.
                erase();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back returns to the selector, not to the previous animal.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This only requests a collection. The sounds and the bitmap are kept for resume.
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
     * Releases both pools, recycles the bitmap, detaches it from the view, asks for a collection,
     * and then finishes unless destroying is set. The exit handlers and onDestroy call it.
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
        // Setting the flag before erase() prevents a call to finish() from inside onDestroy.
        destroying = true;
        erase();
    }
}
