/*
 * Handles two kinds of clicks chosen by action, and the meaning of the two arguments swaps between
 * branches. For 0, first is the ChooseSourceFragment and second is the Source whose settings
 * should open. For any other value, first is the ComposeWidgetBean and second is the bottom-sheet
 * fragment whose widget gets that type.
 */
package com.welrovan.auto.wallpaper.sources

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View

import com.welrovan.auto.wallpaper.room.Source
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment
import com.p.launcher.widget.custom.ComposeWidgetBean
import com.p.launcher.widget.custom.WidgetConfigUtils

class SourceWidgetClickListener(val action: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val source: Source = second as Source
                val fragment = first as ChooseSourceFragment
                try {
                    // Opens the source's settings component with the extra flag set. If that
                    // activity is missing or not exported, the error is only logged and the click
                    // does nothing else.
                    fragment.startActivity(Intent()
                            .setComponent(source.settingsActivity)
                            .putExtra("com.welrovan.auto.wallpaper.api.extra.FROM_MUZEI_SETTINGS", true))
                } catch (e: ActivityNotFoundException) {
                    Log.e("SettingsChooseSourceFrg", "Can't launch source settings.", e)
                } catch (e: SecurityException) {
                    Log.e("SettingsChooseSourceFrg", "Can't launch source settings.", e)
                }
            }

            else -> {
                val widgetType: String = (first as ComposeWidgetBean).name
                val fragment = second as ComposeClockWeatherBottomDialogFragment
                // Saves the chosen type under the widget's id, then redraws the same view with it
                // and closes the sheet. requireContext() throws if the fragment is already
                // detached.
                WidgetConfigUtils.setWidgetType(
                        fragment.requireContext(),
                        fragment.composeWidgetView.widgetId,
                        widgetType
                )
                fragment.composeWidgetView.updateType(widgetType)
                fragment.dismiss()
            }
        }
    }
}
