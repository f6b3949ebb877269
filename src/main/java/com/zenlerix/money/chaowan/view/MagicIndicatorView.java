package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 指示器上的一个标题: 选中与未选中两种颜色
 */
public class MagicIndicatorView extends SimplePagerTitleView {

    public MagicIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
