/*
 * Shows one bulletin passed in through the start intent and lets the user delete it from the
 * options menu. When the bulletin has revert 2 and status 1, opening the screen sends a receipt to
 * the server at once. On success, status becomes 2 and the marker image appears. A successful
 * delete and a successful receipt both post a RefreshEvent so listening lists reload. Both pending
 * network calls are kept in fields so onDestroy can cancel them.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.event.RefreshEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MessageApi;
import com.telberel.server_api.domain.Bulletin;
import com.telberel.server_api.domain.MessageReceipt;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class BulletinDetailActivity extends BaseActivity {

    /**
     * One MessageApi shared by all instances, created when the class is first loaded.
     */
    private static final MessageApi api = ApiUtils.createService(MessageApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_bulletin_title)
    TextView tvBulletinTitle;

    @BindView(R.id.tv_bulletin_content)
    TextView tvBulletinContent;

    @BindView(R.id.iv_is_already_receipt)
    ImageView ivIsAlreadyReceipt;

    private Bulletin bulletin;

    /**
     * Held so onDestroy can cancel a request that is still in flight when the screen goes away.
     */
    private Call<ServerResponse<Void>> receiptCall;
    private Call<ServerResponse<Void>> deleteCall;

    /**
     * The bulletin travels as a Serializable extra under bulletin_entity, the same key onCreate
     * reads back.
     */
    public static void start(Context context, Bulletin bulletin) {

        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra("bulletin_entity", bulletin);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);

        setSupportActionBar(toolbar);

        bulletin = (Bulletin) getIntent().getSerializableExtra("bulletin_entity");

        // With no bulletin, only a warning toast is shown and the views keep their layout
        // defaults.
        if (bulletin == null) {

            ToastUtils.warningById(R.string.data_incorrect);

        } else { // 加载成功再去初始化

            init();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bulletin_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_del_bulletin:
                deleteBulletin();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        // The marker image shows only when status and revert are both 2, which matches the state
        // confirmReceipt sets after success.
        ivIsAlreadyReceipt.setVisibility(bulletin.getStatus() == 2 && bulletin.getRevert() == 2
                ? View.VISIBLE
                : View.GONE);

        showDetail();
    }

    private void showDetail() {
        getSupportActionBar().setTitle(bulletin.getTitle());
        tvBulletinTitle.setText(bulletin.getTitle());
        tvBulletinContent.setText(bulletin.getInform());

        // 需要回执的时候
        if (bulletin.getRevert() == 2 && bulletin.getStatus() == 1)
            confirmReceipt(bulletin);
    }

    /**
     * 删除公告
     */
    private void deleteBulletin() {
        Map<String, Integer> params = new HashMap<>();
        // The server identifies the message to delete by its id alone.
        params.put("id", bulletin.getId());

        deleteCall = api.deleteMessages(params);
        deleteCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean isSucceed, ServerResponse<Void> response) {

                if (isSucceed) {

                    ToastUtils.showSuccess("删除成功");

                    // Lets subscribers such as BulletinListFragment reload before this screen
                    // finishes.
                    EventBus.getDefault().post(new RefreshEvent());

                    BulletinDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * 确认回执
     */
    private void confirmReceipt(final Bulletin bulletin) {
        receiptCall = api.updateReceipt(new MessageReceipt(bulletin.getId(), 2));
        // This callback variant takes the activity and a progress text, unlike the one in
        // deleteBulletin.
        receiptCall.enqueue(new ResponseCallback<Void>(this, "正在处理消息回执...") {
            @Override
            public void onResult(boolean isSucceed, ServerResponse<Void> response) {

                if (isSucceed) {
                    ToastUtils.showSuccess("回执成功");

                    EventBus.getDefault().post(new RefreshEvent());

                    // Set before the check below so the marker image becomes visible, since revert
                    // is already 2 on this path.
                    bulletin.setStatus(2);

                    // The null check covers the view having been cleared by the time the response
                    // arrives.
                    if (ivIsAlreadyReceipt != null) ivIsAlreadyReceipt.setVisibility(bulletin.getStatus() == 2 && bulletin.getRevert() == 2
                            ? View.VISIBLE
                            : View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Cancels any request that is still running when the screen is destroyed.
        if (null != receiptCall) receiptCall.cancel();

        if (null != deleteCall) deleteCall.cancel();

        super.onDestroy();
    }
}
