/*
 * Sends seek bar speed changes to SpeedController only when adjusted is true and the dialog's
 * speed toggle is on; all other changes are ignored.
 */
package com.c3733.sdk.core.floatview.dialog;

import com.c3733.sdk.core.speed.SpeedController;
import com.c3733.sdk.core.widget.OnSpeedChangeListener;

final class SpeedCallback implements OnSpeedChangeListener {
    private BenefitDialog dialog;

    SpeedCallback(BenefitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSpeedChanged(boolean adjusted, int speed) {
        if(adjusted && dialog.speedEnabled) {
            SpeedController.getInstance().setSpeed(speed);
        }
    }
}
