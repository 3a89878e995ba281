/*
 * When the notice dialog closes, shows the BenefitDialog popup again, bringing back the panel the
 * notice replaced.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    private BenefitDialog dialog;

    DismissListener(BenefitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.popup.show(dialog);
    }
}
