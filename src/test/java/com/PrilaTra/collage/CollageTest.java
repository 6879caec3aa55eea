/*
 * Robolectric tests, with native graphics, of the collage editor opened on three device photos.
 * open builds a fresh editor before each test. The helpers tap controls, touch cells and hold tool
 * buttons, then read either rendered screen pixels or a cell's image matrix. Pixel checks go
 * through near, which allows some colour drift. A cell is found by its index among the border
 * view's children, and index i is expected to show PHOTO[i].
 */
package com.PrilaTra.collage;

import static com.PrilaTra.collage.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MyCollage.ManagerCollage;
import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The collage editor of three photos, its panels and its cell tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    // The picker lists newest first, so cells 0, 1, 2 hold photo2, photo1, photo0.
    static final int[] PHOTO = {Color.rgb(80, 160, 120), Color.rgb(40, 180, 120), Color.rgb(0, 200, 120)};
    /**
     * Set again by open before each test, so no state carries from one test to the next.
     */
    PhotoEditorActivity editor;
    ManagerCollage collage;
    View root;

    @Before
    public void open() throws Exception {
        // Prepares the three photos the picker will list; the assertions expect PHOTO[i] at the
        // centre of cell i.
        photos(3, 200, 150);
        // Opens the editor from the menu's collage button with three photos chosen, which gives
        // the three cells asserted later.
        editor = openEditor(startMenu(), R.id.btnCollageMenu, 3);
        collage = editor.findViewById(R.id.managerCollage);
        root = editor.findViewById(R.id.root_collage);
    }

    /**
     * Adds up the absolute red, green and blue differences and ignores alpha; for example,
     * rgb(80,160,120) against rgb(88,152,124) gives 8+8+4=20, which passes because it is under 24.
     */
    static void near(int want, int got) {
        int d = Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got));
        assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got), d < 24);
    }

    /**
     * Runs pending main-thread work first so that recent changes are drawn, then renders the whole
     * root view for one pixel, so each call costs a full draw.
     */
    int pixel(int x, int y) {
        idle();
        return draw(root).getPixel(x, y);
    }

    /**
     * Builds the cell's rectangle from its FrameLayout margins and size; for example, margins 10
     * and 20 with size 100x80 give centre (60,60), read in root coordinates.
     */
    int centre(int cell) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) cell(cell).getLayoutParams();
        Rect r = new Rect(p.leftMargin, p.topMargin, p.leftMargin + p.width, p.topMargin + p.height);
        return pixel(r.centerX(), r.centerY());
    }

    /** The cells are the children of the view the save captures. */
    ViewGroup cell(int i) {
        // The cast fails if the border view is not a ViewGroup, and any index past the last child
        // gives null.
        return (ViewGroup) ((ViewGroup) collage.getViewBorder()).getChildAt(i);
    }

    /**
     * performClick skips touch dispatch; idle then lets any posted work finish before the test
     * reads the screen.
     */
    void tap(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * A DOWN followed by an UP on the cell makes a tap, which selects that cell.
     */
    void tapCell(int cell) {
        touch(cell(cell), MotionEvent.ACTION_DOWN);
        touch(cell(cell), MotionEvent.ACTION_UP);
        idle();
    }

    /** Taps the selected cell's own Change control. */
    void change(int cell) {
        // Child 1 of a cell is its Change control and child 0 its ImageView; the visibility check
        // fails at once if the cell was not selected first.
        View control = cell(cell).getChildAt(1);
        assertEquals(View.VISIBLE, control.getVisibility());
        control.performClick();
        idle();
    }

    /** Holds a bottom tool for 300 ms. */
    void hold(int id) {
        // Zoom and rotate buttons take the press and release actions, so the 300 ms of virtual
        // time between DOWN and UP is how long the held action runs.
        touch(editor.findViewById(id), MotionEvent.ACTION_DOWN);
        idleFor(300);
        touch(editor.findViewById(id), MotionEvent.ACTION_UP);
        idle();
    }

    /** The cell's photo matrix: {scaleX, skewX, ...}. */
    float[] matrix(int cell) {
        // getValues fills the array row by row, so [0] is scaleX, [1] skewX and [4] scaleY.
        float[] m = new float[9];
        ((ImageView) cell(cell).getChildAt(0)).getImageMatrix().getValues(m);
        return m;
    }

    boolean shown(int id) {
        return editor.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void collageShowsEachPhotoInACellOnWhite() {
        // Three children means three cells; the point (5,5) lies outside every cell, where the
        // white background shows.
        assertEquals(3, ((ViewGroup) collage.getViewBorder()).getChildCount());
        for (int i = 0; i < 3; i++) {
            near(PHOTO[i], centre(i));
        }
        near(Color.WHITE, pixel(5, 5));
    }

    @Test
    public void layoutThumbnailRearrangesCells() throws Exception {
        // Opening the layout panel must show its list, whose first child holds one thumbnail for
        // each of the three layouts.
        tap(R.id.btnLayoutMaster);
        assertTrue(shown(R.id.layoutListLayout));
        ViewGroup list = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.listLayout)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.imageLayout)).getDrawable());
        // Before the switch, PHOTO[2] covers (20,300); after the second thumbnail is clicked, cell
        // 0 does.
        near(PHOTO[2], pixel(20, 300));
        list.getChildAt(1).performClick();
        settle();
        // Layout 2: a wide first column, full height, the other two stacked beside it.
        near(PHOTO[0], pixel(20, 300));
        // Strictly greater means a gap separates cell 1 from cell 0, so the two sit side by side.
        assertTrue(cell(1).getLeft() > cell(0).getRight());
        near(PHOTO[2], centre(2));
    }

    @Test
    public void borderBarsSetSizeCornerAndSpacing() {
        tap(R.id.btnBorderMaster);
        assertTrue(shown(R.id.layoutMainBorder));
        // With square corners, the point (12,12) near the top-left corner is still photo.
        near(PHOTO[0], pixel(12, 12));
        ((SeekBar) editor.findViewById(R.id.seekBarCornerBorder)).setProgress(40);
        // A corner value of 40 rounds the cell, so (12,12) turns white while (40,40) stays photo;
        // the label shows the raw progress.
        near(Color.WHITE, pixel(12, 12));
        near(PHOTO[0], pixel(40, 40));
        assertEquals("40", ((TextView) editor.findViewById(R.id.txtPercentCornerTabBorder)).getText().toString());
        ((SeekBar) editor.findViewById(R.id.seekBarSpaceBorder)).setProgress(30);
        // A spacing of 30 widens the gap, so (20,100) becomes background.
        near(Color.WHITE, pixel(20, 100));
        assertEquals("30", ((TextView) editor.findViewById(R.id.txtPercentBorderTabBorder)).getText().toString());
        ((SeekBar) editor.findViewById(R.id.seekBarSizeBorder)).setProgress(0);
        // Half size, centred: the cells start a quarter in.
        near(Color.WHITE, pixel(70, 160));
        // With size 0, (70,160) is background and (120,120) is back inside cell 0.
        near(PHOTO[0], pixel(120, 120));
    }

    @Test
    public void backgroundTileAndBlurredPhoto() throws Exception {
        tap(R.id.btnBackgroundMaster);
        assertTrue(shown(R.id.layoutMainBackground));
        RecyclerView tiles = editor.findViewById(R.id.recycle_list_bkg);
        // Tile 1 sets a repeating 64 px bitmap, which tiles across the corner at (5,5).
        tiles.getChildAt(1).findViewById(R.id.image_background).performClick();
        idle();
        BitmapDrawable tile = (BitmapDrawable) editor.findViewById(R.id.viewBackgroundCollage).getBackground();
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(64, tile.getBitmap().getWidth());
        near(0xFFFFE0B2, pixel(5, 5));
        // Tile 0 opens the photo picker instead; the picked photo loads asynchronously, so
        // waitUntil polls until the background is a bitmap with no tile mode.
        tiles.getChildAt(0).findViewById(R.id.image_background).performClick();
        pick(editor, 1);
        waitUntil(() -> ((BitmapDrawable) editor.findViewById(R.id.viewBackgroundCollage).getBackground()).getTileModeX() == null);
        settle();
        // The photo background now shows at (5,5), and the cells stay unchanged in front of it.
        near(PHOTO[0], pixel(5, 5));
        near(PHOTO[1], centre(1));
    }

    @Test
    public void swatchAndColourPicker() {
        tap(R.id.btnColorMaster);
        ViewGroup swatches = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.containerListColor)).getChildAt(0);
        // There is one swatch per entry of AppConstants.COLOR_CODES; the strip is drawn once and
        // each swatch is sampled at its centre.
        assertEquals(AppConstants.COLOR_CODES.length, swatches.getChildCount());
        Bitmap strip = draw(swatches);
        View s1 = swatches.getChildAt(1), s3 = swatches.getChildAt(3);
        // The x value is the swatch's left edge plus half its width in strip coordinates, and the
        // y value is half its height, which assumes the swatches sit at the top of the strip.
        near(Color.BLACK, strip.getPixel(s1.getLeft() + s1.getWidth() / 2, s1.getHeight() / 2));
        near(0xFFF44336, strip.getPixel(s3.getLeft() + s3.getWidth() / 2, s3.getHeight() / 2));
        s3.performClick();
        idle();
        // The exact colour is checked on the ColorDrawable, while the pixel check that follows
        // allows drift.
        assertEquals(0xFFF44336, ((ColorDrawable) editor.findViewById(R.id.viewBackgroundCollage).getBackground()).getColor());
        near(0xFFF44336, pixel(5, 5));
        // The picker dialog finds its sliders by the tags R, G and B; setting them to 0, 0 and 255
        // and pressing the positive button (button1) applies blue and closes the dialog.
        tap(R.id.btnChooseColorTextEditor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        // Seeded with the last swatch.
        assertEquals(0xF4, ((SeekBar) decor.findViewWithTag("R")).getProgress());
        ((SeekBar) decor.findViewWithTag("R")).setProgress(0);
        ((SeekBar) decor.findViewWithTag("G")).setProgress(0);
        ((SeekBar) decor.findViewWithTag("B")).setProgress(255);
        decor.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        near(Color.BLUE, pixel(5, 5));
    }

    @Test
    public void cellToolsActOnTheSelectedCell() throws Exception {
        tapCell(1);
        // Selecting a cell shows the bottom tools.
        assertTrue(shown(R.id.layoutToolsBottom));
        float base = matrix(1)[0];
        hold(R.id.btnZoomInToolsBottom);
        float zoomed = matrix(1)[0];
        // A 300 ms hold must grow the scale by more than 20%.
        assertTrue(zoomed > base * 1.2f);
        idleFor(300);
        // Another 300 ms with nothing held must not change it, so zooming stops on release; cell 0
        // keeps its scale.
        assertEquals(zoomed, matrix(1)[0], 1e-4);
        assertEquals(base, matrix(0)[0], 1e-4);
        hold(R.id.btnZoomOutToolsBottom);
        hold(R.id.btnZoomOutToolsBottom);
        // Both zoom-out holds end exactly at the base scale, so zooming out does not go below it.
        assertEquals(base, matrix(1)[0], 1e-4);
        hold(R.id.btnRotateRightToolsBottom);
        // After rotating right, scaleX is 0 and skewX is -base: a 90 degree turn that keeps the
        // scale. Rotating left then brings scaleX back to base.
        assertEquals(0, matrix(1)[0], 1e-4);
        assertEquals(-base, matrix(1)[1], 1e-4);
        hold(R.id.btnRotateLeftToolsBottom);
        assertEquals(base, matrix(1)[0], 1e-4);
        tap(R.id.btnFlipHToolsTop);
        // The horizontal flip negates scaleX and the vertical flip negates scaleY ([4]).
        assertEquals(-base, matrix(1)[0], 1e-4);
        tap(R.id.btnFlipVToolsTop);
        assertEquals(-base, matrix(1)[4], 1e-4);
        change(1);
        pick(editor, 1);
        // The new photo resets the matrix to the base scale and leaves cell 2 as it was.
        near(PHOTO[0], centre(1));
        assertEquals(base, matrix(1)[0], 1e-4);
        near(PHOTO[2], centre(2));
    }

    @Test
    public void cameraPhotoShowsUprightInItsCell() throws Exception {
        EditorTest.photo(1200, 800, "6"); // stored sideways: upright, its red quarter is top right
        tapCell(0);
        change(0);
        pick(editor, 1);
        // The cell is drawn on its own; red at x .75 but not at .25 (y .4) means the EXIF turn was
        // applied.
        Bitmap shown = draw(cell(0));
        assertTrue(EditorTest.red(shown, .75f, .4f) && !EditorTest.red(shown, .25f, .4f));
    }

    @Test
    public void tapsInTheGapAndCancelledPicksChangeNothing() throws Exception {
        // Selecting a cell closes the open panel.
        tap(R.id.btnLayoutMaster);
        tapCell(0);
        assertFalse(shown(R.id.layoutListLayout));
        // A tap in the gap between the cells deselects: the tools then act on no cell.
        float[] base = {matrix(0)[0], matrix(1)[0], matrix(2)[0]};
        touch(collage, MotionEvent.ACTION_DOWN);
        touch(collage, MotionEvent.ACTION_UP);
        idle();
        // With no cell selected, holding zoom changes none of the three matrices.
        hold(R.id.btnZoomInToolsBottom);
        for (int i = 0; i < 3; i++) {
            assertEquals(base[i], matrix(i)[0], 1e-4);
        }
        // A cancelled background pick leaves the background, and the next pick goes to the cell.
        tap(R.id.btnBackgroundMaster);
        ((RecyclerView) editor.findViewById(R.id.recycle_list_bkg)).getChildAt(0).findViewById(R.id.image_background).performClick();
        // The array receives the picker's result request so that returnResult can answer it;
        // pressing back in the picker returns a cancelled result.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity picker = nextForResult(editor, com.ChoosePhoto.ChoosePhotoOnDeviceActivity.class, started);
        picker.onBackPressed();
        returnResult(editor, started[0], picker);
        tapCell(2);
        change(2);
        pick(editor, 1);
        settle();
        // After the cancel, the background stays white and the later pick goes into cell 2.
        near(Color.WHITE, pixel(5, 5));
        near(PHOTO[0], centre(2));
    }
}
