/*
 * Builds the text editor's font panel. A background task creates one Typeface per file in the
 * assets "fonts" folder, inflates a row drawn in each face, and attaches the rows when it
 * finishes. Tapping a row marks it with the selected colour and passes its typeface to the
 * TypefaceListener. Tapping the selected row again clears the selection and sets the EditText to
 * the default typeface directly, without the callback. selectedItem tracks the single selected
 * row, and hiding the panel fires the activity's RefreshListener.
 */
package com.PrilaTra.collage.AllTab;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;
import com.PrilaTra.collage.listener.TypefaceListener;
import com.CustomLib.callback.AsyncCallback;
import com.CustomLib.callback.BackgroundTask;
import com.CustomLib.callback.TaskCreatedListener;
import com.CustomLib.callback.TouchListener;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.LogUtils;
import com.CustomLib.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;

public class TabFont {

    private final String tag = "TabFont";

    @BindView(R.id.rootTabFont) LinearLayout rootTabFont;
    @BindView(R.id.containerListFont) LinearLayout containerListFont;

    private ArrayList<Typeface> fontList;

    private BackgroundTask loadTask;
    private TextEditorActivity activity;
    private RefreshListener listener;
    private TypefaceListener fontCallback;
    private EditText editText;
    /**
     * Text colours for the selected row and for every other row, read once from resources.
     */
    private int selectedColor, unselectedColor;
    /**
     * The row currently shown as selected, or null when none is.
     */
    private LinearLayout selectedItem;

    public TabFont(TextEditorActivity act, EditText editText, TypefaceListener fontCallback) {
        this.activity = act;
        this.editText = editText;
        this.fontCallback = fontCallback;
        this.selectedItem = null;

        selectedColor = ResourceUtils.getColor(act, R.color.colorOnTabStyleTextEditor);
        unselectedColor = ResourceUtils.getColor(act, R.color.colorOffTabStyleTextEditor);

        // The activity doubles as the refresh listener.
        setListener(act);
        // Binding comes before populateFontList, whose onPostExecute adds rows to
        // containerListFont.
        ButterKnife.bind(this, act);
        populateFontList();
    }

    /**
     * Acts only on a real change, and only a change to GONE fires onRefresh.
     */
    public void setTabVisibility(int visibility) {
        if (rootTabFont.getVisibility() != visibility) {
            rootTabFont.setVisibility(visibility);
            if (listener != null && visibility == View.GONE) {
                listener.onRefresh();
            }
        }
    }


    private void populateFontList() {
        CommonUtils.getInstance().runAsync(new AsyncCallback() {
            LinearLayout fontContainer;

            @Override
            public void doInBackground(boolean busy) {
                // Creating the typefaces and inflating the rows both happen off the UI thread;
                // rows reach the panel only in onPostExecute.
                loadTypefaces();
                int fontCount = fontList.size();

                LayoutInflater inflater = LayoutInflater.from(activity);
                fontContainer = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);
                for (int position = 0; position < fontCount; position++) {
                    final LinearLayout layoutFont = (LinearLayout) inflater.inflate(R.layout.item_font, null);
                    TextView txtFont = (TextView) layoutFont.findViewById(R.id.txtFont);
                    final Typeface typeface = fontList.get(position);
                    txtFont.setTypeface(typeface);

                    // setup font onclick
                    CommonUtils.getInstance().setTouchListenerWithEffect(layoutFont, new TouchListener() {
                        @Override
                        public void onViewTouched(View v, MotionEvent event) {
                            // Without a font callback a tap does nothing, not even the highlight.
                            if (fontCallback != null) {
                                if (selectedItem != null) {
                                    TextView oldTxtFont = (TextView) selectedItem.findViewById(R.id.txtFont);
                                    // The previous row is reset to the unselected colour first,
                                    // whether or not the tap lands on it.
                                    oldTxtFont.setTextColor(unselectedColor);

                                    // A second tap on the selected row deselects it, restores
                                    // Typeface.DEFAULT and returns before onTypefaceSelected.
                                    if (selectedItem == v) {
                                        selectedItem = null;
                                        editText.setTypeface(Typeface.DEFAULT);
                                        return;
                                    }
                                }

                                selectedItem = (LinearLayout) v;
                                TextView newTxtFont = (TextView) selectedItem.findViewById(R.id.txtFont);
                                newTxtFont.setTextColor(selectedColor);
                                fontCallback.onTypefaceSelected(typeface);
                            }
                        }
                    });

                    fontContainer.addView(layoutFont);
                }
            }

            @Override
            public void onPostExecute(BackgroundTask asyncTask) {
                containerListFont.addView(fontContainer);
            }

        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(BackgroundTask asyncTask) {
                loadTask = asyncTask;
            }
        });
    }

    private void loadTypefaces() {
        fontList = new ArrayList<>();
        Typeface typeface;

        try {
            // An IOException from listing the folder leaves fontList empty, so no rows are built.
            for (String fileName : activity.getAssets().list("fonts")) {
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fileName);
                fontList.add(typeface);
                LogUtils.info(tag, "FONT NAME: " + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RefreshListener getListener() {
        return listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public boolean hideIfVisible() {
        // Returns false after hiding a visible panel and true when it was already hidden, the
        // reverse of TabColorPhotoEditor.hideIfVisible.
        if ( rootTabFont.getVisibility() == View.VISIBLE) {
            setTabVisibility( View.GONE);        // Hide Text Font Panel
            return false;
        }
        return true;
    }

    public void cancelLoad() {
        // loadTask is null until the task-created callback has run.
        if ( loadTask != null) {
            loadTask.cancel( true);
        }
    }

}
