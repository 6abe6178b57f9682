package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.bean.ChickInfo;
import com.welvonix.qmyjgame.utils.GameInfoUtils;

/**
 * The 12 seats under the chicks: one seat view per slot of the chick list, laid out on the same
 * grid as ChickViewLayout (mRow x mColumn cells between the top and bottom bars, slot i in row
 * i / mColumn and column i % mColumn), so seat i sits under chick i. Both layouts fill the
 * GameLayout, so a seat's rectangle is also the chick's rectangle in GameLayout coordinates.
 */
public class SeatViewLayout extends FrameLayout {

    private static final int SEAT_COLOR = Color.parseColor("#33FFFFFF");
    private static final int SEAT_STROKE_COLOR = Color.parseColor("#80FFFFFF");
    private static final int SEAT_HIGHLIGHT_COLOR = Color.parseColor("#66FFD54F");
    private static final int SEAT_HIGHLIGHT_STROKE_COLOR = Color.parseColor("#FFFFD54F");

    private Context mContext;

    //行数
    private byte mRow = 3;
    //列数
    private byte mColumn = 4;

    private int mChickWidth;
    private int mChickHeight;
    private int mStrokeWidth;

    /**
     * One rectangle per slot, the same rectangles ChickViewLayout lays its chicks into.
     */
    private Rect[] mRectList = new Rect[mRow * mColumn];
    private View[] mSeatViewList = new View[mRow * mColumn];

    public SeatViewLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Works the grid out the way ChickViewLayout does: the bars' natural heights, the game height
     * stored under GAME_LAYOUT_HEIGHT, the screen width, and the 80x120 dp chick capped to a cell.
     */
    private void init() {
        // With a null parent and measure(0, 0), which is UNSPECIFIED both ways, the bar is
        // measured at its natural size.
        View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_game_top, null);
        topView.measure(0, 0);
        int gameTopHeight = topView.getMeasuredHeight();

        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.layout_game_bottom_2, null);
        bottomView.measure(0, 0);
        int gameBottomHeight = bottomView.getMeasuredHeight();

        // The stored value must be saved before this layout is built. A value that is not a number
        // throws NumberFormatException.
        int totalGameHeight = Integer.parseInt(SettingConfig.getInstance(mContext).getStringPreference("GAME_LAYOUT_HEIGHT", "0"));
        int gameMiddleHeight = totalGameHeight - gameTopHeight - gameBottomHeight;

        // Integer division, for example 1080 / 4 = 270, and a middle height of 1200 / 3 = 400.
        int singleWidth = ScreenUtils.getScreenWidth(mContext) / mColumn;
        int singleHeight = gameMiddleHeight / mRow;

        // At density 3 the chick is min(240, 270) = 240 wide and min(360, 400) = 360 high.
        mChickWidth = Math.min(ScreenUtils.dp2px(mContext, 80), singleWidth);
        mChickHeight = Math.min(ScreenUtils.dp2px(mContext, 120), singleHeight);

        //2 行间距
        int chickMarginTop = ScreenUtils.dp2px(mContext, 4);
        int chickTotalHeight = mRow * mChickHeight + chickMarginTop * (mRow - 1);
        // Centres the rows in the middle area. For example, 3 * 360 + 2 * 12 = 1104 and (1200 -
        // 1104) / 2 = 48, so the rows start 48 px below the top bar.
        int layoutMarginTop = gameTopHeight + (gameMiddleHeight - chickTotalHeight) / 2;

        for (int i = 0; i < mRectList.length; i++) {
            int rowIndex = i / mColumn;
            int columnIndex = i % mColumn;
            int centerX = columnIndex * singleWidth + singleWidth / 2;
            int top = layoutMarginTop + (chickMarginTop + mChickHeight) * rowIndex;
            // With an odd mChickWidth, halving drops a pixel, so the rectangle is one pixel
            // narrower.
            mRectList[i] = new Rect(centerX - mChickWidth / 2, top, centerX + mChickWidth / 2, top + mChickHeight);
        }

        mStrokeWidth = ScreenUtils.dp2px(mContext, 1);
        for (int i = 0; i < mSeatViewList.length; i++) {
            View seatView = new View(mContext);
            GradientDrawable seat = new GradientDrawable();
            seat.setShape(GradientDrawable.OVAL);
            seatView.setBackground(seat);
            // Fixed size; onLayout places each seat directly.
            addView(seatView, mChickWidth, getSeatHeight());
            mSeatViewList[i] = seatView;
        }
        // Run after all seats exist, since it reads every seat's background.
        refreshView();
    }

    /**
     * The seat is the flat oval the chick stands on, at the bottom of the chick's rectangle.
     */
    private int getSeatHeight() {
        // A 240-wide chick gets a seat 120 high, never taller than the chick.
        return Math.min(mChickHeight, mChickWidth / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int seatHeight = getSeatHeight();
        for (int i = 0; i < mSeatViewList.length; i++) {
            Rect rect = mRectList[i];
            // The seat's bottom lines up with the bottom of the chick's rectangle.
            mSeatViewList[i].layout(rect.left, rect.bottom - seatHeight, rect.right, rect.bottom);
        }
    }

    /**
     * 第index个位置的矩形, in the coordinates of this layout (and of GameLayout, which it fills).
     */
    public Rect getRectForIndex(int index) {
        // The stored Rect itself is returned, and only indexes 0 to 11 are valid.
        return mRectList[index];
    }

    /**
     * Redraws the seats from the chick list: while a chick is dragged, the seats of the chicks it
     * can merge with (same level, flagged by GameLayout) are lit; the others are plain. GameLayout
     * clears the flags and calls this again when the chick is dropped.
     */
    public void refreshView() {
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        for (int i = 0; i < mSeatViewList.length; i++) {
            // Slots past the end of the list and empty slots get a plain seat.
            ChickInfo chickInfo = i < chickList.length ? chickList[i] : null;
            // The cast holds because init gives every seat a GradientDrawable background.
            GradientDrawable seat = (GradientDrawable) mSeatViewList[i].getBackground();
            if (chickInfo != null && chickInfo.isSameLevel()) {
                seat.setColor(SEAT_HIGHLIGHT_COLOR);
                seat.setStroke(mStrokeWidth * 2, SEAT_HIGHLIGHT_STROKE_COLOR);
            } else {
                seat.setColor(SEAT_COLOR);
                seat.setStroke(mStrokeWidth, SEAT_STROKE_COLOR);
            }
        }
    }
}
