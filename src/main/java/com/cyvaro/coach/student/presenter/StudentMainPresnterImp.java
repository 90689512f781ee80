package com.cyvaro.coach.student.presenter;

import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.StudentMainModel;
import com.cyvaro.coach.student.model.StudentMainModelImpl;
import com.cyvaro.coach.student.view.StudentMainView;
import com.cyvaro.coach.utils.LogUtil;

import java.util.Map;

import org.json.JSONArray;

/**
 * Main student list presenter. Single syncs log success and report failure to loadError; the
 * combined sync reports a code to the view.
 */
public class StudentMainPresnterImp implements StudentMainPresenter {
    private StudentMainModel mainModel;
    private StudentMainView mainView;

    public StudentMainPresnterImp(StudentMainView mainView) {
        this.mainView = mainView;
        mainModel = new StudentMainModelImpl();
    }

    /**
     * 从网络请求最新的数据
     *
     * @param updateTime
     */
    @Override
    public void loadDataFramNet(String updateTime) {
        // Success calls loadDataComplete and an error loadError; the StudentResult itself is never
        // handed to the view.
        mainModel.loadDataFromNet(updateTime, new MySubscriber<StudentResult>() {
            @Override
            public void onStart() {
                LogUtil.e("studentfragment", "开始查询数据");
                mainView.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mainView.loadError(e.getMessage());
            }

            @Override
            public void onNext(StudentResult result) {
                mainView.loadDataComplete();

            }
        });
    }

    /**
     * 同步学员
     *
     * @param map
     */
    @Override
    public void sycnStudents(Map<String, JSONArray> map) {
        // Success is logged; a failure goes to the view's loadError.
        mainModel.SyncStudent(map, new MySubscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mainView.loadError(e.toString());
            }

            @Override
            public void onNext(String s) {
                LogUtil.e("sycn", "同步成功");
            }
        });
    }

    /**
     * 同步笔记
     *
     * @param map
     */
    @Override
    public void sycnNotes(Map<String, JSONArray> map) {
        // Same handling as sycnStudents: success is logged, and a failure goes to loadError.
        mainModel.SyncNotes(map, new MySubscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mainView.loadError(e.toString());
            }

            @Override
            public void onNext(String s) {
                LogUtil.e("sycn", "同步成功");
            }
        });
    }

    /**
     * 同步数据
     *
     * @param stuMap
     * @param noteMap
     */
    @Override
    public void sycnDatas(Map<String, JSONArray> stuMap, Map<String, JSONArray> noteMap) {
        // An error is reported to syscnComplete as code 1; otherwise the model's code is passed on
        // unchanged.
        mainModel.SysnData(stuMap, noteMap, new MySubscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mainView.syscnComplete(1);
            }

            @Override
            public void onNext(Integer code) {
                LogUtil.e("combind", code);
                mainView.syscnComplete(code);
            }
        });
    }

    /**
     * Has no body; this presenter keeps no subscription references.
     */
    @Override
    public void unSubscribe() {

    }
}
