/*
 * Supplies built-in puzzle boards without any network call, in two forms: a Gson-parsed
 * GetTiKuResponse for a chosen level, and a hand-built grid of GameItem cells with a matching list
 * of answer tiles. The level overload keeps each board as a literal JSON string holding a
 * "question" array of grid cells and an "answer" array of tiles, and Gson maps it onto the
 * response bean. The no-argument overload builds the same kind of grid row by row in code, sized
 * by GameUtils.SIZE, and getGameAnswerData supplies its tiles. No state is shared between calls,
 * so each call returns new objects.
 */
package com.welvonix.zhuan.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.welvonix.zhuan.bean.GameItem;
import com.welvonix.zhuan.bean.GetTiKuResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods and no fields, so it is never instantiated by the shown code.
 */
public class FakeDataUtils {


    /**
     * Maps a level number to one of two embedded boards and parses it on each call, so callers get
     * a new response object every time and may change it freely.
     */
    public static GetTiKuResponse getGameData(int level){
        // Starting from an empty string means any level not matched below falls through to parsing
        // empty input rather than to an exception from the switch.
        String json="";
        switch (level){
            case 1:
                // In each question entry, a filled "answer" marks a blank cell that the player
                // must fill, and a filled "showText" marks a pre-revealed character. The "level"
                // value inside the JSON is fixed by this string and does not follow the level
                // argument.
                json="{\"code\":1,\"msg\":\"操作成功\",\"data\":{\"level\":55,\"question\":[{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"妄\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"自\"},{\"answer\":\"\",\"showText\":\"言\"},{\"answer\":\"自\",\"showText\":\"\"},{\"answer\":\"语\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"菲\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"重\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"面\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"薄\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"洗\"},{\"answer\":\"\",\"showText\":\"心\"},{\"answer\":\"革\",\"showText\":\"\"},{\"answer\":\"面\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"长\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"俱\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"不\"},{\"answer\":\"\",\"showText\":\"分\"},{\"answer\":\"皂\",\"showText\":\"\"},{\"answer\":\"白\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"水\"},{\"answer\":\"到\",\"showText\":\"\"},{\"answer\":\"渠\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"成\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"璧\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"来\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"无\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"土\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"瑕\"},{\"answer\":\"\",\"showText\":\"不\"},{\"answer\":\"掩\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"瑜\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"}],\"answer\":[{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"自\",\"showText\":\"自\"},{\"answer\":\"语\",\"showText\":\"语\"},{\"answer\":\"菲\",\"showText\":\"菲\"},{\"answer\":\"重\",\"showText\":\"重\"},{\"answer\":\"薄\",\"showText\":\"薄\"},{\"answer\":\"革\",\"showText\":\"革\"},{\"answer\":\"面\",\"showText\":\"面\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"皂\",\"showText\":\"皂\"},{\"answer\":\"白\",\"showText\":\"白\"},{\"answer\":\"到\",\"showText\":\"到\"},{\"answer\":\"渠\",\"showText\":\"渠\"},{\"answer\":\"璧\",\"showText\":\"璧\"},{\"answer\":\"来\",\"showText\":\"来\"},{\"answer\":\"掩\",\"showText\":\"掩\"}]}}\n";
            break;
            case 2:
                // The answer array here, as in level 1, begins with an all-empty entry, and
                // another empty entry sits partway through. Any index-based handling of the tiles
                // must allow for these blank slots.
                json="{\"code\":1,\"msg\":\"操作成功\",\"data\":{\"level\":10,\"question\":[{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"解\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"中\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"饱\"},{\"answer\":\"\",\"showText\":\"私\"},{\"answer\":\"囊\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"经\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"相\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"风\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"助\"},{\"answer\":\"人\",\"showText\":\"\"},{\"answer\":\"为\",\"showText\":\"\"},{\"answer\":\"乐\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"和\"},{\"answer\":\"风\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"细\"},{\"answer\":\"雨\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"行\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"表\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"花\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"一\"},{\"answer\":\"\",\"showText\":\"日\"},{\"answer\":\"千\",\"showText\":\"\"},{\"answer\":\"里\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"枝\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"时\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"不\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"招\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"一\"},{\"answer\":\"\",\"showText\":\"筹\"},{\"answer\":\"莫\",\"showText\":\"\"},{\"answer\":\"展\",\"showText\":\"\"},{\"answer\":\"\",\"showText\":\"\"}],\"answer\":[{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"中\",\"showText\":\"中\"},{\"answer\":\"囊\",\"showText\":\"囊\"},{\"answer\":\"相\",\"showText\":\"相\"},{\"answer\":\"风\",\"showText\":\"风\"},{\"answer\":\"人\",\"showText\":\"人\"},{\"answer\":\"为\",\"showText\":\"为\"},{\"answer\":\"乐\",\"showText\":\"乐\"},{\"answer\":\"\",\"showText\":\"\"},{\"answer\":\"风\",\"showText\":\"风\"},{\"answer\":\"雨\",\"showText\":\"雨\"},{\"answer\":\"行\",\"showText\":\"行\"},{\"answer\":\"千\",\"showText\":\"千\"},{\"answer\":\"里\",\"showText\":\"里\"},{\"answer\":\"招\",\"showText\":\"招\"},{\"answer\":\"莫\",\"showText\":\"莫\"},{\"answer\":\"展\",\"showText\":\"展\"}]}}";
            break;
            // Level 0, negative values and anything above 2 land here with json still empty.
            default:
                break;
        }

        // Gson returns null for empty input, so callers must null-check the result for any level
        // other than 1 or 2.
        return new Gson().fromJson(json,GetTiKuResponse.class);
    }


    /**
     * Builds the grid row-major as nine consecutive runs of GameUtils.SIZE cells, so the cell at
     * row r and column c sits at index r*SIZE+c. For example, if SIZE were 9, the cell at row 5,
     * column 2 would be index 47.
     */
    public static List<GameItem> getGameData(){
        List<GameItem> gameItems=new ArrayList<>();

        // Each loop appends exactly one row. Rows are filled top to bottom, so the order of these
        // blocks is the order of the rows on screen.
        for(int i=0;i<GameUtils.SIZE;i++){
            gameItems.add(new GameItem("",""));
        }

        for(int i=0;i<GameUtils.SIZE;i++){
            gameItems.add(new GameItem("",""));
        }

        for(int i=0;i<GameUtils.SIZE;i++){
            gameItems.add(new GameItem("",""));
        }

        for(int i=0;i<GameUtils.SIZE;i++){
            gameItems.add(new GameItem("",""));
        }

        // Row 4 has a single character at column 4, which links it vertically with row 5 below.
        for(int i=0;i<GameUtils.SIZE;i++){
            if(i==4){
                gameItems.add(new GameItem("洗",""));
            }else{
                gameItems.add(new GameItem("",""));
            }
        }

        // Row 5 holds a four-cell word at columns 1 to 4. Only column 2 uses the second
        // constructor argument, which matches the second argument of the "雷" tile in
        // getGameAnswerData. If SIZE were 4 or less, the later columns would never be reached and
        // their cells would be dropped without any error.
        for(int i=0;i<GameUtils.SIZE;i++){
            if(i==1){
                gameItems.add(new GameItem("如",""));
            }else if(i==2) {
                gameItems.add(new GameItem("", "雷"));
            }else if(i==3) {
                gameItems.add(new GameItem("贯", ""));
            }else if(i==4) {
                gameItems.add(new GameItem("耳", ""));
            }else {
                gameItems.add(new GameItem("", ""));
            }
        }

        // Row 6 places its word at columns 4 to 7, so column 4 lines up under row 5's last
        // character, column 4. This layout needs SIZE to be at least 8 for all four cells to
        // appear.
        for(int i=0;i<GameUtils.SIZE;i++){
            if(i==4){
                gameItems.add(new GameItem("恭",""));
            }else if(i==5) {
                gameItems.add(new GameItem("如", ""));
            }else if(i==6) {
                gameItems.add(new GameItem("", "新"));
            }else if(i==7) {
                gameItems.add(new GameItem("禧", ""));
            }else {
                gameItems.add(new GameItem("", ""));
            }
        }

        // Row 7 puts a second-argument character at column 4, which continues that column and
        // matches the "听" tile.
        for(int i=0;i<GameUtils.SIZE;i++){
            if(i==4){
                gameItems.add(new GameItem("","听"));
            }else {
                gameItems.add(new GameItem("", ""));
            }
        }

        // The closing empty row keeps the total at nine rows, which the index formula above
        // depends on.
        for(int i=0;i<GameUtils.SIZE;i++){
            gameItems.add(new GameItem("",""));
        }

        // Writes the whole grid as JSON to the debug log on every call, which can be long for
        // large SIZE values.
        Log.d("fuck",new Gson().toJson(gameItems));

        return gameItems;
    }

    /**
     * Returns the tiles for the hand-built grid in a fixed order of seven entries.
     */
    public static List<GameItem> getGameAnswerData(){
        List<GameItem> gameItems=new ArrayList<>();
        // Blank tiles at the start and end pad the list, matching how the JSON answer arrays begin
        // with an empty entry.
        gameItems.add(new GameItem("",""));
        // For each real tile both arguments carry the same character, unlike the grid cells, where
        // only one argument is set.
        gameItems.add(new GameItem("雷","雷"));
        gameItems.add(new GameItem("新","新"));
        gameItems.add(new GameItem("听","听"));
        // Three trailing blanks bring the list to seven entries. Code that uses tile positions
        // relies on this length and order.
        gameItems.add(new GameItem("",""));
        gameItems.add(new GameItem("",""));
        gameItems.add(new GameItem("",""));
        return gameItems;
    }


}
