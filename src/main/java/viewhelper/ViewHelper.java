/*
 * Static helpers for view drawing and scrolling settings. It offers a star-rating drawable loader,
 * a rounded outline setter, and switches for nested scrolling and for outline clipping on
 * constraint-layout image views, image buttons and motion buttons. The class is abstract and is
 * used only through its static methods.
 */
package viewhelper;

import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.utils.widget.MotionButton;

import com.welrovan.plauncher.R;

public abstract class ViewHelper {
  public static Drawable getStarRatingDrawable(Resources resources) {
    // Passing a null theme loads the drawable without applying any theme attributes.
    return resources.getDrawable(R.drawable.ic_star_rating, null);
  }

  public static void setOutlineRoundRect(Outline outline, int w, int h, float round) {
    // The rounded rectangle spans from the origin to (w, h) with corner radius round, and a radius
    // of 0 gives square corners.
    outline.setRoundRect(0, 0, w, h, round);
  }

  public static void disableNestedScrolling(View view) {
    view.setNestedScrollingEnabled(false);
  }

  public static void enableNestedScrolling(View view) {
    view.setNestedScrollingEnabled(true);
  }

  public static void enableViewOutlineClip(ImageFilterView button) {
    // Clipping to the outline only changes the visible shape once the view has an outline, such as
    // one set through setOutlineRoundRect.
    button.setClipToOutline(true);
  }

  public static void disableViewOutlineClip(ImageFilterView button) {
    button.setClipToOutline(false);
  }

  public static void enableButtonOutlineClip(ImageFilterButton button) {
    button.setClipToOutline(true);
  }

  public static void disableButtonOutlineClip(ImageFilterButton button) {
    button.setClipToOutline(false);
  }

  public static void disableMotionButtonOutlineClip(MotionButton button) {
    button.setClipToOutline(false);
  }

  public static void enableMotionButtonOutlineClip(MotionButton button) {
    button.setClipToOutline(true);
  }
}
