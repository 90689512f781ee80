/*
 * Displays a teacher's card from a CardResult passed in through the fragment arguments: phone
 * number, lesson list, a grid of showcase pictures and tags for the services the teacher offers.
 * newInstance stores the card, onCreateView inflates and binds the views, and onViewCreated
 * creates the image browser and runs initData to fill every view. initData also builds the list of
 * picture strings, so a tap in the grid opens the browser at the same index. The fragment does no
 * network loading; everything shown comes from the CardResult.
 */
package com.cyvaro.coach.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.comm.ui.imagepicker.dialogs.ImageBrowser;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.CardFeatureBean;
import com.cyvaro.coach.common.bean.CardPicShowBean;
import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.market.adapter.CardPicShowAdapter;
import com.cyvaro.coach.market.adapter.MyLessonAdapter;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.ScrollGridView;
import com.cyvaro.coach.views.flowlayout.FlowLayout;
import com.cyvaro.coach.views.flowlayout.TagAdapter;
import com.cyvaro.coach.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Main page of the micro card.
 * Use the {@link MicroCardMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MicroCardMainFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Key under which newInstance stores the CardResult and initData reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @Bind(R.id.tv_micro_card_mobile)
    TextView mTvMobile;
    @Bind(R.id.lv_my_lesson)
    ListViewForScrollView mLvLesson;
    @Bind(R.id.grid_pic_shows)
    ScrollGridView mGridPicShows;
    @Bind(R.id.fl_card_main_features)
    TagFlowLayout mTagFeatures;
    /**
     * Names of the offered services, rebuilt on each initData and shown as tags.
     */
    private List<String> mFeatureList = new ArrayList<String>();
    private List<CardPicShowBean> mPicShowList = new ArrayList<>();
    CardPicShowAdapter mShowAdapter;
    MyLessonAdapter mLessonAdapter;
    CardResult mCardResult;
    UserBean mUserInfo;
    ImageBrowser mImageBrowser;

    /*图片展示*/
    protected ArrayList<String> pictures;


    /**
     * cardResult and its lesson list must be non-null, because the log call invokes toString on
     * the list before the fragment is created.
     */
    public static MicroCardMainFragment newInstance(CardResult cardResult) {
        LogUtil.e("####", "MainFragment#mCardResult##" + cardResult.getLessonList().toString());
        MicroCardMainFragment fragment = new MicroCardMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, cardResult);
        fragment.setArguments(args);
        return fragment;
    }

    public MicroCardMainFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_micro_card_main, container, false);
        // The bound fields must be set before onViewCreated, which fills them through initData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The browser is created before initData so it is ready when the grid's click listener
        // fires.
        mImageBrowser = new ImageBrowser(mActivity);
        initData();
        LogUtil.e("####", "onViewCreated##");
    }

    private void initData() {
        if (getArguments() != null) {
            mCardResult = (CardResult) getArguments().getSerializable(ARG_PARAM1);
            // Teacher details come from inside the card, so the phone number and the service id
            // list both depend on mCardResult.
            mUserInfo = mCardResult.getTeacherInfo();
            LogUtil.e("####", "Main#mCardResult#LessonList#" + mCardResult.getLessonList().toString());
        }
        mTvMobile.setText(mUserInfo.getPhone());

        // Both adapters receive the card's own lists, so the lessons and pictures appear in the
        // card's order.
        mLessonAdapter = new MyLessonAdapter(mActivity, mCardResult.getLessonList());
        mShowAdapter = new CardPicShowAdapter(mActivity, mCardResult.getShowList());
        mLvLesson.setAdapter(mLessonAdapter);
        mGridPicShows.setAdapter(mShowAdapter);
        mGridPicShows.setOnItemClickListener(this);

        /**
         * 特色服务
         * 按 serverId 对比拿到featureBean中name进行展示
         */
        List<CardFeatureBean> features = mCardResult.getServerList();
        // The teacher's service ids arrive as one comma-separated string, and each id is matched
        // as text against every feature's serverId. For example, "5,2" with features 2 and 5 gives
        // the tags for 5 then 2, in the string's order. A repeated id yields a repeated tag, and
        // an id with spaces such as " 2" matches nothing.
        String[] serverStr = mUserInfo.getServer().split(",");
        mFeatureList.clear();
        for (int i = 0; i < serverStr.length; i++) {
            for (CardFeatureBean feature : features) {
                if (String.valueOf(feature.getServerId()).equals(serverStr[i])) {
                    mFeatureList.add(feature.getName());
                }
            }
        }
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        mTagFeatures.setAdapter(new TagAdapter<String>(mFeatureList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a TextView inflated from item_feature_tag_show without attaching it
                // to the parent, since the flow layout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_feature_tag_show, mTagFeatures, false);
                tv.setText(s);
                tv.setTextColor(getResources().getColorStateList(R.color.black));
                return tv;
            }
        });

        //        图片展示
        mPicShowList = mCardResult.getShowList();
        pictures = new ArrayList<>();
        for(CardPicShowBean pic : mPicShowList){
            pictures.add(pic.getImg());
        }


    }







    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the four bound fields while the fragment instance and its card data remain.
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes pictures directly, because both come from the card's show list
        // in the same order.
        mImageBrowser.setImageStringList(pictures, position);
        mImageBrowser.show();
    }
}
