/*
 * Lets the user pick a place, by default bars, in a city and returns it to the caller as an
 * activity result. On start it runs the location client; the first GPS or type-161 fix sets the city,
 * stops locating and fires the first POI search. Later searches come from typing (new keyword,
 * page 0), from a value on the LiveEventBus key "city" (new city, page 0), and from load-more
 * (next page). Each response replaces rows on page 0 and appends otherwise. Tapping a row's child
 * view returns that place with the shared city and province under result code 20000.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ChaoWanSelectAddressAdapter;
import com.zenlerix.money.chaowan.bean.AddressSelectBean;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 操玩约酒选择地址
 */
public class ChaoWanSelectAddressActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_city_select,relative_delete,relative_back;
    private TextView text_city;
    private EditText edittext_input_search;
    private RecyclerView recyclerview;
    private LocationClient mLocationClient;
    /**
     * city and province are filled by each location fix. city is also overwritten by the "city"
     * event and is sent with the chosen place, so the result carries whichever city was set last.
     */
    private String addressInfo,city,province;

    private List<AddressSelectBean> list_address = new ArrayList<>();
    private ChaoWanSelectAddressAdapter chaoWanSelectAddressAdapter;
    private  PoiSearch mPoiSearch;
    /**
     * POI result page starting at 0. It is reset to 0 for every new keyword or city and
     * incremented by load-more.
     */
    private int page = 0;

    /**
     * Holds a bean for the located position after a fix, then is replaced by the tapped row when a
     * place is chosen.
     */
    private AddressSelectBean current;;
    /**
     * Keyword for the POI search. It defaults to bars, can be preset by the "searchContent" extra,
     * and is replaced by whatever is typed.
     */
    private String searchContent = "酒吧";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanselectaddress);
        StatusBarUtils.setTranslucentStatus(this);
        // Checked first so the default keyword stays when the caller passes no extra.
        if(getIntent().hasExtra("searchContent")){
            searchContent = getIntent().getStringExtra("searchContent");
        }
        relative_city_select = (RelativeLayout)findViewById(R.id.relative_city_select);
        relative_city_select.setOnClickListener(this);
        relative_delete = (RelativeLayout)findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(this);
        text_city = (TextView) findViewById(R.id.text_city);
        edittext_input_search = (EditText)findViewById(R.id.edittext_input_search);
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(ChaoWanSelectAddressActivity.this));
        chaoWanSelectAddressAdapter = new ChaoWanSelectAddressAdapter(list_address);
        chaoWanSelectAddressAdapter.setLoadMoreView(new CustomLoadMoreView());
        chaoWanSelectAddressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                searchPoi();
            }
        },recyclerview);
        recyclerview.setAdapter(chaoWanSelectAddressAdapter);

        chaoWanSelectAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data rather than list_address, because setNewData
                // installs a new list. This way the position always maps to the tapped row.
                List<AddressSelectBean> addressSelectBeanList = chaoWanSelectAddressAdapter.getData();
                current = addressSelectBeanList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name",current.getName());
                bundle.putString("address",current.getAddress());
                // Coordinates go out as strings, so the receiver must parse them back into
                // numbers.
                bundle.putString("latitude",String.valueOf(current.getLatitude()));
                bundle.putString("longitude",String.valueOf(current.getLongitude()));
                bundle.putString("city",city);
                bundle.putString("province",province);
                intent.putExtras(bundle);
                // The caller has to check for result code 20000 to read the extras "name",
                // "address", "latitude", "longitude", "city" and "province".
                setResult(20000,intent);
                finish();
            }
        });
        edittext_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text restarts the search at page 0 with the full,
                // untrimmed field text. Emptying the field only hides the clear button and keeps
                // the last keyword and rows.
                if(s.toString().length()>0){
                    page = 0;
                    searchContent = edittext_input_search.getText().toString();
                    searchPoi();
                    relative_delete.setVisibility(View.VISIBLE);
                }else {
                    relative_delete.setVisibility(View.GONE);
                }
            }
        });
        initLocation();

        // Observed with this activity as lifecycle owner. A value posted under "city" sets the
        // city label and reruns the current keyword from page 0.
        LiveEventBus
                .get("city")
                .observe(ChaoWanSelectAddressActivity.this, new Observer<Object>(){
                    @Override
                    public void onChanged(@Nullable Object o) {
                        city = o.toString();
                        text_city.setText(city);
                        page = 0;
                        searchPoi();
                    }});
    }


    private void initLocation() {
        //定位初始化
        mLocationClient = new LocationClient(ChaoWanSelectAddressActivity.this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000); // 设置为按1000ms间隔连续定位
        // Address data is requested because the city it yields scopes the POI search.
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        mLocationClient.setLocOption(option);
        ChaoWanSelectAddressActivity.MyLocationListener myLocationListener = new ChaoWanSelectAddressActivity.MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //BDLocation为定位结果信息类，通过它的get方法获取定位相关的信息
            if(location==null){
                return;
            }
            // These fields are overwritten on every fix, including ones whose type is not 161.
            addressInfo = location.getAddrStr();
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            city = location.getCity();
            province = location.getProvince();
            Log.d("City","省份="+province+"城市="+city+"latitude="+latitude+"longitude="+longitude+"addressInfo="+addressInfo);
            //获取定位类型，161为网络定位成功
            int errorCode = location.getLocType();
            if(errorCode==161 || errorCode==BDLocation.TypeGpsLocation){
                text_city.setText(city);
                // Stopping after the first successful fix makes this the only automatic search.
                // Without it, each one-second fix would rerun the search.
                mLocationClient.stop();
                // The address stored in current comes from LocalManager, not from this fix. Only
                // the coordinates come from the location result.
                addressInfo = LocalManager.getInstance().getAddrStr();
                current = new AddressSelectBean();
                current.setAddress(addressInfo);
                current.setLatitude(latitude);
                current.setLongitude(longitude);
                searchPoi();
            }
        }
    }

    /*根据当前城市，搜索想要的结果*/
    private void searchPoi(){

        // 创建POI检索实例
        if(mPoiSearch!=null){
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        // 创建POI检索监听器
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                Log.d("ttt","page=="+page+"onGetPoiResult获取结果"+poiResult.getAllPoi());
                List<AddressSelectBean> addressSelectBeanList = new ArrayList<>();
                List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                // A null POI list is treated as empty, so the size check below ends load-more
                // instead of throwing.
                if(poiInfoList==null){
                    poiInfoList = new ArrayList<>();
                }
                if(poiInfoList==null){
                    return;
                }
                // An empty result ends load-more and returns. On page 0 it first clears the
                // previous keyword's rows.
                if(poiInfoList.size()==0){
                    if(page==0){
                        chaoWanSelectAddressAdapter.setNewData(addressSelectBeanList);
                    }
                    chaoWanSelectAddressAdapter.loadMoreEnd();
                    return;
                }
                chaoWanSelectAddressAdapter.loadMoreComplete();
                for(int i=0;i<poiInfoList.size();i++){
                    AddressSelectBean addressSelectBean = new AddressSelectBean();
                    addressSelectBean.setName(poiInfoList.get(i).getName());
                    addressSelectBean.setAddress(poiInfoList.get(i).getAddress());
                    addressSelectBean.setLatitude(poiInfoList.get(i).getLocation().latitude);
                    addressSelectBean.setLongitude(poiInfoList.get(i).getLocation().longitude);
                    addressSelectBeanList.add(addressSelectBean);
                }
                // Example: typing a keyword sets page 0, so its results replace the list.
                // Scrolling to the end then sets page 1, and those results are appended below.
                if(page==0){
                    chaoWanSelectAddressAdapter.setNewData(addressSelectBeanList);
                }else {
                    chaoWanSelectAddressAdapter.addData(addressSelectBeanList);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.d("ttt","onGetPoiDetailResult获取结果"+poiDetailSearchResult.status);
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.d("ttt","onGetPoiIndoorResult获取结果"+poiIndoorResult);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.d("ttt","onGetPoiDetailResult获取结果"+poiDetailResult);
            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // A missing city becomes an empty string before it goes into the city option, for example
        // when typing starts before the first fix arrives.
        city = TextUtils.isEmpty(city)?"":city;
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(searchContent).pageNum(page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_city_select:
                // No result is requested from the city screen. City changes reach this screen only
                // through the "city" event observed in onCreate.
                startActivity(new Intent(ChaoWanSelectAddressActivity.this,ChaoWanCitySelectActivity.class));
                break;
            case R.id.relative_delete:
                edittext_input_search.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        if(mPoiSearch!=null){
            mPoiSearch.destroy();
        }
    }
}
