package com.PrilaTra.collage.ActivityAndroid;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.PrilaTra.collage.Adapter.FrameAdapter;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.ItemSelectListener;
import com.PrilaTra.collage.model.FrameGroup;
import com.PrilaTra.collage.moreapp.FrameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the frames assets/frame/frame_N.png; a tap on frame N returns its asset path and a
 * FrameInfo holding the frame defines and N.
 */
public class PhotoFrameActivity extends BaseActivity implements ItemSelectListener {
    private static final int COLUMNS = 3;
    /**
     * The frame defines: first and last frame number, cell count, cell layout index.
     */
    private static final int[][] FRAME_DEFINES = {
            {1, 2, 2, 1},
            {3, 4, 3, 2},
            {5, 6, 4, 3},
    };
    private List<FrameGroup> frameGroups = new ArrayList<>();
    private int selectedFrameNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        for (int[] define : FRAME_DEFINES) {
            frameGroups.add(new FrameGroup(define[0], define[1], define[2], define[3]));
        }

        GridView gridPhotoFrame = (GridView) findViewById(R.id.gridPhotoFrame);
        FrameAdapter adapter = new FrameAdapter(this, frameGroups, ScreenInfo.screenWidth / COLUMNS);
        adapter.setListener(this);
        gridPhotoFrame.setAdapter(adapter);
    }

    @Override
    public void onNumberSelected(int frameNumber) {
        // The adapter reports the frame number first, then its path.
        selectedFrameNumber = frameNumber;
    }

    @Override
    public void onPathSelected(String path) {
        FrameInfo frameInfo = new FrameInfo();
        frameInfo.setDefines(frameGroups);
        frameInfo.setPhotoFramePosition(selectedFrameNumber);
        Intent data = new Intent();
        data.putExtra("BUNDLE_KEY_FRAME_PATH", path);
        data.putExtra("BUNDLE_KEY_FRAME_SELECTED", frameInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
