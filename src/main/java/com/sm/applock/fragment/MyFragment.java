/*
 * Drives the personal-center screen. init wires the layout's rows to handlers. initData repaints
 * the name, avatar, logout row and VIP badge from three sources: the stored user record, the
 * SpUtil login flag and the in-memory User.USER. initData runs on onResume, when the fragment
 * becomes visible, and on the EventBus strings "loginSuccess" or "PAY_SUCCESS"; logout posts the
 * first one itself. Resetting the lock password takes two steps: a click launches a verification
 * activity for a result, and onActivityResult continues the reset only on RESULT_OK. The
 * "passwd_type" preference ("touch" by default, or "number") picks both the shown checkmark and
 * which verifier is launched.
 */
package com.sm.applock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.sm.applock.R;
import com.sm.applock.activity.CommonWebViewActivity;
import com.sm.applock.activity.FeedBackActivity;
import com.sm.applock.activity.SecretGuardActivity;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.activity.pwd.CreatePwdActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.CircleTransform;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.InstructionDialog;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stored login profile that initData reads through CommLockInfoManager; it is null when no
     * record is saved, and logout deletes the database record only when it is non-null.
     */
    UserInfo wxUserInfos;

    private IWXAPI api;

    private ImageView iv_header;
    private LinearLayout ll_login;

    TextView tv_center;
    TextView tv_name;
    TextView tv_quit;
    TextView tv_update;
    TextView tv_feedback;

    /**
     * Created in initData, not in init, so it stays null until initData has run with an attached
     * activity; the logout handler uses it only when wxUserInfos is set, and initData assigns both
     * in the same pass.
     */
    CommLockInfoManager commLockInfoManager;
    /**
     * Small "new" markers beside menu rows; each is hidden for good once its row is clicked,
     * because the click stores a SpUtil flag that onResume checks again.
     */
    private Button bt_new_forget_pwd, bt_new_help, bt_new_help_quanxian;
    /**
     * The _space views are the tappable rows; the views named without the suffix are the markers
     * or checkmarks those rows update.
     */
    private View my_passwd_type_number_space, my_passwd_type_touch_space, bt_new_forget_question_space, bt_new_forget_question;

    private ImageView my_passwd_type_number, my_passwd_type_touch;
    private ImageView iv_vip;
    TextView tv_vip_info;
    TextView tv_help_quanxian,tv_forget_pwd, tv_convert_code, tv_private, tv_user, tv_help, tv_xuzhi, tv_invite_code;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * three verification flows apart; they only need to differ from one another.
     */
    private static final int CHECK_TOUCH_PASSWD = 100,
            CHECK_SECRET_GUARD_CODE = 101, CHECK_NUMBER_PASSWD = 102;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init(View view) {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText("个人中心");
        iv_vip = view.findViewById(R.id.iv_vip);
        tv_vip_info = view.findViewById(R.id.tv_vip_info);
        tv_help_quanxian = view.findViewById(R.id.tv_help_quanxian);
        tv_help_quanxian.setOnClickListener(this);
        tv_forget_pwd = view.findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);
        tv_private = view.findViewById(R.id.tv_private);
        tv_private.setOnClickListener(this);
        tv_user = view.findViewById(R.id.tv_user);
        tv_user.setOnClickListener(this);
        tv_help = view.findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        tv_xuzhi = view.findViewById(R.id.tv_xuzhi);
        tv_xuzhi.setOnClickListener(this);
        tv_invite_code = view.findViewById(R.id.tv_invite_code);
        tv_invite_code.setOnClickListener(this);
        tv_convert_code = view.findViewById(R.id.tv_convert_code);
        tv_convert_code.setOnClickListener(this);
        bt_new_forget_pwd = view.findViewById(R.id.bt_new_forget_pwd);
        bt_new_help = view.findViewById(R.id.bt_new_help);
        bt_new_help_quanxian = view.findViewById(R.id.bt_new_help_quanxian);
        my_passwd_type_number_space = view.findViewById(R.id.my_passwd_type_number_space);
        my_passwd_type_number = view.findViewById(R.id.my_passwd_type_number);
        my_passwd_type_touch_space = view.findViewById(R.id.my_passwd_type_touch_space);
        my_passwd_type_touch = view.findViewById(R.id.my_passwd_type_touch);
        bt_new_forget_question_space = view.findViewById(R.id.bt_new_forget_question_space);
        bt_new_forget_question = view.findViewById(R.id.bt_new_forget_question);

        tv_name = view.findViewById(R.id.tv_name);
        tv_quit = view.findViewById(R.id.tv_quit);
        tv_update = view.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.checkUpgrade();
                ApiUtils.report(getActivity(), Contants.report_event_update);
            }
        });

        tv_feedback = view.findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
            ApiUtils.report(getActivity(), Contants.report_event_button_feedback);
        });

        view.findViewById(R.id.tv_wx_service).setOnClickListener(v -> {
            LockUtil.showWXServiceDialog(getActivity());
        });

        iv_header = view.findViewById(R.id.iv_header);
        ll_login = view.findViewById(R.id.ll_login);
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called only for its effect; its return value is ignored, and the analytics event
                // records that login was started from this screen.
                LockUtil.isLogin(getActivity());
                ApiUtils.report(getActivity(), Contants.report_event_login_my);
            }
        });

        tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears login state from the database record, User.USER, the cached "user"
                // file in the app's external cache, the SP login flag and the WeChat token, then
                // posts "loginSuccess" so subscribers, this fragment's loginSuccess included,
                // refresh and now see a logged-out state.
                if (wxUserInfos != null) {
                    commLockInfoManager.deleteUserInfos();
                }
                tv_quit.setVisibility(View.GONE);
                tv_name.setText("请登录");
                User.USER = null;
                FileUtils.delete(new File(PathUtils.getExternalAppCachePath(), "user"));
                Picasso.get().load(R.drawable.personal).into(iv_header);
                SpUtil.getInstance().putBoolean("SP_IS_LOGIN", false);
                SpUtil.getInstance().putString("SP_WX_TOKEN", "");
                EventBus.getDefault().post("loginSuccess");
                ApiUtils.report(getActivity(), Contants.report_event_button_quit_login);
            }
        });

        // Choosing the number password takes effect only when a numeric password
        // (Contants.KEY_PWD) is already stored; when it is empty or missing, the user is sent to
        // set one and the mark and passwd_type stay as they were.
        my_passwd_type_number_space.setOnClickListener(v -> {
            if (TextUtils.isEmpty(SpUtil.getInstance().getString(Contants.KEY_PWD))) {
                LockUtil.goForgetPwdAct(getContext());
            } else {
                my_passwd_type_number.setImageResource(R.mipmap.mark);
                // Clearing the other image keeps exactly one of the two checkmarks showing.
                my_passwd_type_touch.setImageBitmap(null);
                SPStaticUtils.put("passwd_type", "number");
            }
            ApiUtils.report(Utils.getApp(), "数字密码button");
        });
        // Gesture mode can be selected only after SP_CREATE_PWD_SUCCESS is set; otherwise
        // CreatePwdActivity opens with page=MyFragment and the selection is left unchanged.
        my_passwd_type_touch_space.setOnClickListener(v -> {
            if (SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS")) {
                my_passwd_type_touch.setImageResource(R.mipmap.mark);
                my_passwd_type_number.setImageBitmap(null);
                SPStaticUtils.put("passwd_type", "touch");
            } else {
                Intent intent = new Intent(getActivity(), CreatePwdActivity.class);
                intent.putExtra("page", "MyFragment");
                getActivity().startActivity(intent);
            }
            ApiUtils.report(Utils.getApp(), "手势密码button");
        });
        // Both marks are cleared first, then exactly one is set from passwd_type. A missing
        // preference counts as "touch", so without a saved choice the gesture mark shows, matching
        // the default the forget-password handler uses.
        my_passwd_type_touch.setImageBitmap(null);
        my_passwd_type_number.setImageBitmap(null);
        if ("touch".equals(SPStaticUtils.getString("passwd_type", "touch")))
            my_passwd_type_touch.setImageResource(R.mipmap.mark);
        else my_passwd_type_number.setImageResource(R.mipmap.mark);

        // Marks the secret-question hint as seen and asks SecretGuardActivity to verify the
        // answer; the outcome comes back under CHECK_SECRET_GUARD_CODE.
        bt_new_forget_question_space.setOnClickListener(v -> {
            SpUtil.getInstance().putBoolean("isChlickQuestion", true);
            bt_new_forget_question.setVisibility(View.INVISIBLE);
            startActivityForResult(new Intent(getContext(), SecretGuardActivity.class), CHECK_SECRET_GUARD_CODE);

            ApiUtils.report(Utils.getApp(), "密保问题button");

        });

        // Pairs with the unregister in onDestroyView, so the subscription lasts as long as this
        // view; registering again without that unregister makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the header from persisted state each time and returns early while detached, because
     * CommLockInfoManager needs the activity. It can run several times in a row (visibility hint,
     * onResume, events), so each step overwrites view state instead of adding to it.
     */
    private void initData() {
        if (getActivity() == null) return;
        commLockInfoManager = new CommLockInfoManager(getActivity());
        wxUserInfos = commLockInfoManager.getUserInfos();
        // The SP login flag picks the branch. When logged in, it shows the stored nickname, the
        // circle-cropped avatar when a URL exists, and the logout row. When logged out, it resets
        // the name, avatar and logout row.
        if (SpUtil.getInstance().getBoolean("SP_IS_LOGIN")) {
            Log.i("mytest","111111");
            if (wxUserInfos != null) {
                Log.i("mytest","1111115555");
                tv_name.setText(wxUserInfos.getNickname());
                // A null or empty avatar URL skips the load and leaves whatever image is currently
                // shown.
                if (!TextUtils.isEmpty(wxUserInfos.getHeadimgurl())) {
                    Picasso.get().load(wxUserInfos.getHeadimgurl()).transform(new CircleTransform()).into(iv_header);
                }
            }else {
                Log.i("mytest","111111666666");
            }
            tv_quit.setVisibility(View.VISIBLE);
        }else {
            Log.i("mytest","111111222222");
            tv_quit.setVisibility(View.GONE);
            tv_name.setText("请登录");
            Picasso.get().load(R.drawable.head).into(iv_header);
        }

        // The badge needs both the login flag and LockUtil.isVIP(false). If either fails, the icon
        // is removed from layout (GONE) while the text keeps its space (INVISIBLE).
        if (SpUtil.getInstance().getBoolean("SP_IS_LOGIN") && LockUtil.isVIP(false)) {
            tv_vip_info.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            tv_vip_info.setVisibility(View.INVISIBLE);
            iv_vip.setVisibility(View.GONE);
        }
        // When User.USER is null the label keeps whatever text it had before; only a loaded user
        // re-decides it.
        if (User.USER != null) {
            Log.i("mytest","111111222222333333333");
            String vip_Expired = User.USER.getVIPExpired();
            long time = -1;
            try {
                // Remaining membership time is the parsed expiry minus now. For example, an expiry
                // two minutes ahead gives about 120000 ms > 0 and shows member text, while a past
                // expiry gives zero or less and shows ordinary-user text. A null or malformed
                // string throws here and also falls back to ordinary-user text.
                time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(vip_Expired).getTime() - System.currentTimeMillis();
                if (time > 0) {
                    tv_vip_info.setText("会员用户");
                } else {
                    tv_vip_info.setText("普通用户");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_vip_info.setText("普通用户");
            }
        }else {
            Log.i("mytest","1111112222224444444444");

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        // Re-applies the seen flags written by the click handlers, so a marker hidden once stays
        // hidden after the view is recreated or the screen resumes.
        if (SpUtil.getInstance().getBoolean("isClickHelp")) {
            bt_new_help.setVisibility(View.INVISIBLE);
        }
        if (SpUtil.getInstance().getBoolean("isClickForgetPwd")) {
            bt_new_forget_pwd.setVisibility(View.INVISIBLE);
        }
        if (SpUtil.getInstance().getBoolean("isChlickQuestion")) {
            bt_new_forget_question.setVisibility(View.INVISIBLE);
        }
        if (SpUtil.getInstance().getBoolean("isClickQuanxianHelp")) {
            bt_new_help_quanxian.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(String event) {
        if (event.equals("loginSuccess")) {
            initData();
        }
        if (event.equals("PAY_SUCCESS")) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the rows that init registered with setOnClickListener(this), chosen by view id.
        switch (v.getId()) {

            case R.id.tv_invite_code:
                // Invite and convert codes need a logged-in User.USER. Without one, the click goes
                // to login and reports that entry point instead of opening the dialog.
                if (User.USER == null) {
                    LockUtil.isLogin(getActivity());
                    ApiUtils.report(Utils.getApp(), Contants.report_event_login_my_invitecode);
                    return;
                }
                LockUtil.openInviteCodeDialog("邀请码");
                break;

            case R.id.tv_convert_code:
                if (User.USER == null) {
                    LockUtil.isLogin(getActivity());
                    ApiUtils.report(Utils.getApp(), Contants.report_event_login_my_convertcode);
                    return;
                }
                LockUtil.openConvertCodeDialog("兑换码");
                break;
            case R.id.tv_xuzhi:
                InstructionDialog dialog = new InstructionDialog(getActivity());
                dialog.show();
                break;
            case R.id.tv_user:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                // The agreement page depends on the running package: com.sm.applock gets one page,
                // and any other application id gets the alternative one.
                if(getActivity().getPackageName().equals("com.sm.applock")) {
                    intent.putExtra("url", "http://qk.lockhelp.example/content/agreement/user_sfagreement.html");
                }else{
                    intent.putExtra("url", "http://qk.lockhelp.example/content/agreement/user_bxagreement.html");
                }
                getActivity().startActivity(intent);
                break;

            case R.id.tv_private:
                intent = new Intent();
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                if(getActivity().getPackageName().equals("com.sm.applock")) {
                    intent.putExtra("url", "http://qk.lockhelp.example/content/agreement/privacy_sfagreement.html");
                }else{
                    intent.putExtra("url", "http://qk.lockhelp.example/content/agreement/privacy_bxagreement.html");
                }
                getActivity().startActivity(intent);
                break;

            case R.id.tv_forget_pwd:
                // Before any reset, the user must pass the current lock. passwd_type (default
                // "touch") picks the gesture or numeric verifier, and each is started for a result
                // so onActivityResult can continue the reset.
                SpUtil.getInstance().putBoolean("isClickForgetPwd", true);
                ApiUtils.report(getActivity(), Contants.report_event_forget_pwd_setting);
                bt_new_forget_pwd.setVisibility(View.INVISIBLE);
                String passwd_type = SPStaticUtils.getString("passwd_type", "touch");
                if ("touch".equals(passwd_type)) {
                    Intent intent2 = new Intent(getContext(), GestureUnlockActivity.class);
                    intent2.putExtra("lock_package_name", "com.sm.applock");
                    intent2.putExtra("lock_from", "lock_from_only_close");
                    intent2.putExtra(Contants.KEY_FROM_WIDGET, false);
                    intent2.putExtra(Contants.KEY_PACKAGE_NAME, "lock_from_lock_main_activity");
                    startActivityForResult(intent2, CHECK_TOUCH_PASSWD);
                } else {
                    Intent intent2 = new Intent(getContext(), GestureUnlockNumberActivity.class);
                    intent2.putExtra("lock_package_name", "com.sm.applock");
                    intent2.putExtra(Contants.KEY_FROM_WIDGET, false);
                    intent2.putExtra("lock_from", "lock_from_only_close");
                    startActivityForResult(intent2, CHECK_NUMBER_PASSWD);
                }

                ApiUtils.report(Utils.getApp(), "修改密码button");
                break;
            case R.id.tv_help:
                SpUtil.getInstance().putBoolean("isClickHelp", true);
                bt_new_help.setVisibility(View.INVISIBLE);
                Intent intent2 = new Intent(getActivity(), CommonWebViewActivity.class);
                intent2.putExtra("url", "http://campaign.lockhelp.example/yys/");
                startActivity(intent2);
                ApiUtils.report(getActivity(), Contants.report_event_help);
                break;
            case R.id.tv_help_quanxian:
                SpUtil.getInstance().putBoolean("isClickQuanxianHelp", true);
                bt_new_help_quanxian.setVisibility(View.INVISIBLE);
                Intent intent3 = new Intent(getActivity(), CommonWebViewActivity.class);
                intent3.putExtra("url", "http://campaign.lockhelp.example/yys/qx/");
                startActivity(intent3);
                ApiUtils.report(getActivity(), Contants.report_event_quanxian_help);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Secret-guard success removes the stored question and opens SecretGuardActivity again,
        // this time without a result request. A cancel shows a failure toast; other result codes
        // do nothing.
        if (requestCode == CHECK_SECRET_GUARD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                SPStaticUtils.remove("secret_question");
                startActivity(new Intent(getContext(), SecretGuardActivity.class));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext(), "密保验证失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CHECK_NUMBER_PASSWD) {
            // On numeric success, the stored number password is removed before opening the
            // forget-password screen, so until a new one is saved the number-mode row also routes
            // there. Any other result shows the failure toast.
            if (resultCode == Activity.RESULT_OK) {
                SpUtil.getInstance().remove(Contants.KEY_PWD);
                LockUtil.goForgetPwdAct(getContext());
            } else
                Toast.makeText(getContext(), "密码验证失败", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CHECK_TOUCH_PASSWD) {
            // On gesture success, CreatePwdActivity opens to draw a new gesture; unlike the
            // numeric path, nothing stored is cleared first.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getContext(), CreatePwdActivity.class));
            } else
                Toast.makeText(getContext(), "密码验证失败", Toast.LENGTH_SHORT).show();
        }
    }

}
