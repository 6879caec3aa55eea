/*
 * Opens a single saved photo full screen and, on back, returns to the menu instead of the previous
 * screen.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.PrilaTra.collage.R;

/**
 * Shows the photo at BUNDLE_KEY_PHOTO_SAVED_PATH; back returns to the menu, which then skips its
 * loading layer.
 */
public class SavedPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        String path = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        ImageView imageSavedPhoto = (ImageView) findViewById(R.id.imageSavedPhoto);
        // decodeFile returns null for a missing path or an unreadable file, which leaves the view
        // empty.
        imageSavedPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("CallFromSavePhoto", true);
        // CLEAR_TOP finishes any screens stacked above an existing MenuActivity instead of adding
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
