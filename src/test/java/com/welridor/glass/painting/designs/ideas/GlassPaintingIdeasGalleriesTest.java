/*
 * Opens each of the six galleries the way a user does, by clicking launcher rows 0 to 5, and
 * checks its jobs in each: paging with next and prev, saving, sharing, setting the wallpaper, the
 * exit dialog and the banner layout. The shown picture is identified by the colour of its top-left
 * pixel, which is looked up in a colour-to-drawable map. That map is built on first use and kept
 * for the rest of the test. Gallery index g lines up across GALLERIES, PICTURE_LETTERS, TITLES and
 * SIZES, and it is also the launcher row that opens that gallery.
 */
package com.welridor.glass.painting.designs.ideas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The gallery jobs, each run in all six galleries as the launcher rows 0 to 5 open them. */
@RunWith(RobolectricTestRunner.class)
public class GlassPaintingIdeasGalleriesTest {
    private static final Class<?>[] GALLERIES = {GlassPaintingIdeasGal1.class, GlassPaintingIdeasGal2.class,
            GlassPaintingIdeasGal3.class, GlassPaintingIdeasGal4.class, GlassPaintingIdeasGal5.class,
            GlassPaintingIdeasGal6.class};
    /** The drawables of each gallery's imgArray are named by this letter and their index. */
    private static final String PICTURE_LETTERS = "ighjkl";
    /**
     * Title prefixes per gallery; the gallery appends " - (position/size)", so picture h4 in
     * gallery 3 gives "Glass Painting Ideas Gallery 3 - (5/30)".
     */
    private static final String[] TITLES = {"Glass Painting Ideas Gallery 1", "Glass Painting Ideas Gallery 2",
            "Glass Painting Ideas Gallery 3", "Glass Painting Patterns 1", "Glass Painting Patterns 2",
            "Glass Painting Patterns 3"};
    /**
     * Picture count per gallery, which is how many clicks of next or prev the paging test makes to
     * come full circle.
     */
    private static final int[] SIZES = {30, 30, 30, 25, 25, 25};

    /**
     * Maps top-left pixel colour to drawable id; null until shownDrawable first runs, then reused
     * for the rest of the test.
     */
    private Map<Integer, Integer> drawableByColour;

    private static Activity openGallery(int row) throws Exception {
        Intent intent = GlassPaintingIdeasTest.clickRow(GlassPaintingIdeasTest.startFromLauncher(), row);
        // The class comes from the intent's component, so a row that starts a non-Activity class
        // fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The gallery is built with the clicked intent itself, so any extras the launcher set
        // reach it.
        Activity gallery = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted to the main looper, such as the banner's loadAd callback, before
        // the test asserts anything.
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    private static Bitmap shownBitmap(Activity gallery) {
        ImageView image = gallery.findViewById(R.id.img_glass_painting1);
        // Assumes the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The drawable that the gallery shows, found by its placeholder colour. */
    private int shownDrawable(Activity gallery) {
        if (drawableByColour == null) {
            drawableByColour = new HashMap<>();
            Resources res = gallery.getResources();
            // Walks every id from bg_header to l9 inclusive, so the lookup only covers drawables
            // whose ids fall in that range.
            for (int id = R.drawable.bg_header; id <= R.drawable.l9; id++) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, id);
                // put returns the id already stored for that colour, so two drawables with the
                // same top-left colour fail the test.
                assertNull("colours repeat", drawableByColour.put(bitmap.getPixel(0, 0), id));
            }
        }
        // An unknown colour returns null, and unboxing it to int then throws NullPointerException.
        return drawableByColour.get(shownBitmap(gallery).getPixel(0, 0));
    }

    private String shownName(Activity gallery) {
        return gallery.getResources().getResourceEntryName(shownDrawable(gallery));
    }

    private static void click(Activity gallery, int button) {
        gallery.findViewById(button).performClick();
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "glass_painting");
    }

    private String savedName(int g, Activity gallery) {
        // Drops the letter from the entry name, so gallery index 1 showing j4 expects
        // "glass_painting_ideas1_2_4.jpg".
        return "glass_painting_ideas1_" + (g + 1) + "_" + shownName(gallery).substring(1) + ".jpg";
    }

    @Test
    public void rowsOpenTheSixGalleriesOnTheirOwnPictures() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            assertEquals(GALLERIES[g], gallery.getClass());
            // Only the first letter is checked, so any picture from the gallery's own set is
            // accepted as the opening one.
            assertEquals(PICTURE_LETTERS.charAt(g), shownName(gallery).charAt(0));
        }
    }

    @Test
    public void nextAndPrevWrapThroughAllPicturesAndSetTheTitle() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            String start = shownName(gallery);
            // Both directions start from the same picture, because the next loop ends back where
            // it began.
            for (int button : new int[] {R.id.btn_next1, R.id.btn_prev1}) {
                Set<String> seen = new HashSet<>();
                for (int i = 0; i < SIZES[g]; i++) {
                    click(gallery, button);
                    String name = shownName(gallery);
                    assertEquals(PICTURE_LETTERS.charAt(g), name.charAt(0));
                    // Entry indices are zero-based, so i0 is position 1.
                    int position = Integer.parseInt(name.substring(1)) + 1;
                    assertEquals(TITLES[g] + " - (" + position + "/" + SIZES[g] + ")", gallery.getTitle().toString());
                    seen.add(name);
                }
                // SIZES clicks that visit SIZES distinct names and end on the start picture show
                // that paging wraps through every picture exactly once.
                assertEquals(SIZES[g], seen.size());
                assertEquals(start, shownName(gallery));
            }
        }
    }

    @Test
    public void saveWritesTheShownPictureAsJpeg() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            // Moves off the opening picture first, so the save is checked against a picture other
            // than the one shown at start.
            click(gallery, R.id.btn_next1);
            shadowOf(gallery).clickMenuItem(R.id.menu_save);
            File file = new File(folder(), savedName(g, gallery));
            assertEquals("Saved to " + file, ShadowToast.getTextOfLatestToast());
            byte[] head = new byte[3];
            try (FileInputStream in = new FileInputStream(file)) {
                assertEquals(3, in.read(head));
            }
            // Every JPEG file starts with the start-of-image marker FF D8 followed by another FF
            // marker byte.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
            int saved = BitmapFactory.decodeFile(file.getPath()).getPixel(60, 45);
            int shown = shownBitmap(gallery).getPixel(0, 0);
            // JPEG compression is lossy, so each channel may differ from the shown colour by up to
            // 7.
            assertTrue(Math.abs(Color.red(saved) - Color.red(shown)) < 8
                    && Math.abs(Color.green(saved) - Color.green(shown)) < 8
                    && Math.abs(Color.blue(saved) - Color.blue(shown)) < 8);
        }
    }

    @Test
    public void saveToastsTheErrorWhereTheFolderCannotBeMade() throws Exception {
        // Puts a plain file where the folder should go, so the folder cannot be created;
        // createNewFile returning true also proves nothing was there before.
        assertTrue(folder().createNewFile());
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            shadowOf(gallery).clickMenuItem(R.id.menu_save);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
            // The failed save must leave that blocking file in place.
            assertTrue(folder().isFile());
        }
    }

    @Test
    public void shareSavesAndOffersTheJpegStream() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            shadowOf(gallery).clickMenuItem(R.id.menu_share);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpeg", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Glass Painting Ideas:"));
            File file = new File(folder(), savedName(g, gallery));
            assertEquals(Uri.parse("file://" + file), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(file.isFile());
        }
    }

    @Test
    public void setAsWallpaperGivesTheShownPicture() throws Exception {
        // Taken from the application, the same manager the gallery's set action reaches, so it
        // sees the wallpaper the gallery sets.
        WallpaperManager wallpaper = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            shadowOf(gallery).clickMenuItem(R.id.menu_set);
            // Checks that the wallpaper was set from the shown picture's drawable resource.
            assertTrue(wallpaper.hasResourceWallpaper(shownDrawable(gallery)));
            assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    private static AlertDialog openExitDialog(Activity gallery) {
        shadowOf(gallery).clickMenuItem(R.id.menu_exit);
        // Takes the most recently shown dialog, which is the one the exit menu item has just
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void exitDialogChoicesLeaveTheGalleryAndCancelKeepsIt() throws Exception {
        // Prefixes of the intents for dialog items 0 and 1: the publisher search and the app's
        // details page.
        String[] stores = {"market://search?q=pub:", "market://details?id="};
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            AlertDialog dialog = openExitDialog(gallery);
            ListView items = dialog.getListView();
            assertEquals(3, items.getCount());
            assertEquals("Exit", items.getItemAtPosition(2));
            // Cancelling must leave the gallery running; each choice below reopens the gallery,
            // because every choice finishes it.
            dialog.cancel();
            assertFalse(gallery.isFinishing());
            for (int item = 0; item < 3; item++) {
                gallery = openGallery(g);
                shadowOf(openExitDialog(gallery)).clickOnItem(item);
                assertTrue(gallery.isFinishing());
                Intent store = shadowOf(gallery).getNextStartedActivity();
                if (item < 2) {
                    assertEquals(Intent.ACTION_VIEW, store.getAction());
                    assertTrue(store.getDataString().startsWith(stores[item]));
                } else {
                    // Exit, item 2, only finishes the gallery and starts nothing.
                    assertNull(store);
                }
            }
            // With activity checks on, startActivity throws ActivityNotFoundException when no app
            // handles the intent, as on a device without the store.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            for (int item = 0; item < 2; item++) {
                gallery = openGallery(g);
                shadowOf(openExitDialog(gallery)).clickOnItem(item);
                assertTrue(gallery.isFinishing());
                // The gallery still finishes after the failed start and shows the exception's text
                // in a toast.
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
            }
            // Turned back off so the next gallery's earlier checks again get recorded intents.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void bannerSitsBelowAndPadsTheButtons() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = openGallery(g);
            View banner = ((LinearLayout) gallery.findViewById(R.id.layout_ads1)).getChildAt(0);
            assertTrue(banner instanceof AdView);
            assertTrue(banner.getHeight() > 0);
            // The button bar's bottom padding must equal the banner's laid-out height, which must
            // be greater than zero.
            assertEquals(banner.getHeight(), gallery.findViewById(R.id.layout_btn1).getPaddingBottom());
        }
    }
}
