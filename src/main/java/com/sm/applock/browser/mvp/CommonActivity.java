/*
 * Base for browser screens. onCreate sets the layout and binds ButterKnife views, then builds the
 * model and presenter by reflection from the subclass's generic arguments, then calls initView and
 * initData. It also implements BaseView with a lazily created progress dialog. On destroy it
 * dismisses the dialog and detaches the presenter, which clears its pending requests.
 */
package com.sm.applock.browser.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * 浏览器界面的基类：setContentView(getlayoutResID())、ButterKnife 绑定，
 * 按泛型 <M, P> 创建 model 与 presenter，再依次调用 initView()、initData()。
 */
public abstract class CommonActivity<M extends BaseModel, P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P mPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getlayoutResID());
        // Binding happens after setContentView, so the annotated views already exist.
        ButterKnife.bind(this);
        // The presenter is built before initView and initData, so both can use mPresenter.
        createPresenter();
        initView();
        initData();
    }

    /**
     * 子类写明 <M, P> 时才有 presenter；原始类型的子类 mPresenter 为 null
     */
    @SuppressWarnings("unchecked")
    private void createPresenter() {
        // Only the direct superclass is inspected. For class X extends CommonActivity<XModel,
        // XPresenter>, types becomes [XModel, XPresenter].
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        try {
            // Both classes need a no-arg constructor that reflection can call. Any reflection
            // failure is rethrown as IllegalStateException, which aborts onCreate.
            mPresenter = ((Class<P>) types[1]).getDeclaredConstructor().newInstance();
            mPresenter.attach((BaseModel) ((Class<?>) types[0]).getDeclaredConstructor().newInstance(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract int getlayoutResID();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the window goes away. detach then clears the
        // presenter's subscriptions so no callback reaches a destroyed view.
        hideProgress();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
