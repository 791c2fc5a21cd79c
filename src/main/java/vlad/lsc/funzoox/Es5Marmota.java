/*
 * Shows one animal screen: a touch on the picture plays the animal's sound and a click on the name
 * button plays its spoken name, each from its own SoundPool. The back, forward and selector
 * buttons and the back key start another screen by intent action, then call erase(). erase()
 * releases both pools, detaches and frees the bitmap, and finishes the activity. Because
 * onDestroy() sets destroying before its own erase() call, that call frees resources without
 * calling finish().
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

public class Es5Marmota extends Activity {

    int sayName = 0;
    SoundPool csp;
    /**
     * Sound ID returned by csp2.load(); the touch handler plays only when it is nonzero.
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
     * True only after onDestroy() starts; it keeps erase() from calling finish() there.
     */
    boolean destroying = false;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_marmota);

        // A pool with maxStreams 1 plays a single stream, so a new play stops the earlier one; the
        // second pool keeps the animal sound separate from the name.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName=csp.load(this,R.raw.marmota_say,1);

        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal=csp2.load(this,R.raw.marmota_snd,1);

        bktselect = findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                // The selector is started before erase() finishes this screen, so this screen is
                // not left on the back stack.
                erase();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent prev = new Intent("vlad.lsc.ESMAPACHE");
                startActivity(prev);
                erase();
            }
        });
        fwd = findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent next = new Intent("vlad.lsc.ESMORSA");
                startActivity(next);
                erase();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 gives a 32768-byte temporary buffer for the decoder.
        options.inTempStorage = new byte[32 * 1024];


        voice = findViewById(R.id.bkground);

        bm = BitmapFactory.decodeResource(getResources(), R.drawable.marmota,options);

        voice.setImageBitmap(bm);

        // Returns false without consuming the touch; the down, move and up events of one gesture
        // each call play again.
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
        // Replaces the default back behaviour, since super is not called: the selector opens, then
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
     * Every exit runs through here to free the sound pools and the bitmap's native memory; the two
     * gc calls only request a collection.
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
