// Stand-in for the host SDK's font helper. The host's number fonts are not shipped; styles 4097
// (bold price digits) and 4098 (regular digits) map to the system sans-serif.
package com.weltetia.jdsdk.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {
    public static void changeTextFont(TextView textView, int style) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, style == 4097 ? Typeface.BOLD : Typeface.NORMAL));
    }
}
