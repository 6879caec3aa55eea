/*
 * Robolectric tests, with native graphics, of the single-photo editor, its tools, the save path
 * and the dialog helper, all driven from the menu. photo writes a JPEG into the public DCIM folder
 * with a chosen EXIF orientation and a later modification time than the previous one, so the
 * newest photo is known. The tests open the editor, act through clicks, timed presses and
 * multi-pointer events, then check the shown bitmaps, view scales, saved files and started
 * activities. Waiting on asynchronous work goes through settle, idleFor and waitUntil.
 */
package com.PrilaTra.collage;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.PrilaTra.collage.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.PrilaTra.collage.ActivityAndroid.*;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.dialog.AlertDialogHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The editor the menu opens, and its tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * This value names each file and is then raised by 1000 ms as its modification time; the first
     * call writes 2000000000000.jpg with time 2000000001000.
     */
    private static long made = 2000000000000L;

    /** The device's newest photo: blue with a red top-left quarter, and an EXIF orientation. */
    static void photo(int w, int h, String orientation) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red quarter is drawn in stored orientation; for 200x100 it covers x 0..100 and y
        // 0..50, so where red lands on screen shows any turn or flip.
        new Canvas(b).drawRect(0, 0, w / 2f, h / 2f, red);
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), made + ".jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 95 keeps the red and blue areas solid enough for the thresholds in red.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation is added after the JPEG is written, and saveAttributes rewrites the
        // file.
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        // The time is set last because the EXIF rewrite would otherwise replace it.
        f.setLastModified(made += 1000);
    }

    /**
     * Orientation "1" means no turn under EXIF; the queue of started activities is cleared so that
     * later started checks see only what the test itself starts.
     */
    static PhotoEditorActivity editor(int w, int h) throws Exception {
        photo(w, h, "1");
        PhotoEditorActivity e = openEditor(startMenu(), R.id.btnEditorMenu, 1);
        shadowOf(e.getApplication()).clearNextStartedActivities();
        return e;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each intent is reported once.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The cast fails unless the ImageView holds a BitmapDrawable.
     */
    static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static void size(Bitmap b, int w, int h) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    /**
     * Samples at fractions of the size; for example, on 200x100, (.25,.75) reads pixel (50,75).
     * Red needs R above 200 and B below 60, which allows for JPEG noise.
     */
    static boolean red(Bitmap b, float x, float y) {
        int p = b.getPixel((int) (x * b.getWidth()), (int) (y * b.getHeight()));
        return Color.red(p) > 200 && Color.blue(p) < 60;
    }

    /**
     * Compares all four bytes, alpha included, each within 8; >>> binds before &, so each step
     * isolates one byte.
     */
    static void near(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 255, actual >>> shift & 255, 8);
        }
    }

    static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Advances ms of virtual time between DOWN and UP and does not idle afterwards; ms 0 makes a
     * tap.
     */
    static void press(View v, long ms) {
        touch(v, ACTION_DOWN);
        idleFor(ms);
        touch(v, ACTION_UP);
    }

    /** Fingers on the view's centre line, {@code span} px apart. */
    static void fingers(View v, int action, int count, float span) {
        // Pointer 0 sits span/2 left of centre and every other pointer span/2 right of it; with
        // span 200 on a view 400 wide, they are at x 100 and 300.
        PointerProperties[] props = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = v.getWidth() / 2f + (i == 0 ? -span : span) / 2;
            coords[i].y = v.getHeight() / 2f;
        }
        // The event comes from a touchscreen source, with pressure and size set to 1.
        v.dispatchTouchEvent(obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void editorShowsPhotoScreenSizedAndUprightAndPicksAnother() throws Exception {
        PhotoEditorActivity e = editor(1600, 1000);
        Bitmap b = shown(e, R.id.photo_main);
        // The shown bitmap is as wide as the screen is tall and keeps the 1.6 ratio; a screen
        // height of 800 would give 800x500.
        assertEquals(ScreenInfo.screenHeight, b.getWidth());
        assertEquals(1.6f, b.getWidth() / (float) b.getHeight(), 0.02f);
        assertTrue(red(b, .25f, .25f) && !red(b, .75f, .25f));
        // An orientation "6" photo has its width and height swapped once shown, and the red
        // quarter moves to the top right, a 90 degree clockwise turn.
        photo(1600, 1000, "6");
        e.findViewById(R.id.btnPickPhotoMaster).performClick();
        pick(e, 1);
        Bitmap turned = shown(e, R.id.photo_main);
        size(turned, b.getHeight(), b.getWidth());
        assertTrue(red(turned, .75f, .25f) && !red(turned, .25f, .25f));
    }

    @Test
    public void flipRotateAndZoomTransformThePhoto() throws Exception {
        PhotoEditorActivity e = editor(200, 100);
        // The vertical flip moves red to the bottom left, then the horizontal flip moves it to the
        // bottom right.
        e.findViewById(R.id.btnFlipVToolsTop).performClick();
        waitUntil(() -> red(shown(e, R.id.photo_main), .25f, .75f));
        e.findViewById(R.id.btnFlipHToolsTop).performClick();
        waitUntil(() -> red(shown(e, R.id.photo_main), .75f, .75f));
        press(e.findViewById(R.id.btnRotateToolsTop), 0);
        // The turn happens asynchronously, so the test waits for the 200x100 bitmap to become
        // 100x200; the bottom-right red quarter turned clockwise lands at the bottom left.
        waitUntil(() -> shown(e, R.id.photo_main).getHeight() == 200);
        Bitmap b = shown(e, R.id.photo_main);
        size(b, 100, 200);
        assertTrue(red(b, .25f, .75f) && !red(b, .75f, .75f));
        // Two quick turns: the second turns what the first made.
        for (int i = 0; i < 2; i++) {
            touch(e.findViewById(R.id.btnRotateToolsTop), ACTION_DOWN);
            touch(e.findViewById(R.id.btnRotateToolsTop), ACTION_UP);
        }
        // Two more clockwise turns make 180 degrees, which moves red from the bottom left to the
        // top right.
        waitUntil(() -> red(shown(e, R.id.photo_main), .75f, .25f));
        size(shown(e, R.id.photo_main), 100, 200);

        // The scale is applied to the container's first child, and a tap on the container shows
        // the bottom tools.
        View zoom = e.findViewById(R.id.layout_zoom_photo), content = ((ViewGroup) zoom).getChildAt(0);
        press(zoom, 0);
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutToolsBottom).getVisibility());
        press(e.findViewById(R.id.btnZoomInToolsBottom), 1000);
        assertTrue(content.getScaleX() > 1.5f && content.getScaleX() < 8);
        press(e.findViewById(R.id.btnZoomInToolsBottom), 10000);
        // A 10 s hold reaches the maximum of exactly 8, and a 10 s zoom-out returns to exactly 1,
        // so the scale stays in 1..8.
        assertEquals(8f, content.getScaleX(), 0f);
        press(e.findViewById(R.id.btnZoomOutToolsBottom), 10000);
        assertEquals(1f, content.getScaleX(), 0f);
        fingers(zoom, ACTION_DOWN, 1, 200);
        // The pointer index 1 is encoded above ACTION_POINTER_INDEX_SHIFT in the action.
        fingers(zoom, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 2, 200);
        // The fingers spread in steps of 20 px, from 200 apart to 400 apart, which doubles the
        // distance; the expected scale is about 1.7, within 0.4.
        for (int i = 1; i <= 10; i++) {
            fingers(zoom, ACTION_MOVE, 2, 200 + 20 * i);
        }
        fingers(zoom, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 2, 400);
        fingers(zoom, ACTION_UP, 1, 400);
        assertEquals(1.7f, content.getScaleX(), 0.4f);
    }

    @Test
    public void filterLaysOverPhotoAtItsAlphaAndClosingKeepsIt() throws Exception {
        PhotoEditorActivity e = editor(200, 100);
        ViewGroup strip = filters(e);
        // There is one tile for each asset in the filter folder, and tile index 1 shows
        // filter2.png.
        assertEquals(e.getAssets().list("filter").length, strip.getChildCount());
        strip.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.photo_filter_overlay).getVisibility());
        assertFilter(e, 2);
        assertEquals(50, ((SeekBar) e.findViewById(R.id.seekBarAlphaFilter)).getProgress());
        // The default strength of 50 gives alpha 127 (50*255/100 = 127.5, truncated); 20 gives 51.
        assertEquals(127, ((ImageView) e.findViewById(R.id.photo_filter_overlay)).getImageAlpha());
        ((SeekBar) e.findViewById(R.id.seekBarAlphaFilter)).setProgress(20);
        assertEquals(51, ((ImageView) e.findViewById(R.id.photo_filter_overlay)).getImageAlpha());
        e.findViewById(R.id.filterOriginal).performClick();
        // Choosing the original clears the overlay, so its centre pixel is 0, fully transparent.
        assertEquals(0, shown(e, R.id.photo_filter_overlay).getPixel(100, 50));
        strip.getChildAt(2).performClick();
        ((SeekBar) e.findViewById(R.id.seekBarAlphaFilter)).setProgress(50);
        e.onBackPressed();
        assertEquals(View.GONE, e.findViewById(R.id.layoutListFilter).getVisibility());
        // Back closes the panel but keeps filter3 at the strength set.
        assertFilter(e, 3);
        // Reopened, the panel keeps the strength the filter has.
        tap(e, R.id.btnFilterMaster);
        assertEquals(50, ((SeekBar) e.findViewById(R.id.seekBarAlphaFilter)).getProgress());
        assertEquals(127, ((ImageView) e.findViewById(R.id.photo_filter_overlay)).getImageAlpha());
    }

    /** Opens the filter panel: its strip of tiles, once built. */
    static ViewGroup filters(PhotoEditorActivity e) throws Exception {
        tap(e, R.id.btnFilterMaster);
        ViewGroup list = e.findViewById(R.id.listFilter);
        waitUntil(() -> list.getChildCount() > 0);
        return (ViewGroup) list.getChildAt(0);
    }

    static void assertFilter(Activity e, int n) throws Exception {
        Bitmap overlay = shown(e, R.id.photo_filter_overlay);
        size(overlay, 200, 100);
        // The overlay is stretched to the photo's 200x100, and its centre is compared exactly with
        // the asset's pixel (64,64).
        assertEquals(BitmapFactory.decodeStream(e.getAssets().open("filter/filter" + n + ".png")).getPixel(64, 64), overlay.getPixel(100, 50));
    }

    @Test
    public void saveWritesJpegAndOpensItInEachMode() throws Exception {
        photos(3, 200, 100);
        MenuActivity menu = startMenu();
        PhotoEditorActivity e = openEditor(menu, R.id.btnEditorMenu, 1);
        // A filter applied, then the photo replaced and a sticker added: Save writes what the screen shows.
        filters(e).getChildAt(2).performClick();
        e.onBackPressed();
        e.findViewById(R.id.btnPickPhotoMaster).performClick();
        pick(e, 1);
        tap(e, R.id.btnStickerMaster);
        GridView stickers = e.findViewById(R.id.listSticker);
        stickers.getAdapter().getView(0, null, stickers).findViewById(R.id.iconDetailSticker).performClick();
        Bitmap b = save(e, R.id.btnSaveMaster);
        size(b, 200, 100);
        // (2,2) shows the replacement photo's colour with no filter over it, and the centre
        // matches the sticker asset.
        near(Color.rgb(80, 160, 120), b.getPixel(2, 2));
        near(BitmapFactory.decodeStream(e.getAssets().open("sticker/circles/sticker1.png")).getPixel(64, 64), b.getPixel(100, 50));

        // Ads that fail to show: the collage opens and the saved photo is shown all the same, and
        // touches come back.
        adInstance(com.multiads.AdManager.class, failingFullAd());
        adInstance(com.ads.AdsManager.class, new com.ads.AdsManager() {
            @Override
            public void showInterstitial(com.CustomLib.callback.InterstitialCallback callback) {
                callback.onFailed();
            }
        });
        try {
            e = openEditor(menu, R.id.btnCollageMenu, 3);
            b = save(e, R.id.btnDoneToolsTop);
        } finally {
            adInstance(com.multiads.AdManager.class, null);
            adInstance(com.ads.AdsManager.class, null);
        }
        // Neither window keeps FLAG_NOT_TOUCHABLE, so touches work again after the failed ads.
        assertEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(0, e.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The saved collage is a square with the screen's width as its side.
        size(b, ScreenInfo.screenWidth, ScreenInfo.screenWidth);
        near(Color.rgb(80, 160, 120), b.getPixel(80, 80));
        near(Color.rgb(40, 180, 120), b.getPixel(240, 80));
        near(Color.rgb(0, 200, 120), b.getPixel(160, 240));
        // The photo has been saved, so back starts the menu with no dialog.
        e.onBackPressed(); // saved: nothing to ask
        assertEquals(MenuActivity.class.getName(), started(e));

        menu.findViewById(R.id.btnFrameMenu).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The frame list is started for a result; clicking its first item and returning the result
        // makes the menu start the editor.
        PhotoFrameActivity frames = nextForResult(menu, PhotoFrameActivity.class, started);
        GridView grid = frames.findViewById(R.id.gridPhotoFrame);
        grid.getAdapter().getView(0, null, grid).performClick();
        returnResult(menu, started[0], frames);
        e = next(menu, PhotoEditorActivity.class);
        waitUntilLoaded(e);
        View zoom = e.findViewById(R.id.layout_zoom_photo);
        b = save(e, R.id.btnSaveMaster);
        size(b, zoom.getWidth(), zoom.getHeight());
        // The save has the zoom container's size, and its corner shows the frame asset's corner
        // pixel.
        near(BitmapFactory.decodeStream(e.getAssets().open("frame/frame_1.png")).getPixel(0, 0), b.getPixel(2, 2));
    }

    /**
     * Clears the queue, clicks the button and advances 200 ms, then polls until an activity
     * starts, using peek so that started can still consume the intent.
     */
    static Bitmap save(PhotoEditorActivity e, int button) throws Exception {
        shadowOf(e.getApplication()).clearNextStartedActivities();
        e.findViewById(button).performClick();
        idleFor(200);
        waitUntil(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent next = shadowOf(e).peekNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), started(e));
        File file = new File(next.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        assertEquals(new File(Constants.FOLDER_SAVE), file.getParentFile());
        // The file must sit in Constants.FOLDER_SAVE under the name image followed by digits and
        // .jpg.
        assertTrue(file.getName().matches("image\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile fills outMimeType, which proves the file is a JPEG whatever its name.
        Bitmap b = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return b;
    }

    @Test
    public void backClosesPanelsOneAtATimeThenAsksAboutChanges() throws Exception {
        PhotoEditorActivity e = editor(200, 100);
        press(e.findViewById(R.id.layout_zoom_photo), 0);
        tap(e, R.id.btnFilterMaster);
        e.onBackPressed();
        // The first back closes only the bottom tools, and the second closes the filter panel.
        assertEquals(View.GONE, e.findViewById(R.id.layoutToolsBottom).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutListFilter).getVisibility());
        e.onBackPressed();
        assertEquals(View.GONE, e.findViewById(R.id.layoutListFilter).getVisibility());
        tap(e, R.id.btnFlipVToolsTop);
        // A flip raises no dialog by itself; the dialog comes only when back is pressed after a
        // change.
        assertNull(ShadowDialog.getLatestDialog());
        e.onBackPressed();
        AlertDialog d = dialog(e.getString(R.string.message_confirm_save), e.getString(R.string.text_button_discard_photo), null);
        // The neutral button closes the dialog and leaves the editor running, with nothing
        // started.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(d.isShowing() || e.isFinishing());
        assertNull(started(e));
        e.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(e.isFinishing());
        assertEquals(MenuActivity.class.getName(), started(e));
    }

    @Test
    public void alertDialogHelperShowsMessageAndButtons() throws Exception {
        MenuActivity m = startMenu();
        int[] clicked = {0};
        // The listener records which button was pressed, so the negative click must store
        // BUTTON_NEGATIVE.
        android.content.DialogInterface.OnClickListener listener = (d, which) -> clicked[0] = which;
        // Each helper call shows a new dialog, and dialog checks only the latest one.
        AlertDialogHelper.showNoNetworkDialog(m);
        dialog(m.getString(R.string.message_not_connect_network), m.getString(R.string.text_button_yes), null);
        AlertDialogHelper.showTwoButtonDialog(m, R.string.message_confirm_save, "Keep", "Drop", listener, listener);
        dialog(m.getString(R.string.message_confirm_save), "Keep", "Drop").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(AlertDialog.BUTTON_NEGATIVE, clicked[0]);
        AlertDialogHelper.showTwoButtonTextDialog(m, "Hello", "A", "B", listener, listener);
        dialog("Hello", "A", "B");
        AlertDialogHelper.showOneButtonDialog(m, R.string.message_loading_video_ads, "OK", listener);
        dialog(m.getString(R.string.message_loading_video_ads), "OK", null);
    }

    /** The dialog showing: its message and its positive and negative buttons (null: none). */
    static AlertDialog dialog(String message, String positive, String negative) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(positive, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Button no = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        // A hidden negative button counts as the text "", which is what a null negative expects.
        assertEquals(negative == null ? "" : negative, no.getVisibility() == View.VISIBLE ? no.getText().toString() : "");
        return d;
    }
}
