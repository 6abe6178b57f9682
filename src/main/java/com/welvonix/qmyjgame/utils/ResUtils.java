/*
 * Maps a chick level to what the game shows for it: a drawable resource, a display name, and a
 * tier number or tier label. Every mapping works on level%30, so levels 1, 31 and 61 share an
 * image and a name, while the tier counts how many full cycles of 30 came before. Java's remainder
 * keeps the sign of level, so negative levels give negative remainders that fall through the image
 * and name tables.
 */
package com.welvonix.qmyjgame.utils;

import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.bean.ChickInfo;

/**
 * 资源处理工具类
 */
public class ResUtils {

    /**
     * Levels repeat in cycles of 30, with level%30 == 0 mapping to the 30th image.
     */
    public static int getChickImage( long level) {
        // 0 is never a generated resource ID, and it is what a caller gets when no branch matches.
        int img = 0;
        // For example, level 31 gives 1 and pig_1, and level 60 gives 0 and pig_30.
        long k=level%30;
        if (k == 1) {
            img = R.drawable.pig_1;
        } else if (k == 2) {
            img = R.drawable.pig_2;
        } else if (k == 3) {
            img = R.drawable.pig_3;
        } else if (k == 4) {
            img = R.drawable.pig_4;
        } else if (k == 5) {
            img = R.drawable.pig_5;
        } else if (k == 6) {
            img = R.drawable.pig_6;
        } else if (k == 7) {
            img = R.drawable.pig_7;
        } else if (k == 8) {
            img = R.drawable.pig_8;
        } else if (k ==9) {
            img = R.drawable.pig_9;
        } else if (k == 10) {
            img = R.drawable.pig_10;
        } else if (k == 11) {
            img = R.drawable.pig_11;
        } else if (k == 12) {
            img = R.drawable.pig_12;
        }else if (k == 13) {
            img = R.drawable.pig_13;
        }else if (k == 14) {
            img = R.drawable.pig_14;
        }else if (k == 15) {
            img = R.drawable.pig_15;
        }else if (k == 16) {
            img = R.drawable.pig_16;
        }else if (k == 17) {
            img = R.drawable.pig_17;
        }else if (k == 18) {
            img = R.drawable.pig_18;
        }else if (k == 19) {
            img = R.drawable.pig_19;
        }else if (k == 20) {
            img = R.drawable.pig_20;
        }else if (k == 21) {
            img = R.drawable.pig_21;
        }else if (k == 22) {
            img = R.drawable.pig_22;
        }else if (k == 23) {
            img = R.drawable.pig_23;
        }else if (k == 24) {
            img = R.drawable.pig_24;
        }else if (k == 25) {
            img = R.drawable.pig_25;
        }else if (k == 26) {
            img = R.drawable.pig_26;
        }else if (k == 27) {
            img = R.drawable.pig_27;
        }else if (k == 28) {
            img = R.drawable.pig_28;
        }else if (k == 29) {
            img = R.drawable.pig_29;
        }else if (k == 0) {
            img = R.drawable.pig_30;
        }else if (level == ChickInfo.LEVEL_TREASURE_BOX) {
            img = R.drawable.ic_baoxiang;
        }


        return img;
    }
    /**
     * Uses the same cycle of 30 as getChickImage. A negative level other than a multiple of 30
     * returns "".
     */
    public static String getChickName( long level) {
        String name = "";
        // Uses the same remainder as getChickImage, so a name and an image stay paired only while
        // both tables keep the same order; there is no treasure-box case here.
        long k=level%30;
        if (k == 1) {
            name = "\u62a5\u559c\u725b";
        } else if (k == 2) {
            name = "\u5174\u9686\u725b";
        } else if (k == 3) {
            name = "\u5feb\u4e50\u725b";
        } else if (k == 4) {
            name = "\u7231\u56fd\u725b";
        } else if (k == 5) {
            name = "\u62db\u8d22\u725b";
        } else if (k == 6) {
            name = "\u56e2\u5706\u725b";
        } else if (k == 7) {
            name = "\u53cb\u5584\u725b";
        } else if (k == 8) {
            name = "\u660c\u76db\u725b";
        } else if (k ==9) {
            name = "\u548c\u8c10\u725b";
        } else if (k == 10) {
            name = "\u6210\u624d\u725b";
        } else if (k == 11) {
            name = "\u5409\u5229\u725b";
        } else if (k == 12) {
            name = "\u4e07\u987a\u725b";
        }else if (k == 13) {
            name = "\u6c38\u76db\u725b";
        }else if (k == 14) {
            name = "\u5e78\u798f\u725b";
        }else if (k == 15) {
            name = "\u65fa\u8d22\u725b";
        }else if (k == 16) {
            name = "\u5fb7\u660c\u725b";
        }else if (k == 17) {
            name = "\u957f\u5bff\u725b";
        }else if (k == 18) {
            name = "\u5065\u5eb7\u725b";
        }else if (k == 19) {
            name = "\u9ad8\u5347\u725b";
        }else if (k == 20) {
            name = "\u5174\u65fa\u725b";
        }else if (k == 21) {
            name = "\u5982\u610f\u725b";
        }else if (k == 22) {
            name = "\u8d22\u795e\u725b";
        }else if (k == 23) {
            name = "\u7965\u745e\u725b";
        }else if (k == 24) {
            name = "\u81f4\u8fdc\u725b";
        }else if (k == 25) {
            name = "\u672a\u6765\u725b";
        }else if (k == 26) {
            name = "\u6218\u6597\u725b";
        }else if (k == 27) {
            name = "\u8d22\u5bcc\u725b";
        }else if (k == 28) {
            name = "\u9e3f\u8fd0\u725b";
        }else if (k == 29) {
            name = "\u81ea\u7531\u725b";
        }else if (k == 0) {
            name = "\u656c\u4e1a\u725b";
        }


        return name;
    }


    /**
     * Every 30 levels form one tier, counted from 0, e.g. levels 1..30 give 0 and 31..60 give 1.
     * Level 30 gives 0 because level%30 is 0.
     */
    public static long getChickJieNum(long level){
        long result=0;
        long k=level%30;
        if(k!=0){
            result=level/30;
        }else if(k==0){
            // A multiple of 30 closes its tier, so the quotient is lowered by one: 60/30 is 2 but
            // level 60 is in tier 1, while 61/30 gives 2 directly.
            result=(level/30)-1;
        }
        return result;
    }

    /**
     * Same tier rule as getChickJieNum, returned as the number followed by the escaped suffix
     * character, e.g. level 45 gives "1" plus the suffix.
     */
    public static String getChickJieStr(long level){
        String result="";
        long k=level%30;
        if(k!=0){
            result=level/30+"\u9636";
        }else if(k==0){
            // Java joins left to right, so (level/30)-1 is computed as a number before the suffix
            // is appended; level 60 gives "1" plus the suffix.
            result=(level/30)-1+"\u9636";
        }
        return result;
    }

}
