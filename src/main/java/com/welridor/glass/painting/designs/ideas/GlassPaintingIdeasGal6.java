/*
 * Shows a gallery of 25 drawable images, starting at a random one, with next and previous buttons
 * that wrap around and an ad banner below the buttons. The index into imgArray, the one-based
 * position for the title, the shown bitmap and its file name are shared fields that each button
 * click updates together. The menu reads that state: save writes the bitmap as a JPEG into a
 * folder on external storage, share saves first and then sends that file, set-wallpaper uses the
 * image's resource id, and exit opens a choice dialog.
 */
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

public class GlassPaintingIdeasGal6 extends Activity {

	private AdView adView;
	private ImageView imgGal;
	private Button btnNext;
	private Button btnPrev;
	/**
	 * Folder for saved and shared images, computed once in onCreate and used by both save and
	 * share.
	 */
	private String extStorageDirectory;
	/**
	 * Bitmap of the image on screen, read back from the ImageView after every change so that save
	 * and share write the visible picture.
	 */
	private Bitmap bm;
	
	// drawable resource ids of the gallery images, stored as strings
	private String imgArray[]={String.valueOf(R.drawable.l0), String.valueOf(R.drawable.l1),
			  String.valueOf(R.drawable.l2), String.valueOf(R.drawable.l3), String.valueOf(R.drawable.l4), String.valueOf(R.drawable.l5), String.valueOf(R.drawable.l6),
			  String.valueOf(R.drawable.l7), String.valueOf(R.drawable.l8), String.valueOf(R.drawable.l9), String.valueOf(R.drawable.l10), String.valueOf(R.drawable.l11),
			  String.valueOf(R.drawable.l12), String.valueOf(R.drawable.l13), String.valueOf(R.drawable.l14), String.valueOf(R.drawable.l15), String.valueOf(R.drawable.l16),
			  String.valueOf(R.drawable.l17), String.valueOf(R.drawable.l18), String.valueOf(R.drawable.l19), String.valueOf(R.drawable.l20), String.valueOf(R.drawable.l21),
			  String.valueOf(R.drawable.l22), String.valueOf(R.drawable.l23), String.valueOf(R.drawable.l24)};
	  
	/**
	 * Zero-based index into imgArray, kept within 0 to length-1 by the wrap logic in both click
	 * handlers.
	 */
	private int intCounter=0;
	/**
	 * One-based position for the title; the click handlers keep it equal to intCounter + 1.
	 */
	private int intCount=1;
	/**
	 * Save name built from the index, so saving image 3 twice writes ..._3.jpg both times and
	 * overwrites the earlier copy.
	 */
	private String curName="";
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_painting_gallery);
       
		imgGal=(ImageView)findViewById(R.id.img_glass_painting1);
		btnNext=(Button)findViewById(R.id.btn_next1);
		btnPrev=(Button)findViewById(R.id.btn_prev1);
		
		Random ran=new Random();
		// nextInt(25) yields 0 to 24; for example 7 gives intCount 8.
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter + 1;
		// The stored strings are parsed back to int resource ids before use.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/glass_painting";
		// The cast assumes the drawable set from the resource is a BitmapDrawable.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		curName="glass_painting_ideas1_6_"+intCounter+".jpg";
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		final LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);		
		final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// Only onReceiveAd does any work; the other callbacks ignore their events.
		adView.setAdListener(new AdListener(){
			public void onDismissScreen(Ad arg0) {
			}

			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}

			public void onLeaveApplication(Ad arg0) {
			}

			public void onPresentScreen(Ad arg0) {
			}

			public void onReceiveAd(Ad arg0) {
				ViewTreeObserver obs = adView.getViewTreeObserver();
				
				// keep the buttons above the banner once it has a height
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

					public boolean onPreDraw() {
						// This runs before the next draw after a banner arrives, then removes
						// itself; returning true lets the draw go ahead.
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
					
				});
			}
			
		});
		
		btnNext.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Wraps forward: index 24 goes back to 0.
				if(intCounter<imgArray.length-1){
					intCounter++;					
				}else{
					intCounter=0;
				}
				// Wraps intCount from 25 to 1, in step with intCounter.
				if(intCount<imgArray.length){
					intCount++;
				}else{
					intCount=1;
				}
				setTitle("Glass Painting Patterns 3 - ("+intCount+"/25)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// bm and curName must be refreshed here, or save and share would write the
				// previous image.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="glass_painting_ideas1_6_"+intCounter+".jpg";

			}
			
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Wraps backward: index 0 goes to 24, and intCount goes from 1 to 25.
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
				setTitle("Glass Painting Patterns 3 - ("+intCount+"/25)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="glass_painting_ideas1_6_"+intCounter+".jpg";

			}
			
		});

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater menuInflater=getMenuInflater();
		menuInflater.inflate(R.menu.glass_painting_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The method returns true for every id, including unknown ones, so every menu click counts
		// as handled.
		switch(item.getItemId()){
		case R.id.menu_save:{
			saveToSDCard(extStorageDirectory, curName);
			break;
		}
		case R.id.menu_share:{
			doShare(extStorageDirectory, curName);
			break;
		}
		case R.id.menu_set:{
			// The wallpaper comes from the resource id, not from the bitmap in bm.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		}
		case R.id.menu_exit:{
			doExit();
			break;
		}
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Creates the folder if needed and writes bm as a JPEG at quality 100, returning true on
	 * success. On an exception it shows the exception text and returns false. Try-with-resources
	 * closes the stream on both paths.
	 */
	private boolean saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);       
		myDir.mkdirs();
	    File file = new File (myDir, strFileName);
	    try (OutputStream outStream = new FileOutputStream(file)) {
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	        outStream.flush();
	        // The toast reads the fields, which hold the same values that both callers pass as
	        // arguments.
	        Toast.makeText(this, "Saved to "+ extStorageDirectory + "/" + curName, Toast.LENGTH_LONG).show();
	        return true;
	      } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	      } catch (IOException e) {
	        e.printStackTrace();
	        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	      }
	    return false;
	}
	
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager 
        	= WallpaperManager.getInstance(getApplicationContext());
		try {
			// setResource can throw IOException, which is shown in a toast instead of a success
			// message.
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath, String strFileName){
		try {
			// Sharing needs the file on disk first. If saving fails, it returns here, because the
			// save has already shown the error.
			if(!saveToSDCard(strPath, strFileName)){
				return;
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, 
					"Glass Painting Ideas:get more glass painting ideas pictures at: https://play.google.com/store/apps/details?id=com.examplepub.glass.painting.designs.ideas");
			// The file URI is built from the same path and name that the save just wrote.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName)); 
			// The chooser lets the user pick a target app. The catch block shows any exception
			// from this sequence in a toast.
			startActivity(Intent.createChooser(share, "Share Glass Painting Ideas"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit(){
		// Item positions map to the switch below: 0 opens more apps, 1 opens the rating page, 2
		// exits.
		final CharSequence[] items={"More Apps", "Rate This App.", "Exit"};
		AlertDialog.Builder exitBuilder=new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int item) {
				switch(item){
				case 0:{
					Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
					try {
						// If no app can handle the market link, the error appears in a toast and
						// the activity still finishes.
						startActivity(intentMore);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(GlassPaintingIdeasGal6.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				}
				case 1:{
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplepub.glass.painting.designs.ideas"));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(GlassPaintingIdeasGal6.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					finish();
					break;
				}
				case 2:{
					finish();
					break;
				}
				// Any other index also finishes the activity, so every choice in the list closes
				// it.
				default:
					finish();
					break;
				}
			}
			
		});
		exitBuilder.show();
	}
}
