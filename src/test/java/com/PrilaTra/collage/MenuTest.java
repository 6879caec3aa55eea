/*
 * Robolectric tests of the start menu: the loading layer's timing, the more-apps panel, the exit
 * popup, the saved-photo gallery and the single-photo viewer. Two helpers support them. opened
 * drains the application's queue of started intents and counts those aimed at a given package, so
 * each count starts from an empty queue. saved writes small JPEGs into the saved-photo folder with
 * a chosen width and modification time, which lets a test control both the gallery's order and the
 * size the viewer shows.
 */
package com.PrilaTra.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.PrilaTra.collage.ActivityAndroid.MenuActivity;
import com.PrilaTra.collage.ActivityAndroid.PhotoGalleryActivity;
import com.PrilaTra.collage.ActivityAndroid.SavedPhotoActivity;
import com.PrilaTra.collage.moreapp.MoreAppProvider.AppEntry;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** How many started intents name the package (launch intent or store page); drains them. */
    private int opened(String pkg) {
        // For each intent, an explicit component gives its package directly; otherwise the package
        // is read from the data URI's "id" query parameter, as on a store page. Every intent is
        // consumed, so a second call only sees intents started after the first.
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            n += pkg.equals(i.getComponent() != null ? i.getComponent().getPackageName() : i.getData().getQueryParameter("id")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Writes a blank w-by-30 JPEG at quality 90, then sets its modification time; the gallery test
     * sorts by that time, and the viewer test checks the 30-pixel height.
     */
    private File saved(String name, int w, long time) throws Exception {
        File f = new File(AppConfig.SAVED_PHOTO_FOLDER, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        f.setLastModified(time);
        return f;
    }

    @Test
    public void startShowsLoadingThenMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        View loading = menu.findViewById(R.id.layoutLoadingMenu);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The layer is still up at 3.4 s and gone by 8.4 s, which puts its hiding inside that
        // window.
        TestSupport.idleFor(3400);
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.idleFor(5000);
        assertEquals(View.GONE, loading.getVisibility());
        for (int id : new int[]{R.id.btnCollageMenu, R.id.btnEditorMenu, R.id.btnFrameMenu, R.id.btnGalleryMenu, R.id.btnMoreApp}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // Besides showing the menu, startup writes the collage file and starts exactly one intent
        // for the menu app's package.
        assertTrue(new File(AppConfig.COLLAGE_FILE).exists());
        assertEquals(1, opened(AppConfig.MENU_APP));
    }

    @Test
    public void moreAppsPanelListsAndOpensApps() {
        MenuActivity menu = TestSupport.startMenu();
        View panel = menu.findViewById(R.id.rootLayoutMoreApp);
        ListView list = menu.findViewById(R.id.listViewMoreApp);
        menu.findViewById(R.id.btnMoreApp).performClick();
        TestSupport.idle();
        assertTrue(panel.isShown());
        // The app itself is installed, so it is left out.
        assertEquals(9, list.getAdapter().getCount());
        // The first three rows show the hot badge and five stars, and the fourth hides the badge
        // and shows four. Drawables are compared by constant state because each getDrawable call
        // returns its own instance.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageHotItemMoreApp).getVisibility());
            int stars = i < 3 ? R.drawable.image_5_star : R.drawable.image_4_star;
            assertSame(menu.getDrawable(stars).getConstantState(),
                    ((ImageView) row.findViewById(R.id.imageStarItemMoreApp)).getDrawable().getConstantState());
        }
        // Not installed: the entry and its Install button open the store page.
        String first = ((AppEntry) list.getAdapter().getItem(0)).getPackageName();
        // Both the row tap and its Install button go to the store page, hence the count of 2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.getChildAt(0).findViewById(R.id.btnInstall).performClick();
        assertEquals(2, opened(first));
        // Installed: the entry starts it.
        String second = ((AppEntry) list.getAdapter().getItem(1)).getPackageName();
        // Registers a launcher activity for the second package, so the package manager reports it
        // as installed and the row tap starts that component directly.
        ComponentName main = new ComponentName(second, second + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // Back closes the panel rather than showing the exit popup.
        menu.onBackPressed();
        assertFalse(panel.isShown());
    }

    @Test
    public void backShowsExitPopup() {
        MenuActivity menu = TestSupport.startMenu();
        View popup = menu.findViewById(R.id.popupExit);
        // Back shows the popup. "No" and a tap on the popup itself both hide it without finishing,
        // and only "Yes" finishes the activity.
        menu.onBackPressed();
        assertEquals(View.VISIBLE, popup.getVisibility());
        menu.findViewById(R.id.btnNoExitApp).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        menu.onBackPressed();
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        menu.findViewById(R.id.btnYesExitApp).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void galleryListsSavedPhotosNewestFirst() throws Exception {
        MenuActivity menu = TestSupport.startMenu();
        // With the folder emptied, the gallery button only shows a toast and starts nothing.
        for (File f : new File(AppConfig.SAVED_PHOTO_FOLDER).listFiles()) {
            f.delete();
        }
        menu.findViewById(R.id.btnGalleryMenu).performClick();
        assertEquals(menu.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Modification times of 3,000,000, 2,000,000 and 1,000,000 ms give the order a, c, b, so
        // the order follows time and not the file name.
        File[] newestFirst = {saved("a.jpg", 40, 3000000L), saved("c.jpg", 40, 2000000L), saved("b.jpg", 40, 1000000L)};
        // A full ad that fails to show: the gallery opens all the same, and touches come back.
        TestSupport.adInstance(com.multiads.AdManager.class, TestSupport.failingFullAd());
        try {
            menu.findViewById(R.id.btnGalleryMenu).performClick();
        } finally {
            // Clears the failing ad in a finally block so it cannot affect later steps or tests.
            TestSupport.adInstance(com.multiads.AdManager.class, null);
        }
        assertEquals(0, menu.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        PhotoGalleryActivity gallery = TestSupport.next(menu, PhotoGalleryActivity.class);
        TestSupport.idle();
        android.widget.GridView grid = gallery.findViewById(R.id.gridPhotoGallery);
        assertEquals(3, grid.getChildCount());
        // Tapping each cell in turn must start the viewer with that cell's file path, matching the
        // newest-first array.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.layoutContainerItemRowPhoto).performClick();
            assertEquals(newestFirst[i].getAbsolutePath(),
                    shadowOf(gallery).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        }
    }

    @Test
    public void savedPhotoShowsAndBackGoesToMenu() throws Exception {
        MenuActivity menu = TestSupport.startMenu();
        // A modification time 100 s in the future puts this file first, ahead of any file already
        // in the folder.
        saved("shown.jpg", 70, System.currentTimeMillis() + 100000);
        menu.findViewById(R.id.btnGalleryMenu).performClick();
        PhotoGalleryActivity gallery = TestSupport.next(menu, PhotoGalleryActivity.class);
        TestSupport.idle();
        ((android.widget.GridView) gallery.findViewById(R.id.gridPhotoGallery)).getChildAt(0)
                .findViewById(R.id.layoutContainerItemRowPhoto).performClick();
        SavedPhotoActivity shown = TestSupport.next(gallery, SavedPhotoActivity.class);
        ImageView image = shown.findViewById(R.id.imageSavedPhoto);
        assertEquals(70, image.getDrawable().getIntrinsicWidth());
        assertEquals(30, image.getDrawable().getIntrinsicHeight());
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        // Back from the viewer starts the menu with a CallFromSavePhoto flag and CLEAR_TOP. A menu
        // built from that intent skips the loading layer, yet still opens the menu app's package
        // once after 5 s.
        Intent back = shadowOf(shown).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("CallFromSavePhoto", false));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class, back).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.layoutLoadingMenu).getVisibility());
        TestSupport.idleFor(5000);
        assertEquals(1, opened(AppConfig.MENU_APP));
    }
}
