/*
 * Abstract fragment that shows a pull-to-refresh RecyclerView filled from two paged server sources
 * at once. The view is built in onCreateView. setListAdapter must come after that, since it
 * attaches the adapter, registers load-more and runs the first load. loadData handles both refresh
 * (offset 0) and load-more (offset above 0): it cancels any pending pair of calls and asks
 * subclasses for a new data call and extra call. Each callback then appends its page, minus
 * Meeting items already shown, to the shared adapter list. Per-source counts and has-more flags
 * decide each source's next offset and whether it is asked again.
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

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.vote.RefreshLayout;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Meeting;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表分页加载
 * <ul>
 * <li>需要创建RecyclerView对应的Adapter</li>
 * <li>重写{@link #getPageSize()}定义每页数量, 默认15</li>
 * <li>实现列表数据加载方法</li>
 * </ul>
 */
public abstract class PagedListFragment2<ITEM, HOLDER extends BaseViewHolder> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnPreDrawListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * View references are set in onCreateView and nulled in onDestroyView, which is why the
     * response callbacks test refreshLayout for null before using it.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter receives this view as its empty view only inside a successful response, not
     * before the first load returns.
     */
    private View emptyView;
    private TextView emptyText;

    /**
     * Two independent sources fill one adapter. Each load builds both calls with the same page
     * size, each at its own source's offset, and both sets of results are appended to the same
     * list.
     */
    private Call dataCall;
    private Call extraCall;

    /**
     * Height of the RecyclerView at the last empty-view resize; resetting it to 0 makes the next
     * pre-draw with a positive height resize again.
     */
    private int lastHeight = 0;

    /**
     * Set only from PageResult bodies; a plain List body leaves them unchanged. They gate
     * load-more requests only, since a refresh enqueues both calls whatever they hold.
     */
    private boolean hasMoreData = true;
    private boolean hasMoreExtra = true;

    /**
     * The number of items each source has sent since the last refresh: the offset of its next
     * page.
     */
    private int dataCount;
    private int extraCount;

    /**
     * Passed as the num argument to both create calls, so each load asks each source for this many
     * items; a value of 0 or less leaves load-more unregistered.
     */
    public int getPageSize() {
        return 15;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new WrapLinearLayoutManager(context);
    }

    public BaseQuickAdapter<ITEM, HOLDER> getListAdapter() {
        // Null before onCreateView and after onDestroyView; the cast is unchecked, so the adapter
        // on the RecyclerView must match ITEM and HOLDER.
        return recyclerView == null ? null : (BaseQuickAdapter<ITEM, HOLDER>) recyclerView.getAdapter();
    }

    /**
     * Before onCreateView there is no RecyclerView, so this only resets lastHeight; with a view
     * and a non-null adapter it starts a refresh at once.
     */
    public void setListAdapter(BaseQuickAdapter<ITEM, HOLDER> adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        if (adapter != null && recyclerView != null) {
            if (getPageSize() > 0) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }

            loadData(0);
        }

        // Makes the next pre-draw recompute the empty view height for the new adapter's header and
        // footer.
        lastHeight = 0;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();

        refreshLayout = new RefreshLayout(context);
        refreshLayout.setId(R.id.refresh_layout);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // One-shot listener that removes itself on the first layout; if a refresh started before
        // that layout, switching refreshing off and on again re-applies the state once the layout
        // has a size.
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
        // Inflated against the RecyclerView so its layout params resolve, but left unattached
        // because the adapter hosts it.
        emptyView = inflater.inflate(R.layout.empty_layout, recyclerView, false);
        emptyText = (TextView) emptyView.findViewById(R.id.text);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(this);
        return refreshLayout;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFragment's view hook reuses the same construction as onCreateView.
        return onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending calls are cancelled first; their onFailure then sees isCanceled and returns
        // without touching the adapter.
        if (dataCall != null) {
            dataCall.cancel();

            dataCall = null;
        }

        if (extraCall != null) {
            extraCall.cancel();

            extraCall = null;
        }

        // Must run before recyclerView is nulled, as it reads that view's tree observer.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        emptyText = null;

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    /**
     * BaseQuickAdapter.RequestLoadMoreListener 的加载更多接口
     */
    @Override
    public void onLoadMoreRequested() {
        // Any offset above 0 is a load-more; each source then continues from its own count.
        loadData(getListAdapter().getData().size());
    }

    /**
     * 加载列表数据, 此处不需要自行判断, 调用该方法即可完成 下拉刷新、加载更多
     */
    protected void loadData(final int offset) {
        // Only one pair of calls is live: an earlier pair is cancelled before new calls replace
        // it, so its responses are not applied.
        if (dataCall != null) {
            dataCall.cancel();
        }
        if (extraCall != null) {
            extraCall.cancel();
        }
        // A refresh restarts both sources at 0. On load-more the offset argument is never sent to
        // the server, only compared with 0.
        if (offset == 0) {
            dataCount = 0;
            extraCount = 0;
        }
        // Both calls are created every time, though each is enqueued below only on a refresh or
        // while its source has more.
        dataCall = createDataCall(dataCount, getPageSize());
        extraCall = createExtraCall(extraCount, getPageSize());

        // Only refreshes show the pull indicator; refreshLayout is read here, so loadData needs
        // the view to exist.
        if (offset == 0 && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        Logger.d("getDataList() start called with: offset = [" + offset + "]");

        final BaseQuickAdapter<ITEM, HOLDER> adapter = getListAdapter();

        // Clearing in place and passing the same list to setNewData makes the adapter redraw empty
        // before the new pages are appended.
        if (offset == 0) {
            if (adapter != null) {
                if (adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.setNewData(adapter.getData());
                }
            }
        }

        // On load-more, a source whose last PageResult reported no next page is skipped.
        if (hasMoreData || offset == 0) {
            dataCall.enqueue(new ResponseCallback() {
                @Override
                public void onResult(boolean success, ServerResponse response) {
                    Logger.d("onResponse() called with: " + "success = [" + success + "], response = [" + response + "]");

                    if (success) {
                        View emptyView = PagedListFragment2.this.getEmptyView();

                        if (adapter.getEmptyView() != emptyView) {
                            adapter.setEmptyView(emptyView);
                        }

                        Object body = response.getBody();

                        // The count grows by the size the server sent, read before
                        // filterDuplicates removes items from that same list, so the next offset
                        // matches the server. Example: 15 items with 3 already shown add 15 to
                        // dataCount but only 12 rows. A body that is neither List nor PageResult
                        // appends nothing and skips loadMoreComplete.
                        if (body instanceof List) {
                            dataCount += ((List<ITEM>) body).size();
                            adapter.addData(filterDuplicates((List<ITEM>) body));
                            // Each source that answers a load-more calls loadMoreComplete on the
                            // shared adapter.
                            if (offset > 0) {
                                adapter.loadMoreComplete();
                            }
                        } else if (body instanceof PageResult) {
                            PageResult<ITEM> pageBody = (PageResult<ITEM>) body;
                            dataCount += pageBody.getList().size();

                            if (offset == 0) {
                                adapter.addData(filterDuplicates(pageBody.getList()));
                            } else {
                                adapter.addData(filterDuplicates(pageBody.getList()));
                                adapter.loadMoreComplete();
                            }

                            hasMoreData = pageBody.isHasNext();
                        }
                    } else {
                        // Server-reported failure: its header message is shown as a toast, and a
                        // running load-more is marked failed.
                        ToastUtils.info(response.getHeader().getMessage());

                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                    }

                    // Whichever source answers first clears the refresh indicator.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);

                    // A cancelled call was replaced by a newer loadData or dropped in
                    // onDestroyView, so its failure changes nothing.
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

        // Mirrors the data callback, but keeps extraCount and hasMoreExtra for the second source.
        if (hasMoreExtra || offset == 0) {
            extraCall.enqueue(new ResponseCallback() {
                @Override
                public void onResult(boolean success, ServerResponse response) {
                    Logger.d("onResponse2() called with: " + "success = [" + success + "], response = [" + response + "]");

                    if (success) {
                        View emptyView = PagedListFragment2.this.getEmptyView();

                        if (adapter.getEmptyView() != emptyView) {
                            adapter.setEmptyView(emptyView);
                        }

                        Object body = response.getBody();

                        if (body instanceof List) {
                            extraCount += ((List<ITEM>) body).size();
                            adapter.addData(filterDuplicates((List<ITEM>) body));
                            if (offset > 0) {
                                adapter.loadMoreComplete();
                            }
                        } else if (body instanceof PageResult) {
                            PageResult<ITEM> pageBody = (PageResult<ITEM>) body;
                            extraCount += pageBody.getList().size();

                            if (offset == 0) {
                                adapter.addData(filterDuplicates(pageBody.getList()));
                            } else {
                                adapter.addData(filterDuplicates(pageBody.getList()));
                                adapter.loadMoreComplete();
                            }

                            hasMoreExtra = pageBody.isHasNext();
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
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);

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

        // The flags read here come from earlier responses. A response that turns both false takes
        // effect at the next load-more request, which then enqueues neither call and ends loading.
        if (offset > 0 && !hasMoreData && !hasMoreExtra) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Sizes the empty view to fill the space between header and footer, recomputed only when the
     * RecyclerView's height changes. Example: height 1000, paddings 20 and 20, a 200 header and no
     * footer give a minimum height of 760.
     */
    @Override
    public boolean onPreDraw() {
        int height = recyclerView.getHeight();
        BaseQuickAdapter<ITEM, HOLDER> adapter = getListAdapter();

        if (height > 0 && height != lastHeight && adapter != null) {
            lastHeight = height;

            int minHeight = height - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();

            if (adapter.getHeaderLayout() != null) {
                minHeight -= adapter.getHeaderLayout().getHeight();
            }

            if (adapter.getFooterLayout() != null) {
                minHeight -= adapter.getFooterLayout().getHeight();
            }

            emptyView.setMinimumHeight(minHeight);
        }

        // Returning true lets the current frame draw.
        return true;
    }

    /**
     * Must return a fresh call for the given offset and num each time, since a Retrofit call can
     * be enqueued only once; the body should be a List or a PageResult, as other bodies add no
     * items.
     */
    protected abstract Call createDataCall(int offset, int num);

    /**
     * Same contract for the second source, whose offset is counted separately in extraCount.
     */
    protected abstract Call createExtraCall(int offset, int num);

    /**
     * 过滤掉本页面所有已有的id对象
     */
    private List<ITEM> filterDuplicates(List<ITEM> list) {
        // Iterating over a copy lets matches be removed from list itself, which is changed in
        // place and returned. Only Meeting items are compared, by getId, against every item
        // already in the adapter. Other types always pass, and duplicates within the same page are
        // kept.
        for (ITEM item : new ArrayList<>(list)) {
            if (getListAdapter() != null) {
                if (getListAdapter().getData() != null) {
                    for (ITEM shownItem : getListAdapter().getData()) {
                        if (shownItem instanceof Meeting
                                && item instanceof Meeting) {
                            if (((Meeting) shownItem).getId() == ((Meeting) item).getId()) {
                                list.remove(item);
                            }
                        }
                    }

                }

            }
        }

        return list;
    }

}
