/*
 * Click handler for an activity notify button that acts on the button's current state. Cancel does
 * nothing. Remind updates the button through the owning FloorPicLayout, but only after the
 * picture's push time has passed. Look jumps to the picture's target.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.model.entity.NotifyEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelActivityNotifyButton;

import java.util.Date;

class NotifyClickListener implements View.OnClickListener {
    final FloorPicLayout owner;
    final PicEntity picEntity;
    final NotifyEntity notifyEntity;

    NotifyClickListener(FloorPicLayout owner, PicEntity picEntity, NotifyEntity notifyEntity) {
        this.owner = owner;
        this.picEntity = picEntity;
        this.notifyEntity = notifyEntity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a BabelActivityNotifyButton, otherwise the cast fails.
        BabelActivityNotifyButton.NotifyState state = ((BabelActivityNotifyButton) v).getState();
        if (state == BabelActivityNotifyButton.NotifyState.Cancel) {
            return;
        } else if (state == BabelActivityNotifyButton.NotifyState.Remind) {
            // push_time is read as epoch milliseconds. Before that time, a Remind click does
            // nothing.
            if (new Date().after(new Date(picEntity.push_time)))
                owner.updateNotifyButton(notifyEntity, picEntity, true);
            return;
        } else if (state == BabelActivityNotifyButton.NotifyState.Look) {
            JumpUtil.execJump(owner.getContext(), picEntity.jump, 6);
        }
    }
}
