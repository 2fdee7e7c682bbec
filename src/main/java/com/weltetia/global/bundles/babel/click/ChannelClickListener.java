/*
 * Click handler for a channel floor item: when the context, floor and jump data are all present,
 * it logs the jump, performs it and then records a click event tagged with the jump's srv and the
 * floor's activity and page ids; otherwise the click does nothing.
 */
package com.weltetia.global.bundles.babel.click;

import android.content.Context;
import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.sdk.log.Log;

public class ChannelClickListener implements View.OnClickListener {

    private Context context;
    private JumpEntity jumpEntity;
    private FloorEntity floorEntity;

    private String pageName;

    public ChannelClickListener(Context context, FloorEntity floorEntity, JumpEntity jumpEntity, String pageName) {
        this.context = context;
        this.floorEntity = floorEntity;
        this.jumpEntity = jumpEntity;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View v) {
        // Any missing piece skips both navigation and tracking, so a listener built with a null
        // argument does nothing when tapped.
        if (context != null && floorEntity != null && jumpEntity != null) {
            Log.d("OnChannelClickListener", "jumpEntity:" + jumpEntity.toJsonString());
            JumpUtil.execJump(context, jumpEntity, 6);
            TrackUtil2.trackClickEvent(context, pageName, jumpEntity.getSrv(), floorEntity.p_activityId, floorEntity.p_pageId);
        }
    }
}
