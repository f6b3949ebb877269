/*
 * Shows one page of gift entries in a grid. The full list is shared, and curIndex together with
 * pageSize picks this adapter's slice: getCount, getItem and getItemId all add curIndex * pageSize
 * to turn a grid position into a list index. getView fills reused rows through a ViewHolder and
 * highlights the selected entry.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.GiftParameterListBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GiftParameterListBean> mDatas;
    private Context mContext;
    private int curIndex;
    /**
     * Entries per page; changing it shifts every list index this adapter computes.
     */
    private int pageSize = 10;

    public GridViewAdapter(Context context, List<GiftParameterListBean> mDatas, int curIndex) {
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A full page reports pageSize and the last page reports the remainder. For example, with
        // 23 entries, curIndex 2 gives 23 - 20 = 3, while curIndex 1 gives 10 because 23 exceeds
        // 20.
        return mDatas.size() <= (curIndex + 1) * pageSize ? (mDatas.size() - curIndex * pageSize) : pageSize;
    }

    @Override
    public GiftParameterListBean getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its child views cached in the ViewHolder tag only once; later
        // binds read the tag and skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gridview, parent, false);
            holder = new ViewHolder();
            holder.text_gift_name = (TextView) convertView.findViewById(R.id.text_gift_name);
            holder.text_gift_price = (TextView) convertView.findViewById(R.id.text_gift_price);
            holder.image_gift_icon = (ImageView) convertView.findViewById(R.id.image_gift_icon);
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GiftParameterListBean bean = getItem(position);
        holder.text_gift_price.setText(bean.getCurrentPrice());
        holder.image_gift_icon.setBackgroundResource(bean.getResouseId());
        holder.text_gift_name.setText(bean.getPriceName());

        // Clearing the background when the entry is unselected stops a reused row from keeping
        // another entry's highlight.
        if (bean.isSelected()) {
            holder.item_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_gift_select_true));
        } else {
            holder.item_layout.setBackgroundDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView text_gift_name;
        public TextView text_gift_price;
        public ImageView image_gift_icon;
        public RelativeLayout item_layout;
    }
}
