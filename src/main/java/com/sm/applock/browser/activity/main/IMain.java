/*
 * Groups the contract for the main screen's URL list: a model that fetches a raw response for an
 * index, a view that receives UrlBean items, and a presenter base tying the two together.
 */
package com.sm.applock.browser.activity.main;

import com.sm.applock.browser.bean.UrlBean;
import com.sm.applock.browser.mvp.BaseModel;
import com.sm.applock.browser.mvp.BasePresenter;
import com.sm.applock.browser.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

public interface IMain {

    interface IMainM extends BaseModel {
        Observable<ResponseBody> getAllUrlModel(String index);
    }

    interface IMainV extends BaseView {
        void getAllUrlSuccess(List<UrlBean> bean);
    }

    abstract class MainP extends BasePresenter<IMainM, IMainV> {
        abstract void getAllUrlResponse();
    }
}
