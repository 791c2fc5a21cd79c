/*
 * Shows one animal screen, with the picture as background, the animal sound on touch and the
 * spoken name on the name button, using two single-stream SoundPools. Every way out (the selector,
 * back and forward buttons, the back key and the close button) ends in erase(), which releases the
 * pools, recycles the bitmap and finishes the activity. The back and forward buttons start the
 * activities named by their action strings before erasing. onDestroy() sets destroying first, so
 * its call to erase() skips finish().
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

public class De5Pantera extends Activity {
	ImageView bktselect,back,voice,fwd,close;
	/**
	 * Two pools of one stream each, so the name and the animal sound can overlap. The IDs come
	 * from load() and stay 0 until assigned.
	 */
	SoundPool csp,csp2;int sayName=0;int hearAnimal=0;
	Bitmap bm =null;
	Button name;
	/**
	 * Only onDestroy() sets this. It stops erase() from calling finish() during teardown.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_pantera);
	    csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.pantera_say_de, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    hearAnimal=csp2.load(this, R.raw.pantera_snd, 1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				  startActivity(openAnimal_selector_de);
				  // The selector is launched first, then erase() frees the resources and finishes
				  // this screen so it does not stay on the back stack.
				  erase();
				  }
		  });
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent prev=new Intent("vlad.lsc.DEPANDAR");
				  startActivity(prev);
				  erase();
				  }
		  });
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent next=new Intent("vlad.lsc.DEPERRO");
				  startActivity(next);
				  erase();
				  }
		  });
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inDither=false;                     
		  options.inPurgeable=true;             
		  options.inInputShareable=true;           
		  // Decoder scratch buffer of 32 * 1024 = 32768 bytes.
		  options.inTempStorage=new byte[32 * 1024];  
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pantera,options);		  
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
		  public boolean onTouch(View v, MotionEvent event){
		        // Volume 1 on both channels, priority 0, loop 0 (once) and rate 1 (normal speed).
		        // This fires on each touch event delivered, not just taps.
		        if(hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
			    // false leaves the event unconsumed.
			    return false;
			    }
		    });
		name=(Button)findViewById(R.id.name);name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
	        if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
		  }  
		});
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  // Finishes through erase() without opening another screen.
				  erase();				 
				  }
		  });	
		  }
	@Override
	public void onBackPressed(){
		// Overrides the default back action so it opens the selector and erases this screen
		// instead.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		  startActivity(openAnimal_selector_de);
		  erase();
		  }
	@Override
	protected void onPause(){
	  super.onPause();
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
	  csp.release();
	  csp2.release();
	  bm.recycle();
	  if(bm!=null){voice.setImageBitmap(null);}
	  System.gc();
	  Runtime.getRuntime().gc();
	  // erase() is shared by the buttons and onDestroy(). The flag keeps finish() out of the
	  // onDestroy() path.
	  if (!destroying) finish();
	  }
	@Override
	protected void onDestroy(){
	  super.onDestroy();
	  destroying = true;
	  erase();
	  }
	}
