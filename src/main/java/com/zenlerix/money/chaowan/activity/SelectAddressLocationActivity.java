/*
 * Lets the user pick a place from a map and a list of POI search results, then hands the choice
 * back to the caller as an activity result. On create, it starts parsing a bundled province/city
 * JSON file on a worker thread through mHandler and starts the location client. The first
 * network-type fix stores city and province, drops a marker, stops locating and runs the first
 * in-city keyword search. POI results fill the adapter page by page, and tapping a row returns
 * that place and finishes. The city picker, which opens only once the JSON has loaded, and the
 * search box or button both restart the search at page 0, with a new city or a new keyword.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SelectAddressAdapter;
import com.zenlerix.money.chaowan.bean.AreaBean;
import com.zenlerix.money.chaowan.bean.CityBean;
import com.zenlerix.money.chaowan.bean.HuoDongSelectBean;
import com.zenlerix.money.chaowan.bean.ProvinceBean;
import com.zenlerix.money.chaowan.response.MerchantInfoResponse;
import com.zenlerix.money.chaowan.response.MerchantListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.SystemUtil;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Subscriber;

public class SelectAddressLocationActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private LocationClient mLocationClient;
    private BaiduMap amap;
    // 保存为类的成员变量
    private PoiSearch mPoiSearch;

    /**
     * Backing list for the adapter on the default-keyword path; every POI result page is appended
     * here, and the city picker clears it before searching again.
     */
    private List<HuoDongSelectBean> allmSearchDates = new ArrayList<>();
    /**
     * Keyword passed to searchPoi; replaced by the "activity_type" extra in onCreate and by the
     * edit text whenever the user searches.
     */
    private String searchContent = "酒吧";
    /**
     * Zero-based page passed to PoiCitySearchOption.pageNum; reset to 0 for every new search and
     * incremented only by load-more.
     */
    private int page = 0;
    private RelativeLayout relative_search;
    private RelativeLayout relative_back;
    private RelativeLayout relative_send;
    private SelectAddressAdapter selectAddressAdapter;
    /**
     * Address from the latest fix, later overwritten with LocalManager's address string.
     */
    private String addressInfo;
    /**
     * Place currently chosen: set by the first network fix and replaced by a tapped row.
     */
    private HuoDongSelectBean current;
    private EditText mEditText;
    private List<MerchantListBean> merchantList = new ArrayList<>();
    /**
     * Set to true by both text-search paths and never reset to false in this class; on page 0 it
     * makes the adapter show only the newest page instead of the accumulated list.
     */
    private boolean edite_search = false;
    private TextView text_city;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static; reset in onCreate and set once parsing finishes; onClick
     * uses it to decide whether the city picker may open.
     */
    private static boolean isLoaded = false;

    /**
     * Picker data filled by initJsonData on the worker thread: provinces here, per-province city
     * lists next, per-city area lists last.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Parse thread; created at most once per activity instance because MSG_LOAD_DATA checks it for
     * null.
     */
    private Thread thread;
    /**
     * City used as the search scope and returned to the caller; set by the location fix, then by
     * the picker, and written back as an empty string by searchPoi when it is null.
     */
    private String city;
    private String province;
    private LinearLayout linear_city_select;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_selectaddresslocation);
        StatusBarUtils.setTranslucentStatus(this);
        // The caller may supply the initial keyword; without the extra the default keyword stays.
        if (getIntent().hasExtra("activity_type")) {
            searchContent = getIntent().getStringExtra("activity_type");
        }
        // Posted rather than called directly, so the parse thread starts only after onCreate
        // returns to the looper.
        isLoaded = false;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//加载数据
        linear_city_select = (LinearLayout) findViewById(R.id.linear_city_select);
        linear_city_select.setOnClickListener(this);
        text_city = (TextView) findViewById(R.id.text_city);
        mMapView = (MapView) findViewById(R.id.bmapView);
        amap = mMapView.getMap();
        mMapView.showZoomControls(false);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        relative_search.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_send = (RelativeLayout) findViewById(R.id.relative_send);
        relative_send.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectAddressAdapter = new SelectAddressAdapter(allmSearchDates);

        // Load-more bumps page before searching, so onGetPoiResult sees page > 0 and appends the
        // new rows with addData.
        selectAddressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                searchPoi();
            }
        }, recyclerView);
        selectAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row as checked and moves the marker there before the
                // result is returned.
                List<HuoDongSelectBean> datas = selectAddressAdapter.getData();
                current = datas.get(position);
                showOverLay(current.getLatitude(), current.getLongitude());
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                selectAddressAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", current.getName());
                bundle.putString("address", current.getAddress());
                bundle.putString("latitude", String.valueOf(current.getLatitude()));
                bundle.putString("longitude", String.valueOf(current.getLongitude()));
                bundle.putString("city", city);
                bundle.putString("province", province);
                intent.putExtras(bundle);
                // All values travel as strings under result code 20000; coordinates go through
                // String.valueOf, e.g. 31.2 becomes "31.2". city and province are null if no
                // location fix has arrived yet.
                setResult(20000, intent);
                finish();
            }
        });

        recyclerView.setAdapter(selectAddressAdapter);
        mEditText = findViewById(R.id.edittext);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the keyboard's search action triggers a query; other actions return false
                // so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索的逻辑
                    edite_search = true;
                    // Resetting page makes onGetPoiResult replace the list instead of appending to
                    // it.
                    page = 0;
                    searchContent = mEditText.getText().toString();
                    searchPoi();
                    SystemUtil.hideInput(SelectAddressLocationActivity.this);
                    return true; // 消费事件
                }
                return false;
            }
        });
        // Started last, after the adapter exists, because the location listener calls searchPoi,
        // which uses selectAddressAdapter.
        initLocation();
    }

    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02//设置国测局加密经纬度坐标->bd09ll(百度经纬度)
        // With a 1000 ms span the client keeps delivering fixes every second until the listener
        // stops it on a network-type or GPS fix.
        option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms//如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要//请求了定位请求之后，定位SDK只会返回经纬度等基础数据，如果我们需要在得到经纬度的同时得到地址信息，比如国家省市区，就要在LocationClientOption里面将是否需要地址信息设置为true（必须设置）。
        option.setNeedNewVersionRgc(true);//可选，设置是否需要最新版本的地址信息。默认需要，即参数为true
        mLocationClient.setLocOption(option);
        // 注册监听函数
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);

        mLocationClient.start();
    }

    //覆盖物
    public void showOverLay(double lat, double lng) {
        //一次提交之前移除所有
        amap.clear();
        /**在百度地图上标注*/
        LatLng ll = new LatLng(lat, lng);
        //定义Maker坐标点
        //构建MarkerOption，用于在地图上添加Marker
        BitmapDescriptor bctu = BitmapDescriptorFactory.fromResource(R.mipmap.pin);
        //设置覆盖物
        MarkerOptions options = new MarkerOptions().position(ll)//设置位置
                .icon(bctu)  // 设置图标样式
                .draggable(true)//设置是否是拖拽标注,true 可拖拽
                .flat(true)
                .alpha(0.5f);//设置透明度
        //在地图上添加Marker，并显示
        Marker marker = (Marker) amap.addOverlay(options);
        //改变地图状态
        amap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 18));
        // amap.clear() at the top removes every overlay first, so the map shows at most this one
        // pin; the camera is centred on it at zoom 18 before the marker position is set again.
        marker.setPosition(ll);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Called for every fix; city and province are stored on each call, but only a network-type
         * or GPS fix ends locating and starts the search.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            addressInfo = location.getAddrStr();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            city = location.getCity();
            province = location.getProvince();
            Log.d("City", "省份=" + province + "城市=" + city + "latitude=" + latitude + "longitude=" + longitude + "addressInfo=" + addressInfo);
            // Example: the first network or GPS fix stops the client, sets the label, builds
            // current, places the marker and searches page 0.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                text_city.setText(city);
                mLocationClient.stop();
                // Replaces the fix's own address with the one held by LocalManager, so the
                // returned address comes from there.
                addressInfo = LocalManager.getInstance().getAddrStr();
                current = new HuoDongSelectBean();
                current.setAddress(addressInfo);
                current.setLatitude(latitude);
                current.setLongitude(longitude);
                showOverLay(latitude, longitude);
                // First search uses the default or extra keyword, scoped to the city just located.
                searchPoi();
            }
        }
    }

    /**
     * 进行poi检索
     */
    private void searchPoi() {
//创建PoiSearch实例
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
//创建poi检索监听者
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

            // Each searchPoi call builds a new PoiSearch and listener, replacing mPoiSearch;
            // results for the current page and keyword arrive here.
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                Log.d("ttt", "page==" + page + "onGetPoiResult获取结果" + poiResult.getAllPoi());

                List<HuoDongSelectBean> dates = new ArrayList<>();
                List<PoiInfo> list = poiResult.getAllPoi();
                // A null result list is treated as empty.
                if (list == null) {
                    list = new ArrayList<>();
                }

                // An empty page ends load-more so the adapter stops requesting pages; on page 0
                // it first clears the previously shown rows.
                if (list.size() == 0) {
                    if (page == 0) {
                        selectAddressAdapter.setNewData(dates);
                    }
                    selectAddressAdapter.loadMoreEnd();
                    return;
                }
                // Completing the load-more before adding rows lets the next scroll to the bottom
                // request page + 1.
                selectAddressAdapter.loadMoreComplete();
                for (int i = 0; i < list.size(); i++) {
                    HuoDongSelectBean bean = new HuoDongSelectBean();
                    bean.setName(list.get(i).getName());
                    bean.setAddress(list.get(i).getAddress());
                    bean.setLatitude(list.get(i).getLocation().latitude);
                    bean.setLongitude(list.get(i).getLocation().longitude);
                    dates.add(bean);
                }

                // Every non-empty page is appended to the shared list, whichever search path asked
                // for it.
                allmSearchDates.addAll(dates);

                // On page 0 a text search shows only this page, while the location or city path
                // shows the shared list. Example: after a city is picked the list is cleared, so
                // ten results on page 0 are exactly what is shown.
                if (page == 0) {
                    if (edite_search) {
                        selectAddressAdapter.setNewData(dates);
                    } else {
                        selectAddressAdapter.setNewData(allmSearchDates);
                    }
                } else if (selectAddressAdapter.getData() == allmSearchDates) {
                    selectAddressAdapter.notifyDataSetChanged();
                } else {
                    selectAddressAdapter.addData(dates);
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                // Detail and indoor callbacks only log; this screen uses list results alone.
                Log.d("ttt", "onGetPoiDetailResult获取结果" + poiDetailSearchResult.status);
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.d("ttt", "onGetPoiIndoorResult获取结果" + poiIndoorResult);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.d("ttt", "onGetPoiDetailResult获取结果" + poiDetailResult);
            }
        };
//设置poi检索监听者
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
//城市内检索
        city = TextUtils.isEmpty(city) ? "" : city;
        // Keyword and page come straight from fields, so callers must set searchContent and page
        // before calling.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(searchContent)
                .pageNum(page));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_city_select:
                // Taps before the JSON has finished parsing are ignored.
                if (isLoaded) {
                    showCityPickerView();
                }
                break;
            case R.id.relative_search:
                // Mirrors the keyboard search action: new keyword from the edit text, back to page
                // 0, keyboard hidden.
                edite_search = true;
                page = 0;
                searchContent = mEditText.getText().toString();
                searchPoi();
                SystemUtil.hideInput(this);
                break;
        }
    }


    //城市选择
    private void showCityPickerView() {

        // The picker returns the selected index of each column; only the province and city columns
        // are used.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = "";
                String opt2tx = "";

                // Size checks guard the lookups when parsing produced no provinces or a province
                // has no cities.
                if (options1Items.size() > 0) {
                    opt1tx = options1Items.get(options1).getPickerViewText();
                }

                if (options1Items.size() > 0 && options1Items.get(options1).getAreaList().size() > 0) {
                    opt2tx = options1Items.get(options1).getAreaList().get(options2).getPickerViewText();
                }

                String tx = opt1tx + opt2tx;

                // Only the city name is shown and used as the new scope; province keeps its value
                // from the location fix, so the returned pair can differ.
                text_city.setText(opt2tx);
                city = opt2tx;
                // Clearing first means the page-0 result for the new city shows only that city's
                // places.
                allmSearchDates.clear();
                page = 0;
                searchPoi();
            }
        })

                .setTitleText("选择地点")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .setSelectOptions(17)
                .build();
        // Only provinces and cities are given to the picker, so options3Items is built but not
        // displayed.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * Runs on the worker thread: reads city.json from assets, parses it into provinces, then
     * builds a city list per province and an area list per city, copying code, level and name into
     * new beans. Example: a province with 2 cities of 3 areas each adds one list of 2 CityBeans to
     * options2Items and one list of two 3-element lists to options3Items.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this, "city.json");//获取assets目录下的json文件数据
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            List<CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getAreaList().size(); c++) {//遍历该省份的所有城市
                List<AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                CityBean cityBean = new CityBean();
                //添加城市
                cityBean.setCode(jsonBean.get(i).getAreaList().get(c).getCode());
                cityBean.setLevel(jsonBean.get(i).getAreaList().get(c).getLevel());
                cityBean.setName(jsonBean.get(i).getAreaList().get(c).getPickerViewText());
                // The parsed area list is passed through to the new CityBean as is; the AreaBean
                // copies go only into options3Items.
                cityBean.setAreaList(jsonBean.get(i).getAreaList().get(c).getAreaList());

                CityList.add(cityBean);
                //添加区
                for (int d = 0; d < jsonBean.get(i).getAreaList().get(c).getAreaList().size(); d++) {
                    AreaBean areaBean = new AreaBean();

                    areaBean.setCode(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getCode());
                    areaBean.setLevel(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getLevel());
                    areaBean.setName(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getPickerViewText());
                    City_AreaList.add(areaBean);
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


        // Sent even when parseData returned an empty list, so the picker can open with no rows;
        // the size checks in onOptionsSelect cover that case.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is turned back into a string and mapped to a ProvinceBean by Gson. On any
     * exception the elements parsed so far are kept and MSG_LOAD_FAILED is posted; input that is
     * not a JSON array gives an empty list.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * Concatenates the asset's lines without separators; on IOException it returns whatever was
     * read so far.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the map view pauses, resumes and is destroyed with the
        // activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mMapView.onDestroy();
    }


    /**
     * Fetches the logged-in user's merchants; a code 200 response replaces the shared list with
     * one bean per merchant and restarts location, any other code shows the response message, and
     * errors go to ExceptionUtils.
     */
    private void merchantInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<MerchantInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(MerchantInfoResponse merchantInfoResponse) {
                if (merchantInfoResponse.getCode() == 200) {
                    merchantList.clear();
                    // getData() is read without a null check, so a 200 response is expected to
                    // carry a merchant list.
                    merchantList.addAll(merchantInfoResponse.getData().getMerchantList());
                    allmSearchDates.clear();
                    for (int i = 0; i < merchantList.size(); i++) {
                        HuoDongSelectBean bean = new HuoDongSelectBean();
                        bean.setId(merchantList.get(i).getId());
                        bean.setName(merchantList.get(i).getName());
                        bean.setAddress(merchantList.get(i).getAddress());
                        bean.setLatitude(merchantList.get(i).getLatitude());
                        bean.setLongitude(merchantList.get(i).getLongitude());
                        allmSearchDates.add(bean);
                    }
                    // Starts a new location client, whose network fix triggers a fresh search for
                    // the current city.
                    initLocation();
                } else {
                    ToastUtils.showShort(merchantInfoResponse.getMsg());
                }
            }

        };
        HttpMethods.getInstance().merchantInfo(subscriber, params);
    }
}
