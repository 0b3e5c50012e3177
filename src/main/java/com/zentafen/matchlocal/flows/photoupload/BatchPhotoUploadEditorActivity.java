/*
 * Builds a batch from the intent's photo list and spare slot count and shows it in a three-column
 * grid through PhotoUploadAdapter. Done, back, the Add capacity event and removing the last photo
 * all end in finishWithBatch. Swapping a photo is a round trip: onReplacePhoto remembers the
 * position and opens a system content chooser, then onActivityResult puts a new SelectedPhoto at
 * that position through the adapter. Bus events arrive only between onStart and onStop, while the
 * registration lasts.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.events.PendingPhotosEvent;
import com.zentafen.matchlocal.events.PhotoCapacityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Reviews the photos picked for a batch upload ("KEY_PHOTO_DATA_LIST", at most "KEY_MAX_PHOTOS"
 * more): remove one, swap one for another picture, or add more. "Done" hands the batch back to
 * the upload page as a sticky {@link PendingPhotosEvent}; the page uploads it.
 */
public class BatchPhotoUploadEditorActivity extends AppCompatActivity implements PromptEssay, PhotoRemovalCallback {
    public static final String KEY_PHOTO_DATA_LIST = "KEY_PHOTO_DATA_LIST";
    public static final String KEY_MAX_PHOTOS = "KEY_MAX_PHOTOS";
    static final int REQUEST_REPLACE = 4101;

    private BatchPhotoUploads batch;
    private PhotoUploadAdapter adapter;
    private int replacePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SelectedPhoto> photos = getIntent().getParcelableArrayListExtra(KEY_PHOTO_DATA_LIST);
        int remaining = getIntent().getIntExtra(KEY_MAX_PHOTOS, 0);
        batch = new BatchPhotoUploads(photos != null ? photos : new ArrayList<SelectedPhoto>());
        // Grid capacity is the photos already picked plus the spare slots, with a negative or
        // missing count treated as zero. For example, 3 photos and 2 spare give 5, and 3 photos
        // and -1 give 3.
        int maxCount = batch.getPhotos().size() + Math.max(remaining, 0);

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Your photos");
        title.setTextSize(20);
        root.addView(title);

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoUploadAdapter(this, batch, this, maxCount, Math.max(remaining, 0));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWithBatch());
        root.addView(done);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void finishWithBatch() {
        // Sticky, so the upload page receives the batch even if it registers with the bus only
        // after this screen has finished.
        EventBus.getDefault().postSticky(new PendingPhotosEvent(batch, false));
        finish();
    }

    /** "Add" was tapped: back to the upload page, which picks more photos. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoCapacityEvent event) {
        finishWithBatch();
    }

    @Override
    public void onRemoved() {
        // Called after the removal, so an empty list means nothing is left to review, and the
        // screen closes with the empty batch.
        if (batch.getPhotos().isEmpty()) {
            finishWithBatch();
        }
    }

    @Override
    public void onReplacePhoto(int position, SelectedPhoto photo) {
        replacePosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_REPLACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The position is checked again because the batch may have changed while the chooser was
        // open. A cancelled pick, or one without a URI, leaves the photo as it was.
        if (requestCode == REQUEST_REPLACE && resultCode == RESULT_OK && data != null && data.getData() != null
                && replacePosition >= 0 && replacePosition < batch.getPhotos().size()) {
            SelectedPhoto replacement = new SelectedPhoto();
            replacement.setOriginalUri(data.getData());
            adapter.replacePhoto(replacePosition, replacement);
        }
        // Cleared on every result, so a later result that has no new replace request behind it
        // finds -1 and changes nothing.
        replacePosition = -1;
    }

    @Override
    public void onBackPressed() {
        // Back also returns the batch rather than dropping the edits.
        finishWithBatch();
    }
}
