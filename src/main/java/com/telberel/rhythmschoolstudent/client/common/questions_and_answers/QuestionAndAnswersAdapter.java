/*
 * Shows each FileInfo as a row in the item_question_answers layout: a preview image, the file's
 * url as its name, and a download button. The preview is fetched through Glide with a
 * TokenGlideUrl built from ApiUtils.downloadBaseUrl plus the file id, and the shared placeholder
 * image stands in while loading, on error and for a null model. The download button is enabled
 * only while FileManager reports no local copy for the url. Taps on the button are handed to
 * whatever item-child listener the owning screen sets.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.rhythmschoolstudent.util.FileManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.FileInfo;

public class QuestionAndAnswersAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

  /**
   * Built once in the constructor and applied to every row's image load, so each bind reuses the
   * same placeholder settings.
   */
  private final RequestOptions requestOptions;

  public QuestionAndAnswersAdapter() {
    super(R.layout.item_question_answers);
    requestOptions = new RequestOptions();
    requestOptions.placeholder(R.mipmap.img_default)
      .error(R.mipmap.img_default)
      .error(R.mipmap.img_default)
      .fallback(R.mipmap.img_default);
  }

  @Override
  protected void convert(BaseViewHolder helper, FileInfo item) {
    bindFileItem(helper, item);
  }

  /**
   * Binds the FileInfo entity to the given ViewHolder: preview image, name and download button.
   *
   * @param holder  The holder to bind info
   * @param fileInfo The FileInfo to setup UI
   */
  protected void bindFileItem(BaseViewHolder holder, FileInfo fileInfo) {
    // Registering the button lets taps on it reach the adapter's OnItemChildClickListener rather
    // than the row's item click.
    holder.addOnClickListener(R.id.tv_download_file);
    GlideHelper.with(mContext).applyDefaultRequestOptions(requestOptions)
      .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + fileInfo.getId()))
      .into((ImageView) holder.getView(R.id.iv_preview));
    holder.setText(R.id.tv_image_name, fileInfo.getUrl());
    TextView textView = holder.getView(R.id.tv_download_file);
    // A rebind after a download, such as notifyDataSetChanged, finds the file and greys the button
    // out.
    textView.setEnabled(!FileManager.fileExists(fileInfo.getUrl()));
  }

}
