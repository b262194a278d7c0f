/*
 * Result body of order/activity, filled by Gson by field name.
 */
package com.belretra.xfdd.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order's payment data: the Alipay order string, or WeChat's prepay data.
 */
public class TicketsPayResult {
    private String alipay;
    private WeixinBean weixin;

    public String getAlipay() {
        return alipay;
    }

    public WeixinBean getWeixin() {
        return weixin;
    }

    /**
     * WeChat prepay fields; nonceStr, timestamp and signature are copied from the server, and
     * nothing here computes them.
     */
    public static class WeixinBean {
        private String appid;
        /**
         * Parsed as long, so large numeric ids fit without overflow; a fractional JSON value makes
         * Gson fail.
         */
        private long mchId;
        private String prepayId;
        /**
         * package is a Java keyword, so the JSON key package is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String nonceStr;
        private long timestamp;
        private String signature;

        public String getAppid() {
            return appid;
        }

        public long getMchId() {
            return mchId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSignature() {
            return signature;
        }
    }
}
