/*
 * Lays out and draws a 3-row by 4-column board of chick cells between a top bar and a bottom bar,
 * and edits the shared chick array held by GameInfoUtils. init builds twelve cell views plus the
 * two bars and works out cell and chick sizes from a stored total height. onLayout places the
 * cells row by row and records each cell's hit rectangle. Touch handling maps a point to a slot
 * with contains, then calls moveChick, swapChick or the startMergeChick/endMergeChick pair. Each
 * of these edits the array and calls refreshView, which redraws every cell from it, so cell view
 * i, rect i and array slot i all refer to the same slot.
 */
package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.bean.ChickInfo;
import com.welvonix.qmyjgame.utils.AnimUtils;
import com.welvonix.qmyjgame.utils.GameInfoUtils;
import com.welvonix.qmyjgame.utils.JinBiUtils;
import com.welvonix.qmyjgame.utils.NumberUtils;
import com.welvonix.qmyjgame.utils.ResUtils;
import com.welvonix.qmyjgame.utils.SoundUtils;

import java.util.ArrayList;
import java.util.Random;

public class ChickViewLayout extends FrameLayout {

    private static final String TAG = "ChickViewLayout";
    private Context mContext;

    private int mGameTopHeight;
    private int mGameBottomHeight;
    private int mGameMiddleHeight;

    /**
     * Full game area height as read from preferences; the middle area is this minus the two bar
     * heights.
     */
    private int mTotalGameHeight;

    private int mScreenWidth;

    /**
     * Size of one grid cell: the screen width split into mColumn parts and the middle height split
     * into mRow parts.
     */
    private int mSingleWidth;
    private int mSingleHeight;

    /**
     * Holds the twelve cell views in the order they were added, so a list index equals the child
     * index and the slot index.
     */
    ArrayList<View> mChickViewList = new ArrayList<>();
    private View view_game_top;
    private View view_game_bottom;

    //行数
    byte mRow = 3;
    //列数
    byte mColumn = 4;


    /**
     * Size of each cell view, capped in init so a chick never exceeds its grid cell.
     */
    public int CHICK_HEIGHT = 0;
    public int CHICK_WIDTH = 0;
    //小鸡占据的高度-上边
    private int mChickMarginTop = 0;

    //消耗的高度-上边
    private int mLayoutMarginTop = 0;

    /**
     * One hit rectangle per slot, filled only by onLayout, so entries are null until the first
     * layout pass.
     */
    Rect[] mRectList = new Rect[mRow * mColumn];

    Random mRandom = new Random();

    public ChickViewLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ChickViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ChickViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        //上下布局
        view_game_top = LayoutInflater.from(mContext).inflate(R.layout.layout_game_top, null);
        // A 0 MeasureSpec is mode UNSPECIFIED, so the bar reports its natural wrap-content height.
        view_game_top.measure(0, 0);
        mGameTopHeight = view_game_top.getMeasuredHeight();

        //底部布局
        view_game_bottom = LayoutInflater.from(mContext).inflate(R.layout.layout_game_bottom_2, null);
        view_game_bottom.measure(0, 0);
        mGameBottomHeight = view_game_bottom.getMeasuredHeight();

        //中间布局的高度
        mTotalGameHeight = Integer.parseInt(SettingConfig.getInstance(mContext).getStringPreference("GAME_LAYOUT_HEIGHT", "0"));
        // GAME_LAYOUT_HEIGHT is stored as a string and parsed here; a value that is not an integer
        // makes parseInt throw.
        mGameMiddleHeight = mTotalGameHeight - mGameTopHeight - mGameBottomHeight;


        mScreenWidth = ScreenUtils.getScreenWidth(mContext);

        // Example: a 1080 px wide screen gives 270 px per column, and a 900 px middle area gives
        // 300 px per row.
        mSingleWidth = mScreenWidth / mColumn;
        mSingleHeight = mGameMiddleHeight / mRow;

        CHICK_HEIGHT = ScreenUtils.dp2px(mContext, 120);
        CHICK_WIDTH = ScreenUtils.dp2px(mContext, 80);

        // At density 3, 80dp is 240 px and 120dp is 360 px, so with a 300 px row the height is
        // capped to 300 and the width stays 240.
        CHICK_WIDTH = CHICK_WIDTH > mSingleWidth ? mSingleWidth : CHICK_WIDTH;
        CHICK_HEIGHT = CHICK_HEIGHT > mSingleHeight ? mSingleHeight : CHICK_HEIGHT;

        //2 行间距
        mChickMarginTop = ScreenUtils.dp2px(mContext, 4);

        //小鸡总高度
        int chickTotalHeight = mRow * CHICK_HEIGHT + mChickMarginTop * (mRow - 1);

        // Centres the three rows and two 4dp gaps vertically in the middle area. With 300 px
        // chicks and 12 px gaps the block is 924 px; in a 900 px area this gives an offset of -12,
        // so the block starts 12 px above the middle area.
        mLayoutMarginTop = mGameTopHeight + (mGameMiddleHeight - chickTotalHeight) / 2;

        // The loop order does not matter because every cell is identical; which slot a view
        // represents is fixed later by onLayout's row-major placement. Cells start INVISIBLE until
        // refreshView shows the filled ones.
        for (int i = 0; i < mColumn; i++) {

            for (int j = 0; j < mRow; j++) {
                View chickLayoutView = generateChick(1);
                chickLayoutView.setVisibility(INVISIBLE);

                addView(chickLayoutView, CHICK_WIDTH, CHICK_HEIGHT);
                //设置label


                TextView tv_coin = (TextView) chickLayoutView.findViewById(R.id.tv_coin);
                Drawable icon_money = getResources().getDrawable(R.drawable.icon_money);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // icon is sized to 13x14 dp first.
                icon_money.setBounds(0, 0, ScreenUtils.dp2px(mContext, 13), ScreenUtils.dp2px(mContext, 14));
                tv_coin.setCompoundDrawables(icon_money, null, null, null);

                mChickViewList.add(chickLayoutView);
            }
        }

        // The bars are added last so they are the final two children; onLayout and refreshView
        // treat every child before them as a cell.
        addView(view_game_top);
        addView(view_game_bottom);
    }


    /**
     * 生成chick的布局
     */
    public View generateChick(long level) {
        // Builds a cell for the given level with the jie label hidden. init always passes 1, and
        // refreshView later overwrites the image and texts from the array.
        View layoutView = View.inflate(getContext(), R.layout.layout_chick, null);
        ImageView img_chick = (ImageView) layoutView.findViewById(R.id.img_chick);
        TextView tv_level = (TextView) layoutView.findViewById(R.id.tv_level);
        StrokeTextView tv_jie = (StrokeTextView) layoutView.findViewById(R.id.tv_jie);
        img_chick.setImageResource(ResUtils.getChickImage(level));
        tv_level.setText(String.valueOf(level));
        tv_jie.setText(ResUtils.getChickJieStr(level));
        tv_jie.setVisibility(INVISIBLE);
        return layoutView;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Replaces FrameLayout's placement of the bars: the top bar spans from 0 to its height,
        // and the bottom bar spans from the end of the middle area to b.
        getChildAt(getChildCount() - 2).layout(0, 0, r, mGameTopHeight);//游戏头部
        getChildAt(getChildCount() - 1).layout(0, mGameTopHeight + mGameMiddleHeight, r, b);//游戏底部

        // After its increment, columnIndex is the 1-based column of the current child; when it
        // reaches mColumn it wraps and the row advances.
        int rowIndex = 0;
        int columnIndex = 0;

        for (int i = 0; i < getChildCount() - 2; i++) {//摆放棋子

            columnIndex++;
            ViewGroup chickView = (ViewGroup) getChildAt(i);

            refreshView();

            //中点x
            int centerX = (columnIndex - 1) * (mSingleWidth) + (mSingleWidth) / 2;
            // Example for i = 5: row 1, column 2, so centerX = 270 + 135 = 405. A 240 px chick
            // then spans x 285..525, with its top at mLayoutMarginTop + 312.
            mRectList[i] = new Rect(centerX - CHICK_WIDTH / 2, mLayoutMarginTop + mChickMarginTop * rowIndex + CHICK_HEIGHT * rowIndex,
                    centerX + CHICK_WIDTH / 2, mLayoutMarginTop + mChickMarginTop * rowIndex + CHICK_HEIGHT * rowIndex + CHICK_HEIGHT);
            chickView.layout(mRectList[i].left, mRectList[i].top, mRectList[i].right, mRectList[i].bottom);

            //一行摆放mColumn的棋子
            if (columnIndex == mColumn) {
                columnIndex = 0;
                rowIndex++;
            }
        }
    }


    /**
     * 执行小鸡抖动动画
     */
    public void animatorBeat() {
        // For each visible cell holding a non-treasure chick, plays the coin sound, shows five
        // times that level's per-second income and animates the cell. The sum is truncated to long
        // and added to the total once.
        double totalPrice = 0;
        for (int i = 0; i < mChickViewList.size(); i++) {
            View view = mChickViewList.get(i);
            // Empty slots and a merge target hidden with tmpHide are INVISIBLE, so they add
            // nothing.
            if (view.getVisibility() == View.VISIBLE) {
                ChickInfo chickInfo = GameInfoUtils.getInstance().getChickList()[i];
                if (chickInfo == null) {
                    continue;
                }
                if (chickInfo.getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {
                    continue;
                }
                SoundUtils.getInstance(mContext).autoAddJinBi();
                ImageView imageView = (ImageView) view.findViewById(R.id.img_chick);
                TextView textView = (TextView) view.findViewById(R.id.tv_coin);
                double price = JinBiUtils.getXiaoJiShouYiMeiMiao(chickInfo.getLevel()) * 5;
                totalPrice = totalPrice + price;
                textView.setText(" +" + NumberUtils.getFormatedJinBi(price));
                AnimUtils.animatorZoom(imageView);
                AnimUtils.animatorUp(textView, imageView);
            }
        }

        GameInfoUtils.getInstance().addTotalCoin(mContext, (long) totalPrice);
    }


    /**
     * 获得第index个位置上的chick
     */
    public ChickInfo getChick(int index) {
        // -1 is what contains returns on a miss, so its result can be passed straight in; any
        // other index outside 0..11 throws.
        if (index == -1) {
            return null;
        }

        return GameInfoUtils.getInstance().getChickList()[index];
    }


    /**
     * 点击事件判断
     */
    public int contains(int x, int y) {
        // Bounds are inclusive and the first match in slot order wins, so where neighbouring rects
        // share an edge (chick width equal to cell width), the lower slot gets the point.
        for (int i = 0; i < mRectList.length; i++) {
            Rect rect = mRectList[i];

            if (rect.top <= y && rect.bottom >= y
                    && rect.left <= x && rect.right >= x) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 移动
     */
    public void moveChick(int moveIndex, int moveInTo) {
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        // The source slot must be non-null; any chick already at moveInTo is overwritten.
        chickList[moveIndex].setTouching(false);
        chickList[moveInTo] = chickList[moveIndex];
        chickList[moveIndex] = null;
        refreshView();
    }

    /**
     * 交换
     */
    public void swapChick(int index1, int index2) {
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        // Only the chick at index1 has its touching flag cleared, and it must be non-null; a null
        // at index2 turns the swap into a move.
        chickList[index1].setTouching(false);
        ChickInfo chick1 = chickList[index2];
        ChickInfo chick2 = chickList[index1];
        chickList[index2] = chick2;
        chickList[index1] = chick1;
        //刷新View
        refreshView();
    }


    /**
     * 开始合并小鸡
     */
    public void startMergeChick(int fromIndex, int toIndex) {

        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        // The target gains one level and is flagged tmpHide, so refreshView shows that slot as
        // INVISIBLE until endMergeChick clears the flag. The source slot is emptied.
        chickList[toIndex].setLevel(chickList[toIndex].getLevel() + 1);
        chickList[toIndex].setTmpHide(true);
        chickList[fromIndex] = null;
        refreshView();
    }

    /**
     * 完成合并小鸡
     */
    public void endMergeChick(int toIndex) {
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        chickList[toIndex].setTmpHide(false);
        refreshView();
    }


    public void refreshView() {

        // Every cell is set from its array slot in one of three states: treasure box, shown chick,
        // or hidden.
        for (int i = 0; i < getChildCount() - 2; i++) {//摆放棋子

            ViewGroup chickView = (ViewGroup) getChildAt(i);
            ChickInfo chickInfo = GameInfoUtils.getInstance().getChickList()[i];
            // A treasure box shows only its image at full alpha, with the shadow, selection, level
            // and jie overlays hidden.
            if (chickInfo != null && chickInfo.getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {//宝箱
                ImageView img_chick = (ImageView) chickView.findViewById(R.id.img_chick);
                ImageView img_seat_shadow = (ImageView) chickView.findViewById(R.id.img_seat_shadow);
                ImageView img_seat_selection_02 = (ImageView) chickView.findViewById(R.id.img_seat_selection_02);
                TextView tv_level = (TextView) chickView.findViewById(R.id.tv_level);
                StrokeTextView tv_jie = (StrokeTextView) chickView.findViewById(R.id.tv_jie);

                img_chick.setImageResource(ResUtils.getChickImage(chickInfo.getLevel()));
                img_chick.setAlpha(1.0f);
                img_seat_shadow.setVisibility(INVISIBLE);
                img_seat_selection_02.setVisibility(INVISIBLE);
                tv_level.setVisibility(INVISIBLE);
                tv_jie.setVisibility(INVISIBLE);

                chickView.setVisibility(VISIBLE);

            } else if (chickInfo != null && !chickInfo.isTmpHide()) {//显示
                ImageView img_chick = (ImageView) chickView.findViewById(R.id.img_chick);
                ImageView img_seat_shadow = (ImageView) chickView.findViewById(R.id.img_seat_shadow);
                ImageView img_seat_selection_02 = (ImageView) chickView.findViewById(R.id.img_seat_selection_02);
                TextView tv_level = (TextView) chickView.findViewById(R.id.tv_level);
                StrokeTextView tv_jie = (StrokeTextView) chickView.findViewById(R.id.tv_jie);

                img_chick.setImageResource(ResUtils.getChickImage(chickInfo.getLevel()));
                tv_level.setText(String.valueOf(chickInfo.getLevel()));
                tv_jie.setText(ResUtils.getChickJieStr(chickInfo.getLevel()));

                // While touching is set, the image is drawn at 40% alpha and the shadow and labels
                // are hidden; the selection highlight keeps its previous visibility.
                if (chickInfo.isTouching()) {
                    img_chick.setAlpha(0.4f);
                    img_seat_shadow.setVisibility(INVISIBLE);

                    tv_level.setVisibility(INVISIBLE);
                    tv_jie.setVisibility(INVISIBLE);
                } else {
                    img_chick.setAlpha(1.0f);
                    img_seat_shadow.setVisibility(VISIBLE);
                    tv_level.setVisibility(VISIBLE);
                    long jieNum = ResUtils.getChickJieNum(chickInfo.getLevel());
                    // The jie label appears only for levels whose jie number is nonzero.
                    if (jieNum == 0) {
                        tv_jie.setVisibility(INVISIBLE);
                    } else {
                        tv_jie.setVisibility(VISIBLE);
                    }

                    // A same-level mark swaps the seat shadow for the selection highlight.
                    if (chickInfo.isSameLevel()) {
                        img_seat_shadow.setVisibility(INVISIBLE);
                        img_seat_selection_02.setVisibility(VISIBLE);
                    } else {
                        img_seat_selection_02.setVisibility(INVISIBLE);
                    }
                }

                chickView.setVisibility(VISIBLE);

            } else {//隐藏
                // Null slots and slots flagged tmpHide are hidden.
                chickView.setVisibility(INVISIBLE);
            }
        }
    }


    public View getTopView() {
        return view_game_top;
    }


    public View getBottomView() {
        return view_game_bottom;
    }

    /**
     * 是否在底部出售按钮区域
     */
    public boolean isInDeleteButtonRect(int x, int y) {
        // The zone is the bottom bar's height band, from the end of the middle area to the total
        // height, across the middle third of the screen width; on a 1080 px screen x runs from 360
        // to 720 inclusive.
        int top = mGameTopHeight + mGameMiddleHeight;
        int bottom = mTotalGameHeight;
        int left = (ScreenUtils.getScreenWidth(mContext) / 3);
        int right = (ScreenUtils.getScreenWidth(mContext) / 3) * 2;

        if (top <= y && bottom >= y
                && left <= x && right >= x) {
            return true;
        } else {
            return false;
        }
    }
}
