/*
 * Binds a list of FengHongJiRecord entries to list rows, each showing an avatar, nickname, start
 * time, remark, and either a money amount or a status label. getView inflates a row once, caches
 * its child views in a MyHodler stored as the row's tag, and on reuse only rebinds data. For that
 * reason every branch sets each view's text, color or visibility explicitly, so a recycled row
 * never keeps what it showed before. Binding runs inside a try block whose exceptions are logged
 * under TAG, and the row is returned either way.
 */
package com.welvonix.zhuan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonix.common.bean.FengHongJiRecord;
import com.welvonix.zhuan.R;

import java.util.List;

public class FenHongJiXianShiRecordAdapter extends BaseAdapter {
    /**
     * Read on every getCount and getView call; changes made to this list appear only after the
     * adapter is told its data changed.
     */
    public List<FengHongJiRecord> mData;
    public Context context;
    public LayoutInflater layoutInflater;
    private static final String TAG = "FHJXSRecordAdapter";

    public FenHongJiXianShiRecordAdapter(Context context, List<FengHongJiRecord> mData) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the widget never asks getView for a position.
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
        if (convertView == null) {
            myHodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_fenhongji_xianshi, null);
            myHodler.img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
            myHodler.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            myHodler.tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            myHodler.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            myHodler.tv_dividMoney = (TextView) view.findViewById(R.id.tv_dividMoney);
            myHodler.view_line = view.findViewById(R.id.view_line);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        try {
            if (mData != null && mData.size() > 0) {
                FengHongJiRecord record = mData.get(position);
                // Glide shows the default head image while loading, when the load fails, and when
                // the avatar URL is null.
                Glide.with(context)
                        .load(record.getAvatarUrl())
                        .error(R.drawable.ic_empty_head)
                        .placeholder(R.drawable.ic_empty_head)
                        .fallback(R.drawable.ic_empty_head)
                        .into(myHodler.img_avatarUrl);
                //nickName
                if (TextUtils.isEmpty(record.getNickName())) {
                    // An empty or null nickname becomes "--" rather than leaving the previous
                    // row's name in a recycled view.
                    myHodler.tv_nickName.setText("--");
                } else {
                    myHodler.tv_nickName.setText(record.getNickName());
                }
                //startTime
                if (!TextUtils.isEmpty(record.getStartTime())) {
                    // Keeps only the part before the first space: "x y z" shows "x", a value with
                    // no space shows whole, and an empty or null value clears the text.
                    if (!record.getStartTime().contains(" ")) {
                        myHodler.tv_startTime.setText(record.getStartTime());
                    } else {
                        myHodler.tv_startTime.setText(record.getStartTime().substring(0, record.getStartTime().indexOf(" ")));
                    }
                } else {
                    myHodler.tv_startTime.setText("");
                }
                //dividMoney
                if ("1".equals(record.getLingDiv())) {
                    myHodler.tv_dividMoney.setTextColor(ContextCompat.getColor(context, R.color.color_ff585f));
                    myHodler.tv_dividMoney.setText("" + record.getDividMoney());
                } else {
                    myHodler.tv_dividMoney.setTextColor(ContextCompat.getColor(context, R.color.color_27c478));
                    myHodler.tv_dividMoney.setText("分红中");
                }
                myHodler.tv_remark.setText(record.getRemark());
                // The divider is hidden under the last row only: with 5 records, position 4 hides
                // it and positions 0 to 3 show it.
                if (position == mData.size() - 1) {
                    myHodler.view_line.setVisibility(View.GONE);
                } else {
                    myHodler.view_line.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row keeps whatever was set before
            // the exception.
            Log.e(TAG, e.toString());
        }

        return view;
    }

    private class MyHodler {
        View view_line;
        ImageView img_avatarUrl;
        TextView tv_nickName;
        TextView tv_startTime;
        TextView tv_dividMoney;
        TextView tv_remark;
    }
}
