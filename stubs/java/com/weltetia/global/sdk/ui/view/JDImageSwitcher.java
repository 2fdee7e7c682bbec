// Stand-in for the host app's image switcher: shows the next picture by loading it into the hidden
// view and switching to it with the set animations.
package com.weltetia.global.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class JDImageSwitcher extends JDViewSwitcher {
    public JDImageSwitcher(Context context) {
        super(context);
    }

    public JDImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, JDDisplayImageOptions options) {
        View next = getNextView();
        if (next instanceof ImageView) {
            JDImageUtils.displayImage(url, (ImageView) next, options);
            showNext();
        }
    }
}
