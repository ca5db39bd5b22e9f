// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.R;
import com.td.framework.mvp.contract.GeneralLoadDataContract;
import com.td.framework.mvp.model.BaseParamsInfo;
import com.td.framework.mvp.presenter.LoadDataListPresenter;
import com.td.framework.ui.refresh.RefreshViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen: once its content is set, the adapter from {@link #getAdapter()} shows {@link #mDatas}
 * in {@link #getRecyclerView()}, a row's child click reaches {@link #onRecyclerViewItemChildClick} unless the
 * adapter has its own listener; the first page loads when the screen is made, pulling refreshes and
 * scrolling to the end loads the next page.
 */
public abstract class MvpLoadListDataBaseActivity<P extends LoadDataListPresenter<T, ?>, T> extends MvpBaseActivity<P>
        implements GeneralLoadDataContract.GeneralLoadDataView<T> {
    public final List<T> mDatas = new ArrayList<>();
    public BaseQuickAdapter<T, ?> mAdapter;
    public BaseParamsInfo mParam;
    private boolean goneLoadMoreEnd;

    public abstract BaseQuickAdapter<T, ?> getAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract View getSwipeRefreshLayout();

    public abstract BaseParamsInfo getParam();

    public abstract void onRecyclerViewItemChildClick(View view, int position, T data);

    public int getListEmptyLayoutId() {
        return R.layout.td_list_empty;
    }

    public Integer getListLoadMoreLayoutBackgroundColor() {
        return null;
    }

    /** The last page shows no "no more" row. */
    public void goneLoadMoreEnd() {
        goneLoadMoreEnd = true;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || mAdapter != null) return;
        mParam = getParam();
        mAdapter = getAdapter();
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getListEmptyLayoutId(), recyclerView);
        mAdapter.setOnLoadMoreListener(() -> listPresenter().loadMoreData(mParam), recyclerView);
        if (mAdapter.getOnItemChildClickListener() == null) {
            mAdapter.setOnItemChildClickListener((adapter, v, position) -> onRecyclerViewItemChildClick(v, position, mDatas.get(position)));
        }
        if (getSwipeRefreshLayout() instanceof RefreshViewInterface) {
            ((RefreshViewInterface) getSwipeRefreshLayout()).setOnRefreshListener(this::onRefresh);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mAdapter == null) return;
        showLoading();
        onRefresh();
    }

    public void onRefresh() {
        listPresenter().refreshData(mParam);
    }

    @SuppressWarnings("unchecked")
    private LoadDataListPresenter<T, BaseParamsInfo> listPresenter() {
        return (LoadDataListPresenter<T, BaseParamsInfo>) getP();
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    @Override
    public void refreshSuccess(List<T> datas) {
        stopRefreshing();
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreComplete();
        showContent();
    }

    @Override
    public void loadMoreSuccess(List<T> datas) {
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void noMoreData() {
        mAdapter.loadMoreEnd(goneLoadMoreEnd);
    }

    @Override
    public void commitDataSuccess() {
        dismissDialog();
    }

    @Override
    public void commitDataFail() {
        dismissDialog();
    }

    @Override
    public void handlerFail(com.td.framework.biz.NetError error) {
        stopRefreshing();
        super.handlerFail(error);
    }

    private void stopRefreshing() {
        if (getSwipeRefreshLayout() instanceof SwipeRefreshLayout) ((SwipeRefreshLayout) getSwipeRefreshLayout()).setRefreshing(false);
    }
}
