/*
 * Base for one store-host tab. onCreateView makes a plain FrameLayout, stores it in container and
 * then calls setupViews, so subclasses add their content to container there. createTabView
 * supplies the tab header, and the lifecycle overrides only call through to Fragment.
 */
package app.themes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.TabView;

/** One tab of the store host: builds its container and lets the subclass fill it. */
public abstract class StoreTabFragment extends Fragment {
    public ViewGroup container;

    public StoreTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // container is assigned before setupViews runs, so the subclass sees it non-null, and each
        // view recreation replaces it with a new layout.
        container = new FrameLayout(requireContext());
        setupViews();
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract TabView createTabView();

    public abstract void setupViews();
}
