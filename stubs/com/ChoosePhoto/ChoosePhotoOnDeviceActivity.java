// Small working replacement for the photo-picker library com.ChoosePhoto: lists the .jpg, .jpeg
// and .png files under the device's DCIM and Pictures folders, newest first, in a grid built in
// code. Extras: KEY_ACTION (0 = several photos, 1 = one), KEY_LIMIT_MIN_IMAGE, KEY_LIMIT_MAX_IMAGE.
// Several: taps select (numbered, tinted) up to the maximum; Done returns KEY_DATA_RESULT, the
// paths in selection order, once at least the minimum is selected. One: a tap returns
// KEY_PATH_IMAGE_RESULT. Back cancels.
package com.ChoosePhoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoosePhotoOnDeviceActivity extends AppCompatActivity {
    private final ArrayList<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxImage;
    private int minImage;
    private int action;
    private TextView title;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxImage = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        minImage = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        action = getIntent().getIntExtra("KEY_ACTION", 0);

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        title = new TextView(this);
        title.setTextSize(18);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (action == 0) {
            Button done = new Button(this);
            done.setId(android.R.id.button1);
            done.setText("Done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done();
                }
            });
            top.addView(done);
        }
        root.addView(top);

        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ChoosePhotoOnDeviceActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    ImageView image = new ImageView(ChoosePhotoOnDeviceActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView number = new TextView(ChoosePhotoOnDeviceActivity.this);
                    number.setGravity(Gravity.CENTER);
                    number.setTextSize(28);
                    number.setTextColor(Color.WHITE);
                    cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ImageView image = (ImageView) cell.getChildAt(0);
                TextView number = (TextView) cell.getChildAt(1);
                String path = photos.get(position).getAbsolutePath();
                Glide.with(ChoosePhotoOnDeviceActivity.this).load(photos.get(position)).centerCrop().into(image);
                int order = selected.indexOf(path);
                if (order >= 0) {
                    image.setColorFilter(0x803F51B5);
                    number.setText(String.valueOf(order + 1));
                } else {
                    image.clearColorFilter();
                    number.setText("");
                }
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClick(photos.get(position).getAbsolutePath());
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(f);
            }
        }
    }

    private void onPhotoClick(String path) {
        if (action == 1) {
            setResult(RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", path));
            finish();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxImage) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void done() {
        if (selected.size() < minImage) {
            Toast.makeText(this, "Select at least " + minImage + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", selected));
        finish();
    }

    private void updateTitle() {
        if (action == 1) {
            title.setText("Select a photo");
        } else {
            title.setText("Selected " + selected.size() + "/" + maxImage);
        }
    }
}
