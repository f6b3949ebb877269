/*
 * Shows a city picker: a four-column grid of fixed hot cities above a full city list read from the
 * china_city.json asset, grouped under letter headers with a side index bar. onCreate builds both
 * lists and sorts the full list. It then hands one shared list, mSourceDatas, to the
 * SuspensionDecoration and the IndexBar, and this must happen only after the body list is filled
 * and sorted. Tapping a city in either list posts its name on the LiveEventBus "city" channel and
 * closes the screen. getCityData offers another parse of a second asset that also adds provinces
 * and hot flags.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.HotCityAdapter;
import com.zenlerix.money.chaowan.bean.CityJsonBean;
import com.zenlerix.money.chaowan.bean.HotCityBean;
import com.zenlerix.money.chaowan.utils.GsonUtil;
import com.zenlerix.money.chaowan.utils.PinyinUtils;
import com.zenlerix.money.chaowan.utils.ReadAssetsFileUtil;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.view.meituan.AreasBean;
import com.zenlerix.money.chaowan.view.meituan.City;
import com.zenlerix.money.chaowan.view.meituan.CityPickerBean;
import com.zenlerix.money.chaowan.view.meituan.MeiTuanBean;
import com.zenlerix.money.chaowan.view.meituan.MeiTuanSelectCityAdapter;
import com.zenlerix.money.chaowan.view.meituan.MeituanHeaderBean;
import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.widget.IndexBar;
import com.zenlerix.money.chaowan.view.meituan.indexbar.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChaoWanCitySelectActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private EditText edittext_input_search;
    private RelativeLayout relative_delete;
    private RelativeLayout relative_search;
    private RecyclerView recyclerview_hotcity;
    private HotCityAdapter hotCityAdapter;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Row items for the full city list; the adapter is built on this list, so click positions
     * index into it.
     */
    private List<MeiTuanBean> mBodyDatas = new ArrayList<>();
    private List<MeituanHeaderBean> mHeaderDatas = new ArrayList<>();
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    /**
     * Copy of the sorted body rows, shared by the header decoration and the index bar; it is
     * filled only once mBodyDatas has been sorted.
     */
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    /**
     * Hot city entries shown in the grid; the grid's click position indexes into this list.
     */
    private List<HotCityBean> list_hotcity = new ArrayList<>();
    /**
     * Name of the last picked city; it is posted on the event bus just before the screen closes.
     */
    private String current_select_city = "";
    private MeiTuanSelectCityAdapter meiTuanSelectCityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_cityselect);
        StatusBarUtils.setTranslucentStatus(ChaoWanCitySelectActivity.this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(ChaoWanCitySelectActivity.this);
        edittext_input_search = (EditText) findViewById(R.id.edittext_input_search);
        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(ChaoWanCitySelectActivity.this);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        relative_search.setOnClickListener(ChaoWanCitySelectActivity.this);


        recyclerview_hotcity = (RecyclerView) findViewById(R.id.recyclerview_hotcity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ChaoWanCitySelectActivity.this, 4);
        recyclerview_hotcity.setLayoutManager(gridLayoutManager);
        hotCityAdapter = new HotCityAdapter(list_hotcity);
        recyclerview_hotcity.setAdapter(hotCityAdapter);
        // Every hot city cell gets 10dp below and 8dp to its right, which makes the gaps between
        // rows and columns of the grid.
        recyclerview_hotcity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(10);
                outRect.right = DensityUtil.dp2px(8);
            }
        });

        // Only taps on the relative_click child count; the city at that grid position is sent to
        // listeners of the "city" channel before finish() closes the screen.
        hotCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        current_select_city = list_hotcity.get(position).getCity_name();
                        LiveEventBus.get("city").post(current_select_city);
                        finish();
                        break;
                }
            }
        });


        // The order of these additions is the grid order, four per row, so the 12 entries fill
        // three rows.
        HotCityBean hotCityBean = new HotCityBean();
        hotCityBean.setCity_name("长沙");
        list_hotcity.add(hotCityBean);

        HotCityBean hotCityBean2 = new HotCityBean();
        hotCityBean2.setCity_name("上海");
        list_hotcity.add(hotCityBean2);

        HotCityBean hotCityBean3 = new HotCityBean();
        hotCityBean3.setCity_name("北京");
        list_hotcity.add(hotCityBean3);


        HotCityBean hotCityBean4 = new HotCityBean();
        hotCityBean4.setCity_name("广州");
        list_hotcity.add(hotCityBean4);


        HotCityBean hotCityBean5 = new HotCityBean();
        hotCityBean5.setCity_name("深圳");
        list_hotcity.add(hotCityBean5);

        HotCityBean hotCityBean6 = new HotCityBean();
        hotCityBean6.setCity_name("重庆");
        list_hotcity.add(hotCityBean6);

        HotCityBean hotCityBean7 = new HotCityBean();
        hotCityBean7.setCity_name("杭州");
        list_hotcity.add(hotCityBean7);


        HotCityBean hotCityBean8 = new HotCityBean();
        hotCityBean8.setCity_name("成都");
        list_hotcity.add(hotCityBean8);

        HotCityBean hotCityBean9 = new HotCityBean();
        hotCityBean9.setCity_name("三亚");
        list_hotcity.add(hotCityBean9);

        HotCityBean hotCityBean10 = new HotCityBean();
        hotCityBean10.setCity_name("桂林");
        list_hotcity.add(hotCityBean10);

        HotCityBean hotCityBean11 = new HotCityBean();
        hotCityBean11.setCity_name("青海");
        list_hotcity.add(hotCityBean11);

        HotCityBean hotCityBean12 = new HotCityBean();
        hotCityBean12.setCity_name("丽江");
        list_hotcity.add(hotCityBean12);




        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(ChaoWanCitySelectActivity.this);
        recyclerview.setLayoutManager(linearLayoutManager);
        meiTuanSelectCityAdapter = new MeiTuanSelectCityAdapter(mBodyDatas);
        recyclerview.setAdapter(meiTuanSelectCityAdapter);


        RecyclerView rvContactPeople = recyclerview;
        // The decoration is built while mSourceDatas is still empty; its data is set again with
        // setmDatas once the list is filled below. The header height is 34dp and the header text
        // 14sp, both converted to pixels for the current display.
        mDecoration = new SuspensionDecoration(ChaoWanCitySelectActivity.this, mSourceDatas);
        rvContactPeople.addItemDecoration(mDecoration
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.parseColor("#2F2F49"))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(R.color.item_decoration_color)));


        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        // The index bar shows the pressed letter in mTvSideBarHint and scrolls the list through
        // the same linearLayoutManager the RecyclerView uses.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(linearLayoutManager);


        ArrayList<City> cityData = getAllCity();


        // Both the index pinyin and the tag take City.getPinyin(), which getAllCity fills from
        // PinyinUtils.getPinYinFirstLetter, so grouping and headers follow that first-letter
        // value.
        for (int i = 0; i < cityData.size(); i++) {
            MeiTuanBean cityBean = new MeiTuanBean();
            cityBean.setCity(cityData.get(i).getName());
            cityBean.setBaseIndexPinyin(cityData.get(i).getPinyin());
            cityBean.setBaseIndexTag(cityData.get(i).getPinyin());
            mBodyDatas.add(cityBean);
        }


        // Sorting happens before notifying and before copying into mSourceDatas, so the list rows,
        // the copy the headers read and the index letters all share one order.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        meiTuanSelectCityAdapter.notifyDataSetChanged();
        //indexBar初始化
        mSourceDatas.addAll(mBodyDatas);
        // invalidate() redraws the bar with letters taken from the now filled source list.
        mIndexBar.setmSourceDatas(mSourceDatas)
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);

        meiTuanSelectCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        // position indexes mBodyDatas, the same list the adapter shows, so this
                        // holds only while that list is not reordered without a notify.
                        current_select_city = mBodyDatas.get(position).getCity();
                        LiveEventBus.get("city").post(current_select_city);
                        finish();
                        break;
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only relative_back is handled; any other registered view reaches default and has no
        // effect.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Reads the meituan_city.json asset and flattens each area and its children into City objects
     * carrying id, name, full pinyin and a hot flag (true when is_hot equals 1). A HashSet
     * collects them, so entries that City's equals and hashCode treat as equal appear once and
     * input order is lost; the sort on full pinyin then decides the returned order.
     */
    public ArrayList<City> getCityData() {
        // 1.获取本地保存的json字符串
        String jsonString = ReadAssetsFileUtil.getJson(ChaoWanCitySelectActivity.this, "meituan_city.json");
        // 2.将json串解析成java bean
        CityPickerBean cityPickerBean = GsonUtil.getBean(jsonString, CityPickerBean.class);
        // 3.处理解析后的数据
        Set<City> citySet = new HashSet<>();
        // 1.遍历每个省
        for (AreasBean dataBean : cityPickerBean.data.areas) {
            // The given character is stripped from province names before they are stored and
            // turned into pinyin, so both the name and its sort key ignore it.
            String province = dataBean.name.replace("　", "");
            citySet.add(new City(dataBean.id, province, PinyinUtils.getPinYin(province), dataBean.is_hot == 1));
            // 2.遍历每个市
            for (AreasBean.ChildrenBeanX cityBean : dataBean.children) {
                citySet.add(new City(cityBean.id, cityBean.name, PinyinUtils.getPinYin(cityBean.name), cityBean.is_hot == 1));
            }
        }
        // 按照拼音进行排序
        ArrayList<City> cityList = new ArrayList<>(citySet);
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City city1, City city2) {
                return city1.getPinyin().compareTo(city2.getPinyin());
            }
        });
        return cityList;
    }


    /**
     * Reads the china_city.json asset and returns every city of every province, each with only a
     * name and the first-letter pinyin from PinyinUtils.getPinYinFirstLetter. The cities are
     * gathered in a HashSet, so duplicates as judged by City's equals and hashCode are dropped and
     * the input order is lost.
     */
    public ArrayList<City> getAllCity() {
        // 1.获取本地保存的json字符串
        String jsonString = ReadAssetsFileUtil.getJson(ChaoWanCitySelectActivity.this, "china_city.json");
        // 2.将json串解析成java bean
        CityJsonBean cityPickerBean = GsonUtil.getBean(jsonString, CityJsonBean.class);
        // 3.处理解析后的数据
        Set<City> citySet = new HashSet<>();

        // 遍历每个省的每个市
        for (int i = 0; i < cityPickerBean.getProvinces().size(); i++) {
            for (int j = 0; j < cityPickerBean.getProvinces().get(i).getCitys().size(); j++) {
                String cityName = cityPickerBean.getProvinces().get(i).getCitys().get(j).getCitysName();
                City city = new City();
                city.setName(cityName);
                city.setPinyin(PinyinUtils.getPinYinFirstLetter(cityName));
                citySet.add(city);
            }
        }
        // 按照首字母进行排序
        ArrayList<City> cityList = new ArrayList<>(citySet);
        // Sorts by the first-letter string only. Collections.sort is stable, so cities sharing a
        // letter, such as two that start with B, keep the order the HashSet gave them.
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City city1, City city2) {
                return city1.getPinyin().compareTo(city2.getPinyin());
            }
        });


        return cityList;
    }
}
