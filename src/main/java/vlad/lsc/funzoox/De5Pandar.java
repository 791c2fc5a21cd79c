/*
 * Shows one animal screen. A decoded picture fills the background view, touching it plays the
 * animal sound, and the name button plays the spoken name, each from its own SoundPool. The
 * selector, back and forward buttons and the back key start another activity by action string,
 * then call erase(), which frees both pools and the bitmap and finishes this activity. onDestroy()
 * reuses erase() with the destroying flag set, so finish() is skipped there.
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

public class De5Pandar extends Activity {
	ImageView bktselect,back,voice,fwd,close;
	/**
	 * Each pool allows one stream, and having two lets the name and the animal sound play
	 * together. The ints hold the IDs returned by load() and stay 0 until assigned.
	 */
	SoundPool csp,csp2;int sayName=0;int hearAnimal=0;
	Bitmap bm =null;
	Button name;
	/**
	 * Set only in onDestroy(), so erase() does not call finish() while teardown is already under
	 * way.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_pandar);
	    csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.pandarojo_say_de, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    hearAnimal=csp2.load(this, R.raw.pandarojo_snd, 1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				  startActivity(openAnimal_selector_de);
				  // erase() runs after startActivity. It releases the sounds and the image and
				  // finishes this screen, so it is not left on the back stack.
				  erase();
				  }
		  });
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent prev=new Intent("vlad.lsc.DEPANDA");
				  startActivity(prev);
				  erase();
				  }
		  });
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent next=new Intent("vlad.lsc.DEPANTERA");
				  startActivity(next);
				  erase();
				  }
		  });	
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inDither=false;                     //Disable Dithering mode
		  options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		  options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		  // Scratch buffer of 32 * 1024 = 32768 bytes that the decoder uses while reading the
		  // resource.
		  options.inTempStorage=new byte[32 * 1024];  
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pandarojo,options);		  
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
		  public boolean onTouch(View v, MotionEvent event){
		        // Arguments are left and right volume 1, priority 0, loop 0 (play once) and rate 1
		        // (normal speed). This runs for every touch event delivered, not only a tap, and
		        // returning false leaves the event unconsumed.
		        if(hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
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
				  // Only erase(), with no new activity started, so this screen just finishes.
				  erase();				 
				  }
		  });	
		  }
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		  startActivity(openAnimal_selector_de);
		  erase();
		  }
	@Override
	protected void onPause(){
	  super.onPause();
	  // Only asks the VM to collect; it does not force memory to be freed.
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
	  if (!destroying) finish();
	  }
	@Override
	protected void onDestroy(){
	  super.onDestroy();
	  destroying = true;
	  erase();
	  }
	}
