/*
 * Lets the user pick a driving school for the city given in the CityId extra, and returns it to
 * the caller under the JXSchool extra with result code 202. After the first layout pass it loads
 * schools with an empty keyword, and the search button reloads them with the typed keyword. Both
 * requests go through Retrofit into the shared mCallback, which refills mList, clears the
 * selection and updates the message line. Tapping a row only marks it, and the title bar's confirm
 * action returns the marked school. The tv_shoudong view opens ShouDongInputJXActivity and
 * forwards any school it returns in the same way.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.DrvingSchool;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.student.adapter.SearchDrivingSchoolAdapter;
import com.cyvaro.coach.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchDrivingSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Bind(R.id.title_bar)
	TitleBar titleBar;
	@Bind(R.id.lv_driving_school)
	ListView mLvDriving;
	@Bind(R.id.et_driving_school_keyworld)
	EditText mEtKeyworld;
	@Bind(R.id.tv_msg)
	TextView mTvMsg;

	/**
	 * Keeps the marked row as selectedPosition, -1 when none; the confirm action uses it as an
	 * index into mList.
	 */
	private SearchDrivingSchoolAdapter mAdapter;
	private String cityId;
	/**
	 * Shared with mAdapter and refilled in place, so the adapter always reads the current results.
	 */
	private List<DrvingSchoolEntity> mList;
	private EditText searchEdit;

	/**
	 * One client reused by every search request.
	 */
	private OkHttpClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_driving_school);
		ButterKnife.bind(this);
		// The starting Intent must carry extras with CityId; the id is sent with every search to
		// limit results to that city.
		cityId = getIntent().getExtras().getString("CityId");
		initTitleBar();
		initView();
		initListener();
		initData();
	}

	private void initTitleBar() {
		titleBar.removeAllActions();
		titleBar.setTitle(R.drawable.nav_back, "返回", "选择驾校", 0, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index stays valid because each new response resets it to -1 when mList is
				// replaced.
				if (mAdapter.selectedPosition != -1) {
					DrvingSchoolEntity schoolEntity = mList.get(mAdapter.selectedPosition);
					Intent intent = new Intent();
					intent.putExtra("JXSchool", schoolEntity);
					setResult(202, intent);
					finish();
				} else
					Toast.makeText(SearchDrivingSchoolActivity.this, "请选择驾校", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView() {

	}

	private void initListener() {
		mLvDriving.setOnItemClickListener(this);
	}

	private void initData() {
		mList = new ArrayList<>();
		mAdapter = new SearchDrivingSchoolAdapter(mList, this);
		mLvDriving.setAdapter(mAdapter);
		mClient = new OkHttpClient();
		// Load the unfiltered list once, after the first layout pass
		titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getDrivingschoolByKeyWorld("");
				titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void getDrivingschoolByKeyWorld(String keyWorld) {
		loadingDialog.show();
		// A Retrofit instance is built for each request, but all of them share mClient; the base
		// address passes through RetrofitManager.serverUrl first.
		Retrofit retrofit = new Retrofit.Builder().client(mClient).baseUrl(RetrofitManager.serverUrl("http://school-search.example/api/")).addConverterFactory(GsonConverterFactory.create()).build();
		ApiManagerService service = retrofit.create(ApiManagerService.class);
		Call<DrvingSchool> call = service.getDrvingSchoolByKeyWorld(keyWorld, cityId);
		// The call runs asynchronously, and mCallback dismisses the loading dialog on both the
		// success path and the failure path.
		call.enqueue(mCallback);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Redrawing the whole list lets the adapter move the mark from the old row to the new one.
		mAdapter.setSelectedPosition(position);
		mAdapter.notifyDataSetChanged();
	}

	@OnClick({R.id.bt_driving_school_search, R.id.tv_shoudong})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_driving_school_search:
				String key = mEtKeyworld.getText().toString();
				// Typed searches must be non-empty, even though initData sends an empty keyword
				// for the initial load.
				if (TextUtils.isEmpty(key))
					Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				else
					getDrivingschoolByKeyWorld(key);
				break;
			case R.id.tv_shoudong:
				Intent intent = new Intent(this, ShouDongInputJXActivity.class);
				// onActivityResult acts only when both the request code and the result code are
				// 202.
				startActivityForResult(intent, 202);
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancel, leaves this screen open.
		if (requestCode == 202 && resultCode == 202) {
			DrvingSchoolEntity schoolEntity = (DrvingSchoolEntity) data.getExtras().getSerializable("JXSchool");
			Intent intent = new Intent();
			intent.putExtra("JXSchool", schoolEntity);
			setResult(202, intent);
			finish();
		}
	}

	private Callback<DrvingSchool> mCallback = new Callback<DrvingSchool>() {
		@Override
		public void onResponse(Call<DrvingSchool> call, Response<DrvingSchool> response) {
			// An HTTP error status has no body; it ends as a failure does.
			if (!response.isSuccessful()) {
				onFailure(call, new HttpException(response));
				return;
			}
			System.out.println("成功："+response.body().toString());
			// The list is cleared before the selection reset below, so an old index can't point at
			// a different school or past the end of a shorter list.
			mList.clear();
			mList.addAll(response.body().Object);
			mAdapter.setSelectedPosition(-1);
			mAdapter.notifyDataSetChanged();
			// For example, three results give a message with the count 3, and zero results give
			// the no-match message.
			if (mList.size() > 0)
				mTvMsg.setText("共搜索到" + mList.size() + "条驾校");
			else
				mTvMsg.setText("没有搜索到你所在的驾校");
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(Call<DrvingSchool> call, Throwable t) {
			System.out.println("失败："+t.getMessage());
			mTvMsg.setText("网络异常,请检查网络是否打开或稍后再试...");
			loadingDialog.dismiss();
		}
	};
}
