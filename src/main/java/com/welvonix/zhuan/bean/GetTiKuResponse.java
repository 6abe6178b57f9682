/*
 * Puzzle response: data gives the level number, the question cells that make up the board and the
 * answer cells offered to pick from, both as GameItem lists.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getTiKu: the level, the board cells (question) and the answer pool.
 */
public class GetTiKuResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int level;
        private List<GameItem> question;
        private List<GameItem> answer;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public List<GameItem> getQuestion() {
            return question;
        }

        public List<GameItem> getAnswer() {
            return answer;
        }

        /**
         * answer and level have setters, so the answer pool and level can be replaced after
         * parsing while question stays as received.
         */
        public void setAnswer(List<GameItem> answer) {
            this.answer = answer;
        }
    }
}
