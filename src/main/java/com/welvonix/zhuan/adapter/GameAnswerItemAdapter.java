/*
 * Shows GameItem entries as answer cells, each holding its display text and a background image
 * that appears only when the text is non-empty. Cells reuse child views cached in a MyHodler
 * stored as the view's tag, and are rebound from the item on every call.
 */
package com.welvonix.zhuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.GameItem;

import java.util.List;

public class GameAnswerItemAdapter extends BaseAdapter {
    public List<GameItem> mData;
    public Context context;
    public LayoutInflater mLayoutInflater;
    private static final String TAG = "GameAnswerItemAdapter";

    public GameAnswerItemAdapter(Context context, List<GameItem> mData) {
        this.mData = mData;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
            // A new cell is inflated and its two child views are looked up once; later reuse reads
            // them back from the tag.
            view = mLayoutInflater.inflate(R.layout.item_game_answer, null);
            myHodler.tv_text = (TextView) view.findViewById(R.id.tv_text);
            myHodler.img_bg = (ImageView) view.findViewById(R.id.img_bg);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        // There is no null or size guard here, so this relies on getCount having reported the
        // position from a non-null list.
        GameItem item = mData.get(position);
        myHodler.tv_text.setText(item.getShowText());
        // The image is hidden first and shown only for non-empty text, so a recycled cell that had
        // text loses its background when rebound to an empty item.
        myHodler.img_bg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getShowText())) {
            myHodler.img_bg.setVisibility(View.VISIBLE);
            myHodler.img_bg.setImageResource(R.drawable.ic_select_empty);
        }

        return view;
    }

    private class MyHodler {
        TextView tv_text;
        ImageView img_bg;
    }
}
