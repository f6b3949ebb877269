/*
 * Shows a bottom-anchored gift picker. onCreate sizes the window, binds the views and starts a
 * gift-list request. The response callback builds one GridView page per ten gifts inside a
 * ViewPager, with a row of page dots. Tapping a cell records that gift's id and price in giftId
 * and giftPrice and toggles a selected flag on the shared gift_list beans, which every page
 * adapter reads. Tapping the send area passes the recorded id and price to the registered listener
 * and closes the dialog. The pager pages, dots, arr and mInflater are filled only inside the
 * response callback, so setOvalLayout depends on that callback having run.
 */
package com.zenlerix.money.chaowan.dialog;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GiftViewPagerAdapter;
import com.zenlerix.money.chaowan.adapter.GridViewAdapter;
import com.zenlerix.money.chaowan.response.GiftParameterListBean;
import com.zenlerix.money.chaowan.response.GiftParameterListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Handles its own send-button click and forwards the result through the nested OnClickListener set
 * by the caller.
 */
public class SendGiftDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ViewPager viewPager;
    private LinearLayout ll_dot;
    private LayoutInflater mInflater;
    private int pageCount;
    private List<View> mPagerList;
    /**
     * The single list shared by every page adapter and every cell click handler. The selection
     * state lives in its beans, and a successful response clears and refills it.
     */
    private List<GiftParameterListBean> gift_list=new ArrayList<>();
    private RelativeLayout relative_send_gift;
    private TextView text_chaowanbi_balance;

    /**
     * Gifts per grid page; with 13 gifts there are ceil(13 / 10) = 2 pages, the second holding 3.
     */
    private int pageSize = 10;//每页显示的最大数量
    /**
     * Page whose dot is currently highlighted; onPageSelected uses it to reset the old dot before
     * highlighting the new one.
     */
    private int curIndex = 0;//当前页面
    /**
     * Page adapters stored by page index so that a page change can refresh them; resized to the
     * page count when the response arrives.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];

    /**
     * Stays empty until a cell is tapped, so the listener can receive empty strings if the user
     * sends without choosing.
     */
    private String giftId = "";//礼物id
    private String giftPrice = "";//礼物价格

    public SendGiftDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the screen width in pixels before the content is set; show() later
        // replaces it with MATCH_PARENT.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_layout_sendgift);

        viewPager = findViewById(R.id.viewPager);
        ll_dot = findViewById(R.id.ll_dot);

        relative_send_gift = findViewById(R.id.relative_send_gift);
        relative_send_gift.setOnClickListener(this);

        text_chaowanbi_balance = findViewById(R.id.text_chaowanbi_balance);

        // Called last because the response callback writes into text_chaowanbi_balance and
        // viewPager, which must already be bound.
        giftPriceList();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relative_send_gift) {
            // The dialog is dismissed only when a listener is registered; without one the tap does
            // nothing.
            if (null != listener) {
                listener.onClick(v, giftId,giftPrice);
                dismiss();
            }
        }
    }


    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View v, String giftId,String giftPrice);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Re-applies bottom gravity, full width and wrap-content height after super.show(), once
        // the window is attached.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wmlp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        /* 左上右底 */
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wmlp);
    }


    /**
     * 初始化小圆点
     */
    public void setOvalLayout() {
        // Appends one dot view per page without removing existing ones, so ll_dot is expected to
        // start empty.
        for (int i = 0; i < pageCount; i++) {
            ll_dot.addView(mInflater.inflate(R.layout.ll_dot, null));
        }
        // 默认设置第一个小圆点选中状态
        if (pageCount > 0) {
            ll_dot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes every stored adapter so that selection flags changed while on another
                // page are drawn on the page now shown.
                for (GridViewAdapter adapter : arr) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();//刷新数据
                    }
                }

                // Clears the dot of the previously shown page, then highlights dot i and records i
                // as the new curIndex.
                ll_dot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 再让当前选中页对应的小圆点设置为选中状态
                ll_dot.getChildAt(i)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * 礼物价格列表接口
     */
    private void giftPriceList() {
        Map<String,Object> map=new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("type","4");

        Subscriber<GiftParameterListResponse> subscriber=new Subscriber<GiftParameterListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GiftParameterListResponse response) {
                // Code 200 means success; any other code only shows the server message, leaving
                // the pager empty.
                if (response.getCode()==200){//成功

                    text_chaowanbi_balance.setText(response.getData().getTotalAmount());
                    // Clearing first keeps a repeated response from duplicating gifts.
                    gift_list.clear();
                    gift_list.addAll(response.getData().getGiftList());
                    // Maps each known payCode to a local icon resource and an animation name; a
                    // bean with any other code keeps the values it arrived with.
                    for(int i=0;i<gift_list.size();i++){
                        if (gift_list.get(i).getPayCode().equals("GIFT_ROSE")){//玫瑰
                            gift_list.get(i).setResouseId(R.mipmap.meiguihua);
                            gift_list.get(i).setSvgaName("meiguihua");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_LIPSTICK")){//口红
                            gift_list.get(i).setResouseId(R.mipmap.kouhong);
                            gift_list.get(i).setSvgaName("kouhong");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_PERFUME")){//香水
                            gift_list.get(i).setResouseId(R.mipmap.xiangshui);
                            gift_list.get(i).setSvgaName("xiangshui");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_CRYSTAL_SHOES")){//水晶鞋
                            gift_list.get(i).setResouseId(R.mipmap.shuijingxie);
                            gift_list.get(i).setSvgaName("shuijingxie");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_BAGS")){//包包
                            gift_list.get(i).setResouseId(R.mipmap.baobao);
                            gift_list.get(i).setSvgaName("baobao");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_SPORTS_CAR")){//跑车
                            gift_list.get(i).setResouseId(R.mipmap.paoche);
                            gift_list.get(i).setSvgaName("paoche");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_AIRPLANE")){//飞机
                            gift_list.get(i).setResouseId(R.mipmap.feiji);
                            gift_list.get(i).setSvgaName("feiji");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_YACHT")){//游艇
                            gift_list.get(i).setResouseId(R.mipmap.youting);
                            gift_list.get(i).setSvgaName("youting");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_ROCKET")){//火箭
                            gift_list.get(i).setResouseId(R.mipmap.huojian);
                            gift_list.get(i).setSvgaName("huojian");
                        }else if (gift_list.get(i).getPayCode().equals("GIFT_VILLA")){//别墅
                            gift_list.get(i).setResouseId(R.mipmap.bieshu);
                            gift_list.get(i).setSvgaName("bieshu");
                        }
                    }

                    mInflater = LayoutInflater.from(context);


                    // Rounds up so a partial last page still gets its own grid, for example 20
                    // gifts give 2 pages and 21 give 3.
                    pageCount = (int) Math.ceil(gift_list.size() * 1.0 / pageSize);//计算总的页数
                    arr = new GridViewAdapter[pageCount];

                    mPagerList = new ArrayList<View>();
                    for (int i = 0; i < pageCount; ++i) {
                        // Inflated with viewPager for layout params but not attached;
                        // GiftViewPagerAdapter adds the page itself.
                        GridView gv = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
                        // Each adapter gets the whole gift_list plus its page index i rather than
                        // a sliced sublist.
                        GridViewAdapter gridViewAdapter=new GridViewAdapter(context,gift_list, i);
                        gv.setAdapter(gridViewAdapter);

                        arr[i]=gridViewAdapter;

                        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Uses the row id reported by the adapter as an index into the
                                // whole gift_list, not the in-page position. The id and price are
                                // taken before the toggle and cleared again when the click
                                // deselects it.
                                giftId=gift_list.get(Integer.valueOf(String.valueOf(id))).getId();
                                giftPrice=gift_list.get(Integer.valueOf(String.valueOf(id))).getCurrentPrice();
                                // Enforces a single selection: the clicked item flips, and every
                                // other item is cleared. Tapping gift 3 twice selects it and then
                                // leaves nothing selected.
                                for (int i=0;i<gift_list.size();i++){
                                    GiftParameterListBean giftParameterListBean=gift_list.get(i);
                                    if (i==id){
                                        if (giftParameterListBean.isSelected()){
                                            giftParameterListBean.setSelected(false);
                                            giftId = "";
                                            giftPrice = "";
                                        }else {
                                            giftParameterListBean.setSelected(true);
                                        }

                                    }else {
                                        giftParameterListBean.setSelected(false);
                                    }
                                }

                                // Only this page's adapter is refreshed here; other pages pick up
                                // the cleared flags in onPageSelected.
                                gridViewAdapter.notifyDataSetChanged();
                            }
                        });
                        mPagerList.add(gv);
                    }
                    viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList,context));
                    // Runs after the pager adapter is set and pageCount is known, since it builds
                    // one dot per page.
                    setOvalLayout();
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        // HttpMethods sends the request and delivers the parsed response to the subscriber above.
        HttpMethods.getInstance().giftParameterList(subscriber,map);
    }

}
