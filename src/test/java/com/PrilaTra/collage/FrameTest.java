/*
 * Robolectric tests of the photo-frame flow, from the menu's frame chooser to frame switching
 * inside the editor. The chooser is started for a result, and the chosen frame's asset path and
 * FrameModel travel back through the menu, which then opens the editor. Each frame is recognised
 * by two signs: the top-left pixel of the frame overlay, and how many cells the collage's border
 * view holds. assertFrame checks both signs, tapListFrame drives the editor's horizontal frame
 * list, and photo reads the bitmap a collage cell shows.
 */
package com.PrilaTra.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.MyCollage.ManagerCollage;
import com.PrilaTra.collage.ActivityAndroid.MenuActivity;
import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.ActivityAndroid.PhotoFrameActivity;
import com.PrilaTra.collage.model.FrameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {
    /** Frame N's colour (assets/frame/frame_N.png). */
    private static final int[] COLOURS = {0, 0xFFC62828, 0xFFAD1457, 0xFF6A1B9A, 0xFF283593, 0xFF00838F, 0xFF558B2F};

    /**
     * Compares pixel (0, 0) of the overlay bitmap with COLOURS[frame], then counts the children of
     * the collage's border view; for example, frame 5 must give 4 cells.
     */
    private static void assertFrame(PhotoEditorActivity editor, int frame, int cells) {
        ImageView frameView = editor.findViewById(R.id.frameView);
        assertEquals(COLOURS[frame], ((BitmapDrawable) frameView.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(cells, ((ViewGroup) ((ManagerCollage) editor.findViewById(R.id.managerCollage)).getViewBorder()).getChildCount());
    }

    /** The photo a cell shows. */
    private static Object photo(ViewGroup cell) {
        // The cell's first child is taken to be an ImageView holding a BitmapDrawable; an empty
        // cell is expected to give a null bitmap here.
        return ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Taps the frame in the editor's frame list. */
    private static void tapListFrame(PhotoEditorActivity editor, int frame) {
        // Adapter positions are 0-based, so frame N sits at position N - 1; scrolling and idling
        // first lets the holder be bound before findViewHolderForAdapterPosition is asked for it.
        RecyclerView list = editor.findViewById(R.id.mainView).findViewById(R.id.horizontal_recycler_view);
        list.scrollToPosition(frame - 1);
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(frame - 1).itemView.findViewById(R.id.image_thumb_frame).performClick();
        TestSupport.idle();
    }

    @Test
    public void frameChooserOpensEditorAndSwitchesFrames() throws Exception {
        TestSupport.photos(2, 60, 40);
        MenuActivity menu = TestSupport.startMenu();
        menu.findViewById(R.id.btnFrameMenu).performClick();
        // One-element array that nextForResult fills with the captured start request, so the
        // result can be handed back to the menu later.
        IntentForResult[] started = new IntentForResult[1];
        PhotoFrameActivity chooser = TestSupport.nextForResult(menu, PhotoFrameActivity.class, started);
        assertEquals(1001, started[0].requestCode);
        TestSupport.idle();
        GridView grid = chooser.findViewById(R.id.gridPhotoFrame);
        // The grid shows six frames, and child 3 is frame 4, as both the asset path and
        // getPhotoFramePosition confirm below.
        assertEquals(6, grid.getChildCount());
        grid.getChildAt(3).findViewById(R.id.layoutContainerItemRowPhoto).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("frame/frame_4.png", shadowOf(chooser).getResultIntent().getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        FrameModel info = (FrameModel) shadowOf(chooser).getResultIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals(4, info.getPhotoFramePosition());
        // Delivers the chooser's result to the menu, and the menu reacts by starting the editor.
        TestSupport.returnResult(menu, started[0], chooser);
        PhotoEditorActivity editor = TestSupport.next(menu, PhotoEditorActivity.class);
        TestSupport.waitUntilLoaded(editor);
        assertFrame(editor, 4, 3);

        editor.findViewById(R.id.btnFrameMaster).performClick();
        TestSupport.idle();
        assertTrue(editor.findViewById(R.id.layoutListFrame).isShown());
        // Each switch changes the layout as well as the overlay: frames 3, 5 and 1 give 3, 4 and 2
        // cells.
        tapListFrame(editor, 3);
        assertFrame(editor, 3, 3);
        tapListFrame(editor, 5);
        assertFrame(editor, 5, 4);
        tapListFrame(editor, 1);
        assertFrame(editor, 1, 2);

        ManagerCollage collage = editor.findViewById(R.id.managerCollage);
        // Picking a single photo fills only the first of the two cells of frame 1 and leaves the
        // second empty.
        editor.findViewById(R.id.btnPickPhotoMaster).performClick();
        TestSupport.pick(editor, 1);
        TestSupport.settle();
        assertNotNull(photo((ViewGroup) ((ViewGroup) collage.getViewBorder()).getChildAt(0)));
        assertNull(photo((ViewGroup) ((ViewGroup) collage.getViewBorder()).getChildAt(1)));
        // The gap between the cells is white on screen and in the saved JPEG alike.
        android.graphics.Bitmap saved = EditorTest.save(editor, R.id.btnSaveMaster);
        EditorTest.near(0xFFFFFFFF, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        EditorTest.near(0xFFFFFFFF, TestSupport.draw(collage).getPixel(collage.getWidth() / 2, collage.getHeight() / 2));
    }
}
