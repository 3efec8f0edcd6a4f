/*
 * Serializable response holding an int code, a Msg string and an AdResult, following the sample
 * shape in AdResult's comment. AdResult has two booleans and a list of Isoreder entries, each
 * carrying an int sdktype.
 */
package com.sm.applock.bean;

import java.io.Serializable;
import java.util.List;

public class HttpResultBean implements Serializable{

    private int code;
    private String Msg;
    private AdResult data;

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

    public AdResult getData() {
        return data;
    }

    public void setData(AdResult data) {
        this.data = data;
    }

    /**
     * Static nested class, so an AdResult can be created on its own without an HttpResultBean.
     */
    public static class AdResult implements Serializable {
        /**
         * isopenad : true
         * closeAppAdResult : true
         * isOreder : [{"sdktype":1},{"sdktype":2},{"sdktype":3}]
         */

        private boolean closeAppAdResult;
        private boolean isopenad;
        /**
         * Stays null until set. The list is stored and returned as the same reference, so changes
         * made through the getter's result show up in this object.
         */
        private List<Isoreder> isOreder;

        public boolean isCloseAppAdResult() {
            return closeAppAdResult;
        }

        public void setCloseAppAdResult(boolean closeAppAdResult) {
            this.closeAppAdResult = closeAppAdResult;
        }

        public List<Isoreder> getIsOreder() {
            return isOreder;
        }

        public void setIsOreder(List<Isoreder> isOreder) {
            this.isOreder = isOreder;
        }

        public void setIsopenad(boolean isopenad) {
            this.isopenad = isopenad;
        }

        public boolean getIsopenad() {
            return isopenad;
        }
    }
     /**
      * Declared in HttpResultBean rather than in AdResult, and non-static. Each Isoreder therefore
      * needs an enclosing HttpResultBean instance, even though AdResult is what holds the list.
      */
     public class Isoreder implements Serializable {
        /**
         * sdktype : 1
         */

        private int sdktype;

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }

        public int getSdktype() {
            return sdktype;
        }
    }
}
