/*
 * Shows one picture page in the chain with a large banner ad in its layout. onCreate adds a new
 * banner view to the page's root layout and then points advert at the view with id adView, which
 * gets the child-directed ad request. The same field is paused in onPause, resumed in onResume and
 * destroyed in onDestroy. Sounds, picture and navigation follow the sibling pages: two one-stream
 * pools, a decoded bitmap, intents by action name, and erase as shared teardown that finishes
 * unless onDestroy set destroying.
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

public class Zh4PezLobo extends Activity {
    ImageView voice;
    ImageView bktselect;
    ImageView back;
    ImageView fwd;
    ImageView close;
    Bitmap bm;
    Button name;
    SoundPool csp,csp2;
    int sayName=0;
    int hearAnimal=0;
    /**
     * After onCreate this holds the layout's adView view, not the banner built at the start; all
     * lifecycle calls go to it.
     */
    private AdView advert;
    boolean destroying = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_4_plobo);
        // Banner built in code with the large banner size and added as a child of the root
        // RelativeLayout of this page.
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);

        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.plobo);
        layout.addView(advert);
        // Reassigns the field, so the request and lifecycle calls below go to the view found by
        // this id.
        advert = (AdView) findViewById(R.id.adView);
        // Marks the request as child-directed before it is sent to the banner.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        advert.loadAd(adRequest);

        csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName=csp.load(this,R.raw.plobo_say_zh,1);
        csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns a sound ID, and 0 means no ID, which the play handlers check for.
        hearAnimal=csp2.load(this,R.raw.fish_snd,1);
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the selector activity by action, then erase finishes this page.
                Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();

            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous page in the chain; fwd below starts the next one, and both finish this
                // page.
                Intent prev = new Intent("vlad.lsc.ZHPLEON");
                startActivity(prev);
                erase();

            }
        });
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent("vlad.lsc.ZHPMANDA");
                startActivity(next);
                erase();

            }
        });
        // No dithering, purgeable and input-shareable pixels, and a 32 * 1024 = 32768 byte scratch
        // buffer for decoding the page picture.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inTempStorage = new byte[32 * 1024];
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.plobo, o);
        voice.setImageBitmap(bm);
        // Called for each touch event, not once per tap, so one gesture can replay the sound;
        // returning false lets the event continue to other handling.
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
            }
        });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sayName != 0)
                    csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                erase();

            }
        });

    }
    @Override
    public void onBackPressed() {
        // System back leads to the selector instead of the previous page.
        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity's own pause work, and resumed only after
        // super.onResume in onResume.
        advert.pause();
        super.onPause();
        // Only a hint to the runtime, which may skip collection.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        advert.resume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }
    /**
     * Single teardown for every exit: frees both pools and the picture, clears the view, requests
     * collection, and finishes unless destroying is set.
     */
    protected void erase() {
        csp.release();
        csp2.release();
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
        // The banner is destroyed first, then destroying is set before erase so that erase skips
        // finish.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        erase();
    }

}
