/*
 * Robolectric tests that drive the text editor activity through its panels and its save path. The
 * first test reaches it from the photo editor by startActivityForResult, saves coloured text as a
 * PNG at AppConstants.TEXT_IMAGE_PATH, and hands the result back so the editor shows it as a
 * sticker. The second test works the colour, font, opacity, style and alignment panels against the
 * EditText. The third test covers blank input and the storage permission request on save. The
 * tests use TestSupport to start activities, follow their intents and idle the main looper.
 */
package com.PrilaTra.collage;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.StickerView.StickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawn and compressed bitmaps hold real pixels, which the pixel count
 * in the first test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
    /**
     * Idling after the click runs work the click posted to the main looper before the test asserts
     * anything.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Item i of a panel's row, once the row has been built in the background. */
    private static View item(Activity a, int container, int i) throws Exception {
        // Waits up to 15 seconds for the container to get its row, then returns the row's child i,
        // so index 3 is the fourth item.
        final ViewGroup c = a.findViewById(container);
        TestSupport.waitUntil(() -> c.getChildCount() > 0);
        return ((ViewGroup) c.getChildAt(0)).getChildAt(i);
    }

    private static void grant() {
        // Save checks this permission; the third test shows what happens when it is denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private static TextEditorActivity open() {
        // The launcher runs first, then the text editor is built on its own from a bare intent, so
        // nothing receives its result and tests read it from the shadow.
        grant();
        TestSupport.startMenu();
        return Robolectric.buildActivity(TextEditorActivity.class).setup().get();
    }

    @Test
    public void colouredTextIsSavedAndBecomesEditorSticker() throws Exception {
        grant();
        TestSupport.photos(1, 400, 300);
        // Menu entry, picker with one photo, then a wait until the editor's loading overlay is
        // gone.
        PhotoEditorActivity editor = TestSupport.openEditor(TestSupport.startMenu(), R.id.btnEditorMenu, 1);
        tap(editor, R.id.btnTextMaster);
        IntentForResult[] out = new IntentForResult[1];
        TextEditorActivity text = TestSupport.nextForResult(editor, TextEditorActivity.class, out);
        // 1003 is the request code the editor uses; returnResult later replays the result under
        // this same intent.
        assertEquals(1003, out[0].requestCode);
        EditText edit = text.findViewById(R.id.editText);
        // The trailing newlines must be trimmed on save, which the height check below relies on.
        edit.setText("Hello\n\n\n");
        tap(text, R.id.btnColorTextEditor);
        // The fourth colour swatch; the test expects it to be 0xFFF44336.
        item(text, R.id.containerListColor, 3).performClick();
        tap(text, R.id.btnSaveTopBarTextEditor);
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap png = BitmapFactory.decodeFile(AppConstants.TEXT_IMAGE_PATH);
        int red = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                // Only exact matches count, so blended edge pixels are left out; solid glyph
                // pixels must number more than 50.
                red += png.getPixel(x, y) == 0xFFF44336 ? 1 : 0;
            }
        }
        assertTrue("text drawn in the swatch colour", red > 50);
        // A fully transparent top-left corner shows that no background was painted behind the
        // text.
        assertEquals(0, png.getPixel(0, 0));
        // With a line height of 40 px, for example, the PNG must be under 80 px tall, which four
        // lines would exceed.
        assertTrue("the image is cut to the trimmed text: one line", png.getHeight() < 2 * edit.getLineHeight());
        // RESULT_OK goes back to the editor under request code 1003, and the editor adds the PNG
        // as a sticker.
        TestSupport.returnResult(editor, out[0], text);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        assertFalse(stickers.isNoneSticker());
        assertEquals(png.getWidth(), stickers.getCurrentSticker().getWidth());
    }

    @Test
    public void panelsSetColourFontOpacityStyleAndAlign() throws Exception {
        TextEditorActivity text = open();
        EditText edit = text.findViewById(R.id.editText);
        tap(text, R.id.btnColorTextEditor);
        tap(text, R.id.btnChooseColorTextEditor);
        Dialog picker = ShadowDialog.getLatestDialog();
        View decor = picker.getWindow().getDecorView();
        // Alpha 0x80, red 0x10, green 0x20 and blue 0x30 combine to 0x80102030. Alpha counts only
        // if the text editor made the alpha slider visible, because the picker dialog otherwise
        // uses 255.
        int[] argb = {0x80, 0x10, 0x20, 0x30};
        String[] tags = {"A", "R", "G", "B"};
        for (int i = 0; i < 4; i++) {
            ((SeekBar) decor.findViewWithTag(tags[i])).setProgress(argb[i]);
        }
        decor.findViewById(android.R.id.button1).performClick();
        assertEquals(0x80102030, edit.getCurrentTextColor());
        assertFalse(picker.isShowing());

        tap(text, R.id.btnFontTextEditor);
        // Opening the font panel hides the colour panel, so only one panel is open at a time.
        assertEquals(View.GONE, text.findViewById(R.id.rootTabColor).getVisibility());
        View font = item(text, R.id.containerListFont, 1);
        font.performClick();
        assertSame(((TextView) font.findViewById(R.id.txtFont)).getTypeface(), edit.getTypeface());
        // A second tap on the selected font sets it back to Typeface.DEFAULT, so font items
        // toggle.
        font.performClick();
        assertSame(Typeface.DEFAULT, edit.getTypeface());
        tap(text, R.id.btnFontTextEditor);
        assertEquals(View.GONE, text.findViewById(R.id.rootTabFont).getVisibility());

        tap(text, R.id.btnOpacityTextEditor);
        ((SeekBar) text.findViewById(R.id.seekBarOpacityTextEditor)).setProgress(40);
        // The opacity slider is read as a percentage: progress 40 gives alpha 0.4 and the label
        // "40".
        assertEquals(0.4f, edit.getAlpha(), 0.001f);
        assertEquals("40", ((TextView) text.findViewById(R.id.txtPercentOpacityTextEditor)).getText().toString());

        tap(text, R.id.btnStyleTextEditor);
        int[] buttons = {R.id.btnStyleBoldItalic, R.id.btnStyleBold, R.id.btnStyleItalic, R.id.btnStyleNormal};
        int[] styles = {Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};
        // Buttons go from bold-italic down to normal, so each tap changes the style and a no-op
        // would fail.
        for (int i = 0; i < 4; i++) {
            tap(text, buttons[i]);
            assertEquals(styles[i], edit.getTypeface().getStyle());
        }
        // Back with a panel open closes the panel instead of finishing the activity.
        text.onBackPressed();
        assertEquals(View.GONE, text.findViewById(R.id.rootTabStyle).getVisibility());
        assertFalse(text.isFinishing());

        View align = text.findViewById(R.id.rootTabAlign);
        edit.setText("one");
        // The align row shows only when the text has at least two non-blank lines. "one" hides it,
        // "one\ntwo" shows it, and "one\n \n" hides it because its second line is only a space.
        assertEquals(View.GONE, align.getVisibility());
        edit.setText("one\ntwo");
        assertEquals(View.VISIBLE, align.getVisibility());
        tap(text, R.id.btnAlignRight);
        // The gravity also holds vertical bits, so only its horizontal part is compared.
        assertEquals(Gravity.RIGHT, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        tap(text, R.id.btnAlignLeft);
        assertEquals(Gravity.LEFT, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        edit.setText("one\n \n");
        assertEquals(View.GONE, align.getVisibility());
    }

    @Test
    public void emptyTextToastsAndMissingPermissionIsAskedFirst() throws Exception {
        TextEditorActivity text = open();
        File png = new File(AppConstants.TEXT_IMAGE_PATH);
        png.delete(); // the path is fixed when AppConfig loads, so an earlier test may have left one
        ((EditText) text.findViewById(R.id.editText)).setText("  \n ");
        tap(text, R.id.btnSaveTopBarTextEditor);
        assertEquals(text.getString(R.string.textMessageEmptyInputText), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertFalse(png.exists());

        ((EditText) text.findViewById(R.id.editText)).setText("Hi");
        // The text is valid now, so save goes on to the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        tap(text, R.id.btnSaveTopBarTextEditor);
        // Without the permission, save requests it with code 1010 instead of writing the file.
        assertEquals(1010, shadowOf(text).getLastRequestedPermission().requestCode);
        assertFalse(text.isFinishing());
        String[] perms = {WRITE_EXTERNAL_STORAGE};
        // A denied result opens the app's details screen in system settings and still writes
        // nothing.
        text.onRequestPermissionsResult(1010, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(text).getNextStartedActivity().getAction());
        assertFalse(png.exists());

        grant();
        // A granted result completes the pending save: the file is written and the activity
        // finishes with RESULT_OK.
        text.onRequestPermissionsResult(1010, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(png.exists());
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
    }
}
