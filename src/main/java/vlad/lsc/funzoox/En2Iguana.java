/*
 * Shows the iguana screen of the English animal chain and also requests a full-screen interstitial
 * ad that opens as soon as it loads. Otherwise it works like its neighbours. onCreate sets up two
 * single-stream sound pools for the name and the animal sound, decodes the picture and wires the
 * controls. Every exit goes through erase, which releases the pools and bitmap and finishes unless
 * onDestroy is running. The previous action leads to the gecko screen and the next action to the
 * Komodo dragon screen.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class En2Iguana extends Activity{

    SoundPool csp;
    SoundPool csp2;
    Bitmap bm;

    ImageView  voice,bktselect,fwd,back,close;
    Button name;
    int sayName = 0;
    int hearAnimal = 0;

    /**
     * Interstitial ad created in onCreate; the load listener and showInterAd use it.
     */
    private InterstitialAd interstitial;
    /**
     * Set in onDestroy before erase so finish is not requested again.
     */
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_iguana);

        // CONFIG DEL INTERSTITIAL

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        //TARGETTING FOR CHILDREN
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        // Loads asynchronously, and the listener set next receives the result on the main thread.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as it is ready, unless the activity is already finishing,
                // for example because the user left before the load completed.
                if (!En2Iguana.this.isFinishing()) showInterAd();
            }
        });

        //CARGAR LOS SONIDOS DEL NOMBRE Y DEL ANIMAL
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Name sound; the returned ID is nonzero only if the load was accepted, and the name
        // listener checks for that.
        sayName = csp.load(this,R.raw.iguana_say_en,1);

        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The animal sound uses the same reptile_snd resource as the skink screen.
        hearAnimal = csp2.load(this,R.raw.reptile_snd,1);


        //BOTON DE VOLVER
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                        startActivity(openAnimal_selector_en);
                        // Launches the selector first, then tears this screen down through erase.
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
                        // Next screen in the chain; the Komodo screen's previous action returns
                        // here.
                        Intent next = new Intent("vlad.lsc.ENKOMODOD");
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
                        // Previous screen; the gecko screen's next action leads here.
                        Intent prev = new Intent("vlad.lsc.ENGECKO");
                        startActivity(prev);
                        erase();
                    }
                }
        );
        //IMAGEN ANIMAL

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // These decode flags only help on older platforms and are ignored on newer ones.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 32768-byte (32 * 1024) temporary buffer for decoding.
        options.inTempStorage = new byte[32 * 1024];

        // The voice field is the bkground image view that shows the iguana and plays its sound on
        // touch.
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.iguana,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Called for each touch event that reaches this listener. Returning false leaves
                // the event to the view's default handling.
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
                // Plays once (loop 0) at full volume on both sides, priority 0, normal rate.
                if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
            }

        });
        //BOTON CLOSE
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(
                new ImageView.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Finishes without starting another screen.
                        erase();
                    }
                }
        );
    }




    @Override
    public void onBackPressed()
    {
        // The back key sends the user to the selector instead of the previous screen.
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    }

    @Override
    protected void onPause(){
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
     * Releases both pools and the bitmap. It is called from every exit and from onDestroy, and
     * finishes only when onDestroy is not the caller.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        // Recycles the pixels, then clears the view so it does not hold a recycled bitmap.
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
        super.onDestroy();
        destroying = true;
        erase();
    }

    //INTERAD SHOW
    public void showInterAd(){
        // Shows the ad only if it has finished loading, so an early call does nothing.
        if(interstitial.isLoaded()){
            interstitial.show();
        }
    }
}
