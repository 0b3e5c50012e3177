package com.zentafen.matchlocal.flows.newdiscover.discover;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.matchlocal.flows.newdiscover.DiscoverPagerAdapter;
import com.zentafen.matchlocal.flows.newdiscover.DiscoverTab;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSection;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSectionType;
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment;
import com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover.DiscoverRepository;
import com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover.DiscoverViewModel;
import com.zentafen.swipe.R;

import java.util.List;

/**
 * The discover tab. As a landing page (no parent fragment) it is the tab's root: a container
 * (R.id.discoverRootContainer) holding the Discover / What if pager, above which the search feed
 * is stacked. As the pager's first page it lists the discover sections and opens the search
 * feed.
 */
public class DiscoverFragment extends Fragment implements DiscoverTab {
    static final String SEARCH_FEED_TAG = "SearchFeedFragment";

    private LinearLayout sectionsList;
    /** The Discover / What if pager, on the root only. */
    private ViewPager pager;

    @Override
    public int getTitle() {
        return R.string.discover_tab_title;
    }

    private boolean isRoot() {
        return !(getParentFragment() instanceof DiscoverFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return isRoot() ? createRoot(inflater) : createSectionsPage(inflater);
    }

    private View createRoot(LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.discoverRootContainer);
        pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        PagerTabStrip tabs = new PagerTabStrip(inflater.getContext());
        ViewPager.LayoutParams tabParams = new ViewPager.LayoutParams();
        tabParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabParams.gravity = Gravity.TOP;
        pager.addView(tabs, tabParams);
        pager.setAdapter(new DiscoverPagerAdapter(inflater.getContext(), getChildFragmentManager()));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private View createSectionsPage(LayoutInflater inflater) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        sectionsList = new LinearLayout(inflater.getContext());
        sectionsList.setOrientation(LinearLayout.VERTICAL);
        page.addView(sectionsList);
        Button search = new Button(inflater.getContext());
        search.setText(R.string.discover_search_cta);
        search.setOnClickListener(v -> openSearchFeed());
        page.addView(search);
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isRoot() || getActivity() == null) {
            return;
        }
        // Shares the landing screen's sections, which also drive the tab badge.
        DiscoverViewModel viewModel = ViewModelProviders.of(getActivity(),
                new DiscoverViewModel.DiscoverViewModelFactory(new DiscoverRepository())).get(DiscoverViewModel.class);
        viewModel.getSections().observe(getViewLifecycleOwner(), this::showSections);
    }

    private void showSections(List<DiscoverSection> sections) {
        if (sectionsList == null) {
            return;
        }
        sectionsList.removeAllViews();
        if (sections == null) {
            return;
        }
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (DiscoverSection section : sections) {
            TextView row = new TextView(getContext());
            row.setTextSize(18);
            row.setPadding(0, pad, 0, pad);
            if (section.getSectionType() == DiscoverSectionType.JustForYou.getValue()) {
                row.setText(R.string.discover_just_for_you);
                row.setOnClickListener(v -> openSearchFeed());
            } else if (section.getSectionType() == DiscoverSectionType.WhatIf.getValue()) {
                row.setText(R.string.discover_whatif_section);
                row.setOnClickListener(v -> showWhatIf());
            } else {
                // the search section is the button below the list
                continue;
            }
            sectionsList.addView(row);
        }
    }

    /** Turns the root's pager to the What if page. */
    private void showWhatIf() {
        Fragment root = getParentFragment();
        if (root instanceof DiscoverFragment && ((DiscoverFragment) root).pager != null) {
            ((DiscoverFragment) root).pager.setCurrentItem(1, true);
        }
    }

    /** Stacks the search feed over the discover pager, on the back stack the host pops. */
    private void openSearchFeed() {
        Fragment root = getParentFragment();
        FragmentManager manager = root != null ? root.getParentFragmentManager() : null;
        if (manager == null || manager.findFragmentByTag(SEARCH_FEED_TAG) != null) {
            return;
        }
        manager.beginTransaction()
                .add(R.id.discoverRootContainer, new SearchFeedFragment(), SEARCH_FEED_TAG)
                .addToBackStack(SEARCH_FEED_TAG)
                .commit();
    }
}
