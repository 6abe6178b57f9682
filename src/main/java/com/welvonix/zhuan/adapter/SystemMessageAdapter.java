/*
 * Binds Notice entries to list rows showing a title, creation time, an unread dot and a divider.
 * The read flag decides both the title color and whether the dot is shown. Rows are inflated once
 * with their views cached in a MyHodler in the row tag, then rebound fully on reuse. Binding
 * exceptions are logged under "error", and the row is still returned.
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
import android.widget.TextView;

import com.welvonix.common.bean.Notice;
import com.welvonix.zhuan.R;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    public List<Notice> mData;
    public Context context;
    public LayoutInflater layoutInflater;

    public SystemMessageAdapter(Context context, List<Notice> mData) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        // Inflation and view lookups happen only for a new row; reuse reads the holder from the
        // tag.
        if (convertView == null) {
            myHodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_system_message, null);
            myHodler.tv_title = (TextView) view.findViewById(R.id.tv_title);
            myHodler.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
            myHodler.view_dot = view.findViewById(R.id.view_dot);
            myHodler.view_line = view.findViewById(R.id.view_line);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        try {
            if (mData != null && mData.size() > 0) {
                Notice notice = mData.get(position);
                myHodler.tv_title.setText(notice.getTitle());
                myHodler.tv_createTime.setText(notice.getCreateTime());
                // isEmpty is tested first so equals never runs on null. Null, "" or "0" all count
                // as unread, and any other value, such as "1", counts as read.
                if (TextUtils.isEmpty(notice.getIsRead()) || notice.getIsRead().equals("0")) {
                    //未读
                    myHodler.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    myHodler.view_dot.setVisibility(View.VISIBLE);
                } else {
                    myHodler.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row's
                    // arrangement does not shift between read and unread.
                    myHodler.view_dot.setVisibility(View.INVISIBLE);
                }
                // The divider is dropped under the final row only: with 2 notices, position 1
                // hides it.
                if (position == mData.size() - 1) {
                    myHodler.view_line.setVisibility(View.GONE);
                } else {
                    myHodler.view_line.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        return view;
    }

    private class MyHodler {
        TextView tv_title;
        TextView tv_createTime;
        View view_dot;
        View view_line;
    }
}
