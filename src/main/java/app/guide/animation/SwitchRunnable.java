/*
 * Packs many one-line callbacks into a single Runnable. The constructor stores a target object and
 * a kind number, and run picks one action by kind and applies it to the target, cast to the type
 * that kind expects. Kinds 0 to 24 each have their own case, and any other value falls to the
 * default, which reloads a MineThemeView. A target that does not match its kind fails with
 * ClassCastException only when run executes, not at construction.
 */
package app.guide.animation;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;
import androidx.window.area.WindowAreaSessionCallback;

import com.google.android.material.motion.MaterialBackOrchestrator;
import com.ironsource.ct;
import com.ironsource.cw;
import com.ironsource.dn;
import com.ironsource.go;
import com.ironsource.hm;
import com.ironsource.id;
import com.ironsource.jj;
import com.ironsource.nd;
import com.ironsource.od;
import com.ironsource.pr;
import com.ironsource.qt;
import com.ironsource.ul;
import com.ironsource.x5_2;
import com.ironsource.z_2;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SidebarHolder;
import com.welrovan.theme.store.MineThemeView;
import com.midelor.launcherguide.BringToFrontActivity;
import com.p.ad.billing.PrimeActivityNew;
import com.p.launcher.databinding.ActivityPrimeS20Binding;
import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;

import prime.PrimeAdapter;

public final class SwitchRunnable implements Runnable {

  public final int kind;
  public final Object target;

  /**
   * Arguments go target first, then kind, and callers must pair each kind with the target type its
   * case in run casts to.
   */
  public SwitchRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final void run() {
    var target0 = this.target;
    switch (this.kind) {
      case 0:
        ((BringToFrontActivity) target0).finish();
        return;
      case 1:
        ((Toolbar) target0).invalidateMenu();
        return;
      case 2:
        ((ContentLoadingProgressBar) target0).hide();
        return;
      case 3:
        ((ComputableLiveData) target0).invalidate();
        return;
      // Ends the window-area session by passing an IllegalArgumentException to the callback as the
      // reason.
      case 4:
        ((WindowAreaSessionCallback) target0).onSessionEnded(new IllegalArgumentException("Invalid WindowAreaInfo token"));
        return;
      case 5:
        ((MaterialBackOrchestrator) target0)
            .startListeningForBackCallbacksWithPriorityOverlay();
        return;
      // Kinds 6 through 18 each hand the target to a static method of the ironsource code. Kind 6
      // is the only one of these whose cast type differs from the class whose method it calls.
      case 6:
        ct.f((qt) target0);
        return;
      case 7:
        cw.h((cw) target0);
        return;
      case 8:
        go.P((go) target0);
        return;
      case 9:
        hm.l((hm) target0);
        return;
      case 10:
        id.L((id) target0);
        return;
      case 11:
        jj.i((jj) target0);
        return;
      case 12:
        com.ironsource.lifecycle.b.c((com.ironsource.lifecycle.b) target0);
        return;
      case 13:
        nd.b((nd) target0);
        return;
      case 14:
        od.f((od) target0);
        return;
      case 15:
        pr.j((pr) target0);
        return;
      case 16:
        ul.b((ul) target0);
        return;
      case 17:
        x5_2.H((x5_2) target0);
        return;
      case 18:
        z_2.k((z_2) target0);
        return;
      case 19:
        ((GallerySettingsActivity) target0).mStatusView.setVisibility(View.INVISIBLE);
        return;
      case 20:
        SidebarHolder holder = (SidebarHolder) target0;
        holder.getClass();
        int sidebarState = SidebarContainerView.sState;
        // The holder's target field must hold a SidebarContainerView, and the sidebar is refreshed
        // through it.
        SidebarContainerView contentView = (SidebarContainerView)
                holder.target;
        contentView.refresh();
        return;
      case 21:
        ((PreviewSurfaceRenderer) target0).destroy();
        return;
      case 22:
        Uri uri = FeaturedArtSource.sSourceUri;
        ((FeaturedArtSource) target0)
            .getClass();
        // The FeaturedArtSource itself serves as the toast's Context, so the message is resolved
        // from its resources. This case only reports that there is no artwork to share.
        Toast.makeText((FeaturedArtSource) target0,
                R.string.featuredart_source_error_no_artwork_to_share, Toast.LENGTH_SHORT).show();
        return;
      case 23:
        int state = PrimeActivityNew.sState;
        // Installs a new PrimeAdapter built on the activity into the bound recycler view,
        // replacing any adapter set before, so each run rebuilds the list.
        ActivityPrimeS20Binding binding = ((PrimeActivityNew) target0).getBinding();
        PrimeAdapter adapter = new PrimeAdapter(((PrimeActivityNew) target0));
        binding.recyclerView.setAdapter(adapter);
        return;
      case 24:
        // Kind 24 hands a dn target to a static method of InterstitialAdLoader.
        InterstitialAdLoader.b((dn) target0);
        return;
      default:

        // Reached for every kind outside 0 to 24, so a mistyped kind lands here and fails the
        // MineThemeView cast unless the target happens to be one.
        MineThemeView.reload((MineThemeView) target0);
    }
  }
}
