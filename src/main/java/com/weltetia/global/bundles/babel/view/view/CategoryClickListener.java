/*
 * Handles a click on a category's header image. It passes the category's jump to JumpUtil using
 * the FloorCategoryView's activity, then records a click event with the jump's srv value and the
 * category's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;

class CategoryClickListener implements View.OnClickListener {
    final FloorCategoryView outerView;
    final CategoryEntity category;

    CategoryClickListener(FloorCategoryView outerView, CategoryEntity category) {
        this.outerView = outerView;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(outerView.activity, this.category.jump, 6);
        // The jump reaches execJump before this null check, so only the tracking call is guarded
        // against a missing jump.
        if (this.category.jump != null) {
            TrackUtil2.trackClickEvent(outerView.activity, "Babel_SwitchCompaign", this.category.jump.getSrv(), this.category.p_activityId, this.category.p_pageId);
        }
    }
}
