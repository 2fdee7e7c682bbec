/*
 * Shows the picture of a BabelFloatEntity on a DragImageView and opens the entity's jump when it
 * is tapped. showFloat stores the entity and loads its picture, tagging the view with the URL and
 * hiding the view if the load fails. FloatImageTouchListener, installed in the constructor, writes
 * the down and up coordinates into the package fields and calls jumpOnClick for a tap. Taps do
 * nothing until showFloat has set an entity with a jump, because jumpOnClick returns while either
 * is null.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.common.utils.view.DragImageView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;

public class FloatImageView extends DragImageView {

    public FloatImageView(Context context) {
        super(context);
        this.setOnTouchListener(new FloatImageTouchListener(this));
    }

    /**
     * Written by FloatImageTouchListener: downX and downY on press, upX and upY on release, in
     * view-local pixels.
     */
    int downX;
    int downY;
    int upX;
    int upY;

    /**
     * Shared by showFloat and the GIF redisplay on release; the old image stays while loading and
     * no failure image is set.
     */
    JDDisplayImageOptions displayOptions = new JDDisplayImageOptions().resetViewBeforeLoading(false).showImageOnFail(null);

    BabelFloatEntity floatEntity;

    static void jumpOnClick(FloatImageView floatImageView) {
        if(floatImageView.floatEntity == null || floatImageView.floatEntity.jump == null) {
            return;
        }
        JumpUtil.execJump(floatImageView.getContext(), floatImageView.floatEntity.jump, 6);
    }

    public void showFloat(BabelFloatEntity floatEntity) {
        this.floatEntity = floatEntity;
        // floatEntity is replaced before this check, so a tap opens the new jump even when the
        // picture is not reloaded.
        if (!BabelImageUtils.needsReload(this, floatEntity.pictureUrl)) {
            return;
        }
        this.setTag(R.id.dz, floatEntity.pictureUrl);
        this.setVisibility(VISIBLE);
        JDImageUtils.displayImage(floatEntity.pictureUrl, this,
                displayOptions, false, new JDImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View paramView,
                                                  Bitmap paramBitmap) {
                    }

                    @Override
                    public void onLoadingCancelled(String paramString,
                                                   View paramView) {
                    }

                    @Override
                    public void onLoadingFailed(String paramString,
                                                View paramView, JDFailReason paramFailReason) {
                        // A failed load hides the whole view, so no blank floating image stays on
                        // screen.
                        FloatImageView.this.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadingStarted(String paramString,
                                                 View paramView) {
                    }
                }, null);
    }
}
