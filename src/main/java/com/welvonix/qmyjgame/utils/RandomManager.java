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
        Random random = new Random();

        return random.nextFloat();
    }
    /**
     * 获得一个随机的int类型数值
     */
    public static int getRandomI(){
        Random random = new Random();

        return random.nextInt();
    }

    public static int getRandomI(int number){
        return new Random().nextInt(number);
    }

    /**
     * Returns the index picked with the weights in gl, or -1 when they do not sum to exactly 1.
     */
    public static int getIndexFormProbability(float[] gl){
        float allGL = 0;
        for(int i = 0; i < gl.length; i++){
            allGL = allGL +  gl[i];
        }
        // An exact float comparison, so weights like 0.1 times ten can be rejected by rounding.
        if(allGL != 1){
            //数组中有问题
            return -1;
        }


            float a = new Random().nextFloat();

            float nn = 0;
            for(int i=0;i<gl.length;i++){
                nn=nn+gl[i];
                // If rounding leaves the running sum below a, no index matches and -1 is returned.
                if(a<nn){
                    return i;
                }

            }


        return -1;
    }
}
