/*
 * Lets the user pick a province and then one of its cities from two lists that are filled over
 * HTTP, and returns the chosen city to the caller. After the first layout pass the province list
 * is fetched. Its callback selects the first province and fetches that province's cities. Tapping
 * a province fetches its cities again, and tapping a city records it in the text view and in the
 * city adapter's selection. The title bar's confirm action sends the selected city entity back
 * with result code 201.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.Province;
import com.cyvaro.coach.common.bean.ProvinceEntity;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.student.adapter.CityAdapter;
import com.cyvaro.coach.student.adapter.ProvinceAdapter;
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

public class ChangeCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Both lists are cleared and refilled in place, so the adapters built on them in initData see
     * each new response after notifyDataSetChanged.
     */
    private List<ProvinceEntity> mProvinceList;
    private ProvinceAdapter mProvinceAdapter;
    private List<ProvinceEntity> mCityList;
    private CityAdapter mCityAdapter;
    /**
     * Created in the first layout callback and reused by every city request; cities are only
     * requested once provinces exist, so it is set by then.
     */
    private OkHttpClient mClient;
    @Bind(R.id.lvProvinceList)
    ListView lvProvinceList;
    @Bind(R.id.lvCityList)
    ListView lvCityList;
    @Bind(R.id.tv_city)
    TextView tvSelect;
    private String cityName;
    private String provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initListener();
        initData();

    }

    private void initView() {

    }

    private void initListener() {
        lvProvinceList.setOnItemClickListener(this);
        lvCityList.setOnItemClickListener(this);
    }

    /**
     * The adapters are attached to empty lists first, so the list views have adapters before any
     * response arrives.
     */
    private void initData() {
        mProvinceList = new ArrayList<>();
        mProvinceAdapter = new ProvinceAdapter(this, mProvinceList);
        lvProvinceList.setAdapter(mProvinceAdapter);
        mCityList = new ArrayList<>();
        mCityAdapter = new CityAdapter(this, mCityList);
        lvCityList.setAdapter(mCityAdapter);
        // Load the provinces once, after the first layout pass
        mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // On the success path the province callback does not dismiss this dialog,
                        // so it stays up until the first city request ends.
                        loadingDialog.show();
                        mClient = new OkHttpClient();
                        Retrofit retrofit = new Retrofit.Builder()
                                .client(mClient)
                                .baseUrl(RetrofitManager.serverUrl("http://coach-api.example/api/"))
                                .addConverterFactory(GsonConverterFactory.create()).build();


                        ApiManagerService service = retrofit.create(ApiManagerService.class);
                        Call<Province> province = service.getProvinceList();

                        province.enqueue(mCallback);

                        // Removing the listener keeps the province request to one; otherwise every
                        // later layout pass would send another request.
                        mTitleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

    }

    /**
     * Replaces the city list with the cities of province pid. It also clears the city selection,
     * so the confirm action refuses until a city is tapped in the new list.
     */
    private void loadCityByProvinceId(final int pid) {
        loadingDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("http://coach-api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create()).build();


        ApiManagerService service = retrofit.create(ApiManagerService.class);
        Call<Province> citys = service.getCityListByPid(pid);

        citys.enqueue(new Callback<Province>() {
            @Override
            public void onResponse(Call<Province> call, Response<Province> response) {
                // An HTTP error status has no body; it ends as a failure does.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                System.out.println(pid + "....citys...." + response.body().toString());
                mCityList.clear();
                mCityList.addAll(response.body().Object);
                // -1 marks no city selected; the confirm action checks this value.
                mCityAdapter.setSelectedPosition(-1);
                mCityAdapter.notifyDataSetChanged();

                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Province> call, Throwable t) {

                Toast.makeText(ChangeCityActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Handles the province response. The response must hold at least one province, because the
     * first one is read to load its cities.
     */
    private Callback<Province> mCallback = new Callback<Province>() {

        @Override
        public void onResponse(Call<Province> call, Response<Province> response) {
            if (!response.isSuccessful()) {
                onFailure(call, new HttpException(response));
                return;
            }
            System.out.println("成功：" + response.body().toString());
            mProvinceList.clear();
            mProvinceList.addAll(response.body().Object);
            // Selecting index 0 here gives the city click handler a valid province position before
            // the user taps any province.
            mProvinceAdapter.setSelectedPosition(0);
            mProvinceAdapter.notifyDataSetChanged();

            loadCityByProvinceId(mProvinceList.get(0).Id);
        }

        @Override
        public void onFailure(Call<Province> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            Toast.makeText(ChangeCityActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

            loadingDialog.dismiss();
        }
    };

    /**
     * The left action closes the screen without a result. The right action returns the selected
     * city.
     */
    private void initTitleBar() {
        mTitleBar.removeAllActions();
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "切换城市", 0,
                "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String city = tvSelect.getText().toString();

                        // The value stays -1 from the last city load until a city is tapped.
                        if (mCityAdapter.selectedPosition == -1) {
                            Toast.makeText(ChangeCityActivity.this, "请选择城市", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = new Intent();
                            ProvinceEntity entity = mCityList.get(mCityAdapter.selectedPosition);
                            // The text view holds the province and city names joined by a comma
                            // from the last city click, for example "A,B". That text overwrites
                            // the entity's Name before the entity is sent back.
                            entity.Name = tvSelect.getText().toString().trim();

                            i.putExtra("SelectCity", mCityList.get(mCityAdapter.selectedPosition));
                            // The caller receives result code 201 and the entity under the key
                            // SelectCity.
                            setResult(201, i);
                            finish();
                        }

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent's id decides which list was tapped.
        switch (parent.getId()) {
            case R.id.lvProvinceList:
                mProvinceAdapter.setSelectedPosition(position);
                mProvinceAdapter.notifyDataSetChanged();

                // Loading the new province's cities also resets the city selection to -1, so a
                // city from the old province cannot be confirmed.
                loadCityByProvinceId(mProvinceList.get(position).Id);
                break;
            case R.id.lvCityList:

                cityName = mCityList.get(position).Name;
                // The province part comes from the province adapter's selected position, so the
                // text always pairs the current province with the tapped city.
                tvSelect.setText(mProvinceList.get(mProvinceAdapter.selectedPosition).Name + "," + cityName);

                mCityAdapter.setSelectedPosition(position);
                mCityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
