/*
 * Static helpers that build and at once show a cancelable AlertDialog with a message and one or
 * two buttons. Each method makes a fresh Builder, sets the message and buttons, then creates and
 * shows the dialog. Nothing is returned, so callers get no handle for dismissing the dialog later;
 * button clicks and back-press close it.
 */
package com.PrilaTra.collage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.PrilaTra.collage.R;

public class AlertDialogHelper {

    public static void showNoNetworkDialog(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_not_connect_network);
        // A null listener still leaves a working button, because AlertDialog dismisses itself
        // after any button click.
        builder.setPositiveButton(R.string.text_button_yes, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showTwoButtonDialog(Activity activity, int messageRes, String text1, String text2,
        DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(messageRes);
        // The first text and listener go to the positive button and the second pair to the
        // negative one, in that order.
        builder.setPositiveButton(text1, listener1);
        builder.setNegativeButton(text2, listener2);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same as showTwoButtonDialog, but takes any Context and a literal message string instead of a
     * string resource id.
     */
    public static void showTwoButtonTextDialog(Context context, String message, String text1, String text2,
        DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setPositiveButton(text1, listener1);
        builder.setNegativeButton(text2, listener2);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showOneButtonDialog(Activity activity, int messageRes, String text,
        DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(messageRes);
        builder.setPositiveButton(text, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
