/*
 * Serializable response holding an int code, a Msg string and a nested ConofigBean with two switch
 * values, isOpenAD and isShowOrder, all read and written through plain getters and setters.
 */
package com.sm.applock.bean;

import java.io.Serializable;

/**
 * 类描述：(app里开关配置)<br/>
 */

public class AppSwitchConfigInfoBean implements Serializable{


    /**
     * code : 200
     * Msg : 请求成功
     * data : {"isOpenAD":true}
     */
    private int code;
    private String Msg;
    private ConofigBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public ConofigBean getData() {
        return data;
    }

    public void setData(ConofigBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each ConofigBean keeps a reference to an enclosing
     * AppSwitchConfigInfoBean and can only be built through one.
     */
    public class ConofigBean {
        private boolean isOpenAD;
        /**
         * An int rather than a boolean, so it reads 0 when never set.
         */
        private int isShowOrder;

        public boolean isOpenAD() {
            return isOpenAD;
        }

        public void setOpenAD(boolean openAD) {
            isOpenAD = openAD;
        }

        public int getIsShowOrder() {
            return isShowOrder;
        }

        public void setIsShowOrder(int isShowOrder) {
            this.isShowOrder = isShowOrder;
        }
    }
}
