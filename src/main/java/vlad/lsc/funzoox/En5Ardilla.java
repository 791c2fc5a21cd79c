/*
 * Runs one animal screen: a picture that plays the animal's sound when touched, and a button that
 * says its name. Each sound sits in its own single-stream SoundPool, loaded in onCreate, and the
 * picture is decoded into bm. Back, forward and the selector each start another screen by action
 * string and then call erase. erase is the shared teardown that releases the pools, recycles bm
 * and finishes, with onDestroy using the destroying flag to stop it from finishing twice.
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

public class En5Ardilla extends Activity {
	SoundPool csp,csp2;
	/**
	 * Sound IDs from load; they stay 0 until assigned, and both listeners skip play while the ID
	 * is 0.
	 */
	int sayName=0, hearAnimal=0;
	ImageView back,bktselect,close,fwd;
	ImageView voice;
	Button name;
	Bitmap bm;
	/**
	 * Set only in onDestroy, and read by erase to decide whether to call finish.
	 */
	boolean destroying = false;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.en_5_ardilla);
		
		 csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		 sayName = csp.load(this, R.raw.ardilla_say_en, 1);
		
		 csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		 hearAnimal = csp2.load(this, R.raw.ardilla_snd, 1);
		 
	        bktselect = (ImageView)findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new OnClickListener(){

	    		@Override
	    		public void onClick(View arg0) {
	    			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	    			startActivity(openAnimal_selector_en);
	    			erase();
	    		}
	        });
	        
	        back = (ImageView)findViewById(R.id.back);
	        back.setOnClickListener(new OnClickListener(){

	    		@Override
	    		public void onClick(View arg0) {
	    			// Previous screen in the sequence, resolved by its action string.
	    			Intent prev = new Intent("vlad.lsc.ENZORRO");
	    			startActivity(prev);
	    			erase();
	    		}
	        });
	        
	    	
	        /*stuff to do before we load the resources!*/
	    	BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
	    	
	        voice = (ImageView)findViewById(R.id.bkground);
	        bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ardilla,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new OnTouchListener(){
	        	
	     	   @Override
	     	   public boolean onTouch(View v, MotionEvent m){
	     		   if(hearAnimal!=0){
	     			  csp2.play(hearAnimal,1,1,0,0,1);
	     		   }
	     		   return false; 		   
	     	   }
	        });
	        
	        
	        name = (Button)findViewById(R.id.name);
	        name.setClickable(true);
	        name.setOnClickListener(new OnClickListener(){
	        	
	     	   @Override
	     	   public void onClick(View v){
	     		   if(sayName!=0){
	     			  csp.play(sayName,1,1,0,0,1);
	     		   }
	     		  
	     	   }
	        });
	        
	        
	        fwd = (ImageView)findViewById(R.id.fwd);
	        fwd.setOnClickListener(new OnClickListener(){
	        	
	     	   @Override
	     	   public void onClick(View v){
	     		  Intent openArmadillo = new Intent("vlad.lsc.ENARMADILLO");
	     		  startActivity(openArmadillo);
	     		  erase();
	     	   }
	        
	        });
	        
	        close = (ImageView)findViewById(R.id.salir);
	        close.setOnClickListener(new OnClickListener(){
	        	
	     	   @Override
	     	   public void onClick(View v){
	     		  erase();
	     	   }
	        
	        });        
	    }
	    
	    @Override
	    public void onBackPressed() {
	    	// Overrides the default back key: the selector opens first, then erase finishes this
	    	// screen.
	    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
	   }
	    
	    @Override
	    protected void onPause(){
	    	super.onPause();
	    	
			// Both calls only ask the runtime for a collection; it may ignore them.
			System.gc();
			Runtime.getRuntime().gc();


	    }
		
		@Override
		protected void onStop(){
			super.onStop();

			System.gc();
			Runtime.getRuntime().gc();

		}		
		
		/**
		 * After this runs, neither pool can play and bm can no longer be drawn, so each handler
		 * calls it last.
		 */
		protected void erase(){
			 csp.release();
	    	 csp2.release();
	    	 bm.recycle();
	         if(bm!=null){
	        	 voice.setImageBitmap(null);
	         }
			 System.gc();
			 Runtime.getRuntime().gc();
			 if (!destroying) finish();
		}
	    
	    @Override
	    protected void onDestroy(){
	    	super.onDestroy();
	    	 // destroying is set before erase so that erase does not request finish for an
	    	 // activity already being destroyed.
	    	 destroying = true;
	    	 erase(); 	     	
	    }
}
