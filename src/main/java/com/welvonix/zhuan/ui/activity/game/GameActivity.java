/*
 * Runs one level of a grid puzzle. The grid starts as SIZE×SIZE blank cells, then getTiKu posts
 * the level and replaces mData with the question cells and mAnswerData with the pool of answer
 * characters. Tapping a grid cell selects it, and if the cell holds a wrong character, that
 * character moves back to an empty pool slot. Tapping a pool slot moves its character into the
 * selected empty cell. Each item carries showText (what is displayed) and answer (what belongs
 * there), and the two lists are kept in step by hand with notifyDataSetChanged.
 */
package com.welvonix.zhuan.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.callback.OnMultiItemClickListener;
import com.welvonix.common.view.LoadingDialog;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.GameAnswerItemAdapter;
import com.welvonix.zhuan.adapter.GameItemAdapter;
import com.welvonix.zhuan.bean.GameItem;
import com.welvonix.zhuan.bean.GetTiKuResponse;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 游戏界面
 */
public class GameActivity extends BaseActivity {

    @ViewInject(R.id.gridView)
    GridView gridView;

    @ViewInject(R.id.gridView_answer)
    GridView gridView_answer;

    @ViewInject(R.id.ll_level)
    LinearLayout ll_level;

    @ViewInject(R.id.img_replay)
    ImageView img_replay;

    @ViewInject(R.id.img_how_to_play)
    ImageView img_how_to_play;

    private GameItemAdapter mAdapter;

    private GameAnswerItemAdapter mGameAnswerItemAdapter;

    /**
     * Both lists are given to the adapters in initView and later changed in place, so they must
     * stay the same list objects for notifyDataSetChanged to show updates.
     */
    private List<GameItem> mData = new ArrayList<>();
    private List<GameItem> mAnswerData = new ArrayList<>();

    private GetTiKuResponse mGetTiKuResponse;

    /**
     * Level read from the launch intent, defaulting to 1. It is sent to the server and shown by
     * showGameLevel.
     */
    private int mLevel;

    /**
     * @desc 进入游戏界面
     */
    public static void launch(Context context, int level) {
        // The level travels as the "level" extra, which initView reads back.
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_game;
    }

    @Override
    protected void initLayout() {
        // initView must run first, because it reads mLevel, which initData then sends.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //默认没有抠掉的字
        mData.clear();
        // Placeholder cells, so the grid has its full size before the response arrives.
        for(int i=0;i< GameUtils.SIZE * GameUtils.SIZE;i++){
            mData.add(new GameItem());
        }
        mAdapter = new GameItemAdapter(thisAct,mData);
        gridView.setAdapter(mAdapter);
        mGameAnswerItemAdapter = new GameAnswerItemAdapter(thisAct,mAnswerData);
        gridView_answer.setAdapter(mGameAnswerItemAdapter);
        mLevel = getIntent().getIntExtra("level",1);
    }

    /**
     * Also used by replay, which fetches the level again and replaces both lists on success.
     */
    private void initData(){
        GameUtils.showGameLevel(thisAct,ll_level,mLevel);
        getTiKu();
    }

    /**
     * 获取题目数据
     */
    private void getTiKu(){
        // The dialog is cancelled in onFinished, so it closes on success and on failure alike.
        LoadingDialog.show(thisAct);
        RequestParams params = new RequestParams("https://api.example/CYAPI/getTiKu");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("level",mLevel);
        // The level is sent as JSON inside a single "data" body field.
        params.addBodyParameter("data", jsonObject.toString());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                // A malformed response is caught and logged; any list not yet replaced keeps its
                // previous contents.
                try {
                    mGetTiKuResponse = new Gson().fromJson(result, GetTiKuResponse.class);
                    mData.clear();
                    mData.addAll(mGetTiKuResponse.getData().getQuestion());
                    mAdapter.notifyDataSetChanged();
                    mAnswerData.clear();
                    mAnswerData.addAll(mGetTiKuResponse.getData().getAnswer());
                    mGameAnswerItemAdapter.notifyDataSetChanged();
                    //默认选中第一个
                    GameUtils.selectNextItem(-1,mGetTiKuResponse.getData().getQuestion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                LoadingDialog.cancel();
            }
        });
    }

    private void initListener(){
        // Blank cells, fixed characters and already-correct cells ignore taps. Any other cell
        // becomes the only selected one.
        gridView.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiClick(View v, int position) {
                GameItem item = mData.get(position);
                String showText = item.getShowText();
                String answerText = item.getAnswer();
                if(TextUtils.isEmpty(showText) && TextUtils.isEmpty(answerText)){
                    //本来就是空白，没有可以响应的
                    return;
                }
                if(!TextUtils.isEmpty(showText) && TextUtils.isEmpty(answerText)){
                    //固定显示的字，没有可以响应的
                    return;
                }
                if(!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(answerText)){
                    if(showText.equals(answerText)){
                        //正确的不能动
                        return;
                    }
                }
                //所有项目设为非选中
                for(int i=0;i<mData.size();i++){
                    GameItem gameItem = mData.get(i);
                    gameItem.setSelected(false);
                }
                //设为选中
                item.setSelected(true);
                //将错误的回之前选择的位置
                if(!item.getShowText().equals(item.getAnswer())){
                    //死 --> 受 , 死清空 --> 受
                    String itemShowText = item.getShowText();
                    item.setShowText("");    //死置为空
                    for(int j=0;j<mAnswerData.size();j++){
                        GameItem answerItem = mAnswerData.get(j);
                        String answerAnswer = answerItem.getAnswer();
                        if(!TextUtils.isEmpty(answerAnswer) && answerAnswer.equals(itemShowText) && TextUtils.isEmpty(answerItem.getShowText())){
                            answerItem.setShowText(answerAnswer);
                            mGameAnswerItemAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        //正确的就不要移动了
        gridView_answer.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiClick(View v, int position) {
                // Fills only the first selected cell, and only if that cell is empty. An empty
                // pool slot, or no selected cell, leaves everything unchanged.
                GameItem item = mAnswerData.get(position);
                String showText = item.getShowText();
                if(TextUtils.isEmpty(showText)){
                    //位置本来为空，不管
                    return;
                }
                for(int i=0;i<mData.size();i++){
                    GameItem gameItem = mData.get(i);
                    if(gameItem.isSelected()){
                        String itemShowText = gameItem.getShowText();
                        if(!TextUtils.isEmpty(itemShowText)){
                            //选作本来正确就不用填了
                            return;
                        }
                        //先清空答案位置
                        item.setShowText("");
                        mGameAnswerItemAdapter.notifyDataSetChanged();
                        //填入答案位置
                        gameItem.setShowText(item.getAnswer());
                        // Passes the cell's row and column. With a side of 9, for example, index
                        // 20 is row 2, column 2.
                        GameUtils.highlightFinishChengYu(i/GameUtils.SIZE,i%GameUtils.SIZE,mData);
                        //默认选中下一个空白题
                        if(gameItem.getShowText().equals(gameItem.getAnswer())){
                            // Selection moves on only when the character is right. A wrong one
                            // stays selected, so tapping the cell again returns the character to
                            // the pool.
                            GameUtils.selectNextItem(i,mData);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Checked after every fill. On a win this screen closes and the completion
                        // screen opens for the same level.
                        if(GameUtils.isGameFinished(mData)){
                            finish();
                            GameFinishActivity.launch(thisAct,mLevel);
                        }
                        break;
                    }
                }
            }
        });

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
     * 重玩
     * @param view
     */
    @Event(R.id.img_replay)
    private void on_img_replay(View view){
        // Replay fetches the level again rather than resetting the current lists.
        initData();
    }
    /**
     * 如何玩
     */
    @Event(R.id.img_how_to_play)
    private void on_img_how_to_play(View view){
        // Opens the how-to-play page in the app's web view.
        Activity_webview.launch(thisAct,"玩法","http://api.example/CYAPI/zenmewan");
    }
}
