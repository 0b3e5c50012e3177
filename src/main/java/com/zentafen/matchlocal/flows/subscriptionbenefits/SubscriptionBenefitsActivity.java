/*
 * Hosts the benefits fragment under a custom toolbar and switches the toolbar between two looks as
 * the fragment's list scrolls. It starts blue, with a white back arrow and no title. Once the
 * accumulated scroll passes the header height minus the toolbar height, it turns white with a dark
 * arrow, a title and more elevation, and it switches back when scrolled up again. Tapping the
 * arrow finishes the activity.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.swipe.R;

public class SubscriptionBenefitsActivity extends BaseActivity {

  private static final String TAG = "SubscriptionBenefitsActivity";

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  /**
   * Zero means the offset has not been measured yet; it is filled in lazily on the first scroll.
   */
  private int headerOffset = 0;
  private boolean toolbarExpanded = true;
  private Drawable navigationIcon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentAndBind(R.layout.activity_subscription_benefits);

    initViews();

    //set custom toolbar to view
    setSupportActionBar(mToolbar);

    //if action bar is available with that set form values
    if (getSupportActionBar() != null) {
      //set back arrow on top
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      navigationIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
      getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
      // Sets the starting look; navigationIcon must be assigned first because setToolbarExpanded
      // tints it.
      setToolbarExpanded(false);
      mToolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }
    SubscriptionBenefitsFragment fragment = (SubscriptionBenefitsFragment) getSupportFragmentManager().findFragmentById(R.id.subscription_benefits_fragment);
    if (fragment != null) {
      // The fragment is looked up by id in the activity layout. If it is not found, no listener is
      // added and the toolbar keeps its starting look.
      fragment.getRecyclerView().addOnScrollListener(scrollListener);
    }

    Analytics.logView("_PremiumBenefits_PageDisplayed");
  }

  private void onBackClicked(View view) {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    Analytics.stopTracking();
    super.onDestroy();
  }

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    private int totalDy = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // dy is signed, so scrolling back up lowers the total.
      totalDy += dy;

      if (headerOffset == 0) {
        View headerView = findViewById(R.id.header_container);
        if (headerView != null) {
          // Example: a 600 px header and a 150 px toolbar give 450, so the toolbar switches once
          // the list has scrolled past 450 px.
          headerOffset = headerView.getMeasuredHeight() - mToolbar.getHeight();
        }
      }

      boolean scrolled = totalDy > headerOffset;

      // Toggles only when the state differs, so the toolbar is not restyled on each scroll step.
      if (scrolled != toolbarExpanded) {
        setToolbarExpanded(!toolbarExpanded);
      }
    }

  };

  private void setToolbarExpanded(boolean expanded) {
    toolbarExpanded = expanded;
    if (expanded) {
      // mutate gives this icon its own state, so the tint does not spread to other uses of the
      // same drawable resource.
      androidx.core.graphics.drawable.DrawableCompat.setTint(navigationIcon.mutate(), getResources().getColor(R.color.style_guide_almost_black));
      mToolbar.setBackgroundResource(R.color.style_guide_white);
      getSupportActionBar().setTitle(R.string.sub_benefits_toolbar_title);
      mToolbar.setElevation(.5f);
    } else {
      androidx.core.graphics.drawable.DrawableCompat.setTint(navigationIcon.mutate(), getResources().getColor(R.color.style_guide_white));
      getSupportActionBar().setTitle("");
      mToolbar.setBackgroundResource(R.color.style_guide_blue);
      mToolbar.setElevation(.01f);
    }
  }
}
