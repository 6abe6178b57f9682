/*
 * Turns chick levels into game numbers: the level offered for purchase, the purchase price,
 * per-second income, and a two-decimal money format. The purchase price is derived from income.
 */
package com.welvonix.qmyjgame.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class JinBiUtils {

    /**
     * 根据等级获取可以购买的小鸡等级
     *
     * @return
     */
    public static long getKeGouMaiLevel(long gameLevel) {
        // Levels up to 5 give 1. Levels 6 to 9 pick a random level from 1 to gameLevel - 4, so 7
        // gives 1 to 3. Above that, the offer trails by 7, 8 or 9 levels: 20 gives 13 and 40 gives
        // 32.
        if (gameLevel <= 5) {
            return 1;
        } else if (gameLevel == 6) {
            return (int) (Math.random() * 2)+1;
        } else if (gameLevel == 7) {
            return (int) (Math.random() * 3)+1;
        } else if (gameLevel == 8) {
            return (int) (Math.random() * 4)+1;
        } else if (gameLevel == 9) {
            return (int) (Math.random() * 5)+1;
        } else if (gameLevel <= 33) {
            return gameLevel - 7;
        } else if (gameLevel <= 55) {
            return gameLevel - 8;
        } else {
            return gameLevel - 9;
        }
    }


    /**
     * 获取购买需要多少钱 通过第几级定
     *
     * @param level
     * @return
     */
    public static double getMaiRuCoin(long level) {
        if (level<=30){
            // The price is 7200 seconds of the income of a chick seven levels higher, so level 1
            // costs about 674.37 x 7200, roughly 4.86 million. Income is capped at level 30, so
            // every level from 24 up costs the same.
            return getXiaoJiShouYiMeiMiao(level+7) * 480 * 15;
        }else {
            // 30级以上按37级收益计算
            return getXiaoJiShouYiMeiMiao(37) * 480 * 15;
        }
    }

    /**
     * 计算小鸡每秒收益：pow(2.015,等级-1)*5，30级以上按30级计算
     *
     * @param level 小鸡等级
     * @return
     */
    public static double getXiaoJiShouYiMeiMiao(long level) {
        if (level <= 30) {
            // Roughly doubles each level: level 1 earns 5 and level 2 earns 10.075; levels above
            // 30 earn the level-30 amount.
            return Math.pow(2.015, level - 1) * 5 ;
        } else {
            return Math.pow(2.015, 29) * 5;
        }
    }

    /**
     * 获取金额格式
     *
     * @return
     */
    public static DecimalFormat getDecimalFormat() {
        //保留2位小数
        DecimalFormat df = new DecimalFormat("0.00");
        //向下取整
        df.setRoundingMode(RoundingMode.DOWN);
        // Truncates rather than rounds, so 3.999 formats as 3.99.
        return df;
    }

    /**
     * 获取卖出金额
     *
     * @param level
     * @return
     */
    public static String getMaiChuCoin(long level) {
        return "1";
    }
}
