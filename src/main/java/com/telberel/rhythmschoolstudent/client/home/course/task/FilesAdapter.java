/*
 * Adapter for a grid of attachment thumbnails with a delete icon per cell. A cell shows a local
 * image path, an image fetched from the server by its id, or a fixed drawable. Delete clicks reach
 * the adapter's item child click listener. Whether the delete icon shows comes from one static
 * flag shared by every instance, and cells with a drawable hide the icon.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.server_api.ApiUtils;

public class FilesAdapter extends BaseQuickAdapter<FilesAdapter.FileItem, BaseViewHolder> {

    /**
     * Static, so it applies to all FilesAdapter instances; changing it redraws nothing by itself,
     * only cells bound afterwards.
     */
    private static boolean deleteVisible;

    public FilesAdapter() {
        super(R.layout.item_add_img, null);
    }

    public static void setDeleteVisible(boolean deleteVisible) {
        FilesAdapter.deleteVisible = deleteVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilesAdapter.FileItem item) {
        bindItem(helper, item);
    }

    /**
     * @param helper item helper
     * @param item   item data
     */
    protected void bindItem(BaseViewHolder helper, FilesAdapter.FileItem item) {
        // Clicks on the delete icon go to the item child click listener.
        helper.addOnClickListener(R.id.iv_del_img);
        ImageView ivAddImage = helper.getView(R.id.iv_add_file_img);
        ImageView ivDelImage = helper.getView(R.id.iv_del_img);

        // When both a path and a remote id are set, the remote load targets the same view later
        // and replaces the local image.
        if (!TextUtils.isEmpty(item.getImagePath())) {
            GlideHelper.with(mContext)
                    .load("file://" + item.getImagePath())
                    .into(ivAddImage);
        }
        // -1 marks an item with no server file.
        if (item.getRemoteId() != -1 && item.getRemoteId() != null) {
            GlideHelper.with(mContext)
                    .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + item.getRemoteId()))
                    .into(ivAddImage);
        }

        ivDelImage.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

        // A drawable resource takes precedence: it replaces any loaded image, and the delete icon
        // turns invisible but keeps its space.
        if (item.getImageResId() != null) {
            ivDelImage.setVisibility(View.INVISIBLE);
            ivAddImage.setImageResource(item.getImageResId());
        }
    }

    public static class FileItem {
        /**
         * Defaults to -1, and getRemoteId also maps null to -1.
         */
        private Integer remoteId = -1;

        private String imagePath;

        private Integer imageResId;

        public String getImagePath() {
            return this.imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }


        public Integer getImageResId() {
            return this.imageResId;
        }

        public void setImageResId(Integer imageResId) {
            this.imageResId = imageResId;
        }

        public Integer getRemoteId() {
            return remoteId == null ? -1 : remoteId;
        }

        public void setRemoteId(Integer remoteId) {
            this.remoteId = remoteId;
        }
    }
}
