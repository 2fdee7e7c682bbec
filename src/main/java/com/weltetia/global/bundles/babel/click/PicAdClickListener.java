/*
 * Handles taps on a picture advert: it reads the jump data from the picture entity, performs that
 * jump and then reports the click twice, once through the babel click tracker and once as a
 * Firebase ad click built from the advert's id, name, index and group name.
 */
package com.weltetia.global.bundles.babel.click;

import android.content.Context;
import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.sdk.log.Log;

public class PicAdClickListener implements View.OnClickListener {

    private Context context;
    private PicEntity picEntity;
    private String pageName;

    public PicAdClickListener(Context context, PicEntity picEntity,String pageName) {
        this.context = context;
        this.picEntity = picEntity;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View v) {
        if (context != null && picEntity != null ) {
            JumpEntity jumpEntity = picEntity.jump;
            // A picture without jump data gets no navigation and neither tracking call, even
            // though the context and entity are present.
            if(jumpEntity != null) {
                Log.d("OnAdvertClickListener", "jumpEntity:" + jumpEntity.toJsonString());
                JumpUtil.execJump(context, jumpEntity, 6);
                TrackUtil2.trackClickEvent(context, pageName, jumpEntity.getSrv(), picEntity.p_activityId, picEntity.p_pageId);

                // The picture's index becomes the creative slot and its group name becomes the
                // creative name.
                TrackUtil.firebaseClickAdTrack(context,
                        new TrackUtil.FirebaseParam.Builder()
                                .setItemId(picEntity.advertId)
                                .setItemName(picEntity.name)
                                .setCreativeSlot(picEntity.index)
                                .setCreativeName(picEntity.groupName)
                                .build());
            }
        }

    }
}
