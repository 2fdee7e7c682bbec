/*
 * Posts an exposure event on the default EventBus for whichever ad the announcement flipper
 * reports as selected, pairing the floor's babel id with that ad's expoSrv payload.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

import de.greenrobot.event.EventBus;

class AdItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final FloorEntity floorEntity;

    AdItemSelectedListener(AnnouncementFloorView pic, FloorEntity floorEntity) {
        this.floorEntity = floorEntity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Null lists and positions outside adsList post nothing, so a position with no matching ad
        // is ignored.
        if (floorEntity.adsList != null &&
                position >= 0 && position < floorEntity.adsList.size()) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, floorEntity.adsList.get(position).expoSrv));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
