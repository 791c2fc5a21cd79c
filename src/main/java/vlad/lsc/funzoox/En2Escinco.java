/*
 * Shows one animal screen in a chain of English-language screens: the animal's picture fills the
 * layout, a button speaks its name, and touching the picture plays its sound. onCreate loads two
 * single-stream sound pools, decodes the picture and wires every control. The back, previous, next
 * and close controls and the back key all end in erase, which releases both pools, recycles the
 * bitmap and finishes the activity. The next and previous actions point to the gecko and
 * bearded-dragon screens. The destroying flag lets onDestroy reuse erase without calling finish
 * again.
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

public class En2Escinco extends Activity{

    /**
     * Pool for the spoken name; with maxStreams 1 it plays at most one stream at a time.
     */
    SoundPool csp;
    SoundPool csp2;
    Bitmap bm;
    ImageView  voice,bktselect,fwd,back,close;
    Button name;
    /**
     * Sound ID returned by load. The name listener plays only while it is nonzero, so the initial
     * 0 means nothing loaded.
     */
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Becomes true in onDestroy just before erase runs, so erase skips finish there.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_escinco);

        //CARGAR LOS SONIDOS DEL NOMBRE Y DEL ANIMAL
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this,R.raw.escinco_say_en,1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this,R.raw.reptile_snd,1);


        //BOTON DE VOLVER
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Implicit intent by action string, so the manifest must map this action
                        // to an activity or startActivity throws ActivityNotFoundException.
                        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                        startActivity(openAnimal_selector_en);
                        // Runs after startActivity, so the selector is already launched when this
                        // screen releases its resources and finishes.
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
                        // Next screen in the chain; its own previous action leads back here.
                        Intent next = new Intent("vlad.lsc.ENGECKO");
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
                        Intent prev = new Intent("vlad.lsc.ENDRAGONBARBUDO");
                        startActivity(prev);
                        erase();
                    }
                }
        );
        //IMAGEN ANIMAL

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable and inInputShareable only let older platforms reclaim pixel memory, and
        // newer platforms ignore them.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Scratch buffer of 32 * 1024 = 32768 bytes for the decoder to use.
        options.inTempStorage = new byte[32 * 1024];

        // Although the field is named voice, it holds the bkground image view, which shows the
        // picture and takes the touch that plays the animal sound.
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.escinco,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for each MotionEvent that reaches this listener, not just for a completed
                // tap. Returning false leaves the event to the view's own handling.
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
                // Left and right volume 1, priority 0, loop 0 so it plays once, and rate 1 for
                // normal speed.
                if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
            }

        });
        //BOTON CLOSE
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Closes without starting another screen, so whatever lies below in the
                        // back stack shows next.
                        erase();
                    }
                }
        );
    }

    @Override
    public void onBackPressed()
    {
        // The back key goes to the selector instead of simply popping the back stack.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // System.gc is equivalent to Runtime.getRuntime().gc. Both only ask the VM for a
        // collection.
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
     * Called by every navigation control, by the back key and by onDestroy. After it runs, the
     * sounds and bitmap cannot be used, so the screen must be finishing.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        // Frees the pixel memory. The view is cleared next so it is not left pointing at a
        // recycled bitmap.
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        // finish leads to onDestroy later, which calls erase again with destroying set.
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroying = true;
        erase();
    }
}
