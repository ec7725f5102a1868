/*
 * Builds a pull-to-refresh list in code and fills one adapter from two paged server requests.
 * bindAdapter needs onCreateView to have run, and it starts the first load. Pull-to-refresh and
 * the adapter's load-more callback then call loadPage again. loadPage cancels the previous calls
 * and asks each subclass factory for a call at that source's own running count. Each success
 * callback counts what arrived, drops meetings already shown, appends the rest and updates that
 * source's has-more flag from Page bodies. A pre-draw listener keeps the empty view as tall as the
 * list's free space.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.vote.RefreshLayout;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.Page;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Meeting;
import retrofit2.Call;

import java.util.Iterator;
import java.util.List;

/**
 * Like PagedListFragment, but two sources feed one adapter. Each load queries both, each at its
 * own source's offset, and appends results in arrival order.
 */
@SuppressWarnings({"unchecked", "unused"})
public abstract class DualSourceListFragment<ITEM, HOLDER extends BaseViewHolder> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnPreDrawListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;
    // Calls from the latest loadPage; they are cancelled by the next load and by onDestroyView, so
    // stale callbacks take the early return in onFailure.
    private Call primaryRequest;
    private Call secondaryRequest;


    // Recycler height the empty view was last sized for; zero forces onPreDraw to resize it, which
    // bindAdapter relies on.
    private int lastHeight = 0;

    // Per-source flags, reset to true on every refresh and changed only by Page bodies, so a
    // source answering with plain lists is queried again on each load-more.
    private boolean hasMorePrimary = true;

    private boolean hasMoreSecondary = true;

    // The number of items each source has sent since the last refresh: its next offset.
    private int primaryCount;
    private int secondaryCount;


    // Hook for subclasses, called once per view creation before the recycler is added to the
    // refresh layout.
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new WrapLinearLayoutManager(context);
    }

    // Returns null before onCreateView and after onDestroyView; the cast is unchecked, so the
    // adapter on the recycler must really hold ITEM and HOLDER.
    public BaseQuickAdapter<ITEM, HOLDER> getAdapter() {
        return recyclerView == null ? null : (BaseQuickAdapter<ITEM, HOLDER>) recyclerView.getAdapter();
    }

    // Works only once the view exists: with a null recyclerView the adapter is neither attached
    // nor loaded. Binding starts the first load at offset zero, and load-more is wired only when
    // getPageSize is positive.
    public void bindAdapter(BaseQuickAdapter<ITEM, HOLDER> adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        if (adapter != null && recyclerView != null) {
            if (getPageSize() > 0) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
            loadPage(0);
        }

        // Forces the next pre-draw to resize the empty view against the new adapter's header and
        // footer.
        lastHeight = 0;

    }

    public View getEmptyView() {
        return emptyView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        refreshLayout = new RefreshLayout(context);
        refreshLayout.setId(R.id.refresh_layout);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One-shot: after the first layout, a refreshing state set earlier, as by bindAdapter's
        // first load, is turned off and on again so it is re-applied now that layout has run.
        refreshLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                refreshLayout.removeOnLayoutChangeListener(this);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setRefreshing(true);
                }
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager(context));
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with the recycler as parent only for layout params; it is not attached here but
        // handed to the adapter by the first successful response.
        emptyView = inflater.inflate(R.layout.empty_layout, recyclerView, false);
        emptyText = (TextView) emptyView.findViewById(R.id.text);
        refreshLayout.setOnRefreshListener(this);
        // onDestroyView removes this listener before it drops the recycler reference that
        // onPreDraw reads.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(this);
        return refreshLayout;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling lets a pending onFailure see isCanceled and return before it touches the
        // views nulled below.
        if (primaryRequest != null) {
            primaryRequest.cancel();
            primaryRequest = null;
        }
        if (secondaryRequest != null) {
            secondaryRequest.cancel();
            secondaryRequest = null;
        }
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        emptyText = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter size only tells loadPage this is not a refresh; the real offsets are the
        // per-source counts. Example: primary sends 15 and secondary sends 15, of which 3
        // duplicate meetings are dropped, so the adapter holds 27 but the next calls use offsets
        // 15 and 15.
        loadPage(getAdapter().getData().size());
    }

    protected void loadPage(final int offset) {

        // Cancels the previous pair so its responses cannot append to the list this load builds.
        if (primaryRequest != null) {
            primaryRequest.cancel();
        }
        if (secondaryRequest != null) {
            secondaryRequest.cancel();
        }
        // Counts are reset before the factories run, so a refresh asks both sources from their
        // start.
        if (offset == 0) {
            primaryCount = 0;
            secondaryCount = 0;
        }
        primaryRequest = createPrimaryRequest(primaryCount, getPageSize());
        secondaryRequest = createSecondaryRequest(secondaryCount, getPageSize());

        // If either factory returns null, nothing is enqueued and the indicator and adapter are
        // left as they are.
        if (primaryRequest == null || secondaryRequest == null) {
            return;
        }
        if (refreshLayout != null) {
            // Only a refresh shows the swipe indicator; load-more relies on the adapter's footer.
            if (offset == 0 && !refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        Logger.d("getDataList() start called with: offset = [" + offset + "]");
        final BaseQuickAdapter adapter = getAdapter();
        if (offset == 0) {
            hasMorePrimary = true;
            hasMoreSecondary = true;
            // Clears the adapter's list in place and hands that same list back to setNewData, so
            // the adapter shows nothing until new data arrives.
            if (adapter != null && adapter.getData() != null) {
                adapter.getData().clear();
                adapter.setNewData(adapter.getData());
            }
        }
        // An exhausted source is skipped on load-more, though its call was still created above; a
        // refresh always queries both.
        if (hasMorePrimary || offset == 0) {
            primaryRequest.enqueue(new ResponseCallback() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResult(boolean success, ServerResponse response) {
                    Logger.d("onResponse() called with: success = [" + success + "], response = [" + response + "]");
                    if (success) {
                        View emptyView = getEmptyView();
                        // Attaches the empty view on the first success; the identity check stops
                        // it being set again on later pages.
                        if (emptyView != null && adapter.getEmptyView() != emptyView) {
                            adapter.setEmptyView(emptyView);
                        }
                        Object body = response.getBody();
                        if (body instanceof List) {
                            // Counted before removeDuplicateMeetings, which removes from this same
                            // list, so the offset follows what the server sent rather than what
                            // was shown.
                            primaryCount += ((List<ITEM>) body).size();
                            adapter.addData(removeDuplicateMeetings((List<ITEM>) body));
                            // A refresh leaves the load-more footer alone and only stops the swipe
                            // indicator below.
                            if (offset != 0) {
                                adapter.loadMoreComplete();
                            }
                        } else if (body instanceof Page<?>) {
                            Page<ITEM> page = (Page<ITEM>) body;
                            primaryCount += page.getList().size();
                            if (offset == 0) {
                                adapter.addData(removeDuplicateMeetings(page.getList()));
                            } else {
                                adapter.addData(removeDuplicateMeetings(page.getList()));
                                adapter.loadMoreComplete();
                            }
                            // Plain list bodies never change this flag; only a Page reports
                            // whether the source has more.
                            hasMorePrimary = page.isHasNextPage();
                        }
                    } else {
                        // A failed server response shows its header message and fails the footer
                        // only while a load-more is in progress.
                        ToastUtils.info(response.getHeader().getMessage());
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                    }
                    // Whichever of the two callbacks finishes first hides the indicator, even if
                    // the other source is still loading.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable e) {
                    super.onFailure(call, e);
                    // A cancelled call was replaced by a newer load or outlived the view, so it
                    // leaves the UI untouched.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (adapter != null && adapter.isLoading()) {
                        adapter.loadMoreFail();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }

        if (hasMoreSecondary || offset == 0) {
            // Mirrors the primary callback but advances secondaryCount and hasMoreSecondary; the
            // two callbacks may run in either order.
            secondaryRequest.enqueue(new ResponseCallback() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResult(boolean success, ServerResponse response) {
                    Logger.d("onResponse2() called with: success = [" + success + "], response = [" + response + "]");
                    if (success) {
                        View emptyView = getEmptyView();
                        if (emptyView != null && adapter.getEmptyView() != emptyView) {
                            adapter.setEmptyView(emptyView);
                        }
                        Object body = response.getBody();
                        if (body instanceof List) {
                            secondaryCount += ((List<ITEM>) body).size();
                            adapter.addData(removeDuplicateMeetings((List<ITEM>) body));
                            if (offset != 0) {
                                adapter.loadMoreComplete();
                            }
                        } else if (body instanceof Page<?>) {
                            Page<ITEM> page = (Page<ITEM>) body;
                            secondaryCount += page.getList().size();
                            if (offset == 0) {
                                adapter.addData(removeDuplicateMeetings(page.getList()));
                            } else {
                                adapter.addData(removeDuplicateMeetings(page.getList()));
                                adapter.loadMoreComplete();
                            }
                            hasMoreSecondary = page.isHasNextPage();
                        }
                    } else {
                        ToastUtils.info(response.getHeader().getMessage());
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable e) {
                    super.onFailure(call, e);
                    if (call.isCanceled()) {
                        return;
                    }
                    if (adapter.isLoading()) {
                        adapter.loadMoreFail();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }

        // Checked right after enqueueing, so it uses flags from earlier responses. Once both
        // sources' last pages reported no next page, the next load-more sends nothing and ends
        // paging here.
        if (!hasMorePrimary && !hasMoreSecondary) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public boolean onPreDraw() {
        // Resizes only when the height changes. Example: height 1000, padding 20 top and 20
        // bottom, header 200 and no footer give a minimum height of 760.
        int height = recyclerView.getHeight();
        BaseQuickAdapter<ITEM, HOLDER> adapter = getAdapter();
        if (height > 0 && height != lastHeight && adapter != null) {
            lastHeight = height;
            int minimumHeight = height - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
            if (adapter.getHeaderLayout() != null) {
                minimumHeight -= adapter.getHeaderLayout().getHeight();
            }
            if (adapter.getFooterLayout() != null) {
                minimumHeight -= adapter.getFooterLayout().getHeight();
            }
            emptyView.setMinimumHeight(minimumHeight);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    // Removes from the incoming list, in place, each Meeting whose id equals that of a Meeting
    // already in the adapter. Other item types pass through, and incoming items are not compared
    // with each other. Example: with meetings 4 and 7 shown, incoming meetings 7 and 9 leave only
    // 9.
    private List<ITEM> removeDuplicateMeetings(List<ITEM> submitList) {
//如果是会议则去重
        for (Iterator<ITEM> it = submitList.iterator(); it.hasNext(); ) {
            ITEM item = it.next();
            if (getAdapter() != null && getAdapter().getData() != null) {
                for (ITEM adapterItem : getAdapter().getData()) {
                    //去除重复的数据
                    if (adapterItem instanceof Meeting && item instanceof Meeting) {
                        if (((Meeting) adapterItem).getId() == ((Meeting) item).getId()) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
        return submitList;
    }

    // Fixed at 15 unless overridden; zero or less stops bindAdapter from registering load-more.
    public int getPageSize() {

        return 15;
    }

    // Return null to skip the whole load. Offset is the number of items this source has sent
    // since the last refresh.
    protected abstract Call createPrimaryRequest(int offset, int pageSize);

    // Return null to skip the whole load, including the primary request. Offset as above, for
    // this source.
    protected abstract Call createSecondaryRequest(int offset, int pageSize);
}
