/*
 * Shows another animal screen with the same layout. A picture plays the reptile sound when
 * touched, a button speaks the name, and three arrows navigate. Sounds and the bitmap are loaded
 * in onCreate, and erase frees them on every exit path. erase finishes the activity unless it was
 * reached from onDestroy.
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

public class De2Escinco extends Activity {
	ImageView back;
ImageView fwd;
ImageView bktselect;
ImageView close;
ImageView voice;

Bitmap bm;
SoundPool csp;
SoundPool csp2;

Button name;

/**
 * These stay 0 until load returns a valid ID, and the play handlers test them against 0.
 */
int sayName = 0;
int hearAnimal = 0;
boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
super.setContentView(R.layout.de_2_escinco);

csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    sayName = csp.load(this, R.raw.escinco_say_de, 1);
    
csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
// The same reptile sound resource also serves other animal screens. Only the spoken-name sound
// differs.
hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

bktselect = (ImageView) findViewById(R.id.bktselect);
bktselect.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		/**** Select animal*/
Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
startActivity(openAnimal_selector_de);
erase();

} 
    });


  fwd = (ImageView) findViewById(R.id.fwd);
fwd.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		/**** Foward to DE_GECKO screen*/
Intent next = new Intent("vlad.lsc.DEGECKO");
startActivity(next);
erase();

} 
    });

back = (ImageView) findViewById(R.id.back);
back.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		/**** Back to DE_DRAGONBARBUDO screen*/
Intent prev = new Intent("vlad.lsc.DEDRAGONBARBUDO");
startActivity(prev);
erase();

} 
});

BitmapFactory.Options options = new BitmapFactory.Options();
options.inDither = false;
// Purgeable, input-shareable decoding lets the system drop the decoded pixels and decode again
// from the kept input when memory is short.
options.inPurgeable=true;
options.inInputShareable=true;
options.inTempStorage=new byte[32 * 1024];

voice = (ImageView) findViewById(R.id.bkground);
bm = BitmapFactory.decodeResource(getResources(), R.drawable.escinco, options);
voice.setImageBitmap(bm);
voice.setOnTouchListener(new OnTouchListener() {
	
	@Override
	public boolean onTouch(View   v, MotionEvent event) {
		if (hearAnimal !=0)
        	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		
		 return false;
	}
});

name = (Button) findViewById(R.id.name);
name.setClickable(true);
name.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// The call goes through the single-stream name pool. Tapping again while the name is still
		// playing goes to that same one-stream pool.
		if (sayName !=0)
        	csp.play(sayName, 1, 1, 0, 0, 1f);

	} 
	});

close = (ImageView) findViewById(R.id.salir);
close.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		/**** Close this screen*/
erase();
		
	} 
	}); 
}



@Override
public void onBackPressed() {
	// Start the selector before erase, because erase finishes this activity.
	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	startActivity(openAnimal_selector_de);
erase();
}

@Override
protected void onPause() {    
	super.onPause();
	System.gc();
	Runtime.getRuntime().gc();
}

@Override
protected void onStop() {
	super.onStop();
	System.gc();
	Runtime.getRuntime().gc();
	
}
/** Free unused memory**/
protected void erase(){

	csp.release();
	 csp2.release();
	 // Once recycled, the bitmap's pixels must not be drawn again. The ImageView is then cleared
	 // so that it no longer holds the recycled bitmap.
	 bm.recycle();
	
	if(bm != null){
		voice.setImageBitmap(null);
	}

		System.gc();
	Runtime.getRuntime().gc();
	// Normal exits finish here. From onDestroy, destroying is already true and the call is
	// skipped.
	if (!destroying) this.finish();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	
	destroying = true;
	erase();
}

}
