/*
 * Response holder pairing an int Code and a Msg string with a list of PriceDetail entries in
 * Detail.
 */
package com.sm.applock.bean;

import java.util.List;

public class PriceResult {

    private int Code;
    private String Msg;
    private List<PriceDetail> Detail;


    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getCode() {
        return Code;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setDetail(List<PriceDetail> Detail) {
        this.Detail = Detail;
    }

    public List<PriceDetail> getDetail() {
        return Detail;
    }

    @Override
    public String toString() {
        // Detail is printed through List's toString, which gives each entry's toString inside
        // square brackets. If no list was set, it prints null.
        return "PriceResult{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Detail=" + Detail +
                '}';
    }
}
