/*
 * Shows a zero-state screen whose title gives the number of paid messages, with a call to action
 * that opens the subscription screen. The count first comes from the "COUNT" argument and is then
 * recalculated on each resume from the cached match preference. getQuantityString uses the count
 * both to choose the plural form and as the format value.
 */
package com.zentafen.matchlocal.flows.messaging.primer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.designlib.widget.ZeroStateLayout;
import com.zentafen.android.networklib.model.counts.CachedMatchPreference;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import io.realm.Realm;

public class RegPrimerFragment extends Fragment implements ZeroStateLayout.OnCtaClickListener {
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    /**
     * Argument value at first, replaced in onResume.
     */
    private int paidMessageCount;

    /**
     * Instances must come from here: onCreate reads the arguments without a null check.
     */
    public static RegPrimerFragment newInstance(int paidMessageCount) {
        Bundle args = new Bundle();
        args.putInt("COUNT", paidMessageCount);
        RegPrimerFragment fragment = new RegPrimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paidMessageCount = getArguments().getInt("COUNT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_primer, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zeroStateLayout.setCtaClickListener(this);
        // First title, from the argument count.
        zeroStateLayout.setTitleText(
                getResources().getQuantityString(R.plurals.inbox_reg_primer_zero_title, paidMessageCount, paidMessageCount)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        Realm realm = Realm.getDefaultInstance();
        CachedMatchPreference matchPreference = realm.where(CachedMatchPreference.class).findFirst();

        // Paid count is total minus free; for example 12 total and 5 free gives 7, and no cached
        // row gives 0.
        paidMessageCount = matchPreference == null ? 0 : matchPreference.getTotalMessagesCount() - matchPreference.getTotalFreeCount();

        realm.close();

        // Replaces the title set in onViewCreated with the value just read.
        zeroStateLayout.setTitleText(
                getResources().getQuantityString(R.plurals.inbox_reg_primer_zero_title, paidMessageCount, paidMessageCount)
        );
    }

    @Override
    public void onCtaClicked(View view) {
        Analytics.trackEvent("_Messaging_RegPrimer_SubscribeClicked");
        startActivity(new Intent(getActivity(), SubscriptionActivity.class));
    }
}
