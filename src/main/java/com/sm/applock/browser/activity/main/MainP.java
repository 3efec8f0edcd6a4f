/*
 * Fetches the navigation list from the server and passes it to the view as UrlBean items. The
 * model's request is registered with the presenter's Rx manager, and the listener's onNext reads
 * the raw body, checks the Code field and parses Detail. When Code is 200 the view gets
 * getAllUrlSuccess with the list; any other code shows the reply's msg as a toast.
 */
package com.sm.applock.browser.activity.main;

import com.google.gson.Gson;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.browser.bean.UrlBean;
import com.sm.applock.browser.mvp.net.NetWorkCodeException;
import com.sm.applock.browser.mvp.net.RxObservableListener;
import com.sm.applock.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainP extends IMain.MainP {

    @Override
    void getAllUrlResponse() {
        // The listener is built with mView, and both overrides call super first so the base
        // listener's handling still runs before this parsing.
        getRxManager().addObserver(mModel.getAllUrlModel(ApiUtils.host("http://api.example/browser/navigate?pkgname=&version=")), new RxObservableListener<ResponseBody>(mView) {
            @Override
            public void onNext(ResponseBody o) {
                super.onNext(o);
                try {
                    // An OkHttp body can be read only once, so its text is taken here and parsed
                    // from the string.
                    String s = o.string();
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.getInt("Code")) {
                        // Detail holds a JSON array as a string, so it is parsed a second time; an
                        // empty array still reaches getAllUrlSuccess with an empty list.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("Detail"));
                        List<UrlBean> list = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Gson maps fields by name, so the keys Text, ImageUrl and
                                // NavigateTo must match the UrlBean fields exactly.
                                UrlBean urlBean = new Gson().fromJson(jsonArray.get(i).toString(), UrlBean.class);
                                list.add(urlBean);
                            }
                        }
                        mView.getAllUrlSuccess(list);
                    } else {
                        ToastUtil.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A read or parse failure ends here, and neither getAllUrlSuccess nor a toast
                    // follows.
                    e.toString();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }
}
