/*
 * Static helpers for numbers the game shows or computes: one shortens a coin amount to at most
 * five characters plus a unit suffix, four route double arithmetic through BigDecimal, and the
 * rest cut a double to its integer digits or draw random digits. They share no state, so they can
 * be called in any order.
 */
package com.welvonix.qmyjgame.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Number工具类
 *
 */
public class NumberUtils
{

    //获取金币转成m，k的格式
    public static String getFormatedJinBi(double d_num)
    {
        // Stays "0" when BigDecimal.valueOf throws, as it does for NaN or infinity, since the
        // catch only prints the trace.
        String formatted = "0";
        String over_str = "";
        try
        {
            double over = d_num;
            // Each band divides by its own unit, e.g. 12345 falls in the k band, becomes 12.345
            // and ends as "12.34k".
            if (d_num < 10000)                         //一万以内
            {
                over = d_num;
                over_str = "";
            } else if (d_num < 10000000)
            {
                over = d_num / 1000;
                over_str = "k";
            } else if (d_num < 1000000000)
            {
                over = d_num / 1000000d;
                over_str = "m";
            } else if (d_num < 999999995904L)
            {
                over = d_num / 1000000000;
                over_str = "b";
            } else if (d_num < 999999986991104L)
            {
                over = d_num / 999999995904L;
                over_str = "t";
            } else if (d_num < 999999984306749440L)
            {
                over = d_num / 999999986991104L;
                over_str = "aa";
            } else if (d_num < 1.0000000200408773E21) //10^21
            {
                over = d_num / 999999984306749440L;
                over_str = "bb";
            } else if (d_num < 1.0000000138484279E24) //10^24
            {
                over = d_num / 1.0000000200408773E21;
                over_str = "cc";
            } else if (d_num < 9.999999884841548E26) //10^27
            {
                over = d_num / 1.0000000138484279E24;
                over_str = "dd";
            } else if (d_num < 1.0000000150474662E29) //10^29
            {
                over = d_num / 9.999999884841548E26;
                over_str = "ee";
            } else if (d_num < 1.0000000331813535E32) //10^32
            {
                over = d_num / 1.0000000150474662E29;
                over_str = "ff";
            } else if (d_num < 1.0000000409184788E35) //10^35
            {
                over = d_num / 1.0000000331813535E32;
                over_str = "gg";
            } else if (d_num < 9.999999680285692E37) //10^38
            {
                over = d_num / 1.0000000409184788E35;
                over_str = "hh";
            }

            formatted = BigDecimal.valueOf(over).toPlainString();

            // Cuts to five characters including the point, without rounding, so 123.456 becomes
            // "123.4".
            if(formatted.length() > 5)
            {
                formatted =  formatted.substring(0, 5);
            }
            // Truncation can leave the point last: 1234567 gives 1234.567, then "1234.", then
            // "1234k".
            if (formatted.endsWith("."))
            {
                formatted = formatted.substring(0, 4);  //需要去掉末尾的点，比如122.k，不符合规范
            }
            if(over_str.equals(""))
            {
                // Below 10000 the shown digits are floored to an integer, e.g. 9999.9 becomes
                // "9999".
                formatted = (int)(Math.floor(Double.valueOf(formatted).doubleValue())) + "";
            }
            else
            {
                formatted += over_str;
            }

        } catch (Exception ee)
        {
            ee.printStackTrace();
        }

        return formatted;
    }

    /**
     * 提供精确的加法运算
     */
    public static double add(double value1,double value2){
        // new BigDecimal(double) takes each operand's exact binary value, so the result is exact
        // until doubleValue rounds it once; NaN or infinite arguments make the constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).doubleValue();
    }
    public static double sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).doubleValue();
    }
    /**
     * 提供精确的乘法运算
     */
    public static double multiply(double value1,double value2){
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的除法运算
     */
    public static double divide (double value1,double value2){
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);

        // Rounded to 34 digits, more than a double holds, so 1/3 gives a quotient; a zero value2
        // throws ArithmeticException.
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }


    /**
     * 将double类型转化为String类型，去掉无效的0，取整数部分
     */
    public static String convertDoubleToString(double num) {
        // The value is parsed from String.valueOf(num), not taken from the double, so 12.5 stays
        // 12.5 and an exponent form like "1.0E10" still ends as plain digits.
        String result="";
        // 去掉无用的0
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(num));
        bigDecimal = bigDecimal.stripTrailingZeros();
        // plainString就是返回的有效数字
        String plainString = bigDecimal.toPlainString();
        // Splitting at the point drops the fraction toward zero: 12.5 gives "12" and -3.7 gives
        // "-3".
        if(plainString.contains(".")){
            result = plainString.split("\\.")[0];
        }else{
            result=plainString;
        }
        return result;
    }

    //比如获取0--99内任意一数  getRandom(0,99)
    public static int getRandom(int start,int end)
    {
        // Math.random is below 1, so for a non-negative start the cast truncates into start..end
        // inclusive, e.g. getRandom(5,7) scales by 3 and yields 5, 6 or 7.
        return (int)(start + Math.random() * (end-start+1));
    }

    public static String checkCode() {
        Random random = new SecureRandom();
        String result="";
        // Six draws of 0 to 9 are appended, so the code is always six characters long and may
        // start with 0.
        for (int i=0;i<6;i++){
            result+=random.nextInt(10);
        }
        return result;
    }

}
