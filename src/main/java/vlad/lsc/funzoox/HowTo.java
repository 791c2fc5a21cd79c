package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Help page with six picture hints, a social link and a rating link. Hardware back opens action
 * LANGUAGESELECTOR, and the page finishes itself as soon as it stops.
 */
public class HowTo extends Activity{
    
	ImageView facebook;
	ImageView rating;
	ImageView hExit;
	ImageView hFwd;
	ImageView hSel;
	ImageView hVoi; 
	Bitmap Bfb;
	Bitmap Brate;
	Bitmap Bhex;
	Bitmap Bhfwd;
	Bitmap Bhsel;
	Bitmap Bhvoi = null;
	
	/**
	 * Lets the click listeners read this app's package name for the store links.
	 */
	final Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to);
        
    	// One options object, including its 32 KiB scratch buffer, serves all six decodes below.
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither = false;                     //Disable Dithering mode
        options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable = true;              //If image using by other parameters, it can be used
        options.inTempStorage = new byte[32 * 1024];	//Set the byte array type and size
		
        /// load facebook image
        facebook = (ImageView)findViewById(R.id.facebook);
		// The images sit among the raw resources; decodeResource still reads them by resource ID.
		Bfb = BitmapFactory.decodeResource(getResources(),R.raw.facebook, options); //Set the full name and directory of the picture, and options of being recycle
		facebook.setImageBitmap(Bfb);
        /// load rating image
        rating = (ImageView)findViewById(R.id.rating);
		Brate = BitmapFactory.decodeResource(getResources(),R.raw.rating, options); //Set the full name and directory of the picture, and options of being recycle
		rating.setImageBitmap(Brate);
        /// load exit
        hExit = (ImageView)findViewById(R.id.exit);
		Bhex = BitmapFactory.decodeResource(getResources(),R.raw.how_exit, options); //Set the full name and directory of the picture, and options of being recycle
		hExit.setImageBitmap(Bhex);
		/// load navigation
        hFwd = (ImageView)findViewById(R.id.navigate);
		Bhfwd = BitmapFactory.decodeResource(getResources(),R.raw.how_fwd, options); //Set the full name and directory of the picture, and options of being recycle
		hFwd.setImageBitmap(Bhfwd);
		/// load selection
		hSel = (ImageView)findViewById(R.id.selection);
		Bhsel = BitmapFactory.decodeResource(getResources(),R.raw.how_sel, options); //Set the full name and directory of the picture, and options of being recycle
		hSel.setImageBitmap(Bhsel);
		/// load voice
		hVoi = (ImageView)findViewById(R.id.sounds);
		Bhvoi = BitmapFactory.decodeResource(getResources(),R.raw.how_voice, options); //Set the full name and directory of the picture, and options of being recycle
		hVoi.setImageBitmap(Bhvoi);
        
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent intent = new Intent();
        		intent.setAction(Intent.ACTION_VIEW);
        		// Only activities that accept browsable links qualify. There is no catch here, so
        		// with no such activity startActivity throws ActivityNotFoundException.
        		intent.addCategory(Intent.CATEGORY_BROWSABLE);
        		intent.setData(Uri.parse("http://www.facebook.com/examplepage"));
        		startActivity(intent);
            }
        });
        rating.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Try Google play
                // The market scheme opens the store app on this app's own listing. Without a
                // handler startActivity throws ActivityNotFoundException, which is caught below.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName()); // Use this to open the application at marketplace
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, // no market app, fall back to the web store
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
    	
    }
        
    @Override
    public void onBackPressed() {
		// The language selector is started before erase() finishes this page.
		Intent openLanguageSelector = new Intent ("vlad.lsc.LANGUAGESELECTOR");
		startActivity(openLanguageSelector);
		erase();
    }
	
	// uses setContentView to reload the main
	@Override
    protected void onRestart() {
        super.onRestart();
        setContentView(R.layout.how_to);

        BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither = false;                     //Disable Dithering mode
        options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable = true;              //If image using by other parameters, it can be used
        options.inTempStorage = new byte[32 * 1024];	//Set the byte array type and size
		
        /// load facebook image
        facebook = (ImageView)findViewById(R.id.facebook);
		Bfb = BitmapFactory.decodeResource(getResources(),R.raw.facebook, options); //Set the full name and directory of the picture, and options of being recycle
		facebook.setImageBitmap(Bfb);
        /// load rating image
        rating = (ImageView)findViewById(R.id.rating);
		Brate = BitmapFactory.decodeResource(getResources(),R.raw.rating, options); //Set the full name and directory of the picture, and options of being recycle
		rating.setImageBitmap(Brate);
        /// load exit
        hExit = (ImageView)findViewById(R.id.exit);
		Bhex = BitmapFactory.decodeResource(getResources(),R.raw.how_exit, options); //Set the full name and directory of the picture, and options of being recycle
		hExit.setImageBitmap(Bhex);
		/// load navigation
        hFwd = (ImageView)findViewById(R.id.navigate);
		Bhfwd = BitmapFactory.decodeResource(getResources(),R.raw.how_fwd, options); //Set the full name and directory of the picture, and options of being recycle
		hFwd.setImageBitmap(Bhfwd);
		/// load selection
		hSel = (ImageView)findViewById(R.id.selection);
		Bhsel = BitmapFactory.decodeResource(getResources(),R.raw.how_sel, options); //Set the full name and directory of the picture, and options of being recycle
		hSel.setImageBitmap(Bhsel);
		/// load voice
		hVoi = (ImageView)findViewById(R.id.sounds);
		Bhvoi = BitmapFactory.decodeResource(getResources(),R.raw.how_voice, options); //Set the full name and directory of the picture, and options of being recycle
		hVoi.setImageBitmap(Bhvoi);
        
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Intent intent = new Intent();
        		intent.setAction(Intent.ACTION_VIEW);
        		intent.addCategory(Intent.CATEGORY_BROWSABLE);
        		intent.setData(Uri.parse("http://www.facebook.com/examplepage"));
        		startActivity(intent);
            }
        });
        rating.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Try Google play
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName()); // Use this to open the application at marketplace
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, // no market app, fall back to the web store
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
    	
    }
    
	@Override
    protected void onPause() {
        super.onPause();
        
    }
	
	// Manual finalization
	@Override
	protected void onStop(){ 
	   // Recycles the bitmaps and finishes the page whenever it stops being visible.
	   super.onStop();
	   erase();

    }
	
	// Manual finalization
	@Override
	protected void onDestroy(){ 
	   super.onDestroy();
	   erase();
	   Log.w("FUN_ZOO","OnDestroy - HowTo");
	   
    }
	
	/**
	 * Clears every view before recycling its bitmap, so no view holds a recycled bitmap, then
	 * finishes the activity. All fields are used without null checks, so onCreate must have run.
	 */
	private void erase(){
		
		facebook.setImageBitmap(null);
		rating.setImageBitmap(null);
		hVoi.setImageBitmap(null);
		hExit.setImageBitmap(null);
		hSel.setImageBitmap(null);
		hFwd.setImageBitmap(null);
		Bfb.recycle();
		Brate.recycle();
		Bhex.recycle();
		Bhfwd.recycle();
		Bhsel.recycle();
		Bhvoi.recycle();
        // Both calls only request a collection.
        System.gc();
        Runtime.getRuntime().gc();
		
		finish();
	}
    
}
