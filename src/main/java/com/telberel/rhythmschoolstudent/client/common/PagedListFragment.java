/*
 * Base fragment that shows a server-paged list in a RecyclerView inside a pull-to-refresh layout.
 * A subclass supplies the Retrofit call for an offset and limit. Setting the adapter triggers the
 * first load. Pull-to-refresh reloads from offset 0, and the adapter's load-more requests the next
 * page starting at the number of items shown. Responses either replace or append the adapter data
 * and drive its load-more states. An empty view is sized to fill the space left by padding, header
 * and footer.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.vote.RefreshLayout;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Vote;
import retrofit2.Call;

import java.util.Iterator;
import java.util.List;

/**
 * Description: 分页Fragment
 */
public abstract class PagedListFragment<ITEM, HOLDER extends BaseViewHolder>
    extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnPreDrawListener,
    BaseQuickAdapter.RequestLoadMoreListener {
  private RecyclerView recyclerView;
  private RefreshLayout refreshLayout;
  private View emptyView;
  private TextView emptyText;
  /**
   * Holds the single request in flight; starting a new load cancels it.
   */
  private retrofit2.Call loadTask;
  /**
   * Last RecyclerView height used to size the empty view; it is reset to 0 when the adapter
   * changes, so the next pre-draw sizes it again.
   */
  private int lastHeight = 0;


  /**
   * Page size passed as the limit; a subclass returning 0 or less turns off load-more in
   * setPagedAdapter.
   */
  public int getPageSize() {
    return 15;
  }

  public BaseQuickAdapter<ITEM, HOLDER> getPagedAdapter() {
    return recyclerView == null ? null : (BaseQuickAdapter<ITEM, HOLDER>) recyclerView.getAdapter();
  }

  /**
   * Description 子类重写该方法创建一个网络请求
   */
  protected abstract retrofit2.Call createLoadTask(int offset, int limit);

  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new WrapLinearLayoutManager(context);
  }


  public void setPagedAdapter(BaseQuickAdapter<ITEM, HOLDER> adapter) {
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
    if (adapter != null) {
      if (getPageSize() > 0) {
        adapter.setOnLoadMoreListener(this);
      }
      // Loading starts as soon as a non-null adapter is set, but loadData returns early if the
      // view has not been created yet.
      loadData(0);
    }
    this.lastHeight = 0;
  }

  public View getEmptyView() {
    return emptyView;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    Context context = getContext();
    refreshLayout = new RefreshLayout(context);
    refreshLayout.setId(R.id.refresh_layout);
    refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    refreshLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        // Runs only on the first layout. It switches the refreshing flag off and on again so that
        // a state set before the view had a size is applied again.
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
    refreshLayout.addView(recyclerView, FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);

    // Inflated with the RecyclerView as parent only for layout params; it is not attached here and
    // is later handed to the adapter as its empty view.
    emptyView = inflater.inflate(R.layout.empty_layout, recyclerView, false);
    emptyText = (TextView) emptyView.findViewById(R.id.text);


    refreshLayout.setOnRefreshListener(this);
    recyclerView.getViewTreeObserver().addOnPreDrawListener(this);
    return refreshLayout;
  }

  @Nullable
  @Override
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
    return onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    // Cancelling here makes the pending callback take the cancelled path in onFailure and return
    // without touching the views.
    if (loadTask != null) {
      loadTask.cancel();
      loadTask = null;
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
    loadData(0);
  }

  @Override
  public void onLoadMoreRequested() {
    // The offset is the number of items already shown. With 15 loaded, this calls loadData(15)
    // with a limit of 15.
    loadData(getPagedAdapter().getData().size());
  }


  protected void loadData(int offset) {
    // The previous request is cancelled before the early returns, so an unready view still stops
    // an older load.
    if (loadTask != null) {
      loadTask.cancel();
    }
    if (refreshLayout == null || getPagedAdapter() == null) {
      return;
    }
    loadTask = createLoadTask(offset, getPageSize());
    // A null task (e.g. a search with no key yet) loads nothing.
    if (loadTask == null) {
      return;
    }
    // Only a first-page load shows the refresh spinner; load-more uses the adapter's own footer.
    if (offset == 0 && !refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(true);
    }

    Logger.d("getDataList() start called with: offset = [" + offset + "]");

    // 清空数据，避免重复数据
    BaseQuickAdapter baseQuickAdapter = getPagedAdapter();
    // A first-page load empties the list in place before the request is sent, so the response
    // replaces it rather than adding to it.
    if (offset == 0 && baseQuickAdapter.getData() != null) {
      baseQuickAdapter.getData().clear();
    }

    loadTask.enqueue(new ResponseCallback() {
      @Override
      public void onResult(boolean success, ServerResponse serverResponse) {
        Logger.d(
            "onResponse() called with: success = [" + success + "], response = [" + serverResponse + "]");

        if (success) {
          View emptyView = getEmptyView();
          // The empty view is attached only after a successful response, so the spinner is not
          // replaced by an empty message while the first load is pending.
          if (baseQuickAdapter.getEmptyView() != emptyView) {
            baseQuickAdapter.setEmptyView(emptyView);
          }

          Object body = serverResponse.getBody();
          // A plain List body always replaces the data, whatever the offset, and does not change
          // the load-more state.
          if (body instanceof List) {
            baseQuickAdapter.setNewData(removeDuplicates((List) body));
          } else if (body instanceof PageResult) {
            PageResult pageResult = (PageResult) body;
            // Page 0 replaces the data; later pages are appended and the pending load-more is
            // marked complete.
            if (offset == 0) {
              baseQuickAdapter.setNewData(removeDuplicates(pageResult.getList()));
            } else {
              baseQuickAdapter.addData(removeDuplicates(pageResult.getList()));
              baseQuickAdapter.loadMoreComplete();
            }
            // When there is no next page, load-more is ended so it will not be requested again.
            if (!pageResult.isHasNext()) {
              baseQuickAdapter.loadMoreEnd();
            }
          }

        } else if (baseQuickAdapter.isLoading()) {
          baseQuickAdapter.loadMoreFail();
        }
        // Null after onDestroyView, hence the check.
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
      }

      @Override
      public void onFailure(retrofit2.Call apiCall, Throwable t) {
        super.onFailure(apiCall, t);
        if (apiCall.isCanceled()) {
          return;
        }
        if (baseQuickAdapter.isLoading()) {
          baseQuickAdapter.loadMoreFail();
        }
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
      }
    });
  }

  @Override
  public boolean onPreDraw() {
    int height = recyclerView.getHeight();
    BaseQuickAdapter<ITEM, HOLDER> baseQuickAdapter = getPagedAdapter();
    // Recomputes only when the height has changed. Example: height 1000, padding 20 top and 20
    // bottom, header 200, no footer gives a minimum height of 760.
    if (height > 0 && height != lastHeight && baseQuickAdapter != null) {
      lastHeight = height;
      int minHeight = height - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
      if (baseQuickAdapter.getHeaderLayout() != null) {
        minHeight -= baseQuickAdapter.getHeaderLayout().getHeight();
      }
      if (baseQuickAdapter.getFooterLayout() != null) {
        minHeight -= baseQuickAdapter.getFooterLayout().getHeight();
      }
      emptyView.setMinimumHeight(minHeight);
    }
    // Returning true lets the draw go ahead.
    return true;
  }

  /**
   * Description 去除重复数据
   */
  private List<ITEM> removeDuplicates(List<ITEM> list) {
    // Removes incoming items in place when they match an item already shown. Only Vote pairs are
    // compared, by id, so any other item type passes through unchanged. At offset 0 the shown data
    // was cleared before the request, so in that case this only drops items that were added to the
    // adapter since then.
    for (Iterator<ITEM> it = list.iterator(); it.hasNext(); ) {
      ITEM item = it.next();
      if (getPagedAdapter()!=null&&getPagedAdapter().getData()!=null){
        for (ITEM shownItem : getPagedAdapter().getData()) {
          if (shownItem instanceof Vote && item instanceof Vote) {
            if (((Vote)shownItem).getId() == ((Vote)item).getId()) {
              it.remove();
              break;
            }
          }
        }
      }
    }
    return list;
  }
}
