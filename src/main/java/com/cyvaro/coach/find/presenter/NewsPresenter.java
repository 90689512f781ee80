/*
 * Presenter contract for the news screen: toggling its progress bar and loading a page of news.
 */
package com.cyvaro.coach.find.presenter;

public interface NewsPresenter {

    void setProgressBarVisiblity(int visiblity);


    void loadDataFromNet(String coachId, String props, String sort,
                         String top, String Type, String pageCount, String pageSize);

}
