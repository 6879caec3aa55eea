/*
 * Wires the four menu buttons of MenuActivity's layout to the activity's own actions. It holds no
 * state and only forwards each tap.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.content.Intent;
import android.view.View;

import com.PrilaTra.collage.R;

/**
 * The menu's entries in activity_menu: Collage, Editor, Frame and Gallery.
 */
public class MenuNative {

    /**
     * Call this after the activity has set activity_menu as its content view, because each button
     * is found with findViewById and a missing one fails on setOnClickListener.
     */
    public static void load(final MenuActivity activity) {
        activity.findViewById(R.id.btnCollageMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pickCollagePhotos();
            }
        });
        activity.findViewById(R.id.btnEditorMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 1: one photo for the photo editor.
                activity.startPhotoPicker(1);
            }
        });
        activity.findViewById(R.id.btnFrameMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen frame comes back under request 1001.
                activity.startActivityForResult(new Intent(activity, PhotoFrameActivity.class), 1001);
            }
        });
        activity.findViewById(R.id.btnGalleryMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the gallery stays in the activity; this class only routes the tap.
                activity.openGallery();
            }
        });
    }
}
