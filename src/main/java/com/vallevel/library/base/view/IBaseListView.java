/*
 * Callbacks a presenter uses to hand a paged list's first page, its later pages, or their load
 * failures back to the screen.
 */
package com.vallevel.library.base.view;

import java.util.List;

/**
 * A paged list screen: first page, next page and their failures.
 */
public interface IBaseListView<T> extends IBaseView {

    void loadDataList(List<T> mDatas);

    void loadMoreDataList(List<T> mDatas);

    void loadListDataError();

    void loadMoreDataError();
}
