// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.contract;

import com.td.framework.mvp.view.BaseView;

import java.util.List;

/** Loads a list page by page. */
public interface GeneralLoadDataContract {
    interface GeneralLoadDataView<T> extends BaseView {
        /** The first page, after a (re)load. */
        void refreshSuccess(List<T> datas);

        /** The next page. */
        void loadMoreSuccess(List<T> datas);

        void loadMoreFail();

        /** The last page is loaded. */
        void noMoreData();

        /** A change to the list was saved. */
        void commitDataSuccess();

        void commitDataFail();
    }
}
