/*
 * Plays four short game sound effects from one shared SoundPool. The first getInstance call builds
 * the single instance with its Context, loading four raw resources and storing their sound IDs
 * under keys 0 to 3; later calls ignore their Context. Each play method plays its key only when
 * two string preferences are both "1", at the device's music-stream volume.
 */
package com.welvonix.qmyjgame.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.R;

import java.util.HashMap;

public class SoundUtils {

    public static SoundUtils mSoundUtils;

    private Context mContext;

    private SoundPool mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    private HashMap<Integer, Integer> mSoundMap = new HashMap<>();

    AudioManager am;

    /**
     * The first Context stays referenced by the static instance; synchronized so concurrent first
     * calls build only one instance.
     */
    public static synchronized SoundUtils getInstance(Context context) {
        if (mSoundUtils == null)
            mSoundUtils = new SoundUtils(context);
        return mSoundUtils;
    }

    public float getMusicVolume() {
        // Casting before dividing keeps the fraction: volume 7 of max 15 gives about 0.47, not 0.
        return (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private SoundUtils(){

    }

    private SoundUtils(Context context) {
        mContext = context;
        // load returns an ID at once while decoding continues in the background, so a play soon
        // after construction may be silent.
        mSoundMap.put(0, mSoundPool.load(mContext, R.raw.xiaojishouyi, 1));
        mSoundMap.put(1, mSoundPool.load(mContext, R.raw.hebing, 1));
        mSoundMap.put(2, mSoundPool.load(mContext, R.raw.maixiaoji, 1));
        mSoundMap.put(3, mSoundPool.load(mContext, R.raw.tanchuangjinbi, 1));

        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    //小鸡掉落金币
    public void autoAddJinBi(){
        String spSound = SettingConfig.getInstance(mContext).getStringPreference("voice","1");
        String spUIF = SettingConfig.getInstance(mContext).getStringPreference("IS_APP_IN_FOREGROUND","1");
        // Both preferences default to "1", so sound plays when neither was ever saved; any other
        // stored value mutes it.
        if(spSound.equals("1") && spUIF.equals("1")){
            float volume = getMusicVolume();

            // Same volume on both sides, priority 0, no loop, normal rate.
            mSoundPool.play(mSoundMap.get(0), volume, volume, 0, 0, 1);
        }

    }

    //合成
    public void mergeChick(){
        String spSound = SettingConfig.getInstance(mContext).getStringPreference("voice","1");
        String spUIF = SettingConfig.getInstance(mContext).getStringPreference("IS_APP_IN_FOREGROUND","1");
        if(spSound.equals("1") && spUIF.equals("1")){

            float volume = getMusicVolume();

            mSoundPool.play(mSoundMap.get(1), volume, volume, 0, 0, 1);
        }

    }

    //买小鸡
    public void maiXiaoJi(){
        String spSound = SettingConfig.getInstance(mContext).getStringPreference("voice","1");
        String spUIF = SettingConfig.getInstance(mContext).getStringPreference("IS_APP_IN_FOREGROUND","1");
        if(spSound.equals("1") && spUIF.equals("1")){

            float volume = getMusicVolume();

            mSoundPool.play(mSoundMap.get(2), volume, volume, 0, 0, 1);
        }

    }

    //弹窗金币
    public void tanChuangJinBi(){
        String spSound = SettingConfig.getInstance(mContext).getStringPreference("voice","1");
        String spUIF = SettingConfig.getInstance(mContext).getStringPreference("IS_APP_IN_FOREGROUND","1");
        if(spSound.equals("1") && spUIF.equals("1")){

            float volume = getMusicVolume();

            mSoundPool.play(mSoundMap.get(3), volume, volume, 0, 0, 1);
        }

    }


}
