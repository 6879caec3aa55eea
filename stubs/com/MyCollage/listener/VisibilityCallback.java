// Small working replacement for the collage-view library com.MyCollage: the events the collage
// view (ManagerCollage) sends to its host.
package com.MyCollage.listener;

public interface VisibilityCallback {
    /** View.VISIBLE when a cell was selected (the host closes its panels), View.GONE when a tap hit no cell. */
    void onShowHideLayoutToolsBottom(int visibility);

    /** true when a touch on a cell starts, false when it ends. */
    void onCollageTouched(boolean touch);

    /** The user asked to change the selected cell's photo; the host answers with replacePhoto. */
    void onChangePhoto();

    /** The alpha the frame over the cells should take (frame mode: lowered while a cell is touched). */
    void onAlphaChanged(float alpha);

    /** The selected cell changed, so the host's cell tools should refresh. */
    void onRefreshToolsBottom();
}
