// Small working replacement for the colour-picker library com.ColorPicker: a dialog, built in
// code, with a preview over red, green and blue sliders (and alpha once setAlphaSliderVisible(true)
// is called) and an OK button that reports the colour to the OnColorChangedListener and closes.
package com.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final View preview;
    private final LinearLayout alphaRow;
    private final SeekBar alpha;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * pad));
        alphaRow = new LinearLayout(context);
        alpha = addSlider(root, alphaRow, "A", Color.alpha(initialColor));
        alphaRow.setVisibility(View.GONE);
        red = addSlider(root, new LinearLayout(context), "R", Color.red(initialColor));
        green = addSlider(root, new LinearLayout(context), "G", Color.green(initialColor));
        blue = addSlider(root, new LinearLayout(context), "B", Color.blue(initialColor));
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        updatePreview();
    }

    /** Adds a labelled 0-255 slider, tagged with its label ("A", "R", "G" or "B"). */
    private SeekBar addSlider(LinearLayout root, LinearLayout row, String label, int value) {
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setMinEms(1);
        row.addView(text);
        SeekBar bar = new SeekBar(getContext());
        bar.setTag(label);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        return bar;
    }

    private int getColor() {
        int a = alphaRow.getVisibility() == View.VISIBLE ? alpha.getProgress() : 255;
        return Color.argb(a, red.getProgress(), green.getProgress(), blue.getProgress());
    }

    private void updatePreview() {
        // Called by the sliders' listeners while the constructor is still adding them.
        if (blue != null) {
            preview.setBackgroundColor(getColor());
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        updatePreview();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
}
