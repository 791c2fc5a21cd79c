/*
 * Shows one animal screen. The background picture plays the animal sound when touched, and the
 * name button plays the spoken name, each from its own one-stream SoundPool. The selector, back
 * and forward buttons and the back key start the activity registered for an action string, then
 * call erase() to release the pools, recycle the bitmap and finish. The close button calls erase()
 * alone. onDestroy() marks destroying before calling erase(), so finish() is not called again from
 * teardown.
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

public class De5Perro extends Activity {
	ImageView bktselect,back,voice,fwd,close;
	/**
	 * One stream per pool, so the two sounds can overlap. The IDs returned by load() stay 0 until
	 * set.
	 */
	SoundPool csp,csp2;int sayName=0;int hearAnimal=0;
	Bitmap bm =null;
	Button name;
	/**
	 * true only after onDestroy() starts. It tells erase() to skip finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_perro);
	    csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.perro_say_de, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    hearAnimal=csp2.load(this, R.raw.perro_snd, 1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				  startActivity(openAnimal_selector_de);
				  erase();
				  }
		  });
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent prev=new Intent("vlad.lsc.DEPANTERA");
				  startActivity(prev);
				  // After the new activity is started, erase() releases the sounds and image and
				  // finishes this one.
				  erase();
				  }
		  });
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent next=new Intent("vlad.lsc.DEPESPIN");
				  startActivity(next);
				  erase();
				  }
		  });
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inDither=false;                     
		  options.inPurgeable=true;                   
		  options.inInputShareable=true;              
		  // A 32 * 1024 = 32768-byte buffer the decoder works in.
		  options.inTempStorage=new byte[32 * 1024];  
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.perro,options);		  
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
		  public boolean onTouch(View v, MotionEvent event){
		        // Both volumes 1, priority 0, loop 0 (once) and rate 1 (normal). This is triggered
		        // by each touch event delivered, not only a tap.
		        if(hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
			    // Not consuming the event leaves it to other handlers.
			    return false;
			    }
		  });
		name=(Button)findViewById(R.id.name);name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
	        // The non-zero check skips playing until load() has returned an ID.
	        if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
		  }  
		});
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  erase();				 
				  }
		  });
		  }
	@Override
	public void onBackPressed(){
		// Back goes to the selector and erases this screen rather than taking the default back
		// step.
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
	  // Skipped when called from onDestroy(), where the activity is already finishing.
	  if (!destroying) finish();
	  }
	@Override
	protected void onDestroy(){
	  super.onDestroy();
	  destroying = true;
	  erase();
	  }
	}
