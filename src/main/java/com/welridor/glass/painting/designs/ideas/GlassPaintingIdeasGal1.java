package com.welridor.glass.painting.designs.ideas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class GlassPaintingIdeasGal1 extends Activity {
	private AdView adView;
	private ImageView imgGal;
	private Button btnNext,btnPrev;
	
	/**
	 * Drawable resource ids are stored as decimal strings. Every use parses one back with
	 * Integer.parseInt before passing it to setImageResource or setWallpaper.
	 */
	private String[] imgArray={String.valueOf(R.drawable.i0),String.valueOf(R.drawable.i1),String.valueOf(R.drawable.i2),String.valueOf(R.drawable.i3),String.valueOf(R.drawable.i4),
		String.valueOf(R.drawable.i5),String.valueOf(R.drawable.i6),String.valueOf(R.drawable.i7),String.valueOf(R.drawable.i8),String.valueOf(R.drawable.i9),
		String.valueOf(R.drawable.i10),String.valueOf(R.drawable.i11),String.valueOf(R.drawable.i12),String.valueOf(R.drawable.i13),String.valueOf(R.drawable.i14),
		String.valueOf(R.drawable.i15),String.valueOf(R.drawable.i16),String.valueOf(R.drawable.i17),String.valueOf(R.drawable.i18),String.valueOf(R.drawable.i19),
		String.valueOf(R.drawable.i20),String.valueOf(R.drawable.i21),String.valueOf(R.drawable.i22),String.valueOf(R.drawable.i23),String.valueOf(R.drawable.i24),
		String.valueOf(R.drawable.i25),String.valueOf(R.drawable.i26),String.valueOf(R.drawable.i27),String.valueOf(R.drawable.i28),String.valueOf(R.drawable.i29)};
	
	/**
	 * intCounter is the 0-based index into imgArray (0 to 29). intCount is the 1-based number
	 * shown in the title (1 to 30), set to intCounter+1 at start. The two wrap in step.
	 */
	private int intCounter=0;
	private int intCount=1;
	
	/**
	 * bm and curName describe the image currently on screen. onCreate and both button handlers
	 * refresh them whenever intCounter changes.
	 */
	private Bitmap bm;
	private String extStorageDirectory;
	private String curName="";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_painting_gallery);
        
        imgGal=(ImageView)findViewById(R.id.img_glass_painting1);
        btnNext=(Button)findViewById(R.id.btn_next1);
        btnPrev=(Button)findViewById(R.id.btn_prev1);
        
        // start at a random picture
        Random ran=new Random();
        // nextInt(30) gives 0 to 29, a valid index. intCount is kept one higher, so index 7 is
        // picture 8.
        intCounter=ran.nextInt(imgArray.length);
        intCount=intCounter+1;
        imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
        
        // Saved files go into a glass_painting folder under the external storage root.
        extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/glass_painting";
        
        // Takes the decoded bitmap of the drawable just shown; saveToSDCard later compresses it.
        bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
        
        // The file name embeds the 0-based index, so index 7 saves as
        // glass_painting_ideas1_1_7.jpg.
        curName="glass_painting_ideas1_1_"+intCounter+".jpg";
        
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        
        LinearLayout layout=(LinearLayout)findViewById(R.id.layout_ads1);
        final LinearLayout layoutButton=(LinearLayout)findViewById(R.id.layout_btn1);
        
        layout.addView(adView);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        // Of the listener callbacks, only onReceiveAd has a body; ad failures and screen changes
        // are ignored.
        adView.setAdListener(new AdListener() {

			public void onDismissScreen(Ad arg0) {
				
			}

			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}

			public void onLeaveApplication(Ad arg0) {
				
			}

			public void onPresentScreen(Ad arg0) {
				
			}

			public void onReceiveAd(Ad arg0) {
				// keep the buttons above the banner
				ViewTreeObserver obs=adView.getViewTreeObserver();
				// The banner height is only known after layout, so the padding is set before the next
				// draw, and the listener then removes itself. Returning true lets the draw go ahead.
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
					public boolean onPreDraw() {
						// Bottom padding equal to the banner height lifts the button row clear of
						// the ad; a banner measured at 50 px gives 50 px of padding.
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						
						return true;
					}});
				
			}});
    	
        btnNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// The index wraps from 29 back to 0, and in the same click the count wraps from 30
				// back to 1, so the title number stays at index plus one.
				if(intCounter<imgArray.length-1){
					intCounter++;
				}else{
					intCounter=0;
				}
				
				if(intCount<imgArray.length){
					intCount++;
				}else{
					intCount=1;
				}
				
				setTitle("Glass Painting Ideas Gallery 1 - ("+intCount+"/30)");
				
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				
				curName="glass_painting_ideas1_1_"+intCounter+".jpg";
			}});
        
        btnPrev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Going back from index 0 jumps to 29, and the count goes from 1 to 30, keeping
				// the pair in step.
				if(intCounter<=0){
					intCounter=imgArray.length-1;
				}else{
					intCounter--;
				}
				
				if(intCount<=1){
					intCount=imgArray.length;
				}else{
					intCount--;
				}
				
				setTitle("Glass Painting Ideas Gallery 1 - ("+intCount+"/30)");
				
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				
				curName="glass_painting_ideas1_1_"+intCounter+".jpg";
			}});
    }
    
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.glass_painting_menu, menu);
		return true;
	}
	
    /**
     * Save and share use curName and bm, and wallpaper uses the id at intCounter, so all three act
     * on the image now on screen.
     */
    public boolean onOptionsItemSelected(MenuItem item){
    	switch(item.getItemId()){
	    	case R.id.menu_save:
	    		saveToSDCard(extStorageDirectory,curName);
	    		break;
	    	case R.id.menu_share:
	    		doShare(extStorageDirectory,curName);
	    		break;
	    	case R.id.menu_set:
	    		// The wallpaper is set from the drawable resource itself, not from bm, so it does
	    		// not depend on saving.
	    		setWallpaper(Integer.parseInt(imgArray[intCounter]));
	    		break;
	    	case R.id.menu_exit:
	    		doExit();
	    		break;	    	
	    	default:
    	};
		
		return true;
	}
	
	private boolean saveToSDCard(String strPath,String strFileName){
		// If the folder cannot be created, opening the stream below fails with
		// FileNotFoundException, which is reported in a toast.
		File myDir = new File(strPath);    
		myDir.mkdirs();		
	       
	    File file = new File (myDir, strFileName);
	    // try-with-resources closes the stream on success and on failure. An existing file with
	    // the same name is overwritten.
	    try(OutputStream out = new FileOutputStream(file)){
	        
	        // Quality 100 is the highest JPEG setting.
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.flush();
	        
	        Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
	        return true;
	     }
	   catch(FileNotFoundException e){
	      e.printStackTrace();
	      Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	     }
	   catch(IOException ex){
	      ex.printStackTrace();
	      Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
	      }
	   // Reached only after an exception. The false result tells doShare not to send a URI for a
	   // file that was not written.
	   return false;
	}
	
    private void setWallpaper(int resID){
		
		WallpaperManager myWallpaperManager 
		= WallpaperManager.getInstance(getApplicationContext());	
			try{
			 // setResource reads the image by resource id; an IOException from it is shown in a
			 // toast.
			 myWallpaperManager.setResource(resID);
			 Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
			}
			catch (IOException e){
			 e.printStackTrace();
			 Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			}	
	}
    
    private void doShare(String strPath,String strFileName){
		try{
			// Saving first makes the shared file hold the current image. A failed save has already
			// shown its own toast, so this method just returns.
			if(!saveToSDCard(strPath,strFileName)) return;
			final Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/jpeg");
	        share.putExtra(Intent.EXTRA_TEXT,"Glass Painting Ideas:get more glass painting ideas pictures at: https://play.google.com/store/apps/details?id=com.welridor.glass.painting.designs.ideas");
	        share.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+strPath+"/"+strFileName));
	        
	       // The chooser lets the user pick the receiving app, and the broad catch turns any
	       // failure into a toast.
	       startActivity(Intent.createChooser(share, "Share Glass Painting Ideas"));
		}catch (Exception e) {
			e.printStackTrace();
		    Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
    	}	
	}
    
    private void doExit(){
		// The tapped item index picks the action: 0 opens a store search, 1 opens this app's store
		// page, and 2 or any other index just finishes.
		CharSequence[] items = {"More Apps","Rate This App.","Exit"};
		   
		AlertDialog.Builder exitBuilder= new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Back or an outside tap dismisses the dialog without an item click, so the activity stays
		// open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int item) {
    	    	switch(item){
    	    	case 0:
    	    		Intent intentMore=
    	    			new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleStudio"));
    	    		try{
    	    			startActivity(intentMore);
    	    		}catch(ActivityNotFoundException e){
    	    			Toast.makeText(GlassPaintingIdeasGal1.this, e.toString(), Toast.LENGTH_LONG).show();
    	    		}
    	    		// finish runs whether or not the store opened, so every item choice closes the
    	    		// gallery.
    	    		finish();
    	    		break;
    	    		
    	    	case 1:
    	    		Intent intent=
    	    			new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.welridor.glass.painting.designs.ideas"));
    	    		try{
    	    			startActivity(intent);
    	    		}catch(ActivityNotFoundException e){
    	    			Toast.makeText(GlassPaintingIdeasGal1.this, e.toString(), Toast.LENGTH_LONG).show();
    	    		}
    	    		finish();
    	    		break;
    	    	case 2:
    	    		finish();
    	    		break;
    	    	default:
    	    		finish();
    	    	}		
    		}});		
		exitBuilder.show();
	}
}
