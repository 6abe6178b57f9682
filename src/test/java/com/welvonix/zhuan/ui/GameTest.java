/*
 * Robolectric tests of GameActivity, whose board GridView of 81 cells holds blanks that are filled
 * by tapping characters in a pool GridView. Both grids expose GameItem cells through their
 * adapters. The helpers read these cells to find the selected board cell, a character's pool
 * position or a blank board. Each tap first lets the grids' tap window pass on both the simulated
 * and the real clock, then idles the main looper so results can be seen. One test plays level 1
 * through to GameFinishActivity, checks the stored and uploaded level, and opens level 2.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.welvonix.common.bean.User;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.bean.GameItem;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.game.GameActivity;
import com.welvonix.zhuan.ui.activity.game.GameFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Runs under Robolectric, so activities and the main looper are simulated and driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameServer server;
    /**
     * Only the first test builds the lobby; tearDown skips it otherwise.
     */
    private ActivityController<MainActivity> lobby;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        if (lobby != null) {
            // Pause, stop and destroy run in lifecycle order.
            lobby.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void levelPlayedThroughIsStoredUploadedAndNextOpens() {
        lobby = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(lobby.get().findViewById(R.id.img_to_answer_question));
        Intent start = shadowOf(lobby.get()).getNextStartedActivity();
        // The level extra reads 0 when absent, so getting 1 proves the lobby set it.
        assertEquals(1, start.getIntExtra("level", 0));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
        GridView board = game.findViewById(R.id.gridView);
        GridView pool = game.findViewById(R.id.gridView_answer);
        // The board is ready once a cell is selected; see waitForBoard.
        waitForBoard(board);
        assertTrue(TestSupport.visibleTexts(game).contains("1"));
        // Each pass fills the selected blank with its answer from the pool, and the board then
        // selects the next blank. The cap of 30 taps ends the loop if the game never finishes, so
        // assertTrue below fails instead of hanging.
        for (int i = 0; i < 30 && !game.isFinishing(); i++) {
            tap(pool, poolPosition(pool, cell(board, selected(board)).getAnswer()));
        }
        assertTrue(game.isFinishing());
        Intent finished = shadowOf(game).getNextStartedActivity();
        assertEquals(GameFinishActivity.class.getName(), finished.getComponent().getClassName());

        GameFinishActivity done = Robolectric.buildActivity(GameFinishActivity.class, finished).setup().get();
        // Finishing the level stores it locally as "1".
        assertEquals("1", User.getInstance(RuntimeEnvironment.getApplication()).getLevel());
        // The upload is asynchronous, so the server side is polled.
        TestSupport.waitFor(() -> levelOnServer().equals("1"));

        // Next level starts GameActivity with level 2 and closes the finish screen.
        TestSupport.click(done.findViewById(R.id.img_next_level));
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("level", 0));
        assertTrue(done.isFinishing());
        GameActivity game2 = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        GridView board2 = game2.findViewById(R.id.gridView);
        waitForBoard(board2);
        assertTrue(TestSupport.visibleTexts(game2).contains("2"));
        // level 2 gets the second board: "解" on the top row
        assertEquals("解", cell(board2, 5).getShowText());
    }

    @Test
    public void wrongFillGoesBackToThePool() {
        GameActivity game = openLevel(1);
        GridView board = game.findViewById(R.id.gridView);
        GridView pool = game.findViewById(R.id.gridView_answer);
        // row 1 is 自言自语: cells 12 (自) and 13 (语) are blank; pick 13
        tap(board, 13);
        // Tapping the blank made it the selected cell.
        assertEquals(13, selected(board));
        int zi = poolPosition(pool, "自");
        // The wrong character moves to the board and leaves "" in its pool slot. Selection stays
        // on 13 because the fill is not the answer.
        tap(pool, zi);
        assertEquals("自", cell(board, 13).getShowText());
        assertEquals("", ((GameItem) pool.getAdapter().getItem(zi)).getShowText());
        assertEquals(13, selected(board));

        // Tapping a filled cell empties it and puts the character back in its own pool slot.
        tap(board, 13);
        assertEquals("", cell(board, 13).getShowText());
        assertEquals("自", ((GameItem) pool.getAdapter().getItem(zi)).getShowText());

        // The right character moves the selection on to the next blank.
        tap(pool, poolPosition(pool, "语"));
        assertEquals("语", cell(board, 13).getShowText());
        // the next blank after 13 is 19 (菲)
        assertEquals(19, selected(board));
    }

    @Test
    public void aWrongFillGoesBackToAnEmptyPoolCell() {
        GameActivity game = openLevel(2);
        GridView board = game.findViewById(R.id.gridView);
        GridView pool = game.findViewById(R.id.gridView_answer);
        // the pool holds 风 twice (4 and 9); the second goes into cell 11 (中) and back
        tap(board, 11);
        tap(pool, 9);
        assertEquals("风", cell(board, 11).getShowText());
        tap(board, 11);
        // Both slots hold the character afterwards, so it went back to the emptied slot rather
        // than onto the first one.
        assertEquals("风", cell(pool, 4).getShowText());
        assertEquals("风", cell(pool, 9).getShowText());
    }

    @Test
    public void failedBoardLeavesTheGridBlankUntilReplay() {
        // With the server down, the board request fails.
        server.down = true;
        GameActivity game = openLevelWithoutWaiting(1);
        GridView board = game.findViewById(R.id.gridView);
        // Only the closing of the spinner is awaited, since no selected cell ever appears.
        waitForAnswer();
        assertBlank(board);

        server.down = false;
        // Replay requests the board again, this time from a working server.
        TestSupport.click(game.findViewById(R.id.img_replay));
        waitForBoard(board);
    }

    @Test
    public void refusedLevelLeavesNoBoard() {
        // The server refuses level 0.
        GameActivity game = openLevelWithoutWaiting(0);
        waitForAnswer();
        assertTrue(server.called("getTiKu"));
        // the answer is read before its code: the old cells are cleared, no new ones come
        assertEquals(0, ((GridView) game.findViewById(R.id.gridView)).getAdapter().getCount());
        // The refusal neither fills the board nor closes the game.
        assertFalse(game.isFinishing());
    }

    @Test
    public void howToPlayOpensItsPageAndHomeCloses() {
        GameActivity game = openLevel(1);
        TestSupport.click(game.findViewById(R.id.img_how_to_play));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.example/CYAPI/zenmewan", page.getStringExtra("url"));
        TestSupport.click(game.findViewById(R.id.img_home));
        assertTrue(game.isFinishing());
    }

    private String levelOnServer() {
        // Holds the server's monitor while reading, so the read cannot interleave with code that
        // synchronizes on the server.
        synchronized (server) {
            return server.user.get("level").getAsString();
        }
    }

    private GameActivity openLevel(int level) {
        GameActivity game = openLevelWithoutWaiting(level);
        waitForBoard((GridView) game.findViewById(R.id.gridView));
        return game;
    }

    private GameActivity openLevelWithoutWaiting(int level) {
        // Builds the game straight from an intent carrying only the level extra, without going
        // through the lobby.
        return Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level", level)).setup().get();
    }

    /** The loading spinner goes when getTiKu's answer has been handled. */
    private static void waitForAnswer() {
        // Assumes the latest dialog is the loading spinner.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void waitForBoard(GridView board) {
        // A blank or not yet loaded board has no selected cell, so selected returns -1.
        TestSupport.waitFor(() -> selected(board) >= 0);
    }

    private static void assertBlank(GridView board) {
        assertEquals(81, board.getAdapter().getCount());
        for (int i = 0; i < 81; i++) {
            // null means the cell was never filled; a cell emptied by a tap shows "" instead, as
            // wrongFillGoesBackToThePool checks.
            assertEquals(null, cell(board, i).getShowText());
        }
        assertEquals(-1, selected(board));
    }

    private static GameItem cell(GridView grid, int position) {
        return (GameItem) grid.getAdapter().getItem(position);
    }

    /**
     * Returns the first selected position, or -1 when none is selected.
     */
    private static int selected(GridView board) {
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (cell(board, i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private static int poolPosition(GridView pool, String character) {
        for (int i = 0; i < pool.getAdapter().getCount(); i++) {
            // Returns the lowest matching position, so for a duplicated character the earlier slot
            // wins. Emptied slots hold "" and never match.
            if (character != null && character.equals(cell(pool, i).getShowText())) {
                return i;
            }
        }
        // Failing with the character named shows which answer was missing.
        throw new AssertionError("not in the pool: " + character);
    }

    /** Taps a cell as a user would: the grids drop a tap within 500 ms of the last one. */
    private static void tap(GridView grid, int position) {
        // Moves the simulated clock 600 ms and the wall clock 510 ms, past the 500 ms window on
        // whichever clock the grids check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // No child view is passed, and the id equals the position.
        grid.performItemClick(null, position, position);
        // Runs what the click posted to the main looper, so the next assertion sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
