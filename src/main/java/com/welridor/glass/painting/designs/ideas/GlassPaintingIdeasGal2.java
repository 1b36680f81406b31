/*
 * Shows a gallery of 30 drawable images one at a time, opening on a random one, with next and
 * previous buttons that wrap around the ends. The options menu can save the shown image as a JPEG
 * under external storage, share that saved file, set the image as wallpaper, or open an exit
 * dialog. onCreate sets up the views, a banner ad and the button listeners. The listeners and menu
 * handlers share intCounter, bm and curName, and each navigation step updates all three together
 * so the menu actions work on the image on screen. Sharing calls saveToSDCard first and sends the
 * file only when the save succeeded.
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

public class GlassPaintingIdeasGal2 extends Activity {

    // Drawable resource ids of the gallery images
    private String[] imgArray = { String.valueOf(R.drawable.g0), String.valueOf(R.drawable.g1), String.valueOf(R.drawable.g2),
	    String.valueOf(R.drawable.g3), String.valueOf(R.drawable.g4), String.valueOf(R.drawable.g5), String.valueOf(R.drawable.g6),
	    String.valueOf(R.drawable.g7), String.valueOf(R.drawable.g8), String.valueOf(R.drawable.g9), String.valueOf(R.drawable.g10),
	    String.valueOf(R.drawable.g11), String.valueOf(R.drawable.g12), String.valueOf(R.drawable.g13), String.valueOf(R.drawable.g14),
	    String.valueOf(R.drawable.g15), String.valueOf(R.drawable.g16), String.valueOf(R.drawable.g17), String.valueOf(R.drawable.g18),
	    String.valueOf(R.drawable.g19), String.valueOf(R.drawable.g20), String.valueOf(R.drawable.g21), String.valueOf(R.drawable.g22),
	    String.valueOf(R.drawable.g23), String.valueOf(R.drawable.g24), String.valueOf(R.drawable.g25), String.valueOf(R.drawable.g26),
	    String.valueOf(R.drawable.g27), String.valueOf(R.drawable.g28), String.valueOf(R.drawable.g29) };
    private ImageView imgGal;
    private Button btnNext;
    private Button btnPrev;
    private AdView adView;

    /**
     * Bitmap of the image on screen, which saveToSDCard compresses to disk; every step that
     * changes the image must refresh it or an older picture would be saved.
     */
    private Bitmap bm;
    /**
     * Target directory for saved images: the external storage root plus /glass_painting, fixed
     * once in onCreate.
     */
    private String extStorageDirectory;
    /**
     * Zero-based index into imgArray of the shown image, kept in 0..imgArray.length-1 by the
     * wrap-around in the button listeners.
     */
    private int intCounter = 0;
    /**
     * One-based position shown in the title, kept in 1..imgArray.length. It starts at
     * intCounter+1 and moves in step with it.
     */
    private int intCount = 1;
    /**
     * File name used for both saving and sharing, derived from intCounter; for index 7 it is
     * glass_painting_ideas1_2_7.jpg.
     */
    private String curName = "";

    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.glass_painting_gallery);
	imgGal = (ImageView) findViewById(R.id.img_glass_painting1);
	btnNext = (Button) findViewById(R.id.btn_next1);
	btnPrev = (Button) findViewById(R.id.btn_prev1);
	Random ran = new Random();
	// nextInt(30) yields 0..29, so the gallery opens on a random image; for 29 the one-based count
	// becomes 30.
	intCounter = ran.nextInt(imgArray.length);
	intCount = intCounter + 1;
	// The resource ids are kept as strings, so each use parses them back to int before handing
	// them to the view or the wallpaper manager.
	imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
	extStorageDirectory = Environment.getExternalStorageDirectory()
		.toString() + "/glass_painting";
	// The cast requires the image resource to load as a BitmapDrawable, and bm is read only after
	// setImageResource so it matches the picture just set.
	bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
	curName = "glass_painting_ideas1_2_" + intCounter + ".jpg";
	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ads1);
	final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layout_btn1);
	// The banner's height is unknown until it is laid out, which is why the padding is set later
	// from the pre-draw listener rather than here.
	layout.addView(adView);
	AdRequest adRequest = new AdRequest();
	adView.loadAd(adRequest);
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
			// This is added each time a banner arrives. The listener returns true so drawing goes
			// on; it sets the padding before the next frame, once the banner has its height, and
			// then removes itself.
			ViewTreeObserver obs = adView.getViewTreeObserver();
			obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				// Keep the buttons above the banner
				public boolean onPreDraw() {
					layoutButton.setPadding(0, 0, 0, adView.getHeight());
					adView.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}

			});
			
		}
	});
	btnNext.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// Moving past the last image goes back to index 0, and the same click takes the title
		// count from 30 to 1.
		if (intCounter < imgArray.length - 1) {
		    intCounter = intCounter + 1;
		} else {
		    intCounter = 0;
		}
		if (intCount < imgArray.length) {
		    intCount = intCount + 1;
		} else {
		    intCount = 1;
		}
		setTitle("Glass Painting Ideas Gallery 2 - ("
			+ intCount + "/30)");
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		// bm and curName are reassigned right after the image changes so that save and share pick
		// up the new picture and a matching file name.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		curName = "glass_painting_ideas1_2_" + intCounter + ".jpg";
	    }
	});
	btnPrev.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// Moving back from index 0 jumps to the last image, 29, while the count goes from 1 to 30.
		if (intCounter <= 0) {
		    intCounter = imgArray.length - 1;
		} else {
		    intCounter = intCounter - 1;
		}
		if (intCount <= 1) {
		    intCount = imgArray.length;
		} else {
		    intCount = intCount - 1;
		}
		setTitle("Glass Painting Ideas Gallery 2 - ("
			+ intCount + "/30)");
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();
		curName = "glass_painting_ideas1_2_" + intCounter + ".jpg";
	    }
	});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.glass_painting_menu, menu);
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Each case reads the current intCounter, bm and curName. An id not listed here matches no
	// case, yet the method still returns true.
	switch (item.getItemId()) {
	case R.id.menu_save:
	    saveToSDCard(extStorageDirectory, curName);
	    break;
	case R.id.menu_share:
	    doShare(extStorageDirectory, curName);
	    break;
	case R.id.menu_set:
	    // The wallpaper is set from the drawable resource itself rather than from the bm copy.
	    setWallpaper(Integer.parseInt(imgArray[intCounter]));
	    break;
	case R.id.menu_exit:
	    doExit();
	    break;
	}
	return true;
    }

    private boolean saveToSDCard(String strPath, String strFileName) {
	File myDir = new File(strPath);
	// If the directory cannot be made, opening the stream below throws FileNotFoundException,
	// which is shown as a toast and makes the method return false.
	myDir.mkdirs();
	File file = new File(myDir, strFileName);
	// try-with-resources closes the stream both after a successful write and when an exception is
	// thrown.
	try (OutputStream outStream = new FileOutputStream(file)) {
	    // Quality 100 is the highest JPEG setting, so the least detail is lost in compression.
	    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	    outStream.flush();
	    // The message is built from the fields rather than the parameters; both callers pass those
	    // same fields, so it names the file just written.
	    Toast.makeText(this,
		    "Saved to " + extStorageDirectory + "/" + curName,
		    Toast.LENGTH_LONG).show();
	    return true;
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	} catch (IOException e) {
	    e.printStackTrace();
	    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	}
	// Reached only after one of the exceptions above; doShare relies on this false to skip
	// sharing.
	return false;
    }

    private void setWallpaper(int resID) {
	WallpaperManager myWallpaperManager = WallpaperManager
		.getInstance(getApplicationContext());
	try {
	    // If the wallpaper service throws IOException, the error text is shown as a toast instead
	    // of the success message.
	    myWallpaperManager.setResource(resID);
	    Toast.makeText(this, "Set wallpaper successfully",
		    Toast.LENGTH_LONG).show();
	} catch (IOException e) {
	    e.printStackTrace();
	    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	}
    }

    private void doShare(String strPath, String strFileName) {
	try {
	    // The image is written first so that the stream URI below points at an existing file; a
	    // failed save returns before any chooser opens.
	    if (!saveToSDCard(strPath, strFileName)) {
		return;
	    }
	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/jpeg");
	    share
		    .putExtra(
			    Intent.EXTRA_TEXT,
			    "Glass Painting Ideas:get more glass painting ideas pictures at: https://play.google.com/store/apps/details?id=com.example.glass.painting.designs.ideas");
	    // The URI reuses the exact path and name the save just wrote.
	    share.putExtra(Intent.EXTRA_STREAM, Uri
		    .parse("file://" + strPath + "/" + strFileName));
	    startActivity(Intent.createChooser(share,
		    "Share Glass Painting Ideas"));
	} catch (Exception e) {
	    // The broad catch reports any failure while building or launching the share as a toast
	    // instead of letting it escape the menu handler.
	    e.printStackTrace();
	    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	}
    }

    private void doExit() {
	final CharSequence[] items = { "More Apps", "Rate This App.", "Exit" };
	final AlertDialog.Builder exitBuilder = new AlertDialog.Builder(
		this);
	exitBuilder.setTitle("Exit");
	// Because the dialog is cancelable, dismissing it with back leaves the gallery open; only
	// picking an item finishes the activity.
	exitBuilder.setCancelable(true);
	exitBuilder.setItems(items, new DialogInterface.OnClickListener() {

	    public void onClick(DialogInterface dialog, int item) {
		// The index follows the order of items: 0 opens a store search, 1 opens the app's store
		// page, and 2 simply exits. Every branch calls finish(), even after a missing store app
		// has been reported in a toast.
		switch (item) {
		case 0:
		    Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri
			    .parse("market://search?q=pub:ExamplePublisher"));
		    try {
		    	startActivity(intentMore);
		    } catch (ActivityNotFoundException e) {
		    	Toast.makeText(GlassPaintingIdeasGal2.this, e.toString(), Toast.LENGTH_LONG).show();
		    }
		    finish();
		    break;
		case 1:
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
			    .parse("market://details?id=com.example.glass.painting.designs.ideas"));
		    try {
		    	startActivity(intent);
		    } catch (ActivityNotFoundException e) {
		    	Toast.makeText(GlassPaintingIdeasGal2.this, e.toString(), Toast.LENGTH_LONG).show();
		    }
		    finish();
		    break;
		case 2:
		    finish();
		    break;
		default:
		    finish();
		}
	    }
	});
	exitBuilder.show();
    }
}
