/*
 * Builds one confirm dialog, in the constructor, on top of the photo editor and reuses it for
 * every show. The neutral button only dismisses. The positive button dismisses and then calls
 * goToMenu on the editor activity. getDialog exposes the same instance so callers can adjust or
 * listen to it.
 */
package com.PrilaTra.collage.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;

public class PhotoEditorExitDialog {

    private PhotoEditorActivity editorActivity;

    private AlertDialog dialog;
    /**
     * -1 means "no theme given", which makes buildDialog use the default-theme Builder
     * constructor.
     */
    private int themeResId = -1;

    public PhotoEditorExitDialog(PhotoEditorActivity editorActivity){
        this.editorActivity = editorActivity;
        this.themeResId = -1;
        buildDialog();
    }

    public PhotoEditorExitDialog(PhotoEditorActivity editorActivity,  int themeResId){
        this.editorActivity = editorActivity;
        this.themeResId = themeResId;
        buildDialog();
    }

    private void buildDialog(){
        AlertDialog.Builder builder;
        if(this.themeResId != -1){
            builder = new AlertDialog.Builder(editorActivity, themeResId);
        }else{
            builder = new AlertDialog.Builder(editorActivity);
        }
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_save);
        builder.setNeutralButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.text_button_discard_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Guards the callback so a null activity only closes the dialog.
                if(editorActivity != null) {
                    editorActivity.goToMenu();
                }
            }
        });

        dialog = builder.create();
        // Window features must be requested before the dialog's content is installed, so this runs
        // right after create and before any show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public void show(){
        if(dialog != null) {
            dialog.show();
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
