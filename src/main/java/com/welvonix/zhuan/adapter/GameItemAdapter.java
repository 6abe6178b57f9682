/*
 * Renders GameItem cells showing display text over a background image chosen from the item's
 * display text, expected answer and selection flag. Four checks run in order, and each later check
 * that matches overrides the image set by an earlier one, so the last matching check decides the
 * cell's look. Child views are cached in a MyHodler kept as the view's tag and rebound on every
 * call.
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

public class GameItemAdapter extends BaseAdapter {
    public List<GameItem> mData;
    public Context context;
    public LayoutInflater mLayoutInflater;
    private static final String TAG = "GameItemAdapter";

    public GameItemAdapter(Context context, List<GameItem> mData) {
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
            view = mLayoutInflater.inflate(R.layout.item_game, null);
            myHodler.tv_text = (TextView) view.findViewById(R.id.tv_text);
            myHodler.img_bg = (ImageView) view.findViewById(R.id.img_bg);
            view.setTag(myHodler);
        } else {
            view = convertView;
            myHodler = (MyHodler) view.getTag();
        }
        // mData is read without a null check, relying on getCount having returned a positive count
        // for a non-null list.
        GameItem item = mData.get(position);
        myHodler.tv_text.setText(item.getShowText());
        // The image starts hidden each time so a recycled cell drops its old state; it stays
        // hidden only when both texts are empty and the item is not selected.
        myHodler.img_bg.setVisibility(View.GONE);
        String showText = item.getShowText();
        String answer = item.getAnswer();
        if (!TextUtils.isEmpty(showText) || !TextUtils.isEmpty(answer)) {
            myHodler.img_bg.setVisibility(View.VISIBLE);
            myHodler.img_bg.setImageResource(R.drawable.ic_select_empty);
        }
        // Selection overrides the base image, but it is checked before the match tests, so a cell
        // with both texts set ends on the right or error image even while selected.
        if (item.isSelected()) {
            myHodler.img_bg.setVisibility(View.VISIBLE);
            myHodler.img_bg.setImageResource(R.drawable.ic_select_selecting);
        }
        // With showText "A" and answer "A" this shows the right image. With "A" and "B" the next
        // check shows the error image. With an empty showText, answer "B" and selection on,
        // neither match check runs and the selecting image remains.
        if (!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(answer) && showText.equals(answer)) {
            myHodler.img_bg.setVisibility(View.VISIBLE);
            myHodler.img_bg.setImageResource(R.drawable.ic_select_right);
        }
        if (!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(answer) && !showText.equals(answer)) {
            myHodler.img_bg.setVisibility(View.VISIBLE);
            myHodler.img_bg.setImageResource(R.drawable.ic_select_error);
        }
        return view;
    }

    private class MyHodler {
        TextView tv_text;
        ImageView img_bg;
    }
}
