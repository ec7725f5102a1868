/*
 * Shows a paged list of votes filtered by a teacher id, a relation id and a relation type, and
 * opens VoteDetailActivity for a tapped vote. newInstance packs the three ids into the arguments,
 * onActivityCreated copies them into fields and then wires the adapter and click listener, and
 * createLoadTask builds each page request from those fields. The fragment is registered with the
 * default EventBus from onCreate to onDestroy, and any NoticeEvent posted in that window refreshes
 * the list on the main thread.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment;
import com.telberel.rhythmschoolstudent.client.common.vote.adapter.VoteAdapter;
import com.telberel.rhythmschoolstudent.event.NoticeEvent;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.VoteApi;
import com.telberel.server_api.domain.Vote;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteListFragment extends PagedListFragment<Vote, BaseViewHolder> {
  /**
   * The three ids are 0 until onActivityCreated reads them from the arguments.
   */
  private int teacherId;
  private int relId;
  private int relType;
  private VoteAdapter adapter;

  public static VoteListFragment newInstance(int teacherId, int relId, int relType) {
    Bundle args = new Bundle();
    args.putInt("teacher_id", teacherId);
    args.putInt("rel_id", relId);
    args.putInt("rel_type", relType);
    VoteListFragment fragment = new VoteListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds one page's VoteApi.listVotes call from the stored ids plus the given offset and page
   * size. If it runs before onActivityCreated, the ids are still 0 and go into the request as 0.
   */
  @Override
  protected Call createLoadTask(int offset, int pageSize) {
    return ApiUtils.createService(VoteApi.class).listVotes(teacherId, relId, relType, offset, pageSize);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The fragment must be created through newInstance, since getArguments returns null when no
    // arguments were set. A missing key makes getInt return 0.
    Bundle arguments = getArguments();
    teacherId = arguments.getInt("teacher_id");
    relId = arguments.getInt("rel_id");
    relType = arguments.getInt("rel_type");
    init();
    initItemClickListener();
  }

  private void init() {
    adapter = new VoteAdapter();
    setPagedAdapter(adapter);
    getRecyclerView()
            .addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                    .sizeResId(R.dimen.default_divider_height)
                    .colorResId(R.color.color_default_divider)
                    .build());
    getRecyclerView().setBackgroundColor(Color.WHITE);
    // The empty layout shows while the adapter holds no votes.
    getPagedAdapter().setEmptyView(R.layout.empty_layout, getRecyclerView());
  }

  private void initItemClickListener() {
    getPagedAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the data size are ignored, which keeps get within the list's
        // bounds.
        if (position < adapter.getData().size()) {
          Vote vote = (Vote) adapter.getData().get(position);
          Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
          intent.putExtra("vote_entity", vote);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This registration is paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void update(NoticeEvent noticeEvent) {
    // Every NoticeEvent reloads the list, whatever the event carries.
    onRefresh();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
