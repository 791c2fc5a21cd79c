/*
 * Shows the gecko screen in a chain of English-language animal screens: a full-screen picture, a
 * button that speaks the name, and a touch on the picture that plays the gecko sound. onCreate
 * builds two single-stream sound pools, decodes the picture and attaches listeners. Every way out,
 * meaning the selector, next, previous, close and the back key, goes through erase, which releases
 * the pools, recycles the bitmap and finishes. The previous action leads to the skink screen and
 * the next action to the iguana screen. The destroying flag stops erase from calling finish when
 * onDestroy invokes it.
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

public class En2Gecko extends Activity{

    /**
     * Name pool; maxStreams 1 limits it to a single playing stream.
     */
    SoundPool csp;
    SoundPool csp2;
    Bitmap bm;

    ImageView  voice,bktselect,fwd,back,close;
    Button name;
    /**
     * Sound ID from load. The name listener plays only when it is nonzero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Set by onDestroy right before its erase call, so that call skips finish.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_gecko);

        //CARGAR LOS SONIDOS DEL NOMBRE Y DEL ANIMAL
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Priority argument 1; the returned ID is what the name button plays.
        sayName = csp.load(this,R.raw.gecko_say_en,1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this,R.raw.gecko_snd,1);


        //BOTON DE VOLVER
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Action string resolved through the manifest. An unmapped action makes
                        // startActivity throw ActivityNotFoundException.
                        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                        startActivity(openAnimal_selector_en);
                        // Placed after startActivity so the target is launched before this screen
                        // releases everything and finishes.
                        erase();
                    }
                }
        );
        //BOTON FWD
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Forward link in the chain; the iguana screen's previous action comes
                        // back here.
                        Intent next = new Intent("vlad.lsc.ENIGUANA");
                        startActivity(next);
                        erase();
                    }
                }
        );

        //BOTON BACK
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent prev = new Intent("vlad.lsc.ENESCINCO");
                        startActivity(prev);
                        erase();
                    }
                }
        );
        //IMAGEN ANIMAL

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // The purgeable and input-shareable flags only apply on older platforms; newer ones ignore
        // them.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32 * 1024 gives a 32768-byte decode buffer.
        options.inTempStorage = new byte[32 * 1024];

        // The field named voice is the bkground image view, which both shows the picture and takes
        // the touch for the gecko sound.
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.gecko,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Called for each touch event delivered to this listener. Returning false lets the
                // view handle the event as usual.
                if (hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
                return false;
            }

        });
        //BOTON CON EL NOMBRE
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Volume 1 on both channels, priority 0, no loop (0), normal rate (1).
                if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
            }

        });
        //BOTON CLOSE
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Finishes without launching anything, returning to the previous
                        // back-stack entry.
                        erase();
                    }
                }
        );
    }




    @Override
    public void onBackPressed()
    {
        // The back key opens the selector explicitly rather than relying on the back stack.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Both calls only ask the VM for a collection; System.gc delegates to
        // Runtime.getRuntime().gc.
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
     * Shared teardown used by every exit and by onDestroy. Once it runs, neither pool nor bitmap
     * may be touched again.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        // Frees the decoded pixels. The image view is then emptied so it does not keep a recycled
        // bitmap.
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        // When finish is called, onDestroy follows and reruns erase with destroying true.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must come before erase so the finish call inside is skipped.
        destroying = true;
        erase();
    }
}
