/*
 * Fetches one page of advisory records, by page index and page size, as an AdvisoryResult for the
 * given subscriber.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.AdvisoryResult;
import com.cyvaro.coach.common.http.MySubscriber;

public interface AdvisoryListModel {
    void doGetAdvisoryList(int pageIndex, int pageSize,
                           MySubscriber<AdvisoryResult> subscriber);
}
