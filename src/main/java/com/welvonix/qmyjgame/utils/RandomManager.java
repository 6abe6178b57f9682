package com.welvonix.qmyjgame.utils;

import java.util.Random;

/**
 *  随机数工具类
 */

public class RandomManager {

    /**
     * 获得一个0~1之间的Float类型
     */
    public static float getRandomF(){
        return new Random().nextFloat();
    }
    /**
     * 获得一个随机的int类型数值
     */
    public static int getRandomI(){
        return new Random().nextInt();
    }

    public static int getRandomI(int number){
        return new Random().nextInt(number);
    }

    /**
     * Returns the index picked with the weights in gl, or -1 when they do not sum to 1 (within a
     * float rounding error).
     */
    public static int getIndexFormProbability(float[] gl){
        float allGL = 0;
        for(int i = 0; i < gl.length; i++){
            allGL = allGL +  gl[i];
        }
        if(Math.abs(allGL - 1) > 0.0001f){
            //数组中有问题
            return -1;
        }


            // Scaled to the float sum, so the last running sum is always above pick.
            float pick = new Random().nextFloat() * allGL;

            float runningSum = 0;
            for(int i=0;i<gl.length;i++){
                runningSum=runningSum+gl[i];
                if(pick<runningSum){
                    return i;
                }

            }


        return -1;
    }
}
