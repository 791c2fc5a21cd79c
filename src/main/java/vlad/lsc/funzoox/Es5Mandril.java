/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, and a button that
 * plays the animal's spoken name, using two single-stream SoundPools. Navigation buttons start the
 * previous or next screen, or the selector, through intent actions and then call erase(). erase()
 * releases both pools, detaches and frees the bitmap, and finishes the activity. onDestroy() marks
 * destroying before calling erase(), which then frees the resources without finishing again.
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

public class Es5Mandril extends Activity {

    /**
     * Sound ID returned by csp.load(); it is checked against 0 before each play.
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
     * Guards the finish() in erase(): it is true only during onDestroy(), where the activity is
     * already ending.
     */
    boolean destroying = false;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_mandril);

        // maxStreams is 1, so each pool plays one sound at a time; the name and the animal sound
        // use separate pools so that neither cuts off the other.
        csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        sayName=csp.load(this,R.raw.mandril_say,1);

        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        hearAnimal=csp2.load(this,R.raw.mandril_snd,1);

        bktselect = findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                // erase() runs after startActivity(), so the new screen is already requested when
                // this one finishes.
                erase();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent prev = new Intent("vlad.lsc.ESMANATI");
                startActivity(prev);
                erase();
            }
        });
        fwd = findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent next = new Intent("vlad.lsc.ESMAPACHE");
                startActivity(next);
                erase();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder uses this 32 * 1024 = 32768-byte array as its temporary buffer.
        options.inTempStorage = new byte[32 * 1024];


        voice = findViewById(R.id.bkground);

        bm = BitmapFactory.decodeResource(getResources(), R.drawable.mandril,options);

        voice.setImageBitmap(bm);

        // Not consuming the event (return false) means the down, each move and the up of one touch
        // all call play again.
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
        // Overrides the default back action without calling super: the selector opens and this
        // screen is erased.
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
     * Shared teardown for the navigation buttons, close, the back key and onDestroy(); it frees
     * the sound pools and the bitmap's memory, then asks for a collection.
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
