/*
 * Loads one page of advisory entries by page index and page size, with an unSubscribe hook.
 */
package com.cyvaro.coach.market.presenter;

public interface AdvisoryListPresenter {
    void loadAdvisoryList(int pageIndex, int pageSize);
    void unSubscribe();
}
