/*
 * Shows a gallery of 25 drawable images one at a time. It starts at a random image and moves
 * forward or back with wrap-around, with an ad banner below the button row. Each step refreshes
 * intCounter, bm and curName together, so the menu always works on the visible image. Save writes
 * bm as a JPEG named from curName to a folder on external storage, share saves and then sends that
 * file, and the wallpaper item uses the current resource ID. The exit item opens a dialog in which
 * every choice ends the activity.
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

public class GlassPaintingIdeasGal5 extends Activity
{
	// ADMOB
	     private AdView adView;
	private ImageView imgGal;
	private Button btnNext, btnPrev;
	/**
	 * Drawable resource IDs stored as decimal strings; every use parses one back with
	 * Integer.parseInt before passing it to setImageResource or the wallpaper manager. Its 25
	 * entries match the fixed "/25" in the titles.
	 */
	private String[] imgArray = {String.valueOf(R.drawable.k0),String.valueOf(R.drawable.k1),String.valueOf(R.drawable.k2),String.valueOf(R.drawable.k3),String.valueOf(R.drawable.k4),
			String.valueOf(R.drawable.k5),String.valueOf(R.drawable.k6),String.valueOf(R.drawable.k7),String.valueOf(R.drawable.k8),String.valueOf(R.drawable.k9),
			String.valueOf(R.drawable.k10),String.valueOf(R.drawable.k11),String.valueOf(R.drawable.k12),String.valueOf(R.drawable.k13),String.valueOf(R.drawable.k14),
			String.valueOf(R.drawable.k15),String.valueOf(R.drawable.k16),String.valueOf(R.drawable.k17),String.valueOf(R.drawable.k18),String.valueOf(R.drawable.k19),
			String.valueOf(R.drawable.k20),String.valueOf(R.drawable.k21),String.valueOf(R.drawable.k22),String.valueOf(R.drawable.k23),String.valueOf(R.drawable.k24)};
	/**
	 * Folder for saved and shared files: the external storage root plus /glass_painting, set once
	 * in onCreate.
	 */
	private String extStorageDirectory;
	/**
	 * Bitmap of the visible picture, taken from the ImageView after each setImageResource;
	 * saveToSDCard compresses what this holds, so every image change must refresh it.
	 */
	private Bitmap bm;
	/**
	 * Zero-based index into imgArray, held in 0..imgArray.length-1 by the wrap-around in both
	 * click handlers.
	 */
	private int intCounter = 0;
	/**
	 * One-based position shown in the title, in 1..imgArray.length. It starts at intCounter+1
	 * and moves in step with it.
	 */
	private int intCount = 1;
	/**
	 * File name for the current image, derived from intCounter, so each image has its own file and
	 * saving it twice overwrites the first copy.
	 */
	private String curName = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glass_painting_gallery);
		
		imgGal = (ImageView)findViewById(R.id.img_glass_painting1);
		btnNext = (Button)findViewById(R.id.btn_next1);
		btnPrev = (Button)findViewById(R.id.btn_prev1);
		Random ran = new Random();
		// nextInt(25) returns 0..24 for a random start; intCount is one higher, e.g. index 12
		// makes intCount 13.
		intCounter = ran.nextInt(imgArray.length);	
		intCount = intCounter + 1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/glass_painting";
		// Taken after the image is set, so bm holds the picture now shown.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		// For example, intCounter 12 gives glass_painting_ideas1_5_12.jpg.
		curName = "glass_painting_ideas1_5_"+Integer.toString(intCounter)+".jpg";
		
		// ADMOB DATA
		adView = new AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads1);
		final LinearLayout layoutButton = (LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// Only onReceiveAd acts; with the other callbacks empty, a failed ad load leaves the
		// button row unpadded.
		adView.setAdListener(new AdListener() {
			public void onDismissScreen(Ad arg0) {
			}
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}
			public void onLeaveApplication(Ad arg0) {
			}
			public void onPresentScreen(Ad arg0) {
			}
			@Override
			public void onReceiveAd(Ad arg0) {
				ViewTreeObserver obs = adView.getViewTreeObserver();
				// Runs before the next draw after a banner arrives, once the banner has its height,
				// then removes itself. Returning true lets the frame proceed.
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// keep the buttons above the ad banner
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
			}
		});

		// ADMOB END
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps forward: index 24 goes to 0 and intCount 25 goes to 1 on the same click,
				// keeping intCount at intCounter+1.
				if (intCounter < imgArray.length - 1)intCounter += 1;
				else intCounter = 0;
				if (intCount < imgArray.length)intCount += 1;
				else intCount = 1;
				// For example, index 4 gives the title "(5/25)".
				setTitle("Glass Painting Patterns 2 - ("+Integer.toString(intCount)+"/25)");			
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// bm and curName follow the new image at once, so save and share act on this
				// picture and not the previous one.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "glass_painting_ideas1_5_"+Integer.toString(intCounter)+".jpg";
						
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps backward: index 0 goes to 24 and intCount 1 goes to 25.
				if (intCounter <= 0)intCounter = imgArray.length - 1;
				else intCounter -= 1;
				if (intCount <= 1)intCount = imgArray.length;
				else intCount -= 1;
				setTitle("Glass Painting Patterns 2 - ("+Integer.toString(intCount)+"/25)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));	
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "glass_painting_ideas1_5_"+Integer.toString(intCounter)+".jpg";
			}
		});
	}
	
   //MENU			
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.glass_painting_menu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
        case R.id.menu_save: 
        	// The result is ignored because saveToSDCard shows its own success or error toast.
        	saveToSDCard(extStorageDirectory,curName);
            break;
        case R.id.menu_share:
        	// Sharing writes the file as well, so a "Saved to" toast appears before the chooser.
        	doShare(extStorageDirectory,curName);
        	break;
        case R.id.menu_set:
        	// The wallpaper uses the resource ID at the current index, not bm or the saved JPEG.
        	setWallpaper(Integer.parseInt(imgArray[intCounter]));
        	break;
        case R.id.menu_exit:
        	doExit();
            break;
        default:
            break;
	    }
	    // Returns true for all items, unknown ones included, so each selection is treated as
	    // handled.
	    return true;
	}
	/**
	 * Compresses bm as a JPEG at quality 100 into strPath/strFileName. It returns true only if the
	 * write ends without an exception, which doShare checks before sharing.
	 */
	private boolean saveToSDCard(String strPath,String strFileName) {
		File myDir = new File(strPath);
		// If the folder cannot be created, opening the stream below throws FileNotFoundException,
		// which is caught and shown as a toast.
		myDir.mkdirs(); 
		File file = new File (myDir, strFileName);
		// try-with-resources closes the stream on every path; FileOutputStream replaces an
		// existing file of the same name.
		try (OutputStream outStream = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			
			// The message uses the fields, not the parameters; both callers pass
			// extStorageDirectory and curName, so they agree.
			Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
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
	/**
	 * setResource reads the image directly from the app resources by ID; an IOException is printed
	 * and shown as a toast.
	 */
	private void setWallpaper(int resID) {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());					
        try {  
        	myWallpaperManager.setResource(resID);
        	Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
        	
        } catch (IOException e) {  
        	e.printStackTrace();	
        	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
		
	}
	private void doShare(String strPath,String strFileName) {
		try {
			// Saves first and shares only if that worked, so the file exists at the file URI built
			// below from the same path and name.
			if (!saveToSDCard(strPath,strFileName))return;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Glass Painting Ideas:get more glass painting ideas pictures at: https://play.google.com/store/apps/details?id=com.example.glass.painting.designs.ideas");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse( "file://"+strPath+"/"+strFileName));
			// The chooser lets the user pick the receiving app; any exception while building or
			// starting the intent becomes a toast.
			startActivity(Intent.createChooser(share, "Share Glass Painting Ideas"));
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Opens a three-item dialog in which every item ends with finish. The first two items try to
	 * open a store page and show a toast on ActivityNotFoundException. Because the dialog is
	 * cancelable, Back dismisses only the dialog and keeps the gallery open.
	 */
	private void doExit() {
		CharSequence[] items = {"More Apps","Rate This App.","Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
			    switch(item)
			    {
			    case 0:
			    	Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));	    
		    	    try {
		    	    	startActivity(intentMore);
		    	    } catch (ActivityNotFoundException e) {
		    	    	Toast.makeText(GlassPaintingIdeasGal5.this, e.toString(), Toast.LENGTH_LONG).show();
		    	    }
		    		// finish is called whether or not the store page opened.
		    		finish();	    	  	    				    	
			    	break;
			    case 1:
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.glass.painting.designs.ideas"));
				    try {
				    	startActivity(intent);
				    } catch (ActivityNotFoundException e) {
				    	Toast.makeText(GlassPaintingIdeasGal5.this, e.toString(), Toast.LENGTH_LONG).show();
				    }
					finish();
			    	break;
			    case 2:
			    	finish();
			    	break;
			    default:
			    	finish();
    				break;
			    }
			}

		});	
		exitBuilder.show();	
	}
}
