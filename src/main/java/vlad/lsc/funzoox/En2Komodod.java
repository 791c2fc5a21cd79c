/*
 * Shows the Komodo dragon screen of the English animal chain, with a large banner ad that loads in
 * onCreate and is paused, resumed and destroyed along with the activity. onCreate also loads two
 * single-stream sound pools for the spoken name and the animal sound, decodes the picture and
 * wires the controls. Every exit goes through erase, which releases the pools and bitmap and calls
 * finish unless onDestroy is already running. The previous action leads to the iguana screen and
 * the next action to the lizard screen.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En2Komodod extends Activity{

    SoundPool csp;
    SoundPool csp2;
    Bitmap bm;
    ImageView  voice,bktselect,fwd,back,close;
    Button name;
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Banner ad view that onPause, onResume and onDestroy call into, so it must be non-null by the
     * end of onCreate.
     */
    private AdView advert;
    /**
     * Becomes true in onDestroy just before erase, which then skips finish.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_komodod);

        // CONFIG DEL BANNER ADVERT

        advert = new AdView(this);

// TAMAO DEL BANNER
        advert.setAdSize(AdSize.LARGE_BANNER);

        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.komodod);
        // Adds the newly built banner to the komodod layout.
        layout.addView(advert);
        // From here the field refers to the layout's adView view instead of the one just added.
        // That view receives loadAd and all later lifecycle calls.
        advert = (AdView)findViewById(R.id.adView);

        // Marks the request as child-directed.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);


        //CARGAR LOS SONIDOS DEL NOMBRE Y DEL ANIMAL
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Keeps the returned ID; the name listener plays only if it is nonzero.
        sayName = csp.load(this,R.raw.komodod_say_en,1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this,R.raw.komodod_snd,1);


        //BOTON DE VOLVER
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                        startActivity(openAnimal_selector_en);
                        // The selector is started before erase releases everything and finishes.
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
                        // Next in the chain; the lizard screen's previous action returns here.
                        Intent next = new Intent("vlad.lsc.ENLAGARTO");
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
                        // Previous in the chain; the iguana screen's next action leads here.
                        Intent prev = new Intent("vlad.lsc.ENIGUANA");
                        startActivity(prev);
                        erase();
                    }
                }
        );
        //IMAGEN ANIMAL

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Only older platforms honour purgeable and input-shareable decoding; newer ones ignore
        // these flags.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Decoder scratch space of 32 * 1024 = 32768 bytes.
        options.inTempStorage = new byte[32 * 1024];

        // The voice field holds the bkground image view: it shows the picture and its touch
        // listener plays the animal sound.
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.komodod,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for each touch event delivered here, not only on a tap. Returning false
                // keeps the view's own handling.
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
                // Full volume both sides, priority 0, no loop, normal rate.
                if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
            }

        });
        //BOTON CLOSE
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Leaves without starting another screen.
                        erase();
                    }
                }
        );
    }




    @Override
    public void onBackPressed()
    {
        // The back key opens the selector instead of popping the back stack.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause(){
        // Pauses ad activity before the activity itself pauses.
        advert.pause();
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Resumes the ad after the activity has resumed, mirroring onPause.
        advert.resume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Teardown shared by every exit and by onDestroy. Both sound pools and the bitmap are unusable
     * afterwards.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        // Frees the pixels, then clears the view so it does not keep the recycled bitmap.
        bm.recycle();
        if (bm != null) {
            voice.setImageBitmap(null);
        }
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad view before the activity's own teardown.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        // destroying is already true here, so this erase does not call finish.
        erase();
    }
}
