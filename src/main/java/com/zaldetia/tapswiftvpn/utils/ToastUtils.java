/*
 * Shows short toasts centered on screen, from either a string resource id or plain text. Both
 * methods do nothing when the context is null.
 */
package com.zaldetia.tapswiftvpn.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static  void showToastRes(Context context, int id) {
        if(context!=null) {
            Toast toast= Toast.makeText(context, id, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }
    }

    public static  void showToast(Context context, String text) {
        if(context!=null) {
            Toast toast= Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }
}
