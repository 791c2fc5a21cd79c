/*
 * Shows one animal page with the same flow as the other pages: touching the picture plays the
 * animal sound, the name button speaks the name, and arrows start the neighbouring or selector
 * page by intent action. Unlike the pages without ads, onCreate also requests a child-directed
 * interstitial ad and shows it from the load callback. Sounds live in two single-stream
 * SoundPools, and the picture is held in bm until erase() frees it. The arrows, the close button,
 * the back key and onDestroy all call erase(), and the destroying flag keeps erase() from calling
 * finish() during onDestroy.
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

public class En5Tejon extends Activity{
	
	SoundPool csp;SoundPool csp2;private InterstitialAd interstitial;
	ImageView voice;ImageView fwd;ImageView back;ImageView close;ImageView bktselect;
	Button name;int sayName=0;int hearAnimal=0;
Bitmap bm=null;
/**
 * True only after onDestroy starts; erase() reads it to skip finish().
 */
boolean destroying = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* configuración de la publicidad */
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    // tagForChildDirectedTreatment(true) marks the request as child-directed before it is
	    // built.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    // Loading runs asynchronously, and the result arrives later in the listener set just
	    // below.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
         public void onAdLoaded() {
             super.onAdLoaded();
            // The ad is shown only when the load completes while the page is not finishing, so
            // leaving before the ad arrives does not bring it up over the next page.
            if (!En5Tejon.this.isFinishing()) showInterAd();}});
		setContentView(R.layout.en_5_tejon);

	    // One stream per pool keeps the spoken name and the animal cry independent of each other;
	    // a returned ID of 0 means no sound, and the play calls below test for it.
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.tejon_say_en, 1);	  
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.tejon_snd, 1);

	    
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
				}});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				// The back arrow targets the page named by this action, and the forward arrow
				// below targets the next one.
				Intent prev=new Intent("vlad.lsc.ENSURI");
				startActivity(prev);
				erase();
				}});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENTIGRE");
				startActivity(next);
				erase();
				}});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 gives the decoder a 32768-byte temporary buffer, and purgeable with shareable
		// input lets the pixel memory be reclaimed and rebuilt.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);	    
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.tejon, options);
		voice.setImageBitmap(bm);    
	    voice.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	           // Volume 1 on both channels, priority 0, no loop, normal rate.
	           if(hearAnimal!=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	                        return false;	        }}); 
	    
	    name=(Button)findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sayName!=0)	csp.play(sayName, 1, 1, 0, 0, 1);
				
			}
		});close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {		

			@Override
			public void onClick(View v) {
				erase();
			}});}

	      
	    @Override
		public void onBackPressed()  {
			// The back key goes to the selector page rather than to the previous animal.
			Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		}
	    protected void onPause() {
		    super.onPause();
		    System.gc();
		    Runtime.getRuntime().gc();
		}
	    protected void onStop() {
		    super.onStop();
		    System.gc();
		    Runtime.getRuntime().gc();
		}
	  
	  protected void erase() {
		  csp.release();csp2.release();	
		  bm.recycle();
		  if (bm !=null)  	voice.setImageBitmap(null);
		  System.gc();
	      Runtime.getRuntime().gc();
		  // Called from a click, this finishes the page; called from onDestroy, it only frees
		  // resources.
		  if (!destroying) finish();}
	  
	  @Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	 }  
	  public void showInterAd(){
	     // Shows the ad only if it reports loaded; otherwise the call does nothing.
	     if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }

	  	  
}
