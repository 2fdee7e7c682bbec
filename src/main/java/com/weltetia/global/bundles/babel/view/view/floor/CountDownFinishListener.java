/*
 * When a countdown ends, advances the floor's clock status one step and asks the floor view to
 * redraw its countdown.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.view.view.BabelCountDownView;

class CountDownFinishListener implements BabelCountDownView.FinishListener {
    final CountDownFloorView floorView;

    /**
     * Instantiates a new Count down finish listener.
     *
     * @param floorView the floor view
     */
    CountDownFinishListener(CountDownFloorView floorView) {
        this.floorView = floorView;
    }

    @Override
    public void finish() {
        if (this.floorView.floorEntity != null && this.floorView.floorEntity.countDown != null) {
            // Status moves C1 to C2 and C2 to C3; any other value, including C3, stays as it is,
            // yet updateCountDown still runs with the entity's countdown and p_timeMillis. The
            // change is written into the shared entity, so later binds see the new status.
            if ("C1".equals(this.floorView.floorEntity.countDown.clockStatus)) {
                this.floorView.floorEntity.countDown.clockStatus = "C2";
            } else if ("C2".equals(this.floorView.floorEntity.countDown.clockStatus)) {
                this.floorView.floorEntity.countDown.clockStatus = "C3";
            }
            this.floorView.updateCountDown(this.floorView.floorEntity.countDown, this.floorView.floorEntity.p_timeMillis);
        }
    }
}
