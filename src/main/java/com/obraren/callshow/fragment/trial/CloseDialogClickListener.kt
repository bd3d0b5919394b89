/*
 * Dialog button handler that records a tracking event, dismisses the dialog, then reports the
 * click to the Sensors Data auto-track helper; as an object, one instance serves every dialog that
 * uses it.
 */
package com.obraren.callshow.fragment.trial

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.TrackHelper

object CloseDialogClickListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        TrackHelper.track(
            31,
            false
        )
        dialogInterface.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
    }
}
