/*
 * Holds the board logic of the idiom fill-in game over a flat list of GameItem cells: showing the
 * level number, moving the selection to the next unfilled blank, marking finished idioms after a
 * fill, and deciding whether the level is won. highlightFinishChengYu walks the row and the column
 * through the filled cell, finds the run of used cells around it and checks each candidate 4-cell
 * window with highlightIfDone. Marking writes answers into shown cells, and the selection and win
 * checks read those same answer and showText fields.
 */
package com.welvonix.zhuan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.zhuan.bean.GameItem;

import java.util.List;

/**
 * @desc 成语填字游戏的规则
 * The board is a row-major 9x9 grid (index = row * 9 + col). A cell whose showText is set and
 * whose answer is empty is a character shown from the start; a cell with an answer is a blank the
 * player fills from the answer pool (its showText holds what was put in, right when it equals the
 * answer). An idiom (成语) is a run of 4 consecutive non-empty cells in a row or a column.
 */
public class GameUtils {

    /**
     * 棋盘的行数和列数
     */
    public static final int SIZE = 9;

    /**
     * 成语的字数
     */
    public static final int CHENG_YU_LENGTH = 4;

    /**
     * 显示关卡："第 N 关"
     */
    public static void showGameLevel(Context context, LinearLayout ll_level, int level) {
        if (ll_level == null) {
            return;
        }
        // Old children are cleared first, so calling this again for a new level replaces the text
        // instead of adding to it.
        ll_level.removeAllViews();
        ll_level.setOrientation(LinearLayout.HORIZONTAL);
        ll_level.setGravity(Gravity.CENTER);
        ll_level.addView(createLevelText(context, "第", 16, false));
        ll_level.addView(createLevelText(context, String.valueOf(level), 22, true));
        ll_level.addView(createLevelText(context, "关", 16, false));
    }

    private static TextView createLevelText(Context context, String text, int sizeSp, boolean bold) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // 2 dp is turned into pixels for the screen density; at xhdpi (density 2) each side gets 4
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 选中当前位置之后的下一个还没填的空白格，到末尾后从头开始找；其他格子都设为非选中。
     * 没有空白格可填时什么也不选。
     *
     * @param index 当前位置，-1 表示从第一个开始
     */
    public static void selectNextItem(int index, List<GameItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (GameItem item : data) {
            item.setSelected(false);
        }
        int size = data.size();
        for (int step = 1; step <= size; step++) {
            // The double modulo keeps the position in range when index is -1: with 81 cells, index
            // -1 and step 1 give 0, and index 80 with step 1 wraps to 0. For an index inside the
            // list every cell is tried once, the current one last.
            int position = ((index + step) % size + size) % size;
            GameItem item = data.get(position);
            if (isBlankToFill(item)) {
                item.setSelected(true);
                return;
            }
        }
    }

    /**
     * 填入 (row, col) 后，把经过这一格、四个字都已填对的成语标亮：成语里原本显示的字的答案设为它本身，
     * 这样整条成语都按"正确"显示，也不能再被点开。
     */
    public static void highlightFinishChengYu(int row, int col, List<GameItem> data) {
        // With fewer than 81 cells the row * 9 + col lookups could go out of range, so nothing is
        // marked.
        if (data == null || data.size() < SIZE * SIZE) {
            return;
        }
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE) {
            return;
        }
        // 横向
        highlightLine(row, col, true, data);
        // 纵向
        highlightLine(row, col, false, data);
    }

    /**
     * 所有空白格都填入了正确答案即过关
     */
    public static boolean isGameFinished(List<GameItem> data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        boolean hasBlank = false;
        for (GameItem item : data) {
            // Shown cells have no answer and are skipped, so a board without blanks never counts
            // as finished. Shown cells that highlightIfDone gave an answer hold it equal to their
            // text, so they never fail this check.
            if (TextUtils.isEmpty(item.getAnswer())) {
                continue;
            }
            hasBlank = true;
            if (!item.getAnswer().equals(item.getShowText())) {
                return false;
            }
        }
        return hasBlank;
    }

    /**
     * 需要填而还没有填的空白格
     */
    private static boolean isBlankToFill(GameItem item) {
        return !TextUtils.isEmpty(item.getAnswer()) && TextUtils.isEmpty(item.getShowText());
    }

    /**
     * 格子属于某个成语（显示的字或要填的空）
     */
    private static boolean isUsed(GameItem item) {
        return !TextUtils.isEmpty(item.getShowText()) || !TextUtils.isEmpty(item.getAnswer());
    }

    /**
     * 格子已完成：显示的字，或已填对的空
     */
    private static boolean isDone(GameItem item) {
        if (TextUtils.isEmpty(item.getAnswer())) {
            return !TextUtils.isEmpty(item.getShowText());
        }
        return item.getAnswer().equals(item.getShowText());
    }

    private static GameItem getItem(List<GameItem> data, int line, int offset, boolean horizontal) {
        // Horizontal reads cell line * 9 + offset (row line, column offset); vertical reads offset
        // * 9 + line (row offset, column line).
        return horizontal ? data.get(line * SIZE + offset) : data.get(offset * SIZE + line);
    }

    /**
     * 在一行（或一列）里找经过这一格的成语。连续不空的格子刚好 4 个就是一条成语；
     * 两条成语首尾相连（长度是 4 的倍数）时按 4 个一段切开；其它长度（旁边挨着别的成语的字）
     * 则看包含这一格的每个 4 格窗口。
     */
    private static void highlightLine(int row, int col, boolean horizontal, List<GameItem> data) {
        int line = horizontal ? row : col;
        int offset = horizontal ? col : row;
        // An empty cell belongs to no idiom in this direction, so there is nothing to scan.
        if (!isUsed(getItem(data, line, offset, horizontal))) {
            return;
        }
        int start = offset;
        while (start - 1 >= 0 && isUsed(getItem(data, line, start - 1, horizontal))) {
            start--;
        }
        int end = offset;
        while (end + 1 < SIZE && isUsed(getItem(data, line, end + 1, horizontal))) {
            end++;
        }
        int length = end - start + 1;
        if (length < CHENG_YU_LENGTH) {
            return;
        }
        if (length % CHENG_YU_LENGTH == 0) {
            // The run is cut into 4-cell pieces from its start and the piece holding offset is
            // taken: start 0, end 7 and offset 5 give 0 + 5 / 4 * 4 = 4, the piece 4..7.
            int first = start + (offset - start) / CHENG_YU_LENGTH * CHENG_YU_LENGTH;
            highlightIfDone(line, first, horizontal, data);
        } else {
            // Windows must contain offset and lie inside the run: start 1, end 5 and offset 3 give
            // from = max(1, 0) = 1 and to = min(3, 2) = 2, so windows 1..4 and 2..5 are checked.
            int from = Math.max(start, offset - CHENG_YU_LENGTH + 1);
            int to = Math.min(offset, end - CHENG_YU_LENGTH + 1);
            for (int first = from; first <= to; first++) {
                highlightIfDone(line, first, horizontal, data);
            }
        }
    }

    private static void highlightIfDone(int line, int first, boolean horizontal, List<GameItem> data) {
        // Nothing changes unless all four cells are done, so a partly filled idiom stays as it is.
        for (int i = first; i < first + CHENG_YU_LENGTH; i++) {
            if (!isDone(getItem(data, line, i, horizontal))) {
                return;
            }
        }
        for (int i = first; i < first + CHENG_YU_LENGTH; i++) {
            GameItem item = getItem(data, line, i, horizontal);
            // Only shown cells, whose answer is empty, get one here; filled blanks already have
            // their own answer.
            if (TextUtils.isEmpty(item.getAnswer())) {
                item.setAnswer(item.getShowText());
            }
        }
    }
}
