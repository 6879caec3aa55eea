/*
 * Robolectric tests of the on-device photo picker as the menu starts it. From the collage button
 * it runs in a multi-select mode with a Done button and a minimum and maximum number of photos.
 * From the editor button it runs in a single-select mode, where one tap finishes with the chosen
 * path. Each result is returned to the menu, which must then start the editor with an EditorType
 * and the chosen path or paths. The started field captures the request made for the picker, so
 * that the result can be handed back to the menu.
 */
package com.PrilaTra.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.PrilaTra.collage.ActivityAndroid.MenuActivity;
import com.PrilaTra.collage.type.EditorType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final IntentForResult[] started = new IntentForResult[1];

    @Test
    public void severalPhotosWithinTheLimits() throws Exception {
        // The grid lists newest first, so grid position p shows photos[9 - p].
        File[] photos = TestSupport.photos(10, 40, 30);
        MenuActivity menu = TestSupport.startMenu();
        menu.findViewById(R.id.btnCollageMenu).performClick();
        ChoosePhotoOnDeviceActivity picker = TestSupport.nextForResult(menu, ChoosePhotoOnDeviceActivity.class, started);
        GridView grid = picker.findViewById(android.R.id.list);
        // Fewer than the minimum: a message, no result.
        grid.performItemClick(null, 4, 4);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        assertFalse(picker.isFinishing());
        // Newest first; a second tap unselects; the tenth is refused.
        grid.performItemClick(null, 4, 4);
        ArrayList<String> expected = new ArrayList<>();
        for (int pos : new int[]{3, 0, 9, 1, 2, 4, 5, 6, 7, 8}) {
            grid.performItemClick(null, pos, pos);
            expected.add(photos[9 - pos].getAbsolutePath());
        }
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(expected.subList(0, 9), shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
        TestSupport.returnResult(menu, started[0], picker);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorType.PHOTO_COLLAGE, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        assertEquals(expected.subList(0, 9), editor.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"));
    }

    @Test
    public void onePhotoAndCancel() throws Exception {
        File[] photos = TestSupport.photos(3, 40, 30);
        MenuActivity menu = TestSupport.startMenu();
        menu.findViewById(R.id.btnEditorMenu).performClick();
        ChoosePhotoOnDeviceActivity picker = TestSupport.nextForResult(menu, ChoosePhotoOnDeviceActivity.class, started);
        // Clears the queue so that the null check after the cancel sees only what the cancel
        // itself started.
        shadowOf(menu.getApplication()).clearNextStartedActivities();
        // Back, as on the picker above the menu: it finishes without a result.
        picker.finish();
        TestSupport.returnResult(menu, started[0], picker);
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.btnEditorMenu).performClick();
        picker = TestSupport.nextForResult(menu, ChoosePhotoOnDeviceActivity.class, started);
        // Single-select mode has no Done button: one tap at position 0 finishes with RESULT_OK and
        // the newest photo, photos[2] of three.
        assertNull(picker.findViewById(android.R.id.button1));
        ((GridView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(photos[2].getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT"));
        TestSupport.returnResult(menu, started[0], picker);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorType.PHOTO_EDITOR, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        assertEquals(photos[2].getAbsolutePath(), editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));
    }
}
