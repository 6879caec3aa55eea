package com.PrilaTra.collage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.PrilaTra.collage.ActivityAndroid.MenuActivity;
import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps: start the app as its icon does, follow the intents it starts, tap, wait. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's due tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The launcher activity from the manifest, after its loading layer has run out. */
    public static MenuActivity startMenu() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        idleFor(4000);
        // Drop what the start opened (MENU_APP) so each test sees only its own intents.
        shadowOf(app).clearNextStartedActivities();
        return menu;
    }

    /** Builds the activity that {@code from} started last, from that very intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows a startActivityForResult: builds the started activity from its intent. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] out) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity started for result", started);
        out[0] = started;
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    /** Hands the result of {@code child} back to {@code parent}, as the system does. */
    public static void returnResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Writes photos into the device's DCIM folder, oldest first; returns their paths. */
    public static File[] photos(int count, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 200 - 20 * i, 120));
            files[i] = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files[i].setLastModified(1000000L * (i + 1));
        }
        return files;
    }

    /** Picks photos in the picker started by {@code from} (several with action 0, the first one with action 1). */
    public static void pick(Activity from, int count) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ChoosePhotoOnDeviceActivity picker = nextForResult(from, ChoosePhotoOnDeviceActivity.class, started);
        android.widget.GridView grid = picker.findViewById(android.R.id.list);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(null, i, i);
        }
        if (started[0].intent.getIntExtra("KEY_ACTION", 0) == 0) {
            picker.findViewById(android.R.id.button1).performClick();
        }
        returnResult(from, started[0], picker);
    }

    /** Menu entry, picker and ad stand-in: the editor the menu opens, once its loader has run. */
    public static PhotoEditorActivity openEditor(MenuActivity menu, int entryId, int photos) throws Exception {
        menu.findViewById(entryId).performClick();
        pick(menu, photos);
        PhotoEditorActivity editor = next(menu, PhotoEditorActivity.class);
        waitUntilLoaded(editor);
        return editor;
    }

    /** Waits until the editor's loader has run: its loading overlay is gone from the content view. */
    public static void waitUntilLoaded(Activity activity) throws Exception {
        final android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        waitUntil(() -> content.getChildCount() == 1);
        settle();
    }

    /** Lets background tasks finish and their results reach the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(15);
        }
    }

    /** A touch of {@code action} at the view's centre. */
    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Puts {@code standIn} in the static {@code instance} of an ad stand-in (null: its own again). */
    public static void adInstance(Class<?> cls, Object standIn) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, standIn);
    }

    /** A full-ad stand-in whose ad fails to show. */
    public static com.multiads.AdManager failingFullAd() {
        return new com.multiads.AdManager() {
            @Override
            public void showFull(com.CustomLib.listener.FullAdListener listener) {
                listener.onError();
            }
        };
    }

    /** Draws a view into a bitmap. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
