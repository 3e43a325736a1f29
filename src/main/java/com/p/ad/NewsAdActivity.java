/*
 * Screen that shows a Taboola classic feed unit under a toolbar and reports its pauses and resumes
 * to Umeng analytics. onCreate initialises the Taboola SDK, inflates the layout, and registers the
 * unit on a page with a NewsAdListener that holds this activity. It then hides the unit, shows the
 * loading bar and starts fetching content. Any exception during that setup is swallowed, which
 * leaves the views as they were inflated.
 */
package com.p.ad;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.plauncher.R;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.umeng.analytics.MobclickAgent;

import app.support.ConfigFlags;

import app.news.NewsAdListener;

public class NewsAdActivity extends AppCompatActivity {

    public TBLClassicPage classicPage;
    public TBLClassicUnit classicUnit;
    public ProgressBar loadingBar;
    public View loadFailView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is switched on before super.onCreate and before the layout is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // The SDK is initialised before getClassicPage is called below.
        Taboola.init(new TBLPublisherInfo("YOUR_PUBLISHER_NAME"));
        setContentView(R.layout.news_ad_layout);
        ConfigFlags.applySystemBarStyle(getWindow().getDecorView(), true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        loadingBar = findViewById(R.id.loading);
        loadFailView = findViewById(R.id.loading_fail);
        setSupportActionBar(toolbar);
        try {
            classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            classicUnit = findViewById(R.id.taboola_view);
            classicPage.addUnitToPage(classicUnit, "Below Homepage Thumbnails App", "alternating-thumbnails-a", 2, new NewsAdListener(this));
            // The unit stays hidden and the loading bar shows while fetchContent runs.
            classicUnit.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.INVISIBLE);
            classicUnit.fetchContent();
            classicUnit.setHapticFeedbackEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button acts as back; the call still goes on to super and returns its
        // result.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause is reported to MobclickAgent, matching the report in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
