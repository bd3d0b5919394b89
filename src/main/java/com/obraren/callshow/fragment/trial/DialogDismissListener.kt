/*
 * Dialog click listener that records tracking event 31 with false, then dismisses the dialog.
 */
package com.obraren.callshow.fragment.trial

import android.content.DialogInterface
import unnamed.TrackHelper

val DialogDismissListener = DialogInterface.OnClickListener { dialog, _ ->
    TrackHelper.trackEvent(31, false)
    dialog.dismiss()
}
