/*
 * Shows one animal screen, built from a decoded background picture that plays the animal sound on
 * touch and a name button that plays the spoken name, using two one-stream SoundPools. Navigation
 * buttons and the back key start the activity named by an action string and then call erase(),
 * which releases both pools, recycles the bitmap, clears the view and finishes. The close button
 * only erases. Because onDestroy() sets destroying before erase(), teardown frees resources
 * without calling finish().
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

public class De5Pespin extends Activity {
	ImageView bktselect,back,voice,fwd,close;
	/**
	 * Separate single-stream pools let the name and the animal sound play at the same time. Each
	 * ID comes from load() and is 0 until then.
	 */
	SoundPool csp,csp2;int sayName=0;int hearAnimal=0;
	Bitmap bm =null;
	Button name;
	/**
	 * Set only by onDestroy(), so erase() leaves finish() out of that path.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_puercoesp);
	    csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.puercoespin_say_de, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    hearAnimal=csp2.load(this, R.raw.puercoespin_snd, 1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				  startActivity(openAnimal_selector_de);
				  // The selector is started first, then erase() frees this screen's sounds and
				  // bitmap and finishes it.
				  erase();
				  }
		  });
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent prev=new Intent("vlad.lsc.DEPERRO");
				  startActivity(prev);
				  erase();
				  }
		  });
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent next=new Intent("vlad.lsc.DEPUMA");
				  startActivity(next);
				  erase();
				  }
		  });
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inDither=false;                     
		  options.inPurgeable=true;                   
		  options.inInputShareable=true;              
		  // 32 * 1024 gives a 32768-byte scratch buffer for the decode.
		  options.inTempStorage=new byte[32 * 1024];  
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.puercoespin,options);		  
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
		  public boolean onTouch(View v, MotionEvent event){
		        // Volume 1 left and right, priority 0, loop 0 (play once) and rate 1 (normal
		        // speed). This runs for every delivered touch event, not only a tap.
		        if(hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
			    // false means the event is not consumed.
			    return false;
			    }
		    });
		name=(Button)findViewById(R.id.name);name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
	        // Plays only once load() has supplied a non-zero ID.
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
		// Back opens the selector and erases this screen, replacing the default back-stack
		// behaviour.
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
	  // Called from onDestroy() with destroying true, so finish() is skipped there.
	  if (!destroying) finish();
	  }
	@Override
	protected void onDestroy(){
	  super.onDestroy();
	  destroying = true;
	  erase();
	  }
	}
