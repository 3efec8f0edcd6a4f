/*
 * Shows the signed-in user's invite code in a list header and fills the list below it with invite
 * records fetched in the background. initViews builds the header and adapter, then calls loadData.
 * loadData makes a blocking request on a cached worker thread and hands the result to the adapter
 * on success. It also starts a user-info refresh. Both the invite code and the request token come
 * from the shared User.USER; when it is null, the code shows as empty and the request is sent with
 * an empty token.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.R;
import com.sm.applock.api.AboutBean;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.api.HttpPro;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.ApiResult;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.utils.ClipboardUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    RecyclerView about_list;
    View rl_back;
    TextView tv_center;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        about_list = findViewById(R.id.about_list);
        rl_back = findViewById(R.id.rl_back);
        tv_center = findViewById(R.id.tv_center);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener( v -> finish());
        tv_center.setText("活动");
        AboutAdapter adapter = new AboutAdapter();
        about_list.setAdapter(adapter);
        View head = View.inflate(this,R.layout.header_about,null);
        TextView about_code = head.findViewById(R.id.about_code);
        // The code is read once when the screen is built, so a later login will not update this
        // text until the activity is recreated.
        about_code.setText(User.USER == null?"":User.USER.getInviteCode());
        head.findViewById(R.id.about_code_space).setOnClickListener(v -> {
            ClipboardUtils.copyText(User.USER == null?"":User.USER.getInviteCode());
            Toast.makeText(this,"邀请码复制成功",Toast.LENGTH_SHORT).show();
            ApiUtils.report(Utils.getApp(),"复制邀请码button");

        });
        head.findViewById(R.id.about_copy).setOnClickListener(v -> {
            ClipboardUtils.copyText("https://www.pgyer.com/appLock");
            Toast.makeText(this,"链接复制成功，快去分享吧",Toast.LENGTH_SHORT).show();
            ApiUtils.report(Utils.getApp(),"复制下载链接button");
        });
        // The header is a separate view from the data rows, so setNewData in loadData replaces the
        // records but leaves the invite code and copy buttons in place.
        adapter.addHeaderView(head);
        loadData();
        // This event is sent every time initViews runs, once per page creation, whether or not the
        // request succeeds.
        ApiUtils.report(Utils.getApp(),"分享活动loading");
    }

    /**
     * The adapter starts with an empty list, so no rows appear until onSuccess supplies data; each
     * row binds the nickname, transaction time and VIP type of one AboutBean.
     */
    class AboutAdapter extends BaseQuickAdapter<AboutBean,BaseViewHolder> {
        public AboutAdapter() {
            super(R.layout.item_about,new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, AboutBean item) {
            helper.setText(R.id.about_name,item.getWxnickname());
            helper.setText(R.id.about_time,item.getTransdt());
            helper.setText(R.id.about_type,item.getViptype());
        }
    }

    void loadData(){

        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<ApiResult<List<AboutBean>>>() {
            @Override
            public ApiResult<List<AboutBean>> doInBackground() throws Exception {
                // the token itself is not logged
                Log.i("erictest","about="+(User.USER == null?"null":"<token>"));
                // execute() is synchronous, which is why it runs inside doInBackground; an
                // exception thrown here goes to the task's failure path, which is not overridden
                // here, so the list keeps its current rows.
                return HttpPro.apiService().bgInviteTrans(User.USER == null?"":User.USER.getToken()).execute().body();
            }

            @Override
            public void onSuccess(ApiResult<List<AboutBean>> result) {
                // An HTTP error status leaves no body; the list then stays as it is.
                if (result != null) {
                    ((AboutAdapter) about_list.getAdapter()).setNewData(result.getDetail());
                }
            }

        });

        // This refresh is started on the calling thread right after the task is queued,
        // independent of the task's outcome, and only when a user is present.
        if (User.USER != null) {
            UserInfo userInfo = new UserInfo(User.USER.getToken());
            ApiUtils.userInfo(userInfo);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
