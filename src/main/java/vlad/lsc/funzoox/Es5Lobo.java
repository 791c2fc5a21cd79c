/*
 * Shows one animal screen: a full-screen picture whose touch plays the animal's sound, and a name
 * button that plays its spoken name, each from its own SoundPool. Three image buttons start other
 * screens by intent action, and the back key opens the selector. Every exit path runs erase(),
 * which releases both pools, detaches and frees the bitmap, and finishes the activity. onDestroy()
 * sets destroying first, so the erase() call made from onDestroy() skips finish().
 */
package vlad.lsc.funzoox;

import android.annotation.SuppressLint;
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

public class Es5Lobo extends Activity {

    /**
     * Sound ID returned by csp.load(); the click handler plays the name only when it is nonzero.
     */
    int sayName = 0;
    SoundPool csp;
    int hearAnimal = 0;
    SoundPool csp2;
    Button name;
    ImageView voice;
    Bitmap bm = null;
    ImageView bktselect;
    ImageView close;
    ImageView back;
    ImageView fwd;
    /**
     * Set in onDestroy() before erase() runs, so erase() does not call finish() on an activity
     * already being destroyed.
     */
    boolean destroying = false;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_lobo);

        // Each pool allows one stream, so a second play on the same pool stops the earlier one;
        // two pools let the name and the animal sound overlap.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName=csp.load(this,R.raw.lobo_say,1);

        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal=csp2.load(this,R.raw.lobo_snd,1);

        bktselect = findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                // The next screen is started before erase() finishes this one, so this screen does
                // not stay on the back stack.
                erase();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent prev = new Intent("vlad.lsc.ESLLAMA");
                startActivity(prev);
                erase();
            }
        });
        fwd = findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent next = new Intent("vlad.lsc.ESMANATI");
                startActivity(next);
                erase();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 = 32768 bytes of scratch space the decoder uses instead of allocating its own
        // buffer.
        options.inTempStorage = new byte[32 * 1024];


        voice = findViewById(R.id.bkground);

        bm = BitmapFactory.decodeResource(getResources(), R.drawable.lobo,options);

        voice.setImageBitmap(bm);

        // Returning false leaves the event unconsumed; the listener runs for each MotionEvent of a
        // touch, so one press and release can start the sound more than once.
        voice.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });


        name=findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View view) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }});

        close = findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, since super is not called: the selector opens and
        // erase() closes this screen.
        Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
     * Frees the native memory behind both sound pools and the bitmap; the gc calls only request a
     * collection.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        bm.recycle();
        if(bm!= null)
            voice.setImageBitmap(null);
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroying = true;
        erase();
    }
}
