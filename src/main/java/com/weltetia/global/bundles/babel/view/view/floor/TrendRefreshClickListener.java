/*
 * Handles a click for a TrendingSearchFloorView: it spins the owner's coverImage once and tracks
 * the click. It then always calls TrendingSearchFloorView.requestExtraData for the floor, even
 * when coverImage is null.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class TrendRefreshClickListener implements View.OnClickListener
{
    final TrendingSearchFloorView owner;
    final FloorEntity floorEntity;

    TrendRefreshClickListener(TrendingSearchFloorView owner, FloorEntity floorEntity)
    {
        this.owner = owner;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.coverImage != null)
        {
            // Rotates from 0 to -359 degrees about the image's measured center in pixels over 1000
            // ms; for example, an image 48 px wide gives a pivot x of 24.
            Animation rotateAnimation = new RotateAnimation(0, -359,
                    owner.coverImage.getMeasuredWidth() / 2, owner.coverImage.getMeasuredHeight() / 2);
            rotateAnimation.setDuration(1000);
            owner.coverImage.startAnimation(rotateAnimation);

            // Tracking needs the floor's activity and page ids, so a null floor still animates but
            // records no click.
            if (floorEntity != null)
            {
                TrackUtil2.trackClickEvent(owner.getContext(),
                        "Babel_TrendSearchchange",
                        "",
                        floorEntity.p_activityId,
                        floorEntity.p_pageId);
            }
        }
        TrendingSearchFloorView.requestExtraData(owner, floorEntity);
    }
}
