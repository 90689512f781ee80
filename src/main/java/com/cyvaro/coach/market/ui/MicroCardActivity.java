/*
 * Shows the coach's micro card. onResume asks MicroCardPresenterImpl to load it, and the presenter
 * calls back initCard. initCard stores the CardResult, fills the header views from its teacher
 * info and replaces the body fragment. The title bar's edit action reads the stored card to choose
 * between the add and edit screens. Errors appear as toasts, and progress uses the base activity's
 * loadingDialog.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.market.presenter.MicroCardPresenterImpl;
import com.cyvaro.coach.market.view.MicroCardView;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

/**
 * 微名片: the coach's card as the server holds it; the header here, the body in
 * MicroCardMainFragment. Reloaded on every resume, because the editors only finish.
 */
public class MicroCardActivity extends BaseActivity implements MicroCardView {

    private MicroCardPresenterImpl mPresenter;
    /**
     * Null until the first initCard call. After that it holds the latest card, which the edit
     * action hands to the editor.
     */
    private CardResult mCardResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_card);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.drawable.nav_back, "返回", "微名片", 0, "编辑",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a loaded card, AddMicroCardActivity builds one from the user.
                        Intent intent = new Intent(MicroCardActivity.this,
                                mCardResult == null ? AddMicroCardActivity.class : EditMicroCardActivity.class);
                        // mCardResult is null here when the add screen is chosen.
                        intent.putExtra("cardResult", mCardResult);
                        startActivity(intent);
                    }
                });
        mPresenter = new MicroCardPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadMicroCard();
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void initCard(CardResult cardResult) {
        mCardResult = cardResult;
        // The header lines drop empty parts. For example, licence type C1 with age 5 gives "C1
        // 教龄5年", and an empty licence type gives "教龄5年". The area line likewise drops an empty
        // province-city or enrol region.
        UserBean info = cardResult.getTeacherInfo();
        ImageManager.getInstance().displayImage(info.getAvatar(), (CircleImageView) findViewById(R.id.civ_micro_card_head),
                ImageManager.getUserHeadOptions());
        ((TextView) findViewById(R.id.tv_micro_card_name)).setText(info.getTeacherName());
        ((TextView) findViewById(R.id.tv_micro_card_school)).setText(info.getInSchool());
        ((TextView) findViewById(R.id.tv_micro_card_info)).setText(
                (TextUtils.isEmpty(info.getLicType()) ? "" : info.getLicType() + "  ") + "教龄" + info.getAge() + "年");
        ((TextView) findViewById(R.id.tv_micro_card_area)).setText(
                (TextUtils.isEmpty(info.getProvinceCity()) ? "" : info.getProvinceCity() + "  ")
                        + (TextUtils.isEmpty(info.getEnrolRegionName()) ? "" : "招生区域：" + info.getEnrolRegionName()));
        ((TextView) findViewById(R.id.tv_micro_card_signature)).setText(info.getSignature());
        // commitAllowingStateLoss lets the replace run even if the callback arrives after the
        // state is saved. That transaction may then be lost on restore, but the next resume loads
        // and replaces it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_micro_card_main, MicroCardMainFragment.newInstance(cardResult))
                .commitAllowingStateLoss();
    }
}
