/*
 * Binds GetYiduihuanListResponse.DataBean records to list rows showing a remark, creation time,
 * state label and cash amount. The state code picks one of four fixed labels or hides the label
 * entirely. Each row is inflated once and its views are cached in a MyHodler kept in the row tag.
 * Rebinding resets every field, and exceptions during binding are logged while the row is still
 * returned.
 */
package com.welvonix.zhuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.GetYiduihuanListResponse;

import java.util.List;

public class MyWalletRecordAdapter extends BaseAdapter {
    public List<GetYiduihuanListResponse.DataBean> mData;
    public Context context;
    public LayoutInflater layoutInflater;

    public MyWalletRecordAdapter(Context context, List<GetYiduihuanListResponse.DataBean> mData) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
        // A new row is inflated and its views are looked up once; a recycled row gets the same
        // holder from its tag.
        if (convertView == null) {
            myHodler = new MyHodler();
            view = layoutInflater.inflate(R.layout.item_my_wallet_record, null);
            myHodler.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            myHodler.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
            myHodler.tv_state = (TextView) view.findViewById(R.id.tv_state);
            myHodler.tv_cashMoney = (TextView) view.findViewById(R.id.tv_cashMoney);
            myHodler.view_line = view.findViewById(R.id.view_line);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        try {
            if (mData != null && mData.size() > 0) {
                GetYiduihuanListResponse.DataBean data = mData.get(position);
                myHodler.tv_remark.setText(data.getRemark());
                myHodler.tv_createTime.setText(data.getCreateTime());
                // The label is made visible before the switch because the default branch hides it.
                // Without this reset, a recycled row that once had an unknown state would keep its
                // label hidden for a known one.
                myHodler.tv_state.setVisibility(View.VISIBLE);
                // The state is compared as a string: "0" through "3" each map to their own fixed
                // label, while any other value, such as "4" or "", hides the label.
                switch (data.getState()) {
                    case "0":
                        myHodler.tv_state.setText("（审核中）");
                        break;
                    case "1":
                        myHodler.tv_state.setText("（支付成功）");
                        break;
                    case "2":
                        myHodler.tv_state.setText("（支付失败）");
                        break;
                    case "3":
                        myHodler.tv_state.setText("（拒绝）");
                        break;
                    default:
                        myHodler.tv_state.setVisibility(View.GONE);
                        break;
                }
                // The cash amount is passed straight to setText and shown exactly as received.
                myHodler.tv_cashMoney.setText(data.getCashMoney());

                // Only the last position hides the divider: with 4 records, position 3 has none
                // and positions 0 to 2 show it.
                if (position == mData.size() - 1) {
                    myHodler.view_line.setVisibility(View.GONE);
                } else {
                    myHodler.view_line.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Errors are logged under the tag "error", and the row is returned with whatever was
            // bound before the failure.
            Log.e("error", e.toString());
        }
        return view;
    }

    private class MyHodler {
        TextView tv_remark;
        TextView tv_createTime;
        TextView tv_state;
        TextView tv_cashMoney;
        View view_line;
    }
}
