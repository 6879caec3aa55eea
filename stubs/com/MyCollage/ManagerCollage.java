// Small working replacement for the collage-view library com.MyCollage: a FrameLayout showing one
// cell per photo (collage mode) or the cells of a frame's define, empty until filled (frame mode),
// placed by the layout define for cell count n and layout index k (1..3, as the
// layout/n/k.png thumbnails). Each cell shows its photo centre-cropped, then zoomed, rotated and
// flipped by the user, clipped to a rounded rectangle. Values are pixels: space is the gap between
// the cells and around them, corner the cells' corner radius; border width w draws the cells at
// (50 + w / 2)% of the collage size, centred, so the background shows around them as a margin
// (100 = full size). A tap on a cell selects it and shows its tools: a highlight and a Change button.
package com.MyCollage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.CustomLib.utils.CommonUtils;
import com.MyCollage.listener.VisibilityCallback;
import com.MyCollage.type.CollageType;
import com.MyCollage.type.RotateType;
import com.MyCollage.type.ZoomType;

import java.util.ArrayList;

public class ManagerCollage extends FrameLayout {
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final FrameLayout viewBorder;
    private final ArrayList<CollageItemContainer> items = new ArrayList<>();
    private final ArrayList<Bitmap> photos = new ArrayList<>();
    private VisibilityCallback callback;
    private CollageType collageType;
    private int total, indexDefine = 1, collageWidth, collageHeight;
    private int borderWidth = 100, corner = 0, space = 10;
    private CollageItemContainer selected;
    private boolean toolsVisible, stepping;
    private float zoomStep = 1f, rotateStep = 0f;
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            transformTarget(zoomStep, rotateStep, false, false);
            ui.postDelayed(this, 30);
        }
    };
    private final Runnable placer = new Runnable() {
        @Override
        public void run() {
            refreshLayout();
        }
    };

    public ManagerCollage(Context context) {
        this(context, null);
    }

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE); // until a background is set
        viewBorder = new FrameLayout(context);
        addView(viewBorder);
    }

    /**
     * Stores the state and decodes the photos (safe off the UI thread); initViews builds the cells.
     * Collage mode passes the photo paths, frame mode passes null and the define's total and index.
     */
    public void init(Activity activity, int width, ArrayList<String> paths, int total, int index,
                     CollageType type, VisibilityCallback callback) {
        this.callback = callback;
        this.collageType = type;
        this.collageWidth = width;
        this.collageHeight = width;
        this.indexDefine = index;
        this.total = paths != null ? paths.size() : total;
        photos.clear();
        if (paths != null) {
            for (String path : paths) photos.add(decode(path, width));
        }
    }

    public void initViews() {
        viewBorder.removeAllViews();
        items.clear();
        selected = null;
        for (int i = 0; i < total; i++) {
            CollageItemContainer item = new CollageItemContainer(getContext());
            item.setPhoto(i < photos.size() ? photos.get(i) : null);
            items.add(item);
            viewBorder.addView(item);
        }
        refreshLayout();
    }

    /** Places the cells by the current define, size and spacing. UI thread only. */
    public void refreshLayout() {
        viewBorder.setLayoutParams(new LayoutParams(collageWidth, collageHeight));
        viewBorder.setScaleX(0.5f + borderWidth / 200f);
        viewBorder.setScaleY(0.5f + borderWidth / 200f);
        float[][] cells = getLayoutDefine(total, indexDefine);
        for (int i = 0; i < items.size(); i++) {
            int left = Math.round(cells[i][0] * (collageWidth - space)) + space;
            int top = Math.round(cells[i][1] * (collageHeight - space)) + space;
            int right = Math.round(cells[i][2] * (collageWidth - space));
            int bottom = Math.round(cells[i][3] * (collageHeight - space));
            items.get(i).place(left, top, right - left, bottom - top);
        }
    }

    /**
     * Cell rectangles {left, top, right, bottom} in unit coordinates for n cells and layout k:
     * 1 = rows of a near-square grid; 2 = a wide first column, the rest in columns; 3 = a tall
     * first row, the rest in rows. Any other k is taken as 1.
     */
    static float[][] getLayoutDefine(int n, int k) {
        if (k < 1 || k > 3) k = 1;
        boolean big = k > 1 && n > 1;
        ArrayList<Integer> lines = new ArrayList<>();
        if (big) lines.add(1);
        int rest = n - lines.size();
        if (rest > 0) {
            int columns = (int) Math.ceil(Math.sqrt(rest));
            int rows = (rest + columns - 1) / columns;
            for (int r = 0; r < rows; r++) lines.add(rest / rows + (r < rest % rows ? 1 : 0));
        }
        float sum = lines.size() + (big ? 1 : 0), at = 0;
        float[][] cells = new float[n][];
        int c = 0;
        for (int i = 0; i < lines.size(); i++) {
            float a = at / sum;
            at += (i == 0 && big) ? 2 : 1;
            float b = at / sum;
            int count = lines.get(i);
            for (int j = 0; j < count; j++) {
                float s = (float) j / count, e = (float) (j + 1) / count;
                cells[c++] = k == 2 ? new float[]{a, s, b, e} : new float[]{s, a, e, b};
            }
        }
        return cells;
    }

    /** Called off the UI thread: stores the index and posts the placing to the UI thread. */
    public void changeLayout(int index) {
        indexDefine = index;
        ui.post(placer);
    }

    /** Frame mode: a new cell count; cells keep their photos by position, new cells start empty. */
    public void changeCollageDefine(int total, int index) {
        photos.clear();
        for (int i = 0; i < total; i++) photos.add(i < items.size() ? items.get(i).bitmap : null);
        this.total = total;
        this.indexDefine = index;
        initViews();
    }

    public void setIndexDefineCollage(int index) {
        indexDefine = index;
        refreshLayout();
    }

    public void setCollageSize(int width, int height) {
        collageWidth = width;
        collageHeight = height;
        refreshLayout();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        refreshLayout();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        for (CollageItemContainer item : items) item.invalidate();
    }

    public int getCorner() {
        return corner;
    }

    public void setSpace(int space) {
        this.space = space;
        refreshLayout();
    }

    public int getSpace() {
        return space;
    }

    public int getMaxProgressCorner() {
        return 100;
    }

    public int getMaxProgressSpace() {
        return 50;
    }

    public void setBackgroundColorCollage(int color) {
        setBackgroundColor(color);
    }

    public void setBackgroundBitmapCollage(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /** The view holding the cells, which the save captures. */
    public View getViewBorder() {
        return viewBorder;
    }

    /** null deselects. */
    public void setCollageItemContainerIsSelected(CollageItemContainer item) {
        selected = item;
        refreshTools();
    }

    public void setToolsVisibility(int visibility) {
        toolsVisible = visibility == View.VISIBLE;
        refreshTools();
    }

    private void refreshTools() {
        for (CollageItemContainer item : items) item.showTools(item == selected && toolsVisible);
    }

    /** A tap beside the cells. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && callback != null) {
            callback.onShowHideLayoutToolsBottom(View.GONE);
        }
        return true;
    }

    /** Zooms the selected photo step by step until stopZoom. */
    public void zoom(ZoomType type) {
        zoomStep = type == ZoomType.ZOOM_IN ? 1.03f : 1 / 1.03f;
        startStepping();
    }

    public void stopZoom() {
        zoomStep = 1f;
        stopStepping();
    }

    /** Rotates the selected photo step by step until stopRotate. */
    public void rotate(RotateType type) {
        rotateStep = type == RotateType.ROTATE_L ? -2f : 2f;
        startStepping();
    }

    public void stopRotate() {
        rotateStep = 0f;
        stopStepping();
    }

    private void startStepping() {
        if (!stepping) {
            stepping = true;
            stepper.run();
        }
    }

    private void stopStepping() {
        if (zoomStep == 1f && rotateStep == 0f) {
            stepping = false;
            ui.removeCallbacks(stepper);
        }
    }

    public void rotateLeft() {
        transformTarget(1f, -90f, false, false);
    }

    public void rotateRight() {
        transformTarget(1f, 90f, false, false);
    }

    public void flipVertical() {
        transformTarget(1f, 0f, false, true);
    }

    public void flipHorizontal() {
        transformTarget(1f, 0f, true, false);
    }

    /** The selected cell, or the only cell. */
    private CollageItemContainer target() {
        return selected != null ? selected : items.size() == 1 ? items.get(0) : null;
    }

    private void transformTarget(float zoomBy, float rotateBy, boolean flipH, boolean flipV) {
        CollageItemContainer item = target();
        if (item != null) item.transform(zoomBy, rotateBy, flipH, flipV);
    }

    /** Replaces the selected cell's photo; with none selected, fills the first empty cell. */
    public void replacePhoto(String path) {
        CollageItemContainer item = selected;
        for (int i = 0; item == null && i < items.size(); i++) {
            if (items.get(i).bitmap == null) item = items.get(i);
        }
        if (item == null) item = target();
        if (item != null) item.setPhoto(decode(path, Math.max(collageWidth, collageHeight)));
    }

    /** Decodes a file, halving it while its longer side stays at least size, and turns it upright from its EXIF. */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (size > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return CommonUtils.fixOrientation(BitmapFactory.decodeFile(path, options), path);
    }

    /** One cell: its photo, centre-cropped, then zoomed (1x to 8x), rotated and flipped, clipped to the corner radius. */
    public class CollageItemContainer extends FrameLayout {
        private final ImageView imageView;
        private final TextView buttonChange;
        private final Path clip = new Path();
        private final Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;
        private int width, height;
        private float zoom = 1f, rotation = 0f, flipX = 1f, flipY = 1f;
        private boolean tools;

        CollageItemContainer(Context context) {
            super(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            buttonChange = new TextView(context);
            buttonChange.setText("Change");
            buttonChange.setTextColor(Color.WHITE);
            buttonChange.setBackgroundColor(0x99000000);
            buttonChange.setPadding(12, 6, 12, 6);
            buttonChange.setVisibility(GONE);
            buttonChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChangePhoto();
                }
            });
            addView(buttonChange, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            highlight.setStyle(Paint.Style.STROKE);
            highlight.setStrokeWidth(6);
            highlight.setColor(0xFF2196F3);
        }

        void place(int left, int top, int width, int height) {
            this.width = width;
            this.height = height;
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            setLayoutParams(params);
            updateMatrix();
        }

        void setPhoto(Bitmap bitmap) {
            this.bitmap = bitmap;
            zoom = 1f;
            rotation = 0f;
            flipX = 1f;
            flipY = 1f;
            imageView.setImageBitmap(bitmap);
            updateMatrix();
            invalidate();
        }

        /** Flips and rotations act as seen: the matrix is rotation(rotation) * flip * scale. */
        void transform(float zoomBy, float rotateBy, boolean flipH, boolean flipV) {
            zoom = Math.max(1f, Math.min(8f, zoom * zoomBy));
            if (flipH) {
                flipX = -flipX;
                rotation = -rotation;
            }
            if (flipV) {
                flipY = -flipY;
                rotation = -rotation;
            }
            rotation += rotateBy;
            updateMatrix();
        }

        private void updateMatrix() {
            if (bitmap == null || width <= 0 || height <= 0) return;
            float scale = zoom * Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(scale * flipX, scale * flipY);
            matrix.postRotate(rotation);
            matrix.postTranslate(width / 2f, height / 2f);
            imageView.setImageMatrix(matrix);
            imageView.invalidate();
        }

        void showTools(boolean show) {
            tools = show;
            buttonChange.setVisibility(show ? VISIBLE : GONE);
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corner, corner, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            if (bitmap == null) canvas.drawColor(0xFFCCCCCC);
            super.dispatchDraw(canvas);
            canvas.restore();
            if (tools) canvas.drawPath(clip, highlight);
        }

        /** A touch tells the host (frame mode: the frame fades while touched); a tap selects this cell. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            boolean frame = collageType == CollageType.PHOTO_FRAME;
            if (action == MotionEvent.ACTION_DOWN) {
                callback.onCollageTouched(true);
                if (frame) callback.onAlphaChanged(0.5f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (frame) callback.onAlphaChanged(1f);
                if (action == MotionEvent.ACTION_UP) {
                    selected = this;
                    toolsVisible = true;
                    refreshTools();
                    callback.onShowHideLayoutToolsBottom(View.VISIBLE);
                    callback.onCollageTouched(false);
                    callback.onRefreshToolsBottom();
                }
            }
            return true;
        }
    }
}
