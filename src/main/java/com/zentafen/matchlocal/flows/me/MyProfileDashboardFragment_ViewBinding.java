/*
 * Connects MyProfileDashboardFragment to its inflated layout. The constructor looks up each view
 * by id, assigns the ones the fragment keeps to its fields, and attaches click listeners that
 * forward taps to the fragment's handler methods. Each view that receives a listener is also
 * stored privately so that unbind can detach it. unbind reverses all of this, nulling the
 * fragment's view fields and clearing each listener, and it can succeed only once per binding.
 */
package com.zentafen.matchlocal.flows.me;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MyProfileDashboardFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private MyProfileDashboardFragment target;

    /**
     * Views that carry a click listener. For settings, help, editFab and meNearby the fragment
     * keeps no field, so these references are the only way to reach those views in unbind.
     */
    private View handleView;
    private View profileImageView;
    private View upgradeToPremiumView;
    private View getBoostView;
    private View profileProView;
    private View profileViewsView;
    private View subBenefitsView;
    private View matchPhoneView;
    private View eventsView;
    private View settingsView;
    private View helpView;
    private View editFabView;
    private View meNearbyView;

    /**
     * findRequiredView throws if an id is missing from source, putting the description string,
     * which names the field and method, in its message. Views serving as both field and click
     * target are bound first, then field-only groups and layout, then click-only views.
     */
    public MyProfileDashboardFragment_ViewBinding(final MyProfileDashboardFragment target, View source) {
        this.target = target;

        target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.handle, "field 'handle' and method 'onMyProfileClicked'");
        target.handle = Utils.castView(view, R.id.handle, "field 'handle'", TextView.class);
        handleView = view;
        // The debouncing listener suppresses repeat taps until it re-enables itself, then calls
        // doClick, which forwards to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onMyProfileClicked can tell the handle from the
                // photo.
                target.onMyProfileClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'onMyProfileClicked'");
        target.profileImage = Utils.castView(view, R.id.profileImage, "field 'profileImage'", AppCompatImageView.class);
        profileImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyProfileClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.upgradeToPremium, "field 'upgradeToPremium' and method 'onUpgradeToPremiumClicked'");
        target.upgradeToPremium = Utils.castView(view, R.id.upgradeToPremium, "field 'upgradeToPremium'", MeListItem.class);
        upgradeToPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpgradeToPremiumClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.getBoost, "field 'getBoost' and method 'onClick'");
        target.getBoost = Utils.castView(view, R.id.getBoost, "field 'getBoost'", MeListItem.class);
        getBoostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The boost row goes to the fragment's View.OnClickListener method, which checks
                // eligibility and the top spot state.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.profilePro, "field 'profilePro' and method 'onProfileProClicked'");
        target.profilePro = Utils.castView(view, R.id.profilePro, "field 'profilePro'", MeListItem.class);
        profileProView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileProClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.profileViews, "field 'profileViews' and method 'onProfileViewsClicked'");
        target.profileViews = Utils.castView(view, R.id.profileViews, "field 'profileViews'", MeListItem.class);
        profileViewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileViewsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.subscription_benefits, "field 'subBenefitsItem' and method 'onSubscriptionBenefitsClicked'");
        target.subBenefitsItem = Utils.castView(view, R.id.subscription_benefits, "field 'subBenefitsItem'", MeListItem.class);
        subBenefitsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscriptionBenefitsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.matchPhone, "field 'matchPhone' and method 'onMatchPhoneClicked'");
        target.matchPhone = Utils.castView(view, R.id.matchPhone, "field 'matchPhone'", MeListItem.class);
        matchPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMatchPhoneClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.events, "field 'events' and method 'onEventsClicked'");
        target.events = Utils.castView(view, R.id.events, "field 'events'", MeListItem.class);
        eventsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventsClicked();
            }
        });

        // Looks up and casts in one call. These views get no listener, so nothing is stored for
        // unbind.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintParent, "field 'constraintLayout'", ConstraintLayout.class);
        target.premiumGroup = Utils.findRequiredViewAsType(source, R.id.premiumGroup, "field 'premiumGroup'", Group.class);
        target.profileProGroup = Utils.findRequiredViewAsType(source, R.id.profileProGroup, "field 'profileProGroup'", Group.class);
        target.nearbyGroup = Utils.findRequiredViewAsType(source, R.id.nearbyGroup, "field 'nearbyGroup'", Group.class);
        target.boostGroup = Utils.findRequiredViewAsType(source, R.id.boostGroup, "field 'boostGroup'", Group.class);
        target.matchPhoneGroup = Utils.findRequiredViewAsType(source, R.id.matchPhoneGroup, "field 'matchPhoneGroup'", Group.class);
        target.matchSubBenefitsGroup = Utils.findRequiredViewAsType(source, R.id.matchSubBenefitsGroup, "field 'matchSubBenefitsGroup'", Group.class);

        // Click-only binding: the view is used as a tap target and never assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClicked'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.editFab, "method 'onEditProfileClicked'");
        editFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditProfileClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.meNearby, "method 'onNearbyClicked'");
        meNearbyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNearbyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled before anything else is cleared, so a repeated call finds null and
        // throws instead of clearing twice.
        MyProfileDashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null. The null checks in
        // updateProfileViewsCount and updateSubBenefitsCount guard against exactly this.
        target.premium = null;
        target.handle = null;
        target.profileImage = null;
        target.upgradeToPremium = null;
        target.getBoost = null;
        target.profilePro = null;
        target.profileViews = null;
        target.subBenefitsItem = null;
        target.matchPhone = null;
        target.events = null;
        target.constraintLayout = null;
        target.premiumGroup = null;
        target.profileProGroup = null;
        target.nearbyGroup = null;
        target.boostGroup = null;
        target.matchPhoneGroup = null;
        target.matchSubBenefitsGroup = null;

        // Removing each listener drops the anonymous listener that captured the fragment, so the
        // view no longer refers to it.
        handleView.setOnClickListener(null);
        handleView = null;

        profileImageView.setOnClickListener(null);
        profileImageView = null;

        upgradeToPremiumView.setOnClickListener(null);
        upgradeToPremiumView = null;

        getBoostView.setOnClickListener(null);
        getBoostView = null;

        profileProView.setOnClickListener(null);
        profileProView = null;

        profileViewsView.setOnClickListener(null);
        profileViewsView = null;

        subBenefitsView.setOnClickListener(null);
        subBenefitsView = null;

        matchPhoneView.setOnClickListener(null);
        matchPhoneView = null;

        eventsView.setOnClickListener(null);
        eventsView = null;

        settingsView.setOnClickListener(null);
        settingsView = null;

        helpView.setOnClickListener(null);
        helpView = null;

        editFabView.setOnClickListener(null);
        editFabView = null;

        meNearbyView.setOnClickListener(null);
        meNearbyView = null;
    }
}
