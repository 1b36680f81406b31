/*
 * Tests the launcher activity, started the way Android starts it: through the launch intent the
 * manifest declares for the package. It checks the seven row labels and that the last row opens a
 * store search. The last row falls back to a toast when no app can open that link.
 * startFromLauncher and clickRow are shared with the gallery tests, which open each gallery from
 * these rows.
 */
package com.welridor.glass.painting.designs.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlassPaintingIdeasTest {

    /** Starts the app as Android does: the launcher intent that the manifest declares. */
    static Activity startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welridor.glass.painting.designs.ideas");
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which
        // makes this line throw.
        assertEquals(GlassPaintingIdeas.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(GlassPaintingIdeas.class, launch).setup().get();
    }

    /** Clicks a row of the launcher list and returns the intent that the click started. */
    static Intent clickRow(Activity launcher, int row) {
        ListView list = launcher.findViewById(R.id.lv_gallery);
        shadowOf(list).performItemClick(row);
        // Returns the latest intent started by the click, or null if the click started nothing.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void startsFromLauncherWithSevenRows() {
        ListView list = startFromLauncher().findViewById(R.id.lv_gallery);
        String[] rows = {"Gallery 1", "Gallery 2", "Gallery 3", "Patterns 1", "Patterns 2", "Patterns 3", "More Apps"};
        // Counts laid-out child views, so every row must fit on the screen to be counted.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_menu_item);
            assertEquals(rows[i], text.getText().toString());
        }
    }

    @Test
    public void moreAppsRowOpensStoreSearch() {
        Intent intent = clickRow(startFromLauncher(), 6);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://search?q=pub:ExampleStudio"), intent.getData());
        // From here on, no app resolves the store link, so the launcher must catch the
        // ActivityNotFoundException and show its text in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickRow(startFromLauncher(), 6);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
    }
}
