/*
 * Pages bulletins from MessageApi into a white list with dividers, using BulletinAdapter and
 * relying on PagedListFragment for paging and refresh. Tapping a row opens BulletinDetailActivity
 * with that bulletin. Tapping a row's receipt button sends a receipt; on success it sets the
 * item's status to 2 and redraws that row. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so any RefreshEvent posted in between triggers onRefresh. The detail
 * screen posts one after a delete or a receipt.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.event.RefreshEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MessageApi;
import com.telberel.server_api.domain.Bulletin;
import com.telberel.server_api.domain.MessageReceipt;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulletinListFragment extends PagedListFragment<Bulletin, BaseViewHolder> {

    private static final MessageApi api = ApiUtils.createService(MessageApi.class);

    /**
     * Only the most recent receipt request is kept, so onDestroy cancels just that one.
     */
    private Call<ServerResponse<Void>> receiptCall;

    public static BulletinListFragment newInstance() {
        Bundle args = new Bundle();

        BulletinListFragment fragment = new BulletinListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected Call createLoadTask(int offset, int pageSize) {
        return ApiUtils.createService(MessageApi.class).queryMessages(offset, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRecyclerView();

        setPagedAdapter(new BulletinAdapter());

        // Must run after setPagedAdapter, because bindItemListeners reads the adapter back and
        // does nothing when it is null.
        bindItemListeners();
    }

    private void initRecyclerView() {
        RecyclerView rv = getRecyclerView();

        if (null != rv) {
            rv.setBackgroundColor(0xffffffff);

            rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                            .colorResId(R.color.color_default_divider)
                            .sizeResId(R.dimen.default_divider_height)
                            .build()
            );
        }
    }

    private void bindItemListeners() {
        BaseQuickAdapter<Bulletin, BaseViewHolder> adapter = getPagedAdapter();

        if (null != adapter) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // The cast is needed because the listener receives a raw adapter type.
                    Bulletin bulletin = (Bulletin) adapter.getData().get(position);

                    switch (view.getId()) {
                        case R.id.tv_receipt:
                            confirmReceipt(bulletin, position);
                            break;
                    }
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Guards against a stale position beyond the data and against starting an
                    // activity while the host is finishing.
                    if (position < adapter.getData().size() && !getActivity().isFinishing()) {

                        Bulletin bulletin = (Bulletin) adapter.getData().get(position);

                        BulletinDetailActivity.start(getActivity(), bulletin);
                    }
                }
            });
        }
    }

    /**
     * 确认回执
     */
    private void confirmReceipt(final Bulletin bulletin, final int position) {
        receiptCall = api.updateReceipt(new MessageReceipt(bulletin.getId(), 2));
        receiptCall.enqueue(new ResponseCallback<Void>(getActivity(), "正在处理...") {
            @Override
            public void onResult(boolean isSucceed, ServerResponse<Void> response) {

                if (isSucceed) {

                    ToastUtils.showSuccess("回执成功");

                    // A status of 2 makes the adapter disable the button and show 已回执 when the row
                    // is redrawn.
                    bulletin.setStatus(2);

                    // Redraws only the row at the position captured when it was tapped; no
                    // RefreshEvent is posted here.
                    if (getPagedAdapter() != null) getPagedAdapter().notifyItemChanged(position);

                }
            }
        });
    }

    /**
     * Runs on the main thread whatever thread posted the event, so onRefresh can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(RefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onStart, so refreshes arrive even while the fragment
        // is off screen, for example while the detail screen is open.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (receiptCall != null) {

            receiptCall.cancel();
            receiptCall = null;
        }

        super.onDestroy();
    }
}
