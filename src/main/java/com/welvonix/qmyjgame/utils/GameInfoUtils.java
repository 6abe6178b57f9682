/*
 * Holds the game's shared state in one eagerly created instance: a 12-slot board of ChickInfo, the
 * highest level reached and the coin total. Empty board slots are null, and
 * ChickInfo.LEVEL_TREASURE_BOX marks a chest; the methods here add at most one chest. setChickList
 * fills the board from a JSON array, and getSeats writes it back in a similar shape, while the add
 * methods place or upgrade chicks in place. Coin and level values are persisted as strings through
 * SettingConfig and cached in fields under a lock on the instance; a merge counter is kept in the
 * same preferences.
 */
package com.welvonix.qmyjgame.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.bean.ChickInfo;

public class GameInfoUtils {
    private final static GameInfoUtils ourInstance = new GameInfoUtils();
    //最大等级
    private Long maxLevel = 0L;
    //总金币
    private Double totalCoin = 0d;
    /**
     * Indexed by board position 0 to 11, where a null entry is an empty seat; AnimUtils.backChick
     * reads this same array through getChickList.
     */
    private ChickInfo[] chickList = new ChickInfo[12];


    private GameInfoUtils() {
    }

    public static GameInfoUtils getInstance() {
        return ourInstance;
    }

    /**
     * Always yields 12 objects, one per slot in order. If only slot 0 holds a level-3 chick, the
     * result is [{"level":3,"count":"1"},{"level":0,"count":"0"}, ...] with eleven empty entries.
     * The count is a string, and a chest keeps its own level value.
     */
    public String getSeats(){
        JsonArray seats = new JsonArray();
        for (int i = 0; i < chickList.length; i++) {
            ChickInfo info = chickList[i];
            if (info != null){
                JsonObject seat = new JsonObject();
                seat.addProperty("level",info.getLevel());
                seat.addProperty("count", "1");
                seats.add(seat);
            }else {
                JsonObject seat = new JsonObject();
                seat.addProperty("level",0);
                seat.addProperty("count", "0");
                seats.add(seat);
            }
        }
        return seats.toString();
    }

    /**
     * Empty or null input leaves the board untouched. A non-array string, a non-object element or
     * an entry without "level" makes the parse, the cast or getAsInt throw.
     */
    public void setChickList(String list) {
        if (TextUtils.isEmpty(list)) {
            return;
        }
        JsonArray listArray = new JsonParser().parse(list).getAsJsonArray();
        boolean hasChest = false;
        for (int j = 0; j < listArray.size(); j++) {
            JsonObject object = (JsonObject) listArray.get(j);
            ChickInfo info = new ChickInfo();
            info.setLevel(object.get("level").getAsInt());
            // Only the first 12 entries are used; slots beyond a shorter list keep their previous
            // contents.
            if (j >= chickList.length) {
                break;
            }
            // The chest check comes before the level > 0 test, so a chest is kept whatever its
            // level value is.
            if (info.getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {
                //宝箱
                chickList[j] = info;
                hasChest = true;
            }else {
                if (info.getLevel() > 0L) {
                    //不是宝箱也不是空位
                    chickList[j] = info;
                } else {
                    chickList[j] = null;
                }
            }
        }
        //如果没有宝箱
        if (!hasChest) {
            //判断有空位置就补个宝箱
            for (int i = 0; i < chickList.length; i++) {
                // Only chests in the parsed list set hasChest; if no slot is empty, no chest is
                // added.
                if (chickList[i] == null) {
                    chickList[i] = new ChickInfo(ChickInfo.LEVEL_TREASURE_BOX);
                    break;
                }
            }
        }
    }

    /**
     * Returns the live array, so writes through it change the board directly.
     */
    public ChickInfo[] getChickList() {
        return chickList;
    }

    /**
     * 添加数据
     */
    public boolean addData(int level) {
        // Fills the first empty slot, with the purchase price from JinBiUtils.getMaiRuCoin
        // truncated to a long; returns false only when all 12 slots are taken.
        boolean add = false;
        for (int i = 0; i < chickList.length; i++) {
            if (chickList[i] == null) {
                ChickInfo chickInfo = new ChickInfo(level);
                chickInfo.setMoney((long) JinBiUtils.getMaiRuCoin(level));
                chickList[i] = chickInfo;
                add = true;
                break;
            }
        }
        return add;
    }

    /**
     * 添加数据
     */
    public boolean addData(int position, long level) {
        // Changes the level of an occupied slot only. An empty slot returns false, and a position
        // outside 0 to 11 throws.
        ChickInfo info = chickList[position];
        if (info != null) {
            info.setLevel(level);
            return true;
        }
        return false;
    }

    /**
     * 添加宝箱
     */
    public boolean addTreasureBox() {
        //判断有没有宝箱
        for (int j = 0; j < chickList.length; j++) {
            ChickInfo info = chickList[j];
            // Any chest already on the board stops the add, which keeps the board at one chest at
            // most.
            if (info != null && info.getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {
                return false;
            }
        }
        boolean add = false;
        for (int i = 0; i < chickList.length; i++) {
            if (chickList[i] == null) {
                chickList[i] = new ChickInfo(ChickInfo.LEVEL_TREASURE_BOX);
                add = true;
                break;
            }
        }
        // Also false when no slot is empty.
        return add;
    }

    /**
     * 获取总收益每秒
     *
     * @return
     */
    public double getTotalShouYiMeiMiao() {
        double totalCount = 0;
        //可获取的位置
        for (int i = 0; i < chickList.length; i++) {
            ChickInfo info = chickList[i];
            if (info != null) {
                // Sum of per-slot income: two level-1 chicks and one level-2 chick give 5 + 5 +
                // 10.075 = 20.075 per second.
                totalCount += JinBiUtils.getXiaoJiShouYiMeiMiao(info.getLevel());
            }
        }
        return totalCount;
    }

    /**
     * 获取最大等级
     *
     * @param context
     * @return
     */
    public long getMaxLevel(Context context) {
        synchronized (this) {
            // Reread from preferences on every call, defaulting to 1; a stored value that is not a
            // whole number makes parseLong throw.
            maxLevel = Long.parseLong(SettingConfig.getInstance(context).getStringPreference("maxLevel", "1"));
            return maxLevel;
        }
    }

    /**
     * 设置最大等级
     *
     * @param context
     */
    public void setMaxLevel(Context context, long level) {
        synchronized (this) {
            maxLevel = level;
            SettingConfig.getInstance(context).setStringPreference("maxLevel", maxLevel + "");
        }
    }

    /**
     * 获取用户总金币数
     *
     * @param context
     * @return
     */
    public double getTotalCoin(Context context) {
        synchronized (this) {
            // Reloads the cache from preferences. addTotalCoin, isCanSubTotalCoin and subTotalCoin
            // work on the cached field, which stays 0 until this method or setTotalCoin has run.
            // The value is stored in Double's string form, such as 1.5E7 for fifteen million,
            // which parseDouble reads back.
            totalCoin = Double.parseDouble(SettingConfig.getInstance(context).getStringPreference("coin", "0"));
            return totalCoin;
        }
    }

    public void setTotalCoin(Context context, double coin) {
        synchronized (this) {
            totalCoin = coin;
            SettingConfig.getInstance(context).setStringPreference("coin", totalCoin + "");
        }
    }

    public void addTotalCoin(Context context, double coin) {
        synchronized (this) {
            totalCoin = totalCoin + coin;
            SettingConfig.getInstance(context).setStringPreference("coin", totalCoin + "");
        }
    }

    /**
     * 可以减少金币
     *
     * @param context
     * @param coin
     * @return
     */
    public boolean isCanSubTotalCoin(Context context, double coin) {
        synchronized (this) {
            // Only a negative result from NumberUtils.sub refuses the spend.
            if (NumberUtils.sub(totalCoin, coin) < 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 减少总金币的操作
     *
     * @param context
     */
    public boolean subTotalCoin(Context context, double coin) {
        synchronized (this) {
            // No balance check happens here, and the result is always true; the check lives in
            // isCanSubTotalCoin.
            totalCoin = totalCoin - coin;
            SettingConfig.getInstance(context).setStringPreference("coin", totalCoin + "");
            return true;
        }
    }

    /**
     * 统计合并小鸡次数
     *
     * @param context
     */
    public void tongJiHeBingXiaoJiCiShu(Context context) {
        SettingConfig settingConfig = SettingConfig.getInstance(context);
        // The counter is kept as a string preference and is read, incremented and written back
        // without taking the instance lock.
        long ci = Long.valueOf(settingConfig.getStringPreference("HE_BING_XIAOJI_CISHU", "0"));
        ci++;
        settingConfig.setStringPreference("HE_BING_XIAOJI_CISHU", ci + "");
    }

    /**
     * 获取合并小鸡次数，并且重置
     *
     * @param context
     * @return
     */
    public String getHeBingXiaoJiCiShu(Context context) {
        SettingConfig settingConfig = SettingConfig.getInstance(context);
        String heBingCiShu = settingConfig.getStringPreference("HE_BING_XIAOJI_CISHU", "0");
        //保存之前的次数之后，清除保存的次数
        settingConfig.setStringPreference("HE_BING_XIAOJI_CISHU", "0");
        return heBingCiShu;
    }
}
