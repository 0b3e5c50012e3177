/*
 * Builds its form in code: one radio button per reason, an optional comment, and a send button
 * that stays disabled until a reason is picked. Sending posts a ReportRequestEvent on the default
 * EventBus and keeps it as pendingRequest. The ResponseEvent carrying that same request object
 * either closes the screen or re-enables sending. While a request is pending, the activity stays
 * registered across onStop so an answer that arrives in the background is still handled, and
 * onDestroy ends the registration.
 */
package com.zentafen.matchlocal.flows.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.matchlocal.events.ReportRequestEvent;
import com.zentafen.matchlocal.events.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the member report a concern about another member: pick a reason, add an optional comment
 * and send a {@link ReportRequestEvent}. On success the screen closes with RESULT_OK.
 */
public class ReportConcernActivity extends AppCompatActivity {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_HANDLE = "EXTRA_HANDLE";

    /** Reason codes sent to the server, in the order shown. */
    static final int[] REASON_CODES = {1, 2, 3, 4, 5, 6};
    /**
     * Label i belongs to REASON_CODES[i]. The two arrays must keep the same length and order,
     * because onCreate pairs them by index.
     */
    static final String[] REASON_LABELS = {
            "Inappropriate photos",
            "Offensive or abusive messages",
            "Spam or scam",
            "Fake profile",
            "Underage member",
            "Something else"
    };

    private String userId;
    private RadioGroup reasons;
    private EditText comment;
    private Button sendButton;
    /**
     * The report awaiting an answer, or null. It also decides whether onStop unregisters from the
     * bus.
     */
    private ReportRequestEvent pendingRequest;

    public static void start(Context context, String userId, String handle, int requestCode) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReportConcernActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_HANDLE, handle);
        // A result comes back only when the screen is started from an activity with a positive
        // request code. Otherwise it opens without one.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String handle = getIntent().getStringExtra(EXTRA_HANDLE);
        setTitle(handle == null ? "Report a concern" : "Report " + handle);

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        TextView intro = new TextView(this);
        intro.setText("Why are you reporting this member?");
        content.addView(intro);

        reasons = new RadioGroup(this);
        for (int i = 0; i < REASON_LABELS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id so the RadioGroup can track which one is checked. The
            // reason code travels in the tag, where sendReport reads it back.
            button.setId(View.generateViewId());
            button.setTag(REASON_CODES[i]);
            button.setText(REASON_LABELS[i]);
            reasons.addView(button);
        }
        // sendButton is assigned further down, which works because this listener only fires on a
        // user's pick after onCreate has finished. -1 is the RadioGroup's id for no selection.
        reasons.setOnCheckedChangeListener((group, checkedId) -> sendButton.setEnabled(checkedId != -1));
        content.addView(reasons);

        comment = new EditText(this);
        comment.setHint("Tell us more (optional)");
        comment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        content.addView(comment);

        sendButton = new Button(this);
        sendButton.setText("Send report");
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> sendReport());
        content.addView(sendButton);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check is needed because onStop leaves the registration in place while a report is
        // pending, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // With a request pending, the activity stays registered so the answer can still close the
        // screen or re-enable sending when the member returns.
        if (pendingRequest == null) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void sendReport() {
        // With nothing checked the id is -1, the lookup gives null, and the method returns here,
        // as it does when the user id is missing.
        View checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
        if (checked == null || userId == null) {
            return;
        }
        // Disabled before posting so a second tap cannot send the same report again while it waits
        // for an answer.
        sendButton.setEnabled(false);
        // The tag holds the boxed reason code set in onCreate, for example 4 for "Fake profile".
        // The comment is trimmed, so a comment of only spaces is sent as empty text.
        pendingRequest = new ReportRequestEvent(userId, (Integer) checked.getTag(), comment.getText().toString().trim());
        EventBus.getDefault().post(pendingRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResponseEvent<?> event) {
        // Matches by object identity, so answers to any other request posted on the bus are
        // ignored.
        if (pendingRequest == null || event.getRequest() != pendingRequest) {
            return;
        }
        // Cleared first so no later answer is taken for this report, and so onStop unregisters
        // again.
        pendingRequest = null;
        if (event.isSuccess()) {
            Toast.makeText(this, "Thanks. Your report was sent.", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            sendButton.setEnabled(true);
            Toast.makeText(this, "Your report could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
