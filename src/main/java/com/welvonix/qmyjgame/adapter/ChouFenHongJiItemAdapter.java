/*
 * Binds a list of TurnTableItem entries to rows inflated from item_dialog_chou_fenhongji, one row
 * per item in list order. getView reuses a recycled row through a holder kept in the view tag. It
 * sets the background and title colour from the item's selected flag and picks a prize image from
 * its turn type. When the item has its own image address, Glide loads that image over the chosen
 * one. The list is held by reference in a public field, so callers that change it or its selected
 * flags must call notifyDataSetChanged to have rows redrawn.
 */
package com.welvonix.qmyjgame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.bumptech.glide.Glide;
import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.bean.TurnTableItem;

import java.util.List;

/**
 * 抽分红包元素列表
 */

public class ChouFenHongJiItemAdapter extends BaseAdapter {

    private static final String TAG = "ChouFHJItemAdapter";
    //数据源
    public List<TurnTableItem> mData;

    public LayoutInflater layoutInflater;
    public Context context;

    /**
     * The list is stored as given, not copied, and may be null, in which case getCount reports
     * zero rows.
     */
    public ChouFenHongJiItemAdapter(Context context, List<TurnTableItem> mData) {
        this.mData = mData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHodler hodler;
        // A null view means no recycled row is available, so one is inflated and its three child
        // views are cached in a holder stored as the tag; later binds of that row skip
        // findViewById.
        if (view == null) {
            hodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_dialog_chou_fenhongji, null);
            hodler.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            hodler.img_jiangpin = (ImageView) view.findViewById(R.id.img_jiangpin);
            hodler.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(hodler);
        } else {
            hodler = (MyHodler) view.getTag();
        }
        // Any exception while binding is logged and the row is returned with whatever was bound
        // before the failure. A null turn type reaching the string switch throws
        // NullPointerException, for example.
        try {
            if (mData != null && mData.size() > 0) {
                TurnTableItem turnTableItem = mData.get(i);
                // Each branch sets both the background and the text colour because a recycled row
                // may still carry the other state.
                if (turnTableItem.isSelected()) {
                    hodler.ll_content.setBackgroundResource(R.drawable.ic_chou_fenhongji_item_selected);
                    hodler.tv_title.setTextColor(ContextCompat.getColor(context,R.color.color_f05336));
                } else {
                    hodler.ll_content.setBackgroundResource(R.drawable.ic_chou_fenhongji_item_normal);
                    hodler.tv_title.setTextColor(ContextCompat.getColor(context,R.color.white));
                }
                // Types "4" and "5" share the coin image, and "6" and "7" share another. Any other
                // value leaves the image the recycled row last showed, unless the image address
                // below replaces it.
                switch (turnTableItem.getTurnType()) {
                    case "1"://永久会员
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_yongjiu);
                        break;
                    case "2"://限时会员
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_xianshi);
                        break;
                    case "3"://提现红包
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_hongbao);
                        break;
                    case "4"://普通金币
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_jinbi);
                        break;
                    case "5":
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_jinbi);
                        break;
                    case "6"://海量金币
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_hailiang_jinbi);
                        break;
                    case "7"://海量金币
                        hodler.img_jiangpin.setImageResource(R.drawable.ic_chou_fenhongji_hailiang_jinbi);
                        break;
                }
                // A non-blank image address takes priority: Glide loads it into the same ImageView
                // after the type-based drawable was set, so that drawable shows only until the
                // load completes.
                if (StringUtils.isNotBlank(turnTableItem.getImg())){
                    Glide.with(context).load(turnTableItem.getImg()).into(hodler.img_jiangpin);
                }
                hodler.tv_title.setText(turnTableItem.getTitle());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return view;
    }

    /**
     * Keeps a row's child views so that each bind reads them from fields instead of searching the
     * view tree.
     */
    private class MyHodler {
        LinearLayout ll_content;
        ImageView img_jiangpin;
        TextView tv_title;
    }

}
