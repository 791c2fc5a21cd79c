/*
 * Shows one animal page with a banner ad: touching the picture plays the shared fish sound, the
 * name button plays the spoken name, and image buttons or the back key open other pages by intent
 * action. onCreate adds a large banner to the page layout, then loads an ad into the layout's
 * adView; the banner is paused and resumed with the activity and destroyed in onDestroy. Each exit
 * starts the target activity and then calls erase(), which releases both sound pools, recycles the
 * bitmap and finishes the page. onDestroy sets destroying before erase(), so cleanup there skips
 * finish().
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

public class Zh4Esturion extends Activity {
        /**
         * Sound ID from csp.load; the name button plays nothing while it still holds its initial
         * 0.
         */
        int sayName=0;
	    int hearAnimal=0;
        /**
         * One-stream pools, one per sound, so the name and the animal sound can play together.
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
        /**
         * Banner used by onPause, onResume and onDestroy; it must be set in onCreate before any of
         * those run.
         */
        private AdView advert;
        /**
         * Set only by onDestroy; erase() skips finish() when it is true.
         */
        boolean destroying = false;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.zh_4_esturion);
            //anuncio
    		advert = new AdView(this);
    	    advert.setAdSize(AdSize.LARGE_BANNER);
    	    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	    // The created banner is added to the RelativeLayout with id esturion.
    	    RelativeLayout layout = (RelativeLayout) findViewById(R.id.esturion);
    	    layout.addView(advert);
    	    // From here on advert refers to the view with id adView in the layout, so loadAd,
    	    // pause, resume and destroy act on that view, not on the banner added above.
    	    advert = (AdView)findViewById(R.id.adView);
    	     // Create ad request.
    	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    	    // Begin loading the banner.
    	    advert.loadAd(adRequest);
    		
    		//anuncio
    		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    		// One stream, music stream, quality 0; the returned ID is passed to play().
    		sayName=csp.load(this, R.raw.esturion_say_zh, 1);
    		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    		hearAnimal=csp2.load(this, R.raw.fish_snd, 1);
    		bktselect=(ImageView)findViewById(R.id.bktselect);
    		bktselect.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    			// The selector is started before erase() finishes this page.
    			Intent openAnimal_selector_zh = new Intent
    			("vlad.lsc.ANIMALSELECTORZH");
    			startActivity(openAnimal_selector_zh);
    			erase();
    			}
    		});
    		back=(ImageView)findViewById(R.id.back);
    		back.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        				// Previous page in the sequence, opened by action string.
        				Intent prev = new Intent
        				("vlad.lsc.ZHESTRELLA");
        				startActivity(prev);
        				erase();
        			}
        		});
    		fwd=(ImageView)findViewById(R.id.fwd);
    		fwd.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        				// Next page in the sequence; erase() then finishes this one.
        				Intent next = new Intent
        				("vlad.lsc.ZHLANGOSTA");
        				startActivity(next);
        				erase();
        			}
        		});
            // Decode options: no dithering, purgeable input-sharing pixels, and a 32768-byte (32 *
            // 1024) decode buffer.
            BitmapFactory.Options options = new  BitmapFactory.Options();
            options.inDither=false; 
            options.inPurgeable=true;
            options.inInputShareable=true; 
            options.inTempStorage=new byte[32 * 1024]; 
            voice = (ImageView)findViewById(R.id.bkground);
            bm = BitmapFactory.decodeResource(getResources(),R.drawable.esturion,options);
            voice.setImageBitmap(bm);
            voice.setOnTouchListener(new View.OnTouchListener() {

                // Runs on each touch event the picture gets and returns false, leaving the event
                // unconsumed.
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
    				// Plays once at volume 1 on both channels, priority 0, normal rate.
    				if (sayName!=0){ csp.play(sayName, 1, 1, 0, 0, 1);}	
    			}
            });
          //options_close_button
    		close = (ImageView)findViewById(R.id.salir);
    		close.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    			    erase();
    			}
            });
        }
        /** Back button returns to the animal selector */
        @Override
           public void onBackPressed() {
        			// super is not called; the selector is opened and erase() finishes the page
        			// instead.
        			Intent openAnimal_selector_zh = new Intent
        			("vlad.lsc.ANIMALSELECTORZH");
        			startActivity(openAnimal_selector_zh);
        			erase();
           }
        
        @Override
        protected void onPause() {
        	// The banner is paused before the activity's own pause handling, and resumed after it
        	// in onResume.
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
        protected void onStop(){
        	// Only requests a collection; sounds and bitmap remain held until erase().
        	super.onStop();
           	System.gc();
           	Runtime.getRuntime().gc();
        }
         protected void erase(){
        	    // Release both pools, recycle and detach the bitmap, request collection, then
        	    // finish unless destroying is set.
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
        	 // The banner is destroyed before super.onDestroy and before erase() releases the
        	 // sounds and bitmap.
        	 advert.destroy();
        	 super.onDestroy();
             // Set before erase() so destruction does not lead to another finish().
             destroying = true;
             erase();
        }
       
    }
