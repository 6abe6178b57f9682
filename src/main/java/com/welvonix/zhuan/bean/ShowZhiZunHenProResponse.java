/*
 * Extends BaseResponse with a nested DataBean of five double values, totalPro, lookAdvPro,
 * sharePro, masterIncomePro and lvPro, exposed through plain accessors.
 */
package com.welvonix.zhuan.bean;

import com.welvonix.common.bean.BaseResponse;

public class ShowZhiZunHenProResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each value is set on its own, and totalPro is not computed from the other four, so
         * nothing keeps it equal to their sum; all five read 0.0 until set.
         */
        private double totalPro;
        private double lookAdvPro;
        private double sharePro;
        private double masterIncomePro;
        private double lvPro;

        public double getLookAdvPro() {
            return lookAdvPro;
        }

        public void setLookAdvPro(double lookAdvPro) {
            this.lookAdvPro = lookAdvPro;
        }

        public double getSharePro() {
            return sharePro;
        }

        public void setSharePro(double sharePro) {
            this.sharePro = sharePro;
        }

        public double getMasterIncomePro() {
            return masterIncomePro;
        }

        public void setMasterIncomePro(double masterIncomePro) {
            this.masterIncomePro = masterIncomePro;
        }

        public double getLvPro() {
            return lvPro;
        }

        public void setLvPro(double lvPro) {
            this.lvPro = lvPro;
        }

        /**
         * Returns the stored totalPro as it is, and none of these doubles is rounded or clamped.
         */
        public double getTotalPro() {
            return totalPro;
        }

        public void setTotalPro(double totalPro) {
            this.totalPro = totalPro;
        }
    }
}
