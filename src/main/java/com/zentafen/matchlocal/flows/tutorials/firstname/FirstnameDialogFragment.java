/*
 * Collects a new first name during the username-to-first-name tutorial, checks the input as it is
 * typed against server-provided constraints, and submits it over EventBus. newInstance stores the
 * constraints in the arguments. onCreate reads them back and takes the parent fragment as the
 * FirstNameTutorialDialog that switches screens. onCreateView compiles the constraint regex and
 * attaches the text watcher. Continue posts an update request and shows a progress animation. The
 * response either ends the tracked flow, moves the parent to the legacy screen and requests the
 * profile, or shows the returned error with a red alert icon.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.networklib.model.response.UsernameConstraints;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.UpdateFirstnameRequestEvent;
import com.zentafen.matchlocal.events.UpdateFirstnameResponseEvent;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.FlowTracker;
import com.zentafen.matchlocal.util.FragmentUtils;
import com.zentafen.swipe.R;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstnameDialogFragment extends BaseDialogFragment {

    public static final String TAG = "FirstnameDialogFragment";

    @BindView(R.id.nameEditText)
    EditText nameEditText;

    @BindView(R.id.errorView)
    TextView errorView;

    @BindView(R.id.continue_button)
    Button updateButton;

    @BindView(R.id.progress_bar)
    LottieAnimationView progressbar;

    /**
     * onCreate casts the parent fragment, so this dialog must be shown as a child of a fragment
     * that implements FirstNameTutorialDialog, or the cast throws.
     */
    private FirstNameTutorialDialog listener;

    private UsernameConstraints constraints;

    /**
     * The regex is compiled in onCreateView before the watcher is attached, so the watcher never
     * sees a null pattern.
     */
    private Pattern namePattern;

    /**
     * Use this factory with non-null constraints, because onCreateView dereferences them. They are
     * kept in the fragment arguments, so a fragment the system recreates still has them.
     */
    public static FirstnameDialogFragment newInstance(UsernameConstraints constraints) {

        FirstnameDialogFragment fragmentFirst = new FirstnameDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("constraints", constraints);
        fragmentFirst.setArguments(args);

        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPageView("_firstnamepage_viewed");
        // Arguments exist only when the fragment was built through newInstance; a fragment created
        // any other way fails here.
        constraints = (UsernameConstraints) getArguments().getSerializable("constraints");
        listener = (FirstNameTutorialDialog) getParentFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.fragment_dialog_firstname_interstitial);
        // A regex that does not compile throws PatternSyntaxException while the view is being
        // created.
        namePattern = Pattern.compile(constraints.getRegex());
        nameEditText.addTextChangedListener(nameTextWatcher);
        // The button stays disabled until a text change passes both the regex and the length
        // checks.
        updateButton.setEnabled(false);
        return view;
    }

    @OnClick(R.id.continue_button)
    void onContinueButtonClicked() {
        FragmentUtils.hideKeyboard(getActivity());
        Analytics.trackTap("_firstnamepage_update_tapped");
        progressbar.setVisibility(View.VISIBLE);
        // The text is sent exactly as typed; the watcher has already required a full-regex match
        // and a length inside the allowed range.
        UpdateFirstnameRequestEvent updateFirstnameRequestEvent = new UpdateFirstnameRequestEvent(nameEditText.getText().toString());
        EventBus.getDefault().post(updateFirstnameRequestEvent);


    }

    /**
     * Delivered on the main thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateFirstnameResponseEvent event) {
        progressbar.setVisibility(View.GONE);
        errorView.setVisibility(event.isSuccess() ? View.GONE : View.VISIBLE);
        if (event.isSuccess()) {
            FlowTracker.endFlow("usernameToFirstname");
            // On success, the parent replaces this screen with the legacy screen and a profile
            // request is posted for the current user's numeric id.
            listener.showDialog(new LegacyDialogFragment(), LegacyDialogFragment.TAG);
            EventBus.getDefault().post(new ProfileRequestEvent(CurrentUser.getNumericProfileId()));
        } else {
            // mutate() gives this wrapped icon its own state, so tinting it red does not recolor
            // other uses of the same alert drawable.
            Drawable icon = getResources().getDrawable(R.drawable.ic_alert);
            icon = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(getContext(), R.color.red));
            nameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            errorView.setText(event.getErrorMessage());
        }

    }

    /**
     * Valid means the constraints are present and the length lies in the inclusive range. For
     * example, with min 2 and max 10, "Jo" (2) passes, "" fails as empty, and an 11-character name
     * fails the max.
     */
    private boolean isNameValid() {
        return constraints != null &&
                !TextUtils.isEmpty(nameEditText.getText().toString()) &&
                nameEditText.getText().toString().length() >= constraints.getMinLength() &&
                nameEditText.getText().toString().length() <= constraints.getMaxLength();
    }


    private TextWatcher nameTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // matches() requires the whole text to fit the regex, not just a part of it. With min
            // 2 and max 10, "J" disables the button and hides the error, while a 5-character name
            // the regex rejects disables the button and shows the error.
            if (!namePattern.matcher(s).matches() || !isNameValid()) {
                updateButton.setEnabled(false);
                // The error text is only shown while the length is within the allowed range
                errorView.setVisibility(nameEditText.getText().toString().length() < constraints.getMinLength() || nameEditText.getText().toString().length() > constraints.getMaxLength() ? View.GONE : View.VISIBLE);
            } else {
                updateButton.setEnabled(true);
                errorView.setVisibility(View.GONE);
            }
        }
    };
}
