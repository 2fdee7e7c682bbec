/*
 * Shows a campaign error panel with a retry button and a sub-code line or, when built as hidden,
 * an invisible placeholder. Retry, and a 3-second timer started either at construction in a
 * BabelActivity that is not yet initialized or by markAttached, all run clearTaskIfAttached, which
 * hands the activity to DeepLinkCommonHelper.startMainFrameClearAllTask. That hand-off happens
 * only while the view is attached, so the attached flag kept by the window callbacks and by
 * markAttached and markDetached decides whether a pending timer has any effect.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

public class BabelExceptionCampaignView extends LinearLayout implements ExtendCallback {
    private LinearLayout container;
    private TextView retryButton;
    private TextView subCodeView;

    /**
     * Set by window attachment and by markAttached, cleared by detachment and markDetached; read
     * when a retry or timer fires.
     */
    private boolean attached = false;
    /**
     * Fixed at construction; the XML constructor leaves it false.
     */
    private boolean hidden = false;

    public BabelExceptionCampaignView(Context context, boolean hidden) {
        super(context);
        this.hidden = hidden;
        initView();
    }
    public BabelExceptionCampaignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * Each guard returns silently: a hidden view, a detached view or a context that is not a
     * BabelActivity leaves the current screen alone.
     */
    static void clearTaskIfAttached(BabelExceptionCampaignView babelExceptionView) {
        if (babelExceptionView.hidden) return;
        if (!babelExceptionView.attached) return;
        Context context = babelExceptionView.getContext();
        if (!(context instanceof BabelActivity)) return;
        DeepLinkCommonHelper.startMainFrameClearAllTask((BaseActivity) context);
    }

    private void initView() {
        // Inflated without attaching so the child can be looked up and configured first; addView
        // below then puts it in this layout.
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.w, this, false);
        container = (LinearLayout) view.findViewById(R.id.fv);
        retryButton = (TextView) view.findViewById(R.id.hz);
        subCodeView = (TextView) view.findViewById(R.id.ij);
        if (hidden) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearTaskIfAttached(BabelExceptionCampaignView.this);
                }
            });
        }
        addView(view);

        // The construction-time timer is armed only for a visible view in a BabelActivity whose
        // initialized flag is still false.
        if (hidden) return;
        Context context = getContext();
        if (!(context instanceof BabelActivity)) return;
        BabelActivity activity = (BabelActivity) context;
        if (activity.initialized) return;

        // Runs 3000 ms later; if the view has been detached by then, clearTaskIfAttached does
        // nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                clearTaskIfAttached(BabelExceptionCampaignView.this);
            }
        }, 3000);
    }

    public void markDetached() {
        attached = false;
    }

    /**
     * Arms a new 3-second timer on each call, so two calls can each run clearTaskIfAttached,
     * though each only acts while the view is still attached.
     */
    public void markAttached() {
        attached = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                clearTaskIfAttached(BabelExceptionCampaignView.this);
            }
        }, 3000);
    }

    public void showSubCode(final String subCode) {
        // Posted to the view's message queue so callers off the UI thread can use it; a subCode of
        // "E1" shows as "SubCode:E1", and a null one as "SubCode:null".
        post(new Runnable() {
            @Override
            public void run() {
                if (subCodeView != null) {
                    subCodeView.setText(new StringBuilder("SubCode:").append(subCode).toString());
                }
            }
        });
    }

    public void refresh() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        refresh();
    }

    @Override
    public void onExtendError(String subCode) {
    }
}
