package com.cyvaro.coach.student.view;

public interface StudentMainView {


    void syscnComplete(int type);

    void showProgress();

    void loadDataComplete();

    void loadError(String e);
}
