/*
 * Lets the user switch notification types on and off and save the result as a single integer mask.
 * onCreate posts two independent requests on the event bus, one for the list of notification types
 * and one for the current mask. Their response handlers run on the main thread in either order and
 * meet through the shared mask, adapter and initialMask fields. The adapter edits adapter.mask
 * while initialMask keeps the loaded value, so comparing the two decides whether Done posts a save
 * and whether Back asks before leaving. A save response closes the screen whether it succeeded or
 * not.
 */
package com.zentafen.matchlocal.flows.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.networklib.model.NotificationType;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.NotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.NotificationMaskResponseEvent;
import com.zentafen.matchlocal.events.NotificationTypesRequestEvent;
import com.zentafen.matchlocal.events.NotificationTypesResponseEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationSettingsActivity extends BaseActivity {

    public static final String TAG = NotificationSettingsActivity.class.getSimpleName();

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;

    @BindView(R.id.notifications_listview)
    ListView mNotificationsListView;

    /**
     * Created only when the types response arrives and null until then, which is why Done, Back
     * and the mask handler each check it first.
     */
    NotificationAdapter adapter;
    /**
     * Last mask the activity knows of. It is set from the server response, then overwritten with
     * adapter.mask just before a save so that compareToInitialState sees the edited value.
     */
    int mask;
    /**
     * Mask as loaded, taken again whenever the adapter receives a mask; any difference from
     * adapter.mask counts as unsaved edits.
     */
    int initialMask;
    List<NotificationType> notifications;

    /**
     * Maps each type's mask value to whether that type was enabled when the mask was loaded;
     * filled by getOrCreateDialog and read by compareToInitialState, so only real toggles are
     * tracked.
     */
    private Map<Integer, Boolean> initialStates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_notification_settings);

        initViews();

        Analytics.trackScreen("_NotificationsSettingsScreen");

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.notifications));
        }
        // Both requests go out together and neither handler waits for the other, so the responses
        // may arrive in either order.
        eventBus.post((new NotificationTypesRequestEvent()));
        eventBus.post((new NotificationMaskRequestEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationTypesResponseEvent response) {
        // The list is rebuilt on every types response, so a repeated response replaces the rows
        // rather than appending to them.
        notifications = new ArrayList<>();
        for (NotificationType notification : response.getResponse().getNotificationTypes()) {
            // every type except push type 10 is listed
            if ( notification.getPushTypeId() == 10 ) {
                continue;
            }
            notifications.add(notification);
        }

        Logger.debug(TAG, "NotificationTypesResponseEvent -----> " + notifications.size());
        adapter = new NotificationAdapter(this, notifications);
        // If the mask response came first, mask already holds the loaded value; otherwise it is
        // still 0 here, and the mask handler pushes the real value into the adapter later.
        adapter.mask = mask;
        initialMask = mask;
        // A mask of 0, as when the mask response has not arrived yet, records nothing here; the
        // mask handler takes the snapshot once it finds the adapter.
        if (initialMask > 0) {
            getOrCreateDialog();
        }
        mNotificationsListView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationMaskResponseEvent response) {
        if (response != null && response.getResponse() != null) {
            mask = response.getResponse().getData().getMask();

            Logger.debug(TAG, "NotificationMaskResponseEvent success -----> " + mask);

            // When the types have not arrived yet, the mask is only stored; the types handler then
            // copies it into the adapter and records the snapshot.
            if (adapter != null) {
                adapter.mask = mask;
                initialMask = mask;
                // Redraws the rows so each switch reflects the newly loaded mask.
                adapter.notifyDataSetChanged();
                Logger.debug(TAG, "Updated adapter with new notification mask: " + mask);
                getOrCreateDialog();
            }

        } else {
            Logger.debug(TAG, "NotificationMaskResponseEvent failed");
        }
    }

    /**
     * Records in initialStates, for each listed type, whether the adapter reports that type
     * enabled under the current mask; entries with the same mask value are overwritten.
     */
    private void getOrCreateDialog() {
        for (NotificationType notification : notifications) {
            boolean enabled = adapter.isTypeEnabled(notification.getMaskValue(), mask);
            initialStates.put(notification.getMaskValue(), enabled);
        }
    }

    /**
     * Sends one analytics event for each type whose enabled state differs between the snapshot and
     * the current mask. For example, if the type with push id 2 was enabled and the edited mask no
     * longer enables it, the Messages_Off event is tracked; unchanged types send nothing.
     */
    private void compareToInitialState() {
        if (initialStates == null || adapter == null) {
            Logger.warning(TAG, "compareToInitialState ignored since adapter and initial settings are not ready");
            return;
        }
        for (NotificationType notification : notifications) {
            if (notification == null) {
                continue;
            }
            Boolean value = initialStates.get(notification.getMaskValue());
            // A type missing from the snapshot, for instance because no snapshot was ever taken,
            // counts as previously disabled.
            boolean wasEnabled = (value != null) ? value : false;
            boolean isEnabled = adapter.isTypeEnabled(notification.getMaskValue(), mask);
            if (wasEnabled != isEnabled){
                String trackingName = null;
                // push type ids
                switch (notification.getPushTypeId()) {
                    case 1:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Winks_On" :
                                "_SettingsScreen_NotificationSettings_Winks_Off";
                        break;
                    case 2:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Messages_On" :
                                "_SettingsScreen_NotificationSettings_Messages_Off";
                        break;
                    case 3:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Interested_On" :
                                "_SettingsScreen_NotificationSettings_Interested_Off";
                        break;
                    case 4:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Favorites_On" :
                                "_SettingsScreen_NotificationSettings_Favorites_Off";
                        break;
                    case 5:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Photo_Likes_On" :
                                "_SettingsScreen_NotificationSettings_Photo_Likes_Off";
                        break;
                    case 6:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Daily_Matches_On" :
                                "_SettingsScreen_NotificationSettings_Daily_Matches_Off";
                        break;
                    case 7:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Account_Alerts_On" :
                                "_SettingsScreen_NotificationSettings_Account_Alerts_Off";
                        break;
                    case 8:
                        trackingName = isEnabled ?
                                "_SettingsScreen_NotificationSettings_Match_Offers_On" :
                                "_SettingsScreen_NotificationSettings_Match_Offers_Off";
                        break;
                    // Types with any other push id are only logged and produce no analytics event.
                    default:
                        Logger.warning(TAG,"compareToInitialState - unknown push type ID: " + notification.getPushTypeId() + ", " + notification.getName());
                        break;
                }
                // track the change
                if (trackingName != null) {
                    Analytics.trackSettingChange(trackingName);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostNotificationMaskResponseEvent response) {
        if (response != null && response.getResponse().isSuccessful()) {
            Logger.debug(TAG, "PostNotificationMaskResponseEvent success");
        } else {
            Logger.debug(TAG, "PostNotificationMaskResponseEvent failed");
        }
        // The screen closes on failure too; no retry is offered.
        discardAndFinish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected matches to treat a tap as Done.
        MenuItem menuItem = menu.add(0, 0, 1, getResources().getString(R.string.DONE)).setTitle(getResources().getString(R.string.DONE));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Done does nothing when the mask is unchanged, so no request, toast or analytics
                // event is sent.
                if (adapter != null && initialMask != adapter.mask) {
                    Analytics.trackClick("_NotificationsSettingsScreen_DoneClicked");
                    // mask must be updated before compareToInitialState, which reads it; the
                    // activity stays open until the save response arrives.
                    mask = adapter.mask;
                    Logger.debug(TAG, "Saving Notifications: " + mask);
                    // The mask is sent as its decimal string; for example, 37 becomes "37".
                    eventBus.post(new PostNotificationMaskRequestEvent("" + mask));
                    Toast.makeText(getApplicationContext(), getString(R.string.save_notifications), Toast.LENGTH_SHORT).show();

                    compareToInitialState();
                }
                break;
            // The toolbar up arrow takes the same path as the Back key, including the prompt about
            // unsaved edits.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Edits that differ from the loaded mask go through confirmDiscardChanges before leaving;
        // with no adapter yet or no edit, the screen finishes directly.
        if (adapter != null && initialMask != adapter.mask) {
            confirmDiscardChanges();
        } else {
            discardAndFinish();
        }
    }
}
