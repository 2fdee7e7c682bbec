// Stand-in for the host SDK's toast: a real Toast.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

public class JDToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
