/*
 * Shows one animal page: a full-screen picture that plays a shared fish sound when touched, a
 * button that speaks the animal's name, and image buttons that open the previous, next or selector
 * page through intent actions. Each way out starts the next activity first and then calls erase(),
 * which frees both sound pools and the bitmap and finishes this activity. onDestroy reuses erase()
 * with the destroying flag set, so erase() does not call finish again. An interstitial ad starts
 * loading in onCreate and is shown from its listener once ready, unless the page is already
 * finishing.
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

public class Zh4Carpa extends Activity {
        /**
         * Sound ID returned by csp.load; it keeps its initial 0 until load returns, and the name
         * button plays nothing while it is 0.
         */
        int sayName=0;
	    int hearAnimal=0;
        /**
         * Each pool allows a single stream, so the spoken name and the animal sound sit in
         * separate pools and can play at the same time.
         */
        SoundPool csp;
        SoundPool csp2;
        ImageView bktselect;
        ImageView voice;
        ImageView back;
        ImageView close;
        ImageView fwd;
        Bitmap bm;
        Button name;
        private InterstitialAd interstitial;
        /**
         * Set only by onDestroy, so erase() can tell it is running during destruction and skip
         * finish().
         */
        boolean destroying = false;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.zh_4_carpa);
            //anuncio
    		interstitial = new InterstitialAd(this);
    		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    		// Create ad request.
    		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    		// Begin loading your interstitial.
    		interstitial.loadAd(adRequest);
    		// Show the interstitial as soon as it has loaded
    		interstitial.setAdListener(new AdListener()
    		    {
    		       public void onAdLoaded()
    		       {
    		          super.onAdLoaded();
    		          // Showing depends on loading finishing, so the interstitial can appear
    		          // at any point while this page is open.
    		          if (!Zh4Carpa.this.isFinishing()) showInterAd();
    		        }
    		    }
    		);
    		//anuncio
    		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    		// Pool arguments: at most one stream, on the music stream, sample quality 0; load
    		// returns the ID that play() needs later.
    		sayName=csp.load(this, R.raw.carpa_say_zh, 1);
    		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    		hearAnimal=csp2.load(this, R.raw.fish_snd, 1);
    		bktselect=(ImageView)findViewById(R.id.bktselect);
    		bktselect.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    			// startActivity comes before erase() so the selector is requested while this page
    			// still exists; erase() then releases everything and finishes this page.
    			Intent openAnimal_selector_zh = new Intent
    			("vlad.lsc.ANIMALSELECTORZH");
    			startActivity(openAnimal_selector_zh);
    			erase();
    			}
    		});
    		back=(ImageView)findViewById(R.id.back);
    		back.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        				// Previous page in the sequence, reached through whatever activity is
        				// registered for this action.
        				Intent prev = new Intent
        				("vlad.lsc.ZHCANGREJO");
        				startActivity(prev);
        				erase();
        			}
        		});
    		fwd=(ImageView)findViewById(R.id.fwd);
    		fwd.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        				Intent next = new Intent
        				("vlad.lsc.ZHDRAGONDM");
        				startActivity(next);
        				erase();
        			}
        		});
            // Decode options: no dithering, purgeable pixels that may share the input, and a 32 *
            // 1024 = 32768-byte scratch buffer for decoding.
            BitmapFactory.Options options = new  BitmapFactory.Options();
            options.inDither=false; 
            options.inPurgeable=true;
            options.inInputShareable=true; 
            options.inTempStorage=new byte[32 * 1024]; 
            voice = (ImageView)findViewById(R.id.bkground);
            bm = BitmapFactory.decodeResource(getResources(),R.drawable.carpa,options);
            voice.setImageBitmap(bm);
            voice.setOnTouchListener(new View.OnTouchListener() {

                // Runs for every touch event delivered to the picture, not just a finished tap,
                // and returns false so the event is left unconsumed.
                public boolean onTouch(View v, MotionEvent event) {
                	 if (hearAnimal!=0){ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
                	return false; 
                    }

            	});
            name=(Button)findViewById(R.id.name);
            name.setClickable(true);
            name.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Arguments: left and right volume 1, priority 0, loop 0 so it plays once,
    				// rate 1 for normal speed.
    				if (sayName!=0){ csp.play(sayName, 1, 1, 0, 0, 1);}	
    			}
            });
            //options_close_button
    		close = (ImageView)findViewById(R.id.salir);
    		// Close calls only erase(), which finishes the page without opening another one.
    		close.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    			    erase();
    			}
            });
        }
        /** Back button returns to the animal selector */
        @Override
           public void onBackPressed() {
        			// super is not called, so the default finish is replaced by opening the
        			// selector and then erase().
        			Intent openAnimal_selector_zh = new Intent
        			("vlad.lsc.ANIMALSELECTORZH");
        			startActivity(openAnimal_selector_zh);
        			erase();
           }
        
        @Override
        protected void onPause() {
        	super.onPause();
           	// These calls only request a collection; nothing is freed here directly, since sounds
           	// and bitmap stay held until erase().
           	System.gc();
           	Runtime.getRuntime().gc();
        }
        @Override 
        protected void onStop(){
        	super.onStop();
           	System.gc();
           	Runtime.getRuntime().gc();
        }
         protected void erase(){
        	    // Order: release both pools, recycle the bitmap, detach it from the view, request
        	    // collection, then finish unless onDestroy is the caller.
        	    csp.release();
       		    csp2.release();
        		bm.recycle();
       			if (bm!=null){voice.setImageBitmap(null);}
       			System.gc();
       			Runtime.getRuntime().gc();
       			if (!destroying) finish();
        	}
         @Override 
         protected void onDestroy(){
        	 super.onDestroy();
             // Set before erase() so the cleanup runs without calling finish() again while the
             // activity is already being destroyed.
             destroying = true;
             erase();
        }
         
         public void showInterAd() {
     		
     	 	    // show() is reached only when the interstitial reports it has loaded; otherwise
     	 	    // the call does nothing.
     	 	    if (interstitial.isLoaded()) {
     	 	    	interstitial.show();
     	    	}
     	    }
       
    }
