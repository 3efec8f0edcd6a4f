/*
 * Gson-mapped reply of the ad switch lookup: a code, a message and a nested data object.
 * getAppSwitchConfig forwards the data object's isOpenAD flag and treats missing data as false.
 */
package com.sm.applock.api;

public class AppSwitchConfigInfo {
    private int code;
    /**
     * Without an annotation, Gson maps this field from the JSON key "Msg" with its capital M.
     */
    private String Msg;
    private Conofig data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setData(Conofig data) {
        this.data = data;
    }

    public Conofig getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppSwitchConfigInfo{" +
                "code=" + code +
                ", Msg='" + Msg + '\'' +
                ", data=" + data +
                '}';
    }

    public class Conofig {
        /**
         * Read from the JSON key isOpenAD; when the key is missing, the field keeps its default of
         * false.
         */
        private boolean isOpenAD;

        public void setIsOpenAD(boolean isOpenAD) {
            this.isOpenAD = isOpenAD;
        }

        public boolean getIsOpenAD() {
            return isOpenAD;
        }

        @Override
        public String toString() {
            return "Conofig{" +
                    "isOpenAD=" + isOpenAD +
                    '}';
        }
    }
}
