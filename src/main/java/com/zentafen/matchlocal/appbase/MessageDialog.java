/*
 * Base dialog fragment for writing a message to one target profile passed in its arguments.
 * onAttach opens a Realm instance that onViewCreated uses to load ice breakers, and onDetach
 * closes it. onViewCreated sets the title, the common-interests list and a hint chosen by the
 * target's gender. Sending posts a MessagePostRequestEvent for premium users; for other users the
 * same request is kept in StateHelper and the subscription screen opens. Subclasses supply the
 * tracking names, the length limit and what happens after sending or on next profile.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.common.Interest;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.model.IceBreaker;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.IceBreakersProvider;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.StateHelper;
import com.zentafen.matchlocal.widget.BaseDialog;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class MessageDialog extends BaseDialog {
    /**
     * Read from the arguments in onViewCreated. The send handler dereferences it, so sending
     * relies on onViewCreated having run.
     */
    private UserProfile targetUser;
    private List<IceBreaker> interests;
    private Map<String, IceBreaker> interestsMap;

    /**
     * Opened in onAttach and closed in onDetach, so getRealm returns a usable instance only
     * between those two callbacks.
     */
    private Realm realm;

    @BindView(R.id.dailymatches_message_dialog_title)
    TextView messageDialogTitle;

    @BindView(R.id.dailymatches_message_dialog_recycler_view)
    RecyclerView messageDialogRecyclerView;

    @BindView(R.id.dailymatches_message_dialog_edit_text)
    AppCompatEditText messageDialogEditText;

    @BindView(R.id.dailymatches_message_dialog_send)
    TextView messageDialogSendButton;

    @OnClick(R.id.messageDialogSendButton)
    void sendMessageClicked() {
        // Fires on every click, whether or not the user is premium.
        Analytics.trackEvent(getSendTrackingEvent());
        // For premium users the message is posted, the dialog is dismissed and the subclass is
        // notified, all before the reply-for-free prompt is considered.
        if (CurrentUser.isPremium()) {
            String message = messageDialogEditText.getText().toString();
            EventBus.getDefault().post(new MessagePostRequestEvent(targetUser.getUser().getId(), message, getMessageMaxLength()));
            dismiss();
            onMessageSent();

            //Display the RFF dialog once, after a message is sent.
            try {
                // Any exception from the prompt is swallowed, because the message has already been
                // posted at this point.
                showRffDialogIfNeeded();
            } catch (Exception e) {
                return;
            }
        } else {
            // The request is built exactly as in the premium branch but stored as pending instead
            // of being posted. The host activity must be a BaseActivity for the cast that opens
            // the subscription flow.
            String message = messageDialogEditText.getText().toString();
            MessagePostRequestEvent requestEvent = new MessagePostRequestEvent(targetUser.getUser().getId(), message, getMessageMaxLength());

            StateHelper.INSTANCE.setPendingMessage(requestEvent);
            ((BaseActivity) getActivity()).openSubscription();
        }
    }

    @OnClick(R.id.messageDialogNextProfile)
    void onNextProfileClicked() {
        Analytics.trackEvent(getNextProfileTrackingEvent());
        showNextProfile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDetach() {
        realm.close();
        super.onDetach();
    }

    protected Realm getRealm() {
        return realm;
    }

    public abstract void onMessageSent();

    public abstract String getSendTrackingEvent();

    public abstract String getNextProfileTrackingEvent();

    public abstract void showNextProfile();

    public abstract int getMessageMaxLength();

    /**
     * Shows the reply-for-free prompt at most once. The flag is saved before the dialog is shown,
     * so the prompt never returns, even if the user closes it with the negative button. Nothing
     * happens when reply-for-free is disabled.
     */
    private void showRffDialogIfNeeded() throws Exception {
        LocalPreferences preferences = LocalPreferences.getInstance(getContext());
        final boolean rffDialogAlreadyShown = preferences.getBoolean("RFF_DIALOG_SHOWN", false);
        // The host activity is captured here so the button listener can still start an activity
        // after this fragment is dismissed.
        final Context hostContext = getActivity();
        if (SubscriptionHelper.isReplyForFreeEnabled(hostContext)) {
            //Show the dialog only if it has not been shown yet.
            if (!rffDialogAlreadyShown) {
                LocalPreferences.getInstance(hostContext).putBoolean("RFF_DIALOG_SHOWN", true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getResources().getString(R.string.profile_rff_message));
                builder.setNegativeButton(getString(R.string.profile_neg), null);
                // The positive button dismisses this fragment and opens the reply-for-free
                // purchase screen from the captured host activity. The negative button only closes
                // the prompt.
                builder.setPositiveButton(getString(R.string.profile_pos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Intent activityIntent = new Intent(hostContext, RFFPurchaseActivity.class);
                        hostContext.startActivity(activityIntent);
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog closes it. The window spans the full width, and its height
        // wraps the content.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(R.layout.dailymatches_message_dialog, container, false);
        // Binds the annotated view fields to the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        interestsMap = IceBreakersProvider.getIceBreakersMap(getRealm());
        interests = IceBreakersProvider.getIceBreakers(getRealm());

        // Expects arguments built by createArguments, which stores the target under this key.
        targetUser = (UserProfile) getArguments().getSerializable("KEY_TARGET_USER");
        assert (targetUser != null);
        List<Interest> commonInterests = ProfileFormatter.getCommonInterests(getContext(), targetUser, false);
        boolean isMale = ProfileFormatter.isMale(targetUser);
        // With at least one common interest, a gendered interests title and a horizontal list of
        // those interests are shown. Otherwise only the gendered no-interest title is set.
        if (commonInterests.size() > 0) {
            messageDialogTitle.setText(getInterestTitle(isMale));
            messageDialogRecyclerView.setHasFixedSize(false);
            messageDialogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            messageDialogRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ProfileInterestsAdapter messageDialogInterestsAdapter = new ProfileInterestsAdapter(getContext(), commonInterests, true);
            messageDialogRecyclerView.setAdapter(messageDialogInterestsAdapter);
        } else {
            int noInterestRes = isMale ? R.string.him_no_interest_box_title : R.string.her_no_interest_box_title;
            messageDialogTitle.setText(noInterestRes);
        }
        int hintCommunication = isMale ? R.string.communications_tip_male : R.string.communications_tip_female;
        messageDialogEditText.setHint(getString(hintCommunication));

        messageDialogEditText.addTextChangedListener(textWatcher);
        // Sets the send button's state for text already in the box. The watcher takes over on
        // later edits.
        messageDialogSendButton.setEnabled(messageDialogEditText.getText().length() >= 2);
    }

    /**
     * TextWatcher instance
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateSendButton(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendButton(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        // Enables send only when the text has a non-whitespace character. For example, "  " trims
        // to length 0 and send stays disabled, while " hi" trims to "hi" and send is enabled.
        private void updateSendButton(CharSequence s) {
            messageDialogSendButton.setEnabled(s != null && s.toString().trim().length() >= 1);
        }
    };

    /**
     * Returns the string resource for the interests title, choosing the male or female wording.
     */
    public int getInterestTitle(boolean isMale) {
        return isMale ? R.string.him_interest_box_title : R.string.her_interest_box_title;
    }

    /**
     * Both overloads put the given object as a Serializable under the key that onViewCreated reads
     * back.
     */
    protected static Bundle createArguments(Profile profile) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TARGET_USER", profile);
        return args;
    }

    protected static Bundle createArguments(UserProfile userProfile) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TARGET_USER", userProfile);
        return args;
    }
}
