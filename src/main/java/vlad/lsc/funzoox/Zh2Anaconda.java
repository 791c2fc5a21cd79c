/*
 * Runs the Anaconda screen: a touchable picture that plays a sound, a name button with the spoken
 * name, and arrows starting the ZHALIGATOR and ZHBOA actions. Its exits to the selector all end in
 * erase(), which frees the SoundPools and bitmap and finishes. It also shows a banner ad, whose
 * view is paused in onPause, resumed in onResume and destroyed in onDestroy to follow the
 * activity's lifecycle.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh2Anaconda extends Activity {
	
	SoundPool csp, csp2;
	int sayName=0, hearAnimal=0;
	ImageView bktselect, fwd, back, close, voice;
	Button name;
	Bitmap bm;
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_anaconda);
		
		// A large banner AdView is built in code and added to the root RelativeLayout.
		advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.anaconda);
        layout.addView(advert);
        
        // The field then points at the adView from the layout, so loadAd and the lifecycle calls
        // below act on that view, not on the one just added.
        advert = (AdView) findViewById(R.id.adView);
		// Marks the request for child-directed treatment under the ads library's rules.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName= csp.load(this,R.raw.anaconda_say_zh,1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// The touch sound comes from the boa_snd resource.
		hearAnimal= csp2.load(this,R.raw.boa_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
			
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHBOA");
				startActivity(next);
				erase();
			}
			
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHALIGATOR");
				startActivity(prev);
				erase();
			}
			
		});
		BitmapFactory.Options options=new BitmapFactory.Options(); 
		options.inDither=false;
		// Purgeable pixels may be discarded by older systems under memory pressure and decoded
		// again from the shared input.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.anaconda, options); 
		voice.setImageBitmap(bm); 
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
			}
			
		});	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				erase();
			}
			
		});
	}
	
	@Override
    public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}

	@Override
    protected void onPause() {       
        // The ad view is paused before the activity here and resumed after it in onResume.
        advert.pause();
        super.onPause();       
       
        System.gc();
        Runtime.getRuntime().gc();        
    }

	@Override
    protected void onResume() {
        super.onResume();
        advert.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }
    protected void erase() {
    	csp.release();
    	csp2.release();
    	// Pools are released and the bitmap recycled; the view is then cleared so it does not draw
    	// the recycled bitmap.
    	bm.recycle();
		if (bm != null)
		voice.setImageBitmap(null);
	    System.gc();
	    Runtime.getRuntime().gc();
	    
    	if (!destroying) finish();
    }
    @Override
    protected void onDestroy() {
    	// The ad is destroyed first; erase() then runs with destroying set, so it frees the sounds
    	// and bitmap without calling finish().
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
    }

}
