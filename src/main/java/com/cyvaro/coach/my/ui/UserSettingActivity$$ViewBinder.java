/*
 * Binds the settings screen's views to UserSettingActivity fields and sends clicks on ten of them
 * to the activity's single onClick method. bind looks up each id in source through finder and
 * stores the cast view in the matching field, so the activity can use its fields once binding is
 * done. unbind later clears the fourteen view fields again.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every id, so each setOnClickListener call must follow the
   * findRequiredView call for the same id. Otherwise the listener would land on the previous view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted description only names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onClick'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced. This keeps a quick double tap from opening two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five setting rows bound from here down to rl_logout get the same wiring: a field plus a
    // listener forwarding to target.onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.rl_username, "field 'mRlUsername' and method 'onClick'");
    target.mRlUsername = finder.castView(view, R.id.rl_username, "field 'mRlUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_userphone, "field 'mRlUserphone' and method 'onClick'");
    target.mRlUserphone = finder.castView(view, R.id.rl_userphone, "field 'mRlUserphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_usersign, "field 'mRlUsersign' and method 'onClick'");
    target.mRlUsersign = finder.castView(view, R.id.rl_usersign, "field 'mRlUsersign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_pwd, "field 'mRlModifyPwd' and method 'onClick'");
    target.mRlModifyPwd = finder.castView(view, R.id.rl_modify_pwd, "field 'mRlModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'mRlLogout' and method 'onClick'");
    target.mRlLogout = finder.castView(view, R.id.rl_logout, "field 'mRlLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven text views are display-only. They get a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'mTvUserphone'");
    target.mTvUserphone = finder.castView(view, R.id.tv_userphone, "field 'mTvUserphone'");
    view = finder.findRequiredView(source, R.id.tv_usersign, "field 'mTvUsersign'");
    target.mTvUsersign = finder.castView(view, R.id.tv_usersign, "field 'mTvUsersign'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_teach_age, "field 'mTvTeachAge'");
    target.mTvTeachAge = finder.castView(view, R.id.tv_teach_age, "field 'mTvTeachAge'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mTvCar'");
    target.mTvCar = finder.castView(view, R.id.tv_car, "field 'mTvCar'");
    view = finder.findRequiredView(source, R.id.tv_userarea, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_userarea, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.tv_drving_school_name, "field 'mTvDrvingSchoolName'");
    target.mTvDrvingSchoolName = finder.castView(view, R.id.tv_drving_school_name, "field 'mTvDrvingSchoolName'");
    // The last four rows are click targets without a field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.rl_drivingschool, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_userarea, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_car, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mProfileImage = null;
    target.mRlUsername = null;
    target.mRlUserphone = null;
    target.mRlUsersign = null;
    target.mRlModifyPwd = null;
    target.mRlLogout = null;
    target.mTvUserphone = null;
    target.mTvUsersign = null;
    target.mTvUsername = null;
    target.mTvTeachAge = null;
    target.mTvCar = null;
    target.mTvArea = null;
    target.mTvDrvingSchoolName = null;
  }
}
