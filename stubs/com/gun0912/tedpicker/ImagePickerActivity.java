// Stand-in for TedPicker's ImagePickerActivity (TedPicker is served only by JitPack): a plain
// activity listing the device's images from MediaStore in a grid; the user ticks up to the
// configured limit and the chosen content Uris come back as the "image_uris" extra.
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpicker.view.CustomSquareFrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePickerActivity extends Activity {

    /** Result extra: ArrayList of the chosen image Uris, in the order they were chosen. */
    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static final int COLUMNS = 3;
    private static Config config = new Config();

    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private final LruCache<Uri, Bitmap> thumbnails = new LruCache<>(60);
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GridView grid;
    private LinearLayout selectedStrip;
    private TextView selectedTitle;
    private int cellSize;

    /** Sets the configuration the next picker started will use. */
    public static void setConfig(Config newConfig) {
        config = newConfig != null ? newConfig : new Config();
    }

    public static Config getConfig() {
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<Uri> restored = savedInstanceState.getParcelableArrayList(EXTRA_IMAGE_URIS);
            if (restored != null) {
                selected.addAll(restored);
            }
        }
        if (config.getToolbarTitleRes() != 0) {
            setTitle(config.getToolbarTitleRes());
        }
        setContentView(buildLayout());
        loadImages();
        refreshSelection();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_IMAGE_URIS, selected);
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }

    private int dimen(int res, int fallbackPx) {
        return res != 0 ? getResources().getDimensionPixelSize(res) : fallbackPx;
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(20);
        int pad = dimen(0, (int) (16 * getResources().getDisplayMetrics().density));
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int hSpacing = dimen(config.getGridHorizontalSpacing(), 0);
        int vSpacing = dimen(config.getGridVerticalSpacing(), 0);
        cellSize = (getResources().getDisplayMetrics().widthPixels - hSpacing * (COLUMNS - 1)) / COLUMNS;

        grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(hSpacing);
        grid.setVerticalSpacing(vSpacing);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new ImageGridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        if (config.getNoImageTextRes() != 0) {
            empty.setText(config.getNoImageTextRes());
        }
        FrameLayout gridHolder = new FrameLayout(this);
        gridHolder.addView(grid);
        gridHolder.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setEmptyView(empty);
        root.addView(gridHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        selectedTitle = new TextView(this);
        selectedTitle.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(selectedTitle);

        HorizontalScrollView scroll = new HorizontalScrollView(this);
        selectedStrip = new LinearLayout(this);
        selectedStrip.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(selectedStrip);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Reads every image in external storage, newest first. */
    private void loadImages() {
        images.clear();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    images.add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)));
                }
            }
        } catch (SecurityException e) {
            // Without storage permission the grid stays empty and shows the no-image text.
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void toggle(Uri uri) {
        if (selected.remove(uri)) {
            refreshSelection();
            return;
        }
        if (selected.size() >= config.getSelectionLimit()) {
            if (config.isShowLimitMessage() && config.getLimitMessageRes() != 0) {
                Toast.makeText(this, getString(config.getLimitMessageRes(), config.getSelectionLimit()), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        selected.add(uri);
        refreshSelection();
    }

    private void refreshSelection() {
        String label = config.getSelectedTitleRes() != 0 ? getString(config.getSelectedTitleRes()) : "";
        selectedTitle.setText(label + " (" + selected.size() + ")");
        selectedStrip.removeAllViews();
        int side = cellSize / 2;
        int closeW = dimen(config.getSelectedCloseImageWidth(), side / 4);
        int closeH = dimen(config.getSelectedCloseImageHeight(), side / 4);
        int closeMargin = dimen(config.getSelectedCloseImageMargin(), 0);
        for (final Uri uri : selected) {
            FrameLayout cell = new FrameLayout(this);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindThumbnail(image, uri);
            cell.addView(image, new FrameLayout.LayoutParams(side, side));
            if (config.isShowSelectedCloseButton()) {
                ImageView close = new ImageView(this);
                if (config.getSelectedCloseImage() != 0) {
                    close.setImageResource(config.getSelectedCloseImage());
                } else {
                    close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeW, closeH, Gravity.TOP | Gravity.END);
                lp.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
                close.setOnClickListener(v -> {
                    selected.remove(uri);
                    refreshSelection();
                });
                cell.addView(close, lp);
            }
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(side, side);
            cellLp.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
            selectedStrip.addView(cell, cellLp);
        }
        if (grid != null) {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    private void finishWithSelection() {
        if (selected.size() < config.getSelectionMin()) {
            if (config.getSelectionMinErrorRes() != 0) {
                Toast.makeText(this, config.getSelectionMinErrorRes(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, new ArrayList<>(selected));
        setResult(RESULT_OK, result);
        finish();
    }

    /** Shows the cached thumbnail, or decodes a downsampled one off the main thread. */
    private void bindThumbnail(final ImageView view, final Uri uri) {
        view.setTag(uri);
        Bitmap cached = thumbnails.get(uri);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        final int target = Math.max(cellSize, 1);
        loader.execute(() -> {
            Bitmap bitmap = decodeSampled(uri, target);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                thumbnails.put(uri, bitmap);
                if (uri.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decodeSampled(Uri uri, int target) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomSquareFrameLayout cell;
            ImageView image;
            View mark;
            if (convertView == null) {
                cell = new CustomSquareFrameLayout(ImagePickerActivity.this);
                image = new ImageView(ImagePickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mark = new View(ImagePickerActivity.this);
                mark.setBackgroundColor(Color.argb(110, 0, 120, 255));
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                cell = (CustomSquareFrameLayout) convertView;
                image = (ImageView) cell.getChildAt(0);
                mark = cell.getChildAt(1);
            }
            Uri uri = images.get(position);
            bindThumbnail(image, uri);
            mark.setVisibility(selected.contains(uri) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
