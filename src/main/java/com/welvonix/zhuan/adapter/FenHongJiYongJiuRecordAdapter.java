/*
 * Binds FengHongJiRecord entries to list rows showing an avatar, nickname, start time and remark.
 * Each row is inflated once, and its child views are cached in a MyHodler kept as the row's tag.
 * When a row is reused, every view is set again from the new record. Any exception during binding
 * is logged under TAG, and the row is still returned.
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
import com.welvonix.common.bean.FengHongJiRecord;
import com.welvonix.zhuan.R;

import java.util.List;

public class FenHongJiYongJiuRecordAdapter extends BaseAdapter {
    public List<FengHongJiRecord> mData;
    public Context context;
    public LayoutInflater layoutInflater;
    private static final String TAG = "FHJYJRecordAdapter";

    public FenHongJiYongJiuRecordAdapter(Context context, List<FengHongJiRecord> mData) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
        // Only a new row pays for inflation and view lookups; a recycled row reads the same holder
        // back from its tag.
        if (convertView == null) {
            myHodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_fenhongji_yongjiu, null);
            myHodler.img_avatarUrl = (ImageView) view.findViewById(R.id.img_avatarUrl);
            myHodler.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            myHodler.tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            myHodler.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            myHodler.view_line = view.findViewById(R.id.view_line);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        try {
            if (mData != null && mData.size() > 0) {
                FengHongJiRecord record = mData.get(position);
                // The default head image covers loading, failed loads and a null avatar URL alike.
                Glide.with(context)
                        .load(record.getAvatarUrl())
                        .error(R.drawable.ic_empty_head)
                        .placeholder(R.drawable.ic_empty_head)
                        .fallback(R.drawable.ic_empty_head)
                        .into(myHodler.img_avatarUrl);
                //nickName
                if (TextUtils.isEmpty(record.getNickName())) {
                    // An empty or null nickname shows "--" so a recycled row does not keep the
                    // previous name.
                    myHodler.tv_nickName.setText("--");
                } else {
                    myHodler.tv_nickName.setText(record.getNickName());
                }
                //startTime
                myHodler.tv_startTime.setText(record.getStartTime());

                myHodler.tv_remark.setText(record.getRemark());
                // The last position hides the divider and all others show it: with 3 records, only
                // position 2 has none.
                if (position == mData.size() - 1) {
                    myHodler.view_line.setVisibility(View.GONE);
                } else {
                    myHodler.view_line.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            // Errors while binding are logged, not rethrown; the row keeps whatever fields were
            // already set.
            Log.e(TAG, e.toString());
        }

        return view;
    }

    private class MyHodler {
        View view_line;
        ImageView img_avatarUrl;
        TextView tv_nickName;
        TextView tv_startTime;
        TextView tv_remark;
    }
}
