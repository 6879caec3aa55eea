/*
 * List adapter showing the entries from MoreAppProvider.getMoreApps, one row each with icon,
 * title, star image, store badge, hot badge and install button. The constructor loads the list
 * once and fixes the badge sizes from the screen width, so the row count never changes after
 * construction. getView reuses rows through a ViewHolder kept as the view tag and resizes the
 * badges on every bind. It also wires the install button to open the store page for that row's
 * package name.
 */
package com.PrilaTra.collage.moreapp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PrilaTra.collage.R;
import com.CustomLib.util.AppUtils;
import com.CustomLib.util.ScreenUtils;

import java.util.ArrayList;

public class MoreAppAdapter extends BaseAdapter {
    private static final String TAG = "MoreAppAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MoreAppProvider.AppEntry> apps;
    /**
     * Cached from the list size at construction; getCount returns it without rereading the list.
     */
    private int count = 0;
    private int googlePlayWidth;
    private int googlePlayHeight;
    private int starWidth;
    private int starHeight;

    private int hotWidth;
    private int hotHeight;

    public MoreAppAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.apps = MoreAppProvider.getMoreApps(this.context);
        this.count = apps.size();

        // Sizes are scaled from a 720px-wide layout
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics();
        // Widths scale with screen width and heights follow from the truncated width to keep each
        // image's ratio; on a 1080px screen this gives store badge 183x39, stars 225x42 and hot
        // badge 63x72.
        this.googlePlayWidth = (int)((displayMetrics.widthPixels*122)/720f);
        this.googlePlayHeight = (int)((this.googlePlayWidth*26)/122f);

        this.starWidth = (int)((displayMetrics.widthPixels*150)/720f);
        this.starHeight = (int) ((this.starWidth*28)/150f);

        this.hotWidth = (int)((displayMetrics.widthPixels*42)/720f);
        this.hotHeight =(int)((this.hotWidth*48)/42f);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Only a brand-new row inflates the layout and caches its child lookups in the holder;
            // recycled rows skip findViewById.
            convertView = View.inflate(context, R.layout.item_more_app, null);
            ViewHolder holder = new ViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayoutItemMoreApp);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTitleItemMoreApp);
            holder.installButton = (TextView) convertView.findViewById(R.id.btnInstall);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconItemMoreApp);
            holder.starView = (ImageView) convertView.findViewById(R.id.imageStarItemMoreApp);
            holder.googlePlayView = (ImageView) convertView.findViewById(R.id.imageGooglePlayItemMoreApp);
            holder.hotView = (ImageView) convertView.findViewById(R.id.imageHotItemMoreApp);
            convertView.setTag(holder);
        }

        final MoreAppProvider.AppEntry entry = this.apps.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The casts require the star and store views to sit in a LinearLayout and the hot badge in
        // a FrameLayout inside item_more_app; any other parent type throws ClassCastException.
        LinearLayout.LayoutParams starParams = (LinearLayout.LayoutParams) holder.starView.getLayoutParams();
        starParams.width = this.starWidth;
        starParams.height = this.starHeight;
        holder.starView.setLayoutParams(starParams);

        LinearLayout.LayoutParams googlePlayParams = (LinearLayout.LayoutParams) holder.googlePlayView.getLayoutParams();
        googlePlayParams.width = this.googlePlayWidth;
        googlePlayParams.height = this.googlePlayHeight;
        holder.googlePlayView.setLayoutParams(googlePlayParams);

        FrameLayout.LayoutParams hotParams = (FrameLayout.LayoutParams) holder.hotView.getLayoutParams();
        hotParams.width = this.hotWidth;
        hotParams.height = this.hotHeight;
        holder.hotView.setLayoutParams(hotParams);

        // Positions 0 to 2 show the hot badge and five stars, and later rows hide it and show four
        // stars. Both branches set both views because a recycled row keeps whatever the last bind
        // left.
        if(position > 2) {
            holder.hotView.setVisibility(View.GONE);
            holder.starView.setImageResource(R.drawable.image_4_star);
        }else{
            holder.hotView.setVisibility(View.VISIBLE);
            holder.starView.setImageResource(R.drawable.image_5_star);
        }
        holder.iconView.setImageResource(entry.getIconRes());
        holder.titleView.setText(entry.getName());
        // A new listener replaces the old one on each bind, so a recycled row opens the store page
        // for its current entry, captured as the final entry.
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getInstance().openStorePage(context, entry.getPackageName());
            }
        });

        return convertView;
    }

    private static class ViewHolder{
        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView titleView;
        private TextView installButton;
        private ImageView starView;
        private ImageView googlePlayView;
        private ImageView hotView;
    }
}
