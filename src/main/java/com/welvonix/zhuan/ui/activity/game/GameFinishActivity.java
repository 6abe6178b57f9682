/*
 * Level-complete screen. On opening, it saves the finished level on the local User, posts a
 * MessageEvent with code 35 to the default EventBus, and shows the level. Home simply closes the
 * screen. Next level launches GameActivity with the level plus one, then closes this screen.
 */
package com.welvonix.zhuan.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvonix.common.bean.User;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.GameUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 游戏通关界面
 */
public class GameFinishActivity extends BaseActivity {

    @ViewInject(R.id.img_home)
    ImageView img_home;

    @ViewInject(R.id.img_next_level)
    ImageView img_next_level;

    @ViewInject(R.id.ll_level)
    LinearLayout ll_level;

    private int mLevel;

    public static void launch(Context context, int currentLevel) {
        Intent intent = new Intent(context, GameFinishActivity.class);
        intent.putExtra("level", currentLevel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_game_finish;
    }

    @Override
    protected void initLayout() {
        // Falls back to 1 if no extra was given; GameActivity passes the level just completed.
        mLevel = getIntent().getIntExtra("level",1);
        //本地保存等级
        User.getInstance(thisAct).setLevel(thisAct,mLevel);
        //通知等级已更新
        EventBus.getDefault().post(new MessageEvent(35));
        GameUtils.showGameLevel(thisAct,ll_level,mLevel);
    }

    /**
     * 回首页
     * @param view
     */
    @Event(R.id.img_home)
    private void on_img_home(View view){
        finish();
    }
    /**
     * 进入到下一关
     * @param view
     */
    @Event(R.id.img_next_level)
    private void on_img_next_level(View view){
        // Raised before launch, so finishing level 4 starts level 5.
        mLevel++;
        GameActivity.launch(thisAct,mLevel);
        finish();
    }

}
