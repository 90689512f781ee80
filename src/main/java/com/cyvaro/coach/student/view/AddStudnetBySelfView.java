/*
 * View callbacks for adding one student by hand: progress, an error mode, an ImageUrl result, and
 * success carrying a mode, the student and a sync flag.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.StudentBean;

public interface AddStudnetBySelfView {

    void showProgress();

    void hideProgress();

    void showErrorTip(int mode);

    void setImageUrl(ImageUrl url);

    void showSuccess(int mode,StudentBean studentBean,int isSync);
}
