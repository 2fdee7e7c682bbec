// Stand-in for the host SDK's toast helper: real Toasts shown in the middle of the screen (the type,
// 1 failure / 2 success, chose the host's icon and is only logged here).
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {
    public static void showToastInCenter(String msg) {
        showToastInCenter(JdSdk.getInstance().getApplication(), (byte) 0, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastInCenter(Context context, byte type, String msg, int duration) {
        Log.d("ToastUtils", "toast type " + type + ": " + msg);
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastY(int resId) {
        Context context = JdSdk.getInstance().getApplication();
        showToastInCenter(context, (byte) 0, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
