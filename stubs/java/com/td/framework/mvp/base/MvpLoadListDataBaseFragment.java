// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * A list page: the layout of {@link #getLayoutId()} under the loading states; the adapter from
 * {@link #getAdapter()} shows {@link #mDatas} in {@link #getRecyclerView()}, a row's child click reaches
 * {@link #onRecyclerViewItemChildClick}; the first page loads when the view is made, pulling refreshes and
 * scrolling to the end loads the next page.
 */
public abstract class MvpLoadListDataBaseFragment<P extends LoadDataListPresenter<T, ?>, T> extends MvpBaseFragment<P>
        implements GeneralLoadDataContract.GeneralLoadDataView<T> {
    public final List<T> mDatas = new ArrayList<>();
    public BaseQuickAdapter<T, ?> mAdapter;
    public BaseParamsInfo mParam;

    public abstract int getLayoutId();

    public abstract BaseQuickAdapter<T, ?> getAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract View getSwipeRefreshLayout();

    public abstract BaseParamsInfo getParam();

    public abstract void onRecyclerViewItemChildClick(View view, int position, T data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(getLayoutId(), container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mParam = getParam();
        initAdapter();
        if (getSwipeRefreshLayout() instanceof RefreshViewInterface) {
            ((RefreshViewInterface) getSwipeRefreshLayout()).setOnRefreshListener(this::onRefresh);
        }
        showLoading();
        onRefresh();
    }

    /** Puts a new adapter from {@link #getAdapter()} on the list. */
    public void initAdapter() {
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = getAdapter();
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.td_list_empty, recyclerView);
        mAdapter.setOnLoadMoreListener(() -> listPresenter().loadMoreData(mParam), recyclerView);
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> onRecyclerViewItemChildClick(v, position, mDatas.get(position)));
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
        mAdapter.loadMoreEnd(false);
    }

    @Override
    public void commitDataSuccess() {
        getMDialogHelper().dismissDialog();
    }

    @Override
    public void commitDataFail() {
        getMDialogHelper().dismissDialog();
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
