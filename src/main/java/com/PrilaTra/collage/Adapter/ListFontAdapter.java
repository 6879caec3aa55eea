/*
 * Lists the typefaces found in the assets fonts folder, followed by any font files passed to
 * loadFonts. Each row shows its number and a sample in that face. A tap applies the typeface to
 * the EditText given at construction, if there is one, and passes it to the TypefaceListener. Each
 * constructor takes either an EditText or preview text, not both. Rows show custom text only when
 * a non-empty preview text is set.
 */
package com.PrilaTra.collage.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.TypefaceListener;
import com.CustomLib.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ListFontAdapter extends BaseAdapter {
    private static final String TAG = "ListFontAdapter";

    /**
     * Replaced by a new list on every loadAssetFonts call, so asset fonts come first and file
     * fonts from the latest loadFonts call follow them.
     */
    private ArrayList<Typeface> typefaces;
    private Context context;
    private TypefaceListener listener;
    /**
     * Set only by the first constructor. In preview-text mode it stays null, and taps only reach
     * the listener.
     */
    private EditText editText;
    private String previewText;

    public ListFontAdapter(Context context, EditText editText, TypefaceListener listener) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
        typefaces = new ArrayList<>();
        loadAssetFonts();
    }

    public ListFontAdapter(Context context, String previewText, TypefaceListener listener) {
        this.context = context;
        this.listener = listener;
        this.previewText = previewText;
        typefaces = new ArrayList<>();
        loadAssetFonts();
    }

    /**
     * Rebinds every row. A null or empty text leaves each row showing whatever its TextView
     * already holds.
     */
    public void setPreviewText(String previewText) {
        this.previewText = previewText;
        notifyDataSetChanged();
    }

    public String getPreviewText() {
        return previewText;
    }

    public void loadFonts(File[] fonts) {
        // Resets the list to the asset fonts first, so repeated calls do not pile up file fonts
        // from earlier calls.
        loadAssetFonts();

        for (File font : fonts) {
            Typeface typeface = Typeface.createFromFile(font.getAbsolutePath());
            typefaces.add(typeface);
        }

        notifyDataSetChanged();
    }

    public void loadAssetFonts() {
        typefaces = new ArrayList<>();
        try {
            // Fonts are added in the order AssetManager.list returns them. An IOException from the
            // listing leaves the list empty.
            for (String fontResource : context.getAssets().list("fonts")) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontResource);
                typefaces.add(typeface);
                LogUtils.e(TAG, "FONT NAME: " + fontResource);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return typefaces.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListFontAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_row_type, null);
            holder = new ListFontAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListFontAdapter.ViewHolder) convertView.getTag();
        }

        // Final so the click handler applies the face of this position.
        final Typeface typeface = typefaces.get(position);
        holder.txtContent.setTypeface(typeface);

        if (!TextUtils.isEmpty(previewText)) {
            holder.txtContent.setText(previewText);
        }
        // Numbering starts at 1, so position 0 shows "1.".
        holder.txtIndex.setText(String.valueOf(position + 1) + ".");

        // setOnClickListener replaces the handler left on a recycled row, so a tap applies the
        // typeface now bound to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ListFontAdapter.this.editText != null) {
                    editText.setTypeface(typeface);
                }
                if (ListFontAdapter.this.listener != null) {
                    listener.onTypefaceSelected(typeface);
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills both fields from the ids on their annotations.
     */
    static class ViewHolder {
        @BindView(R.id.txtStt)
        TextView txtIndex;
        @BindView(R.id.txt_name)
        TextView txtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
