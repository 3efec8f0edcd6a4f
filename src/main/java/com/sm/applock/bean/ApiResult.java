/*
 * Generic response envelope in which an int Code and a Msg string wrap a Detail payload of type T,
 * so one class can carry results of different shapes. toString prints Detail through T's own
 * toString.
 */
package com.sm.applock.bean;

public class ApiResult<T> {

    /**
     * Code : 0
     * Msg : Success
     * Detail :
     */
    private int Code;
    private String Msg;
    private T Detail;

	public void setCode(int code) {
		Code = code;
	}

	public int getCode() {
		return Code;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getMsg() {
		return Msg;
	}

	public T getDetail() {
		return Detail;
	}

	public void setDetail(T detail) {
		Detail = detail;
	}

	@Override
	public String toString() {
		return "ApiResult{" +
				"Code=" + Code +
				", Msg='" + Msg + '\'' +
				", Detail=" + Detail +
				'}';
	}
}
