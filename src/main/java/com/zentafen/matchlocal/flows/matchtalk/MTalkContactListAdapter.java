/*
 * Shows the member's Match Phone connections in rows built in code. Each row is a vertical
 * LinearLayout holding a handle TextView and a phone TextView. onBindViewHolder fills a row from
 * the list position and attaches listeners bound to that connection. A tap goes straight to the
 * listener; a long press first asks for confirmation in a dialog. The adapter keeps the list it
 * was given and never changes it itself.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.swipe.R;

import java.util.List;

/**
 * Match Phone contacts: one row per connection (handle and number). A tap asks the listener to
 * contact the member; a long press offers to delete the connection.
 */
public class MTalkContactListAdapter extends RecyclerView.Adapter<MTalkContactListAdapter.ContactViewHolder> {

    /** Told what the member did with a row. */
    public interface ConnectionListener {
        void onConnectionDeleted(MatchTalkConnection connection);

        void onConnectionSelected(MatchTalkConnection connection);
    }

    private final Context context;
    private final ConnectionListener listener;
    /**
     * The caller's list, kept by reference. A null list is allowed and counts as empty.
     */
    private final List<MatchTalkConnection> connections;

    public MTalkContactListAdapter(Context context, ConnectionListener listener, List<MatchTalkConnection> connections) {
        this.context = context;
        this.listener = listener;
        this.connections = connections;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels. At density 2.0 this gives 32px on every side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView needs its own LayoutParams type on item views. MATCH_PARENT width makes
        // each row span the list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView handle = new TextView(parent.getContext());
        // TextView.setTextSize(float) takes sp, so the handle is 16sp and the phone number keeps
        // the default size.
        handle.setTextSize(16);
        TextView phone = new TextView(parent.getContext());
        row.addView(handle);
        row.addView(phone);
        return new ContactViewHolder(row, handle, phone);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        MatchTalkConnection connection = connections.get(position);
        holder.handle.setText(connection.getHandle());
        holder.phone.setText(connection.getPhoneNumber());
        // Listeners are replaced on every bind because holders are reused for other positions.
        // Each lambda captures the connection at the position being bound now.
        holder.itemView.setOnClickListener(v -> listener.onConnectionSelected(connection));
        holder.itemView.setOnLongClickListener(v -> {
            confirmDelete(connection);
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }

    /**
     * The dialog shows only the handle. Cancel does nothing, and OK hands the connection to the
     * listener. Removing it from the list and refreshing is left to that listener.
     */
    private void confirmDelete(MatchTalkConnection connection) {
        new AlertDialog.Builder(context)
                .setMessage(connection.getHandle())
                .setPositiveButton(R.string.ok, (dialog, which) -> listener.onConnectionDeleted(connection))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public int getItemCount() {
        return connections == null ? 0 : connections.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView handle;
        final TextView phone;

        ContactViewHolder(LinearLayout row, TextView handle, TextView phone) {
            super(row);
            this.handle = handle;
            this.phone = phone;
        }
    }
}
