/*
 * Lists the saved photo files, sorts them newest first and shows them in a three-column grid. The
 * adapter calls back with the tapped file's path, which is handed to SavedPhotoActivity.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.PrilaTra.collage.Adapter.PhotoGalleryAdapter;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.ItemSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Grid of the saved photos, newest first; a tap opens the photo in SavedPhotoActivity.
 */
public class PhotoGalleryActivity extends BaseActivity implements ItemSelectListener {
    private static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the grid is built, because BaseActivity.onCreate sets
        // ScreenInfo.screenWidth, which is used for the cell width.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        GridView gridPhotoGallery = (GridView) findViewById(R.id.gridPhotoGallery);
        // Each cell is a third of the screen width: a screen 1080 px wide gives 360 px cells.
        PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, listSavedPhotos(), ScreenInfo.screenWidth / COLUMNS);
        adapter.setListener(this);
        gridPhotoGallery.setAdapter(adapter);
    }

    private ArrayList<File> listSavedPhotos() {
        ArrayList<File> photos = new ArrayList<>();
        File[] files = MenuActivity.listSavedPhotos();
        // A null listing gives an empty grid instead of a failure.
        if (files != null) {
            photos.addAll(Arrays.asList(files));
            Collections.sort(photos, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped to get a descending order: files modified at 200
                    // and 100 sort as 200, then 100.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        return photos;
    }

    @Override
    public void onNumberSelected(int number) {
    }

    @Override
    public void onPathSelected(String path) {
        // The adapter reports the tapped photo's absolute path.
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        startActivity(intent);
    }
}
