/*
 * Collects image file paths for a three-column grid and returns the tapped one as a one-element
 * string list. loadDataAsync first asks MediaStore for the DATA column of external images. Only
 * when that yields nothing does it walk the DCIM and Pictures folders recursively. Glide loads
 * each cell from its path. start opens the page with REQUEST_CODE so the caller can match the
 * result.
 */
package com.veldefen.smart.heatpump.view.activity.common;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityPictureSelectBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture: the device's images (MediaStore, else the DCIM and Pictures folders) in a
 * grid; a tap returns RESULT_OK with extra "picPathList" holding its path.
 */
public class PictureSelectActivity extends BaseVMActivity<BaseViewModel, ActivityPictureSelectBinding> {
    /**
     * The request code that the caller's onActivityResult should compare against when the page was
     * opened with start.
     */
    public static final int REQUEST_CODE = 1001;

    private final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_picture) {
        @Override
        protected void convert(BaseViewHolder holder, String path) {
            ImageView imageView = holder.getView(R.id.iv_picture);
            // Loads the image from its file path, so the app needs read access to that file.
            Glide.with(PictureSelectActivity.this).load(new File(path)).into(imageView);
        }
    };

    public static void start(FragmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), REQUEST_CODE);
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        viewBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The path is sent as a list even though there is one, under the "picPathList" extra.
            ArrayList<String> picPathList = new ArrayList<>();
            picPathList.add(adapter.getItem(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("picPathList", picPathList));
            finish();
        });
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("选择图片");
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        List<String> paths = new ArrayList<>();
        // try-with-resources closes the cursor. The DATE_ADDED DESC order puts the newest images
        // first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor simply ends the loop with no paths.
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        // An exception during the query is swallowed. Paths read before it stay in the list, and
        // only a list left empty triggers the folder scan.
        if (paths.isEmpty()) {
            addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
            addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        }
        adapter.setNewInstance(paths);
    }

    private static void addImages(File dir, List<String> paths) {
        // A null folder, or one whose listing fails (listFiles returns null), adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // The name is lowercased so that ".JPG" and ".PNG" also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Subfolders are searched recursively, with no limit on depth.
                addImages(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
