/*
 * Ranking response holding the ranked rows and, apart from them, the current user's own row; both
 * use Ranking, so the user's row carries the same rank, avatar, nickname, level and coin fields as
 * the list.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

import java.util.List;

/**
 * Answer of findAllRanking / findHourRanking: the rows and the user's own row.
 */
public class FindRankingResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<Ranking> allRanking;
        private Ranking userRanking;

        public List<Ranking> getAllRanking() {
            return allRanking;
        }

        public Ranking getUserRanking() {
            return userRanking;
        }
    }
}
