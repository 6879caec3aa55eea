/*
 * Robolectric unit tests of two parts used outside the full screen flows. The first covers
 * ListFontAdapter: its numbered rows, the typeface each row previews, and a row tap that applies
 * the typeface to an EditText and reports it to a listener. The same test also covers font files
 * loaded at run time. The second test covers ViewReleaseFragment, using a small fragment whose
 * view's drawable, background and click listener must all be cleared once the fragment is removed.
 */
package com.PrilaTra.collage;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PrilaTra.collage.Adapter.ListFontAdapter;
import com.PrilaTra.collage.fragment.ViewReleaseFragment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listFontAdapterListsFontsNumberedAndTapAppliesTypeface() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ListView list = new ListView(ctx);
        EditText edit = new EditText(ctx);
        final Typeface[] heard = new Typeface[1];
        // The listener stores the typeface it receives in a one-element array, because a lambda
        // can only capture effectively final locals.
        ListFontAdapter adapter = new ListFontAdapter(ctx, edit, font -> heard[0] = font);
        // Three asset fonts, with 1-based numbering: position 2 is labelled "3.".
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(2, null, list);
        assertEquals("3.", text(row, R.id.txtStt));
        Typeface shown = ((TextView) row.findViewById(R.id.txt_name)).getTypeface();
        // Different rows preview different Typeface instances, so the sameness checks below are
        // meaningful.
        assertNotSame(shown, ((TextView) adapter.getView(0, null, list).findViewById(R.id.txt_name)).getTypeface());
        // A tap applies the row's own Typeface instance to the EditText and passes that same
        // instance to the listener.
        row.performClick();
        assertSame(shown, edit.getTypeface());
        assertSame(shown, heard[0]);

        // Without an EditText rows show the preview text; loaded font files follow the asset
        // fonts, and loading again does not stack them.
        ListFontAdapter preview = new ListFontAdapter(ctx, "Abc", font -> heard[0] = font);
        // Copies an asset font into the cache directory so that loadFonts receives a real .ttf
        // file on disk.
        File ttf = new File(ctx.getCacheDir(), "extra.ttf");
        try (InputStream in = ctx.getAssets().open("fonts/DejaVuSerif.ttf")) {
            Files.copy(in, ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        preview.loadFonts(new File[]{ttf});
        // Loading the same file twice still gives 4 fonts, not 5, and the loaded font is numbered
        // "4." after the three asset fonts.
        preview.loadFonts(new File[]{ttf});
        assertEquals(4, preview.getCount());
        row = preview.getView(3, null, list);
        assertEquals("4.", text(row, R.id.txtStt));
        assertEquals("Abc", text(row, R.id.txt_name));
        row.performClick();
        assertSame(((TextView) row.findViewById(R.id.txt_name)).getTypeface(), heard[0]);
    }

    /**
     * Gives its view a drawable, a background and a click listener, so the test can see each of
     * the three released.
     */
    public static class PhotoFragment extends ViewReleaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(new ColorDrawable(Color.RED));
            view.setBackgroundColor(Color.BLUE);
            view.setOnClickListener(v -> {
            });
            return view;
        }
    }

    @Test
    public void viewReleaseFragmentReleasesItsViewWhenDestroyed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        PhotoFragment fragment = new PhotoFragment();
        // commitNow attaches the fragment synchronously, so its view exists and is shown right
        // away.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView view = (ImageView) fragment.getView();
        assertTrue(view.isShown());
        assertNotNull(view.getDrawable());
        // Removing the fragment destroys its view; afterwards the drawable, the background and the
        // click listener must all be gone.
        fm.beginTransaction().remove(fragment).commitNow();
        assertNull(view.getDrawable());
        assertNull(view.getBackground());
        assertFalse(view.hasOnClickListeners());
    }
}
