/*
 * Shows the lizard screen of the English animal chain: a full-screen picture, a button that says
 * the name, and a touch on the picture that plays the lizard sound. onCreate creates two
 * single-stream sound pools, decodes the image and hooks up the controls. The selector, next,
 * previous and close controls and the back key all end in erase, which releases the pools,
 * recycles the bitmap and finishes. The previous action leads to the Komodo dragon screen and the
 * next action to the Gila monster screen. The destroying flag keeps the erase call made from
 * onDestroy from calling finish.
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

public class En2Lagarto extends Activity{

    /**
     * Pool for the spoken name, limited to one playing stream by maxStreams 1.
     */
    SoundPool csp;
    SoundPool csp2;
    Bitmap bm;

    ImageView  voice,bktselect,fwd,back,close;
    Button name;
    /**
     * ID from load. The name listener plays only while it is nonzero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Set by onDestroy before its erase call so finish is skipped there.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_lagarto);

        //CARGAR LOS SONIDOS DEL NOMBRE Y DEL ANIMAL
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this,R.raw.lagarto_say_en,1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The returned ID is what a touch on the picture plays.
        hearAnimal = csp2.load(this,R.raw.lagarto_snd,1);


        //BOTON DE VOLVER
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Resolved through the manifest by action string; an unmapped action makes
                        // startActivity throw ActivityNotFoundException.
                        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                        startActivity(openAnimal_selector_en);
                        // Called after startActivity so the selector launches before this screen
                        // is released and finished.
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
                        // Next screen; ENMDGILA is the action string as given.
                        Intent next = new Intent("vlad.lsc.ENMDGILA");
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
                        // Previous screen; the Komodo screen's next action leads here.
                        Intent prev = new Intent("vlad.lsc.ENKOMODOD");
                        startActivity(prev);
                        erase();
                    }
                }
        );
        //IMAGEN ANIMAL

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Purgeable and input-shareable decoding only has an effect on older platforms.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Buffer of 32 * 1024 = 32768 bytes for the decoder.
        options.inTempStorage = new byte[32 * 1024];

        // The voice field is the bkground image view that shows the lizard and takes the touch for
        // its sound.
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.lagarto,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Triggered by each touch event this listener receives. Returning false passes the
                // event on to the view.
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
                // Volume 1 on both channels, priority 0, loop 0, rate 1.
                if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
            }

        });
        //BOTON CLOSE
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Finishes without opening another screen.
                        erase();
                    }
                }
        );
    }




    @Override
    public void onBackPressed()
    {
        // The back key goes to the selector rather than the previous back-stack entry.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Only a hint to the VM; System.gc calls Runtime.getRuntime().gc.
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
     * Common teardown for every exit and for onDestroy. After it, the pools and bitmap must not be
     * used.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        // Frees the pixels. The image view is then set to null so it does not keep a recycled
        // bitmap.
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        // finish leads to onDestroy, which runs erase once more with destroying true.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before erase so the finish call inside is skipped.
        destroying = true;
        erase();
    }
}
