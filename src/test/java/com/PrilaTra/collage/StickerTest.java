/*
 * Robolectric tests of the editor's sticker panel. drag feeds a view a down, move and up sequence,
 * which the first test uses to move a sticker, resize and turn it with a corner handle, tap other
 * handles, and deselect it on the zoom layout. The same test then applies the sticker with a
 * filter active and checks that the sticker's colour reaches the main photo while the filter is
 * laid only once. The second test opens a locked category and checks that it stays locked when the
 * rewarded ad fails to show.
 */
package com.PrilaTra.collage;

import static android.view.MotionEvent.*;
import static com.PrilaTra.collage.EditorTest.*;
import static com.PrilaTra.collage.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.GridView;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.StickerView.Sticker;
import com.StickerView.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The sticker panel, a sticker's handles, applying it to the photo, the locked category. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /** A finger put down at {@code p}, moved by (dx, dy) and lifted. */
    static void drag(View v, float[] p, float dx, float dy) {
        // All three events carry time 0 and a single move step, so the handlers see one jump from
        // p to p + (dx, dy) instead of a gradual path.
        v.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, p[0], p[1], 0));
        v.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, p[0] + dx, p[1] + dy, 0));
        v.dispatchTouchEvent(obtain(0, 0, ACTION_UP, p[0] + dx, p[1] + dy, 0));
    }

    @Test
    public void stickerIsAddedMovedTurnedFlippedDeletedAndApplied() throws Exception {
        // In the 300-by-300 editor, a newly added sticker is expected to be centred at (150, 150),
        // where its asset's pixel (64, 64) must appear.
        PhotoEditorActivity e = editor(300, 300);
        tap(e, R.id.btnStickerMaster);
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutMainTabSticker).getVisibility());
        GridView grid = e.findViewById(R.id.listSticker);
        View sticker1 = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iconDetailSticker);
        sticker1.performClick();
        StickerView view = e.findViewById(R.id.sticker_view);
        Sticker s = view.getCurrentSticker();
        int colour = BitmapFactory.decodeStream(e.getAssets().open("sticker/circles/sticker1.png")).getPixel(64, 64);
        assertEquals(colour, draw(view).getPixel(150, 150));

        // Dragging from the centre by (-20, -30) moves the centre to (130, 120).
        drag(view, s.getMappedCenter(), -20, -30);
        assertArrayEquals(new float[]{130, 120}, s.getMappedCenter(), 0.5f);
        float[] c = s.getMappedCenter(), corner = s.mapPoint(s.getWidth(), s.getHeight());
        // Drags the corner handle at (width, height) to the point 170 below the centre; the
        // sticker must end 1.25 times as wide, with its top edge turned 45 degrees.
        drag(view, corner, c[0] - corner[0], c[1] + 170 - corner[1]);
        assertEquals(s.getWidth() * 1.25f, s.getCurrentWidth(), 2);
        float[] a = s.mapPoint(0, 0), b = s.mapPoint(s.getWidth(), 0);
        assertEquals(45, Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0])), 1);
        // Zero-length drags act as taps on the handles at (0, height) and then (0, 0); after the
        // second tap no sticker remains.
        drag(view, s.mapPoint(0, s.getHeight()), 0, 0);
        drag(view, s.mapPoint(0, 0), 0, 0);
        assertTrue(view.isNoneSticker());

        View zoom = e.findViewById(R.id.layout_zoom_photo), tools = e.findViewById(R.id.layoutToolsBottom);
        // A touch on the zoom layout leaves the bottom tools shown, while adding a sticker hides
        // them.
        drag(zoom, new float[]{2, 2}, 0, 0);
        assertEquals(View.VISIBLE, tools.getVisibility());
        sticker1.performClick();
        assertEquals(View.GONE, tools.getVisibility());
        // A filter picked after the sticker: applying the sticker keeps the filter laid once.
        filters(e).getChildAt(1).performClick();
        e.onBackPressed();
        drag(zoom, new float[]{2, 2}, 0, 0);
        int filtered = draw(view).getPixel(30, 30);
        tap(e, R.id.btnApplyStickerToolsBottom);
        waitUntil(view::isNoneSticker);
        settle();
        // After applying, the pixel must be unchanged, meaning the filter was not laid a second
        // time, and the sticker's colour must now show in the main photo.
        near(filtered, draw(view).getPixel(30, 30));
        near(colour, shown(e, R.id.photo_main).getPixel(150, 150));
        assertTrue(red(shown(e, R.id.photo_main), .1f, .1f));
    }

    @Test
    public void lockedCategoryStaysLockedWhenTheRewardedAdFails() throws Exception {
        PhotoEditorActivity e = editor(200, 100);
        tap(e, R.id.btnStickerMaster);
        RecyclerView categories = e.findViewById(R.id.recycleListCategorySticker);
        // Three categories are shown; the first shows no lock, and the second shows the watch-ad
        // lock layer.
        assertEquals(3, categories.getChildCount());
        View lock = e.findViewById(R.id.layoutWatchAdToUnlock), loading = e.findViewById(R.id.layoutLoadingAdsPhotoEditor);
        assertEquals(View.GONE, lock.getVisibility());
        categories.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
        e.findViewById(R.id.btnWatchAdToUnlockForSticker).performClick();
        // The ad attempt shows the loading layer; after idling, the layer hides and a toast shows
        // the loading-video-ads message.
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(e.getString(R.string.message_loading_video_ads), ShadowToast.getTextOfLatestToast());
        categories.getChildAt(0).performClick();
        assertEquals(View.GONE, lock.getVisibility());
        // Leaving for the first category hides the lock, and returning shows it again, so the
        // failed ad unlocked nothing.
        categories.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
    }
}
