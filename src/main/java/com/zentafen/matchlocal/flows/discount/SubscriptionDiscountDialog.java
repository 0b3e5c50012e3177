/*
 * Presents a floating discount offer whose percentage and promo id come from the arguments that
 * newInstance writes. onCreateView styles the dialog window and binds the views. onViewCreated
 * then reads the arguments, fills the texts and records a page view, which onDestroy ends. Tapping
 * the button records a click, opens SubscriptionActivity with the promo id and a source tag, and
 * dismisses the dialog.
 */
package com.zentafen.matchlocal.flows.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class SubscriptionDiscountDialog extends DialogFragment {

    public static final String TAG = SubscriptionDiscountDialog.class.getSimpleName();

    /**
     * Read from the arguments in onViewCreated and passed on to SubscriptionActivity; it is null
     * until then.
     */
    private String promoId;

    @BindView(R.id.sub_discount_text)
    TextView mSubDiscountText;

    @BindView(R.id.getDiscountNow)
    TextView mSubBtnText;

    public SubscriptionDiscountDialog() {
    }

    /**
     * Both values travel in the argument Bundle, which the framework restores when it recreates
     * the fragment; plain fields are not restored.
     */
    public static SubscriptionDiscountDialog newInstance(int discountPercentage, String promoId) {
        SubscriptionDiscountDialog frag = new SubscriptionDiscountDialog();
        Bundle args = new Bundle();
        args.putInt("DISCOUNT_PERCENT", discountPercentage);
        args.putString("PROMO_ID", promoId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int discountPercent = getArguments().getInt("DISCOUNT_PERCENT");
        promoId = getArguments().getString("PROMO_ID");
        // Both strings format the percentage; for example, 25 fills each placeholder with 25.
        mSubDiscountText.setText(getString(R.string.sub_discount_text1, discountPercent));
        mSubBtnText.setText(getString(R.string.sub_discount_button_text, discountPercent));

        Analytics.trackPageView("_Subscription_Discount_Dialog_Displayed");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside closes the dialog, and the window spans the full width with its height
        // fitted to the content.
        this.getDialog().setCanceledOnTouchOutside(true);
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View actionBarOverlayView = inflater.inflate(R.layout.sub_discount_dialog, container, false);
        // ButterKnife.bind runs SubscriptionDiscountDialog_ViewBinding here, so the fields are set
        // before onViewCreated uses them.
        ButterKnife.bind(this, actionBarOverlayView);
        return actionBarOverlayView;
    }

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }

    @OnClick(R.id.getDiscountNow)
    void onUpgradeButtonClicked() {
        Analytics.trackClick("_Subscription_Discount_Dialog_CTA_Clicked");
        openSubscription();
        dismiss();
    }

    private void openSubscription() {
        Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
        intent.putExtra("SUBSCRIBE_SOURCE", "From_Subscription_Discount_Dialog");
        intent.putExtra("promoid", promoId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        Analytics.endPageView();
        super.onDestroy();
    }
}
