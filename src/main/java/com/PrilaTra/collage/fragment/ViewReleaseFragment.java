/*
 * Base fragment that hands its root view to ViewUtils.releaseView before the superclass tears the
 * view down.
 */
package com.PrilaTra.collage.fragment;

import android.support.v4.app.Fragment;

import com.CustomLib.util.ViewUtils;

public class ViewReleaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        ViewUtils.releaseView(getView());
        super.onDestroyView();
    }
}
