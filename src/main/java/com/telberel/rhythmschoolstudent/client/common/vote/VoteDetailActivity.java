/*
 * Shows one vote's options and lets the user toggle up to vote.getType() of them, then submit.
 * onCreate needs a Vote in the intent; init then starts loading the options, builds the list and
 * its tap handling, and sets the vote button state. selectedItems is a static set shared by every
 * instance of this screen and is cleared whenever a new vote is opened. Toggling an option also
 * changes that item's count in place, so the result screen sees counts that include the user's
 * unsent picks. Submitting sends the selected item ids, posts a NoticeEvent and closes the screen.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.vote.adapter.VoteItemAdapter;
import com.telberel.rhythmschoolstudent.event.NoticeEvent;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.VoteApi;
import com.telberel.server_api.domain.UserVote;
import com.telberel.server_api.domain.Vote;
import com.telberel.server_api.domain.VoteItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VoteDetailActivity extends BaseActivity {

    private static final VoteApi voteService = ApiUtils.createService(VoteApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_vote_sub_items)
    RecyclerView rvVoteSubItems;
    @BindView(R.id.tv_vote)
    TextView tvVote;

    private Vote vote;

    /**
     * Membership uses VoteItem's equals and hashCode. Because the set is static, it keeps its
     * contents after this screen closes, until the next setupTitle clears it.
     */
    public static final Set<VoteItem> selectedItems = new HashSet<>();

    private VoteItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        setSupportActionBar(toolbar);
        vote = (Vote) getIntent().getSerializableExtra("vote_entity");
        if (vote == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        setupTitle();
        setupRecyclerView();
        setupItemListeners();
        updateVoteButton();
    }

    private void updateVoteButton() {
        // A voted value of 2 disables the button and shows the already-voted text; any other value
        // enables voting.
        if (vote.getVoted() == 2) {
            tvVote.setEnabled(false);
            tvVote.setClickable(false);
            tvVote.setText("已投票");
            tvVote.setTextColor(getResources().getColor(R.color.btn_gray_normal));
        } else {
            tvVote.setEnabled(true);
            tvVote.setClickable(true);
            tvVote.setText(R.string.vote);
            tvVote.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void setupRecyclerView() {
        rvVoteSubItems.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.default_divider_height)
                .build();
        rvVoteSubItems.addItemDecoration(divider);
        itemAdapter = new VoteItemAdapter();
        rvVoteSubItems.setAdapter(itemAdapter);
    }

    private void setupTitle() {
        // The set is cleared before loading, so picks from a previously opened vote do not carry
        // over.
        selectedItems.clear();
        tvTitle.setText("投票：" + vote.getTitle());
        loadVoteItems();
    }

    private void setupItemListeners() {
        // Taps on a child view and on the whole row run the same toggle.
        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VoteItem item = (VoteItem) adapter.getData().get(position);
                // With a limit of 2: tapping an unselected option when 2 are held shows the limit
                // message, tapping a held option removes it and lowers its count by 1, and
                // otherwise the option is added and its count rises by 1.
                if (canSelectMore()) {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                        item.setCount(item.getCount() - 1);
                    } else {
                        if (selectedItems.size() != vote.getType()) {
                            selectedItems.add(item);
                            item.setCount(item.getCount() + 1);
                        } else {
                            ToastUtils.info("最多只能选" + vote.getType() + "项");
                        }
                    }
                } else {
                    ToastUtils.info("最多只能选" + vote.getType() + "项");
                }
                // The row is redrawn after every tap so it shows the changed count and selection.
                itemAdapter.notifyItemChanged(position);
            }
        });
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoteItem item = (VoteItem) adapter.getData().get(position);
                if (canSelectMore()) {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                        item.setCount(item.getCount() - 1);
                    } else {
                        if (selectedItems.size() != vote.getType()) {
                            selectedItems.add(item);
                            item.setCount(item.getCount() + 1);
                        } else {
                            ToastUtils.info("最多只能选" + vote.getType() + "项");
                        }
                    }
                } else {
                    ToastUtils.info("最多只能选" + vote.getType() + "项");
                }
                itemAdapter.notifyItemChanged(position);
            }
        });
    }

    private boolean canSelectMore() {
        // This is true up to and including the limit itself; the check against adding more happens
        // in the listeners.
        return selectedItems.size() <= vote.getType();
    }

    @OnClick({R.id.tv_vote, R.id.tv_see_vote_result})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vote:
                submitVote();
                break;
            case R.id.tv_see_vote_result:
                // Results open only after the options have loaded. The same item objects are
                // passed on, with their locally adjusted counts.
                if (voteItems != null) {
                    Intent iGoVoteResult = new Intent(this, VoteResultActivity.class);
                    iGoVoteResult.putExtra("vote_title", vote.getTitle());
                    iGoVoteResult.putExtra("vote_list", (Serializable) voteItems);
                    startActivity(iGoVoteResult);
                }
                break;
            default:
                break;
        }
    }

    private retrofit2.Call<ServerResponse<PageResult<VoteItem>>> loadItemsCall;

    private void loadVoteItems() {
        //拉取投票详情项
        loadItemsCall = voteService.listVoteItems(vote.getId(), vote.getTitle(), 1, 100);
        loadItemsCall.enqueue(new ResponseCallback<PageResult<VoteItem>>() {
            @Override
            public void onResult(boolean success, ServerResponse<PageResult<VoteItem>> response) {
                if (success) {
                    if (itemAdapter != null) {
                        // The loaded list is kept in voteItems for the result screen, as well as
                        // being given to the adapter.
                        voteItems = response.getBody().getList();
                        itemAdapter.setNewData(voteItems);
                    }
                }
            }
        });
    }

    private List<VoteItem> voteItems;

    private retrofit2.Call<ServerResponse<Void>> submitCall;

    private void submitVote() {
        // An empty selection is rejected locally and sends no request.
        if (selectedItems.size() == 0) {
            ToastUtils.warning("请选择投票项");
        } else {
            UserVote userVote = new UserVote();
            userVote.setId(vote.getId());
            userVote.setOptionList(collectSelectedIds());
            submitCall = voteService.vote(userVote);
            submitCall.enqueue(new ResponseCallback<Void>() {
                @Override
                public void onResult(boolean success, ServerResponse<Void> response) {
                    if (success) {
                        ToastUtils.showSuccess(getString(R.string.vote_success));
                        // A NoticeEvent is posted before finish so that other screens can refresh
                        // after a successful vote.
                        EventBus.getDefault().post(new NoticeEvent());
                        finish();
                    }
                }
            });
        }
    }

    private List<Integer> collectSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        // The ids come from a HashSet, so their order is not fixed.
        for (VoteItem selectedItem : selectedItems) {
            ids.add(selectedItem.getId());
        }
        return ids;
    }

    @Override
    protected void onDestroy() {
        // Cancels any submit or item load still running when the screen is destroyed.
        if (submitCall != null) submitCall.cancel();
        if (loadItemsCall != null) loadItemsCall.cancel();
        super.onDestroy();
    }
}
