/*
 * Builds a full-width, vertically centred error panel in code, with a fixed image above a message
 * line. The message depends on the floor's advertFuncId: onExtendLoaded sets it directly, while
 * postMessage first moves the update onto the main thread when called from another thread.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelExceptionView extends LinearLayout implements ExtendCallback {

    private SimpleDraweeView imageView;
    private TextView messageView;

    public BabelExceptionView(Context context) {
        super(context);
        initView();
    }

    public BabelExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 590 on the 720-wide design scale, converted to pixels for this screen, so the panel
        // keeps the same share of the width.
        int height = DPIUtil.getWidthByDesignValue720(590);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        imageView = new SimpleDraweeView(getContext());
        JDImageUtils.displayImage("res:///1476657198", imageView);
        addView(imageView);
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        messageView.setTextColor(getResources().getColor(R.color.g));
        addView(messageView);
    }

    private void updateMessage(String advertFuncId) {
        // "1-1" and "1-2" each pick their own string, and any other id gets the default text; a
        // null id throws, since switching on a null String raises NullPointerException.
        switch (advertFuncId) {
            case "1-1":
                messageView.setText(getContext().getText(R.string.a6));
                break;
            case "1-2":
                messageView.setText(getContext().getText(R.string.a5));
                break;
            default:
                messageView.setText(getContext().getText(R.string.a7));
                break;
        }
        // postInvalidate is used so the redraw request works from any thread.
        postInvalidate();
    }

    public void postMessage(final String advertFuncId) {
        // myLooper is null on a thread with no looper, which also differs from the main looper and
        // so takes the post path.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (looper != mainLooper) {
            // post queues the update for the UI thread, so the TextView is only touched there.
            post(new Runnable() {
                @Override
                public void run() {
                    updateMessage(advertFuncId);
                }
            });
        } else {
            updateMessage(advertFuncId);
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // Unlike postMessage, no thread switch happens here.
        updateMessage(floorEntity.advertFuncId);
    }

    @Override
    public void onExtendError(String subCode) {
    }
}
