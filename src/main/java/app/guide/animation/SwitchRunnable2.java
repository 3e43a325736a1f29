/*
 * Packs a set of deferred actions into one Runnable chosen by a kind number, and each case casts
 * the stored target to the type it needs. Kind 0 reveals the set-default guide and starts its
 * animators. Kind 2 loads weather and hands it to the widget activity's handler. Kind 3 fills or
 * hides the search hot words from a local file, and kind 6 advances a spinner frame and
 * reschedules itself. Any kind above 7 lowers the current thread's priority and runs the target as
 * a wrapped Runnable.
 */
package app.guide.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.support.BundleUtils;

import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.ixlevia.widget.FloatingActionButton;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherLocation;
import com.weather.widget.WeatherSettings;
import com.weather.widget.WidgetWeatherActivity;

import progress.SpinnerDrawable;

import state.ItemHolder;
import state.ItemState;

import utils.ListUtils;

import java.io.File;

public final class SwitchRunnable2 implements Runnable {

  public final int kind;
  public final Object target;

  public SwitchRunnable2(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final void run() {
    Object target = this.target;
    switch (this.kind) {
      case 0:
        GuideSetDefaultActivity activity = (GuideSetDefaultActivity) target;
        activity.mContentView.setAlpha(1.0F);
        activity.mFirstAnimator.start();
        activity.mSecondAnimator.start();
        GuideSetDefaultView view = activity.mGuideView;
        // A missing guide view or a zero repeat count skips the extra round. Otherwise one round
        // of the animator set starts and the count drops by one, and SwitchRunnable3 kind 0 does
        // the same on later rounds. A negative count never reaches zero, so rounds keep starting.
        if (view != null && view.mRepeatCount != 0) {
          AnimatorSet set = view.mAnimatorSet;
          if (set != null) {
            set.start();
          }
          view.mRepeatCount--;
        }
        return;
      case 1:
        View fabView = (View) target;
        ((FloatingActionButton) fabView).show();
        View label = (View) fabView.getTag(R.id.fab_label);
        return;
      case 2:
        WeatherSettings settings = (WeatherSettings) target;
        WeatherData data;
        try {
          // Fetching and parsing happen together, on whatever thread calls run. Any failure is
          // printed and the case returns without sending a message, so the handler gets nothing
          // for this attempt.
          data = ListUtils.parseWeather(WidgetWeatherActivity.fetchWeather(settings.host.mLocationQuery));
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        WidgetWeatherActivity w = settings.host;
        try {
          // A non-empty city name on the activity's stored location overrides the parsed name and
          // id, so the stored location's values win over the parsed ones.
          if (data != null && !TextUtils.isEmpty(w.mLocation.cityName)) {
            WeatherLocation location =
                    w.mLocation;
            data.cityName = location.cityName;
            data.cityId = location.cityId;
          }

          // Message 105 carries the data, which may be null, to the activity's handler, and the
          // handler receives the result on its own thread.
          Message message = Message.obtain();
          message.what = 105;
          message.obj = data;
          w.mHandler.sendMessage(message);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        return;
      case 3:
        com.android.billingclient.api.d holder = (com.android.billingclient.api.d) target;
        // holder.a is cast to Context for the lookup. A null file leaves the text null, which
        // takes the hiding branch below.
        File file = BundleUtils.getFile((Context) holder.a, "HotWord.txt");
        String hotWordText = null;
        if (file != null) {
          hotWordText = BundleUtils.readFile(file);
        }

        if (!TextUtils.isEmpty(hotWordText)) {
          SearchActivity ati = (SearchActivity) holder.b;
          // A missing or empty HotWord.txt hides the whole hot-word area.
          ati.binding.hotWordLayout.setVisibility(View.VISIBLE);
          ati.mHotWords = BundleUtils.parseList(hotWordText);
          ati.showHotWords();
        } else {
          SearchActivity ati = (SearchActivity) holder.b;
          ati.binding.hotWordLayout.setVisibility(View.GONE);
        }
        return;
      case 4:
        ((SearchActivity) target).finish();
        return;
      case 5:
        ((RippleView) target).invalidate();
        return;
      case 6:
        SpinnerDrawable drawable = (SpinnerDrawable) target;
        drawable.getClass();
        long currentTimeInMillis = SystemClock
                .uptimeMillis();
        // Progress is elapsed uptime divided by the duration, clamped to 1. For example, a spinner
        // started at 1000 ms with a 2000 ms duration gives 0.25 at 1500 ms and 1 at 3500 ms.
        float elapsed = (float) (currentTimeInMillis - drawable.mStartTime) / drawable.mDuration;
        drawable.mProgress = Math.min(1.0F, elapsed);
        // Reaching exactly 1 stops the cycle, so the frame at full progress is the last one
        // scheduled.
        if (drawable.mProgress == 1.0F) {
          drawable.mRunning = false;
        }

        if (drawable.mRunning) {
          // While still running, the updater is scheduled about 16 ms ahead on the uptime clock,
          // roughly one frame at 60 Hz.
          long delayMillis = SystemClock
                  .uptimeMillis() + 16L;
          drawable.scheduleSelf(drawable.mUpdater, delayMillis);
        }

        // Invalidates on every pass, including the last one, so the finished state is drawn.
        drawable.invalidateSelf();
        return;
      case 7:
        ((ItemHolder) target).owner.setState(ItemState.NORMAL);
        return;
      default:
        // The lowered priority stays on the calling thread after the wrapped Runnable returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ((Runnable) target).run();
    }
  }
}
