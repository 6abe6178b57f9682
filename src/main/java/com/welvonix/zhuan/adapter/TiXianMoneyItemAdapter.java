/*
 * Binds TiXianMoneyItem amounts to selectable cells. An item's selected flag switches the cell
 * background and both text colors, and its shouCi flag shows or hides an extra label. The adapter
 * only reads these flags and never changes them, so the caller updates items and notifies the
 * adapter to restyle cells. Views are cached in a MyHodler in each cell's tag, and binding errors
 * are logged under TAG.
 */
package com.welvonix.zhuan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.TiXianMoneyItem;

import java.util.List;

public class TiXianMoneyItemAdapter extends BaseAdapter {
    public List<TiXianMoneyItem> mData;
    public Context context;
    public LayoutInflater layoutInflater;
    private static final String TAG = "TiXianMoneyItemAdapter";

    public TiXianMoneyItemAdapter(Context context, List<TiXianMoneyItem> mData) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields no cells.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHodler myHodler;
        View view;
        // A new cell is inflated and its four views are looked up once; reuse reads them back from
        // the tag.
        if (convertView == null) {
            myHodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_tixian_money, null);
            myHodler.fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
            myHodler.tv_money = (TextView) view.findViewById(R.id.tv_money);
            myHodler.tv_money_label = (TextView) view.findViewById(R.id.tv_money_label);
            myHodler.tv_shouci = (TextView) view.findViewById(R.id.tv_shouci);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        try {
            if (mData != null && mData.size() > 0) {
                TiXianMoneyItem item = mData.get(position);
                //行处理
                if (item.isShouCi()) {
                    myHodler.tv_shouci.setVisibility(View.VISIBLE);
                } else {
                    myHodler.tv_shouci.setVisibility(View.GONE);
                }
                // A selected cell gets the highlighted background with white amount and label
                // text. Every other cell gets the plain background and one shared non-white color
                // for both texts.
                if (item.isSelected()) {
                    myHodler.fl_content.setBackgroundResource(R.drawable.bg_27c478_2bc49f_radius_10);
                    myHodler.tv_money.setTextColor(ContextCompat.getColor(context, R.color.white));
                    myHodler.tv_money_label.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    myHodler.fl_content.setBackgroundResource(R.drawable.bg_f4f4f4_radius_10);
                    myHodler.tv_money.setTextColor(ContextCompat.getColor(context, R.color.color_636363));
                    myHodler.tv_money_label.setTextColor(ContextCompat.getColor(context, R.color.color_636363));
                }
                // Concatenating with "" passes the amount as text whatever its getter's type, so
                // 50 shows as "50".
                myHodler.tv_money.setText("" + item.getMoney());

            }
        } catch (Exception e) {
            // A binding failure is logged and the cell is returned with whatever styling was
            // applied before it.
            Log.e(TAG, e.toString());
        }

        return view;
    }

    private class MyHodler {
        FrameLayout fl_content;
        TextView tv_money;
        TextView tv_money_label;
        TextView tv_shouci;
    }
}
