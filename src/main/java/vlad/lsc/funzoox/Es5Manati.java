/*
 * Shows one animal screen: touching the picture plays the animal's sound from csp2, and the name
 * button plays its spoken name from csp. The back, forward and selector buttons each start another
 * screen by intent action and then call erase(), which releases both pools, detaches and frees the
 * bitmap, and finishes the activity. The back key follows the same path to the selector. In
 * onDestroy(), destroying is set before erase() runs, so no second finish() happens.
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

public class Es5Manati extends Activity {

    int sayName = 0;
    SoundPool csp;
    /**
     * Sound ID from csp2.load(); the touch handler plays only when it is nonzero.
     */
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
     * Stays false until onDestroy(), where it stops erase() from calling finish().
     */
    boolean destroying = false;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_manati);

        // One stream per pool: a repeated play stops the earlier play in that pool, while the
        // other pool keeps playing.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName=csp.load(this,R.raw.manati_say,1);

        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal=csp2.load(this,R.raw.manati_snd,1);

        bktselect = findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                // Starting the target screen first and then finishing this one keeps a single
                // animal screen on the back stack.
                erase();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent prev = new Intent("vlad.lsc.ESLOBO");
                startActivity(prev);
                erase();
            }
        });
        fwd = findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent next = new Intent("vlad.lsc.ESMANDRIL");
                startActivity(next);
                erase();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder uses this 32768-byte buffer (32 * 1024) as its temporary storage.
        options.inTempStorage = new byte[32 * 1024];


        voice = findViewById(R.id.bkground);

        bm = BitmapFactory.decodeResource(getResources(), R.drawable.manati,options);

        voice.setImageBitmap(bm);

        // Returns false, so the touch is not consumed; each MotionEvent of a gesture calls this
        // again, and every call replays the sound.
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
        // super is not called, so the default back navigation is replaced by opening the selector
        // and then erasing this screen.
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
     * Called by every button that leaves the screen, by the back key and by onDestroy(); it
     * releases the native audio and bitmap memory before the activity ends.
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
