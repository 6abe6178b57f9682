/*
 * Binds invitation records, held as FindAppUserShareListResponse.DataBean items, to rows built
 * from item_yaoqing_record. getView inflates a row only when no recycled convertView is given and
 * keeps its child views in a MyHodler tag. It then fills avatar, nickname, optional tips, creation
 * time and level from the item at that position. Each field is set on every call, so a recycled
 * row carries nothing over from the row it showed before. A null list is treated as empty.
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
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.FindAppUserShareListResponse;

import java.util.List;

public class YaoQingRecordAdapter extends BaseAdapter {

    private static final String TAG = "YaoQingRecordAdapter";

    /**
     * Items are kept as the same list passed to the constructor, with no copy.
     */
    public List<FindAppUserShareListResponse.DataBean> mData = null;
    public Context context;
    public LayoutInflater layoutInflater;

    public YaoQingRecordAdapter(Context context, List<FindAppUserShareListResponse.DataBean> data) {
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHodler hodler;
        View view;

        // Without a recycled view, item_yaoqing_record is inflated and its children are looked up
        // once; with one, the holder from its tag is reused.
        if (convertView == null) {
            //实例化viw、创建页面view
            hodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_yaoqing_record, null);
            //获取控件，设置tag
            hodler.img_head = (ImageView) view.findViewById(R.id.img_head);
            hodler.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            hodler.tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            hodler.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
            hodler.tv_maxLevel = (TextView) view.findViewById(R.id.tv_maxLevel);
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
                FindAppUserShareListResponse.DataBean data = mData.get(position);

                // Glide uses ic_empty_head as the placeholder, on load error, and when the avatar
                // URL is null.
                Glide.with(context).load(data.getAvatarUrl())
                        .error(R.drawable.ic_empty_head)
                        .placeholder(R.drawable.ic_empty_head)
                        .fallback(R.drawable.ic_empty_head)
                        .into(hodler.img_head);

                if (TextUtils.isEmpty(data.getNickName())) {
                    hodler.tv_nickName.setText("--");
                } else {
                    hodler.tv_nickName.setText(data.getNickName());
                }

                // Tips are optional: an empty value hides the view, otherwise it is shown in
                // parentheses, so "new" displays "(new)". Setting VISIBLE explicitly is needed
                // because a recycled row may have hidden it.
                if (TextUtils.isEmpty(data.getTips())) {
                    hodler.tv_tips.setVisibility(View.GONE);
                } else {
                    hodler.tv_tips.setVisibility(View.VISIBLE);
                    hodler.tv_tips.setText("(" + data.getTips() + ")");
                }

                // The creation time is shown exactly as given, with no formatting.
                hodler.tv_createTime.setText(data.getCreateTime());

                // A missing level shows "Lv.0"; a level of "5" shows "Lv.5".
                if (TextUtils.isEmpty(data.getMaxLevel())) {
                    hodler.tv_maxLevel.setText("Lv.0");
                } else {
                    hodler.tv_maxLevel.setText("Lv." + data.getMaxLevel());
                }

                // The divider appears between rows but not after the last one; the else branch
                // restores it on recycled views.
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
     * Holder for the row's child views, kept in the view's tag.
     */
    private class MyHodler {
        ImageView img_head;
        TextView tv_nickName;
        TextView tv_tips;
        TextView tv_createTime;
        TextView tv_maxLevel;
        View view_line;
    }

}
