/*
 * Supplies a fixed, ordered list of app entries (name, package name, icon resource) with the ones
 * already installed on the device taken out. getMoreApps builds the full list, asks AppUtils about
 * each package, then strips the installed ones. The result keeps the original order minus
 * installed apps, and that order decides which rows MoreAppAdapter marks as hot. If every app is
 * installed, the list comes back empty.
 */
package com.PrilaTra.collage.moreapp;

import android.content.Context;

import com.PrilaTra.collage.R;
import com.CustomLib.util.AppUtils;

import java.util.ArrayList;

public class MoreAppProvider {

    /**
     * Plain mutable record; the empty-string defaults are always replaced by the constructor
     * arguments.
     */
    public static class AppEntry{
        String name = "";
        String packageName = "";
        int iconRes;

        public AppEntry(String name, String packageName, int iconRes){
            this.name = name;
            this.packageName = packageName;
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    public static ArrayList<AppEntry> getMoreApps(Context context){
        ArrayList<MoreAppProvider.AppEntry> feedApps = new ArrayList<>();
        feedApps.add(new AppEntry("Photo Collage", "com.PrilaTra.collage", R.drawable.icon_1));
        feedApps.add(new AppEntry("Photo Frame", "com.PrilaTra.frame", R.drawable.icon_2));
        feedApps.add(new AppEntry("Couple Photo Frame", "com.PrilaTra.couple.photo.frame", R.drawable.icon_3));
        feedApps.add(new AppEntry("Photo Frame Art", "com.PrilaTra.photo.frame.art.photocollage", R.drawable.icon_4));
        feedApps.add(new AppEntry("Grid Frame Collage", "com.PrilaTra.grid.frame.collage", R.drawable.icon_5));
        feedApps.add(new AppEntry("Waterfall Frame Collage", "com.PrilaTra.waterfallframe.waterfallcollage.photoframe", R.drawable.icon_6));
        feedApps.add(new AppEntry("Beautiful Photo Collage", "com.PrilaTra.beautiful.photo.collage", R.drawable.icon_7));
        feedApps.add(new AppEntry("Love Photo Frame 2016", "com.PrilaTra.love.photo.frame", R.drawable.icon_8));
        feedApps.add(new AppEntry("Ocean Frame Collage", "com.PrilaTra.oceanframe.oceancollage.photoframe", R.drawable.icon_9));
        feedApps.add(new AppEntry("Forest Frame Collage", "com.PrilaTra.forestframe.forestcollage.photoframe", R.drawable.icon_10));

        // Installed entries are gathered first and removed in a second loop, since removing from
        // feedApps while iterating it with for-each would throw ConcurrentModificationException.
        ArrayList<AppEntry> installedApps = new ArrayList<>();
        for(AppEntry app : feedApps){
            // The installed check runs on every call, so the result reflects the device state at
            // call time.
            if(AppUtils.getInstance().isAppInstalled(app.getPackageName(), context)){
                installedApps.add(app);
            }
        }

        for(AppEntry app : installedApps){
            // AppEntry does not override equals, so removal matches by identity; this works
            // because the very same instances are removed.
            feedApps.remove(app);
        }

        return feedApps;
    }
}
