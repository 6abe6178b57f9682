/*
 * Binds a list of Ranking records to leaderboard rows. getCount reports the list size. getView
 * inflates item_wanjia_paihangbang for a new row, caches its child views in a MyHodler stored as
 * the view's tag, and then fills avatar, nickname, level, rank and coin from the Ranking at that
 * position. Recycled views skip inflation and lookup, so every field is set on each call to clear
 * values left from an earlier row. The list is held by reference, not copied.
 */
package com.welvonix.zhuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonix.qmyjgame.utils.NumberUtils;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.Ranking;

import java.util.List;

public class WanJiaPaiHangBangRecordAdapter extends BaseAdapter {

    /**
     * Tag used when logging exceptions caught while binding a row.
     */
    private static final String TAG = "PHBRecordAdapter";

    /**
     * Backing rows, kept as the same list passed to the constructor; null is allowed and counts as
     * zero rows in getCount.
     */
    public List<Ranking> mData = null;
    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * The inflater is created once from the given context and reused for every new row view.
     */
    public WanJiaPaiHangBangRecordAdapter(Context context, List<Ranking> data) {
        super();
        this.mData = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size(); //判空获取数据数量 没有数据就0
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position); //返回当前positon数据 
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids follow position rather than the Ranking shown
        // there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHodler hodler;
        View view;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once; otherwise the holder stored in the tag gives the same
        // views without findViewById.
        if (convertView == null) {
            //实例化viw、创建页面view
            hodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_wanjia_paihangbang, null);
            //获取控件，设置tag
            hodler.img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
            hodler.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            hodler.tv_level = (TextView) view.findViewById(R.id.tv_level);
            hodler.tv_rowNo = (TextView) view.findViewById(R.id.tv_rowNo);
            hodler.img_rowNo = (ImageView) view.findViewById(R.id.img_rowNo);
            hodler.tv_coin = (TextView) view.findViewById(R.id.tv_coin);
            hodler.view_line = view.findViewById(R.id.view_line);
            view.setTag(hodler);
        } else {
            //view不为空获取tag
            hodler = (MyHodler) convertView.getTag();
            view = convertView;
        }
        //set控件
        try {
            if (mData != null && mData.size() > 0) {
                Ranking data = mData.get(position);

                // Glide shows ic_empty_head while loading, when loading fails, and when the avatar
                // URL is null.
                Glide.with(context).load(data.getAvatarUrl())
                        .error(R.drawable.ic_empty_head)
                        .placeholder(R.drawable.ic_empty_head)
                        .fallback(R.drawable.ic_empty_head)
                        .into(hodler.img_avatarUrl);

                // A null or empty nickname shows "--" instead of a blank name.
                if (TextUtils.isEmpty(data.getNickName())) {
                    hodler.tv_nickName.setText("--");
                } else {
                    hodler.tv_nickName.setText(data.getNickName());
                }

                hodler.tv_level.setText("Lv." + data.getMaxLevel());

                // Rank text is shown by default and the image is hidden; resetting both is needed
                // because a recycled view may still show a medal from a top-three row.
                hodler.tv_rowNo.setText(data.getRowNo());
                hodler.tv_rowNo.setSelected(true);
                hodler.tv_rowNo.setVisibility(View.VISIBLE);
                hodler.img_rowNo.setVisibility(View.GONE);
                // Ranks "1", "2" and "3" swap the text for rank_01, rank_02 or rank_03; for
                // example, rowNo "2" hides tv_rowNo and shows rank_02, while "4" keeps the text
                // "4".
                if (data.getRowNo().equals("1")) {
                    hodler.tv_rowNo.setVisibility(View.GONE);
                    hodler.img_rowNo.setVisibility(View.VISIBLE);
                    hodler.img_rowNo.setImageResource(R.drawable.rank_01);
                } else if (data.getRowNo().equals("2")) {
                    hodler.tv_rowNo.setVisibility(View.GONE);
                    hodler.img_rowNo.setVisibility(View.VISIBLE);
                    hodler.img_rowNo.setImageResource(R.drawable.rank_02);
                } else if (data.getRowNo().equals("3")) {
                    hodler.tv_rowNo.setVisibility(View.GONE);
                    hodler.img_rowNo.setVisibility(View.VISIBLE);
                    hodler.img_rowNo.setImageResource(R.drawable.rank_03);
                }

                // The coin amount goes through Double.valueOf and is then formatted by
                // NumberUtils.getFormatedJinBi for display.
                hodler.tv_coin.setText(NumberUtils.getFormatedJinBi(Double.valueOf(data.getCoin())));

                // The divider is hidden only under the last row, so with 10 rows, position 9 has
                // no line; the else branch restores it on views recycled from a last row.
                if (position == mData.size() - 1) {
                    hodler.view_line.setVisibility(View.GONE);
                } else {
                    hodler.view_line.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        //返回创建好的view
        return view;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    private class MyHodler {
        ImageView img_avatarUrl;
        TextView tv_nickName;
        TextView tv_level;
        TextView tv_rowNo;
        ImageView img_rowNo;
        TextView tv_coin;
        View view_line;
    }

}
