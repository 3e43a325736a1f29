/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the integer
 * action picks a branch, and that branch casts target to the type it expects and runs that
 * screen's click handling. The branches open a directory-tree picker, open a web page in a Custom
 * Tab, start an image picker for a clock/weather widget, pass the click to the digital clock,
 * start the FAQ screen, show a toast, or run the set-default-launcher step for any other action.
 * Action and target must be paired correctly at construction, because a mismatched target throws
 * ClassCastException only when the view is clicked.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.plauncher.R
import com.p.launcher.Launcher
import com.p.launcher.dialog.SetDefaultLauncherDialog
import com.p.launcher.welcomeguide.WallpaperSelectFragment
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.weather.widget.LiuDigtalClock

/**
 * Shared click listener; [action] selects which kind of [target] it handles.
 */
class MultiActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as GallerySettingsActivity
                // Asks the system for a directory tree chosen by the user. The result comes back
                // to the activity's onActivityResult with request code 2.
                val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                try {
                    activity.startActivityForResult(intent, 2)
                    // The hint toast appears only after the picker launched without error. It also
                    // needs the flag in the activity's private preferences file (mode 0) to be
                    // true or unset.
                    if (activity.getSharedPreferences("GallerySettingsActivity", 0)
                            .getBoolean("show_internal_storage_message", true)) {
                        Toast.makeText(activity, R.string.gallery_internal_storage_message, Toast.LENGTH_LONG).show()
                    }
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the tree picker, the user sees an error snackbar and
                    // the activity is told to show its empty state.
                    Snackbar.make(activity.rootView, R.string.gallery_add_folder_error, Snackbar.LENGTH_LONG).show()
                    activity.updateEmptyState(true)
                }
            }

            1 -> {
                val activity = target as AboutActivity
                // The Custom Tab shows the page title and colours its toolbar with the theme's
                // primary colour.
                val intent = CustomTabsIntent.Builder().setShowTitle(true)
                        .setToolbarColor(ContextCompat.getColor(activity, R.color.theme_primary)).build()
                try {
                    // If no app can open the tab, the exception is swallowed and the click has no
                    // visible effect.
                    intent.launchUrl(activity, Uri.parse("https://www.androidexperiments.com/experiment/muzei"))
                } catch (e: ActivityNotFoundException) {
                }
            }

            2 -> {
                val widgetView = target as ComposeClockWeatherWidgetView
                // The click only acts when the widget's context is a Launcher. The widget is
                // stored on the Launcher before the picker starts, and the picker is limited to
                // images.
                if (widgetView.context is Launcher) {
                    (widgetView.context as Launcher).customClockWeatherWidgetView = widgetView
                    (widgetView.context as Launcher).imageSinglePick
                            .launch(PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
                }
            }

            3 -> {
                // Delegates to the clock's static handler and passes the clicked view along.
                LiuDigtalClock.onClockClick(target as LiuDigtalClock, v)
            }

            4 -> {
                val activity = target as MainActivity
                // Starts the FAQ screen by its explicit class.
                activity.startActivity(Intent(activity, FeedbackFAQActivity::class.java))
            }

            5 -> {
                val fragment = target as WallpaperSelectFragment
                // This branch only shows a short toast and changes nothing else.
                Toast.makeText(fragment.activity,
                        fragment.resources.getString(R.string.quick_set_wallpaper_toast), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Any action outside 0 to 5 lands here, so for those values target must be a
                // SetDefaultLauncherDialog.
                SetDefaultLauncherDialog.onSetDefaultClick(target as SetDefaultLauncherDialog)
            }
        }
    }
}
