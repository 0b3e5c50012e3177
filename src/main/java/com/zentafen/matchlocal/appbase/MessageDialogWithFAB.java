/*
 * Base dialog fragment for messaging a profile described by plain string arguments: encrypted user
 * id, gender, handle, interests, common interests and an optional photo URL. onViewCreated parses
 * the interests into a list, chooses a title from whether a photo URL and any interests are
 * present, loads or hides the photo, and sets a gendered hint. Premium users post a
 * MessagePostRequestEvent through EventBus, and the hint is sent when the box is empty; other
 * users are sent to the subscription screen. A Realm instance lives from onAttach to onDetach.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.common.Interest;
import com.zentafen.android.networklib.common.InterestsParser;
import com.zentafen.android.networklib.model.IceBreaker;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.IceBreakersProvider;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.widget.BaseDialog;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class MessageDialogWithFAB extends BaseDialog {
    private List<IceBreaker> interests;
    private Map<String, IceBreaker> interestsMap;
    private Realm realm;
    /**
     * Read from the arguments in onViewCreated and used as the recipient id when a message is
     * posted.
     */
    private String encryptedUserId;
    /**
     * Set from the gender argument. Any value other than exactly "Male", including null, selects
     * the female strings.
     */
    private boolean isMale;

    @BindView(R.id.interests_dialog_title)
    TextView mInterestsMessageBoxTitle;

    @BindView(R.id.interests_dialog_recyclerview)
    RecyclerView mMessageBoxInterestsRecyclerView;

    @BindView(R.id.interests_send_button)
    TextView mSendButton;

    @BindView(R.id.interests_user_photo)
    CircleImageView mMessageDialogProfileImage;

    @BindView(R.id.interests_edit_text)
    EditText mMessageBox;

    @OnClick(R.id.messageDialogSendButton)
    void sendMessageClicked() {
        // A subclass can return null from getSendTrackingEvent to skip tracking for this dialog.
        if (getSendTrackingEvent() != null) {
            Analytics.trackEvent(getSendTrackingEvent());
        }
        if (CurrentUser.isPremium()) {
            String message = mMessageBox.getText().toString();
            // If the box is empty, the hint text is sent instead. By default that is the gendered
            // communication tip set in onViewCreated.
            message = TextUtils.isEmpty(message) ? mMessageBox.getHint().toString() : message;
            EventBus.getDefault().post(new MessagePostRequestEvent(encryptedUserId, message));
            dismiss();
            onMessageSent();
        } else {
            ((BaseActivity) getActivity()).openSubscription();
        }
    }

    public abstract void onMessageSent();

    public abstract String getSendTrackingEvent();

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(R.layout.message_dialog_with_fab, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interestsMap = IceBreakersProvider.getIceBreakersMap(getRealm());
        interests = IceBreakersProvider.getIceBreakers(getRealm());
        encryptedUserId = getArguments().getString("KEY_ENCRYPTED_USER_ID");
        String commonInterestsString = getArguments().getString("KEY_COMMON_INTERESTS");
        String gender = getArguments().getString("KEY_GENDER");
        String handle = getArguments().getString("KEY_HANDLE");
        String interestsString = getArguments().getString("KEY_INTERESTS");
        String photoUrl = getArguments().getString("KEY_IMAGE_URL");

        // Merges both interest strings into an ordered set. Copying it into an ArrayList keeps the
        // parser's order for the adapter.
        LinkedHashSet<Interest> allInterests = InterestsParser.parse(getContext(), interestsString,
                commonInterestsString, false);
        ArrayList<Interest> interestsList = new ArrayList<>(allInterests);

        isMale = "Male".equals(gender);
        if (interestsList.size() > 0) {
            // A non-empty photo URL selects a title with the handle formatted into it; otherwise a
            // gendered title without the handle is used. The Profile overload of createArguments
            // passes "", so its dialogs always take the generic branch.
            if (!TextUtils.isEmpty(photoUrl)) {
                mInterestsMessageBoxTitle.setText(getContext().getString(isMale ? R.string.handle_his_interest_box_title
                        : R.string.handle_her_interest_box_title, handle));
            } else {
                mInterestsMessageBoxTitle.setText(isMale ? R.string.him_interest_box_title
                        : R.string.her_interest_box_title);
            }
            mMessageBoxInterestsRecyclerView.setHasFixedSize(false);
            mMessageBoxInterestsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            mMessageBoxInterestsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ProfileInterestsAdapter mMessageBoxInterestsAdapter = new ProfileInterestsAdapter(getContext(), interestsList, true);
            mMessageBoxInterestsRecyclerView.setAdapter(mMessageBoxInterestsAdapter);
        } else {
            if (!TextUtils.isEmpty(photoUrl)) {
                mInterestsMessageBoxTitle.setText(getContext().getString(R.string.handle_no_interest_box_title, handle));
            } else {
                mInterestsMessageBoxTitle.setText(isMale ? R.string.him_no_interest_box_title
                        : R.string.her_no_interest_box_title);
            }
        }

        mMessageBox.addTextChangedListener(textWatcher);
        // With an empty URL the image view is hidden entirely (GONE), so it takes no space instead
        // of showing a placeholder.
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.loadProfileImage(photoUrl, mMessageDialogProfileImage, getContext());
        } else {
            mMessageDialogProfileImage.setVisibility(View.GONE);
        }
        // The hint is set after the listener is attached; setHint does not fire the TextWatcher.
        // The send button's starting state is then computed directly.
        mMessageBox.setHint(getHintText());
        if (hasMessageText()) {
            mSendButton.setEnabled(true);
        } else {
            mSendButton.setEnabled(false);
        }
    }

    @NonNull
    private String getHintText() {
        int hintCommunication = isMale
                ? R.string.communications_tip_male
                : R.string.communications_tip_female;
        return getString(hintCommunication);
    }

    /**
     * TextWatcher instance
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so the button state follows the final text, including pastes
            // and deletions.
            updateSendButton();
        }

        private void updateSendButton() {
            if (hasMessageText()) {
                mSendButton.setEnabled(true);
            } else {
                mSendButton.setEnabled(false);
            }
        }
    };

    /**
     * True when the box has a non-whitespace character, or when the hint differs from the default
     * gendered tip. For example, an empty box with a changed hint enables send, while an empty box
     * with the default tip keeps send disabled.
     */
    private boolean hasMessageText() {
        boolean hasText = false;
        if (mMessageBox.getText().toString().trim().length() >= 1) {
            hasText = true;
        }
        else if (mMessageBox.getHint() != null && !mMessageBox.getHint().equals(getHintText())) {
            hasText = true;
        }
        return hasText;
    }

    /**
     * Uses an empty photo URL, so the dialog hides the photo and uses the titles without the
     * handle.
     */
    protected static Bundle createArguments(Profile profile) {
        return createArguments(
                profile.getCommonInterests(),
                profile.getEncryptedUserId(),
                profile.getGender(),
                profile.getHandle(),
                profile.getInterests(),
                "");
    }

    /**
     * Create arguments for displaying the message dialog.
     */
    protected static Bundle createArguments(String commonInterests, String encryptedUserId, String gender, String handle, String interests, String photoUrl) {
        // Every value is stored as a string under the keys that onViewCreated reads. A null
        // argument comes back as null from getString.
        Bundle args = new Bundle();
        args.putString("KEY_COMMON_INTERESTS", commonInterests);
        args.putString("KEY_ENCRYPTED_USER_ID", encryptedUserId);
        args.putString("KEY_GENDER", gender);
        args.putString("KEY_HANDLE", handle);
        args.putString("KEY_INTERESTS", interests);
        args.putString("KEY_IMAGE_URL", photoUrl);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here so getRealm is ready when onViewCreated loads the ice breakers. It is closed
        // in onDetach.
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
}
