/*
 * Holds shared constants in one static class: a slot for a list of PriceDetail, identifiers for
 * two ad providers and for other services, string keys such as is_open_ad and KEY_PWD, and many
 * Chinese event labels whose field names start with report_event. The labels follow a pattern:
 * page-style entries add "loading" to a base text and click-style entries add "button". Because
 * every part is a literal, the compiler joins each pair into one constant string. Nothing here has
 * behaviour of its own. Other code reads these fields by name, so the exact string value of a key
 * is what links the code that writes an entry to the code that reads it.
 */
package com.sm.applock.utils;

import com.sm.applock.bean.PriceDetail;

import java.util.List;

/**
 * Every member is static and no constructor is declared, so callers reach the fields through the
 * class name. The implicit public constructor would only create an empty object.
 */
public class Contants {
    /**
     * Static and non-final with no initializer, so it stays null until some code assigns it. After
     * that, the one list is shared by every reader in the process. Read it with a null check, and
     * note that assigning a new list replaces it for all readers at once.
     */
    public static List<PriceDetail> PERICEDETAIL;
    //渠道key
    public static String sp_channelId = "sp_channelId";

    //gdt
    public static final String GDT_CLOASEAPPID = "YOUR_GDT_CLOSE_APP_ID";
    //tt
    public static final String CSJ_CLOASEAPPID = "YOUR_CSJ_CLOSE_APP_ID";
    /**
     * The two app ids mirror the two _CLOASEAPPID values above: one pair sits under the tt marker
     * (CSJ) and one under gdt (GDT). The field names are the only link within each pair, so keep
     * each CSJ value with CSJ and each GDT value with GDT.
     */
    public static final String CSJ_APPID = "YOUR_CSJ_APP_ID";
    /**
     * Like every field here marked final and set from a literal, this is a compile-time constant
     * that the Java compiler copies into each class that reads it. A changed value therefore takes
     * effect only once those classes are rebuilt.
     */
    public static final String GDT_APPID = "YOUR_GDT_APP_ID";

    /**
     * Holds the same text as this file's package declaration, com.sm.applock. The two are
     * independent, so renaming the package does not update this string.
     */
    public static final String pkgName = "com.sm.applock";
    /**
     * Fixed service identifiers, each a separate final constant, so one value can change without
     * touching the others.
     */
    public static final String registerId = "YOUR_REGISTER_ID";
    public static final String WX_SERVICE = "YOUR_WX_SERVICE_ID";
    /**
     * channelId and alipayChannelId are two distinct values, and neither is the sp_channelId field
     * above. That field holds a key string, not a channel value.
     */
    public static final String channelId = "YOUR_CHANNEL_ID";
    public static final String alipayChannelId = "YOUR_ALIPAY_CHANNEL_ID";
    // 是否开启广告
    public static final String ISOPENAD = "is_open_ad";
    //关闭app广告是否开启
    public static final String ISOPENCLOSEAPPAD = "Close_App_isOpen_ad";
    // 广告订单
    public static final String ISADODDER = "is_ad_order";
    //是否开启音乐
    public static final String ISOPEN_MUSIC = "is_open_music";

    //是否widget界面
    public static String KEY_IS_WIDGETACTIVITY = "IsWidgetActivity";
    //是否从widget跳转
    public static String KEY_FROM_WIDGET = "iswidget";
    //是否加锁
    public static String KEY_IS_LOCK = "lock";
    //锁定包名
    public static String KEY_PACKAGE_NAME = "pkg";

    //密码
    public static String KEY_PWD = "KEY_PWD";
    /**
     * The KEY_ fields are static but not final, so unlike the final ids above the compiler does
     * not inline them. Every read goes through the field, and an assignment anywhere changes the
     * key for the whole process.
     */
    public static String KEY_PAGE = "KEY_PAGE";
    /**
     * Its value, add_widget, is lower case and differs from the field name, unlike KEY_PAGE,
     * KEY_CHECK and KEY_SET, whose values repeat their own names. Two keys must never share a
     * value, or lookups through the two fields could not be told apart.
     */
    public static String KEY_ADD_WIDGET = "add_widget";
    public static String KEY_CHECK = "KEY_CHECK";
    //是否打开浮动窗
    public static String KEY_IS_OPEN_FLOAT = "KEY_IS_OPEN_FLOAT";
    /**
     * KEY_SET and KEY_CHECK are plain strings equal to their own field names, which keeps them
     * distinct from every other key string in this class.
     */
    public static String KEY_SET = "KEY_SET";


    //event start 事件开始
    //首次进入应用
    public static String report_event_first_home = "首次进入应用";
    /**
     * 页面
     */
    // 用户注册界面
    public static String report_event_register = "用户注册界面";
    // 用户登录界面
    public static String report_event_login = "用户登录界面";
    // 权限帮助中心
    public static String report_event_quanxian_help = "点击权限帮助中心";
    //权限引导
    public static String report_event_quanxian_guide = "权限引导";
    // 进入授权界面
    public static String report_event_act_permission = "进入授权界面";
    // 获取应用信息授权成功
    public static String report_event_act_permission_success = "获取应用信息授权成功";
    //在其他应用上层显示授权界面
    public static String report_event_act_overlay_permission = "进入在其他应用上层显示授权界面";
    //在其他应用上层显示授权成功
    public static String report_event_act_permission_overlay_success = "在其他应用上层显示授权成功";
    //解锁界面
    public static String report_event_act_gesture_unlock = "进入解锁界面";


    //微信登录界面
    public static String report_event_page_wxlogn = "微信登录界面";
    //微信支付界面
    public static String report_event_page_wxpay = "微信支付界面";
    //支付宝支付界面
    public static String report_event_page_alipay = "支付宝支付界面";

    //bannerbutton
    public static String report_event_button_banner = "banner" + "button";
    /**
     * 首页
     */
    //  首页loading
    public static String report_event_button_home = "首页" + "loading";
    // 首页button
    public static String report_event_button_home_btn = "首页" + "button";

    // 锁设置loading
    public static String report_event_page_lock = "锁设置" + "loading";
    //选择文件列表
    public static String report_event_click_selectfile_photo = "点击选择照片文件列表" + "button";
    /**
     * Differs from the photo label above only in the media word, and both end in "button". The
     * later report_event_button_selectfile_* fields use different base text, so these four are
     * separate labels, not duplicates.
     */
    public static String report_event_click_selectfile_video = "点击选择视频文件列表" + "button";

    // 图标loading
    public static String report_event_page_iconset = "图标" + "loading";
    // 提示伪装loading
    public static String report_event_page_tipset = "提示伪装" + "loading";
    //  入侵抓拍loading
    public static String report_event_page_sanpset = "入侵抓拍" + "loading";
    // 私密相册loading
    public static String report_event_page_photo = "私密相册" + "loading";
    // 我的loading
    public static String report_event_page_my = "我的" + "loading";
    // 延时loading
    public static String report_event_page_delayset = "延时" + "loading";
    // vip会员loading
    public static String report_event_page_vip = "VIP会员" + "loading";


    //保险箱button
    public static String report_event_button_secret = "保险箱" + "button";
    //微博button
    public static String report_event_button_weibo_img = "微博" + "button";
    //qqbutton
    public static String report_event_button_qq_img = "qq" + "button";
    //微信button
    public static String report_event_button_wx_img = "微信" + "button";
    //锁设置button
    public static String report_event_button_lock_set = "锁设置" + "button";
    //应用锁button
    public static String report_event_button_yys_img = "应用锁" + "button";
    //垃圾桶button
    public static String report_event_button_rubish = "垃圾桶" + "button";
    //清理垃圾button
    public static String report_event_button_clean = "清理垃圾" + "button";
    //私密相册button
    public static String report_event_button_photo = "私密相册" + "button";
    //通讯录button
    public static String report_event_button_contact_img = "通讯录" + "button";
    //开关锁button
    public static String report_event_button_item_lock = "开关锁" + "button";
    //提示伪装button
    public static String report_event_button_tip_pretent = "提示伪装" + "button";
    //提示开启伪装模式button
    public static String report_event_button_tip_click = "提示开启伪装模式" + "button";
    //图标伪装button
    public static String report_event_button_img_pretent = "图标伪装" + "button";
    //延时设置button
    public static String report_event_button_delay = "延时设置" + "button";
    //入侵抓拍button
    public static String report_event_button_snap = "入侵抓拍" + "button";
    //vip会员button
    public static String report_event_button_vip = "VIP会员" + "button";
    //浏览器button
    public static String report_event_button_browser = "浏览器" + "button";
    //我的button
    public static String report_event_button_my = "我的" + "button";
    //咨询客服button
    public static String report_event_button_feedback = "咨询客服" + "button";
    //有照片相册
    public static String report_event_button_has_img = "相册有照片" + "loading";
    //延时设置开关button
    public static String report_event_button_delay_click = "延时设置开关" + "button";
    //间隔时间button
    public static String report_event_button_delay_time = "间隔时间" + "button";
    //间隔时间取消button
    public static String report_event_button_delay_cancle = "间隔时间取消" + "button";
    //间隔时间确定button
    public static String report_event_button_delay_ok = "间隔时间确定" + "button";
    //无照片相册
    public static String report_event_button_no_img = "相册无照片" + "loading";
    //新建相册button
    public static String report_event_button_new_file0 = "新建照片相册" + "button";
    //新建相册成功
    public static String report_event_button_new_file0_success = "新建照片相册成功";
    //进入相册button
    public static String report_event_button_into_photoalbum = "进入照片相册" + "button";
    //选择照片button
    public static String report_event_button_select_photo = "选择照片" + "button";
    //选择照片界面
    public static String report_event_button_selectfile_photo = "选择照片界面" + "button";
    //点击照片button
    public static String report_event_button_click_photo = "点击照片" + "button";
    //添加照片button
    public static String report_event_button_add_photo = "添加照片" + "button";
    //添加照片成功button
    public static String report_event_button_add_photo_success = "添加照片成功" + "button";
    //恢复照片button
    public static String report_event_button_resume_photo_bottom = "恢复照片" + "button";
    //删除照片button
    public static String report_event_button_delete_photo_bottom = "删除照片" + "button";
    //重命名照片相册button
    public static String report_event_button_edit_photoalbum = "重命名照片相册" + "button";
    //删除照片相册button
    public static String report_event_button_delete_photoalbum = "删除照片相册" + "button";
    //更多照片相册button
    public static String report_event_button_more_photoalbum = "更多照片相册" + "button";
    //有视频相册
    public static String report_event_button_has_video = "相册有视频" + "loading";
    //无视频相册
    public static String report_event_button_no_video = "相册无视频" + "loading";
    //新建视频相册button
    public static String report_event_button_new_file1 = "新建视频相册" + "button";
    //新建视频相册成功
    public static String report_event_button_new_file1_success = "新建视频相册成功";
    //进入视频相册button
    public static String report_event_button_into_videoalbum = "进入视频相册" + "button";
    //选择视频button
    public static String report_event_button_select_video = "选择视频" + "button";
    //选择视频界面
    public static String report_event_button_selectfile_video = "选择视频界面" + "button";
    //点击视频button
    public static String report_event_button_click_video = "点击视频" + "button";
    //添加视频button
    public static String report_event_button_add_video = "添加视频" + "button";
    //添加视频成功button
    public static String report_event_button_add_video_success = "添加视频成功" + "button";
    //恢复视频button
    public static String report_event_button_resume_video_bottom = "恢复视频" + "button";
    //删除视频button
    public static String report_event_button_delete_video_bottom = "删除视频" + "button";
    //重命名视频相册button
    public static String report_event_button_edit_videoalbum = "重命名视频相册" + "button";
    //删除视频相册button
    public static String report_event_button_delete_videoalbum = "删除视频相册" + "button";
    //更多视频相册button
    public static String report_event_button_more_videoalbum = "更多视频相册" + "button";

    //有照片相册
    public static String report_event_has_photoalbum = "有照片相册";
    //无照片相册
    public static String report_event_no_has_photoalbum = "无照片相册";

    //有视频相册
    public static String report_event_has_videoalbum = "有视频相册";
    //无视频相册
    public static String report_event_no_has_videoalbum = "无视频相册";

    //提示伪装
    public static String report_event_tip_pretent = "提示伪装";
    //抓拍
    public static String report_event_button_snap_click = "入侵者抓拍" + "button";
    //点击抓拍的图片button
    public static String report_event_button_snap_img_list = "抓拍图片" + "button";
    //有照片loading
    public static String report_event_button_snap_has_img = "抓拍图片（有图片" + "loading";
    //无照片loading
    public static String report_event_button_sanp_no_img = "抓拍图片（无图片）" + "loading";
    //删除抓拍图片button
    public static String report_event_button_snap_delete = "删除" + "button";


    //我的页面
    //我的-退出登录button
    public static String report_event_button_quit_login = "退出登录" + "button";
    //我的-微信登录button
    public static String report_event_login_my = "我的" + "-微信登录";
    //我的-会员试用
    public static String report_event_viptry = "会员试用";


    //开通会员
    public static String report_event_open_vip = "开通会员";
    //支付开通- 已登录
    public static String report_event_vip_pay_has_login = "支付开通-" + " 已登录";
    //微信生成订单请求
    public static String report_event_vip_order_start = "微信" + "生成订单请求";
    //支付宝生成订单请求
    public static String report_event_vip_order_start_ali = " 支付宝" + "生成订单请求";

    //微信生成订单失败
    public static String report_event_vip_order_fail = "微信" + "生成订单失败";
    //支付宝生成订单失败
    public static String report_event_vip_order_fail_ali = "支付宝" + "生成订单失败";
    //微信生成订单成功
    public static String report_event_vip_order_success = " 微信" + "生成订单成功";
    //支付宝生成订单成功
    public static String report_event_vip_order_success_ali = " 支付宝" + "生成订单成功";

    //微信支付其它结果
    public static String report_event_wxpay_other = "微信支付其它结果";
    //微信支付错误码
    public static String report_event_wxpay_other_error = "微信支付错误码";
    //微信支付其它场景
    public static String report_event_wxpay_other_info = "微信支付其它场景";


    //开关
    //    添加widget
    public static String report_event_add_widget = "添加widget";
    //    点击widget
    public static String report_event_click_widget = "点击widget";
    //    打开悬浮开关
    public static String report_event_open_float_menu = "打开悬浮开关";
    //    关闭悬浮开关
    public static String report_event_off_float_menu = "关闭悬浮开关";
    //    点击悬浮按钮
    public static String report_event_click_float_menu = "点击悬浮按钮";
    //列表中打开应用
    public static String report_event_open_app_inlist = "列表中打开应用";

    //系统应用button
    public static String report_event_main_sys_app = "系统应用" + "button";
    //第三方应用button
    public static String report_event_main_third_app = "第三方应用" + "button";


    //首页new
    public static String report_event_click_new = "首页new";
    //帮助中心
    public static String report_event_help = "点击插件帮助中心";
    //设置
    public static String report_event_setting = "点击设置";
    //版本更新
    public static String report_event_update = "点击版本更新";
    //vip-登录
    public static String report_event_login_vip = "VIP-登录";
    //微信登录（分享）
    public static String report_event_login_about = "微信登录（分享）";
    //微信登录（banner分享）
    public static String report_event_login_about_banner = "微信登录（banner分享）";
    //微信登录（桌面菜单分享）
    public static String report_event_login_about_shortcut = "微信登录（桌面菜单分享）";
    //微信登录（vip跳转其它分享）
    public static String report_event_login_about_viptoother = "微信登录（vip跳转其它分享）";
    //支付开通-微信登录
    public static String report_event_login_pay = "支付开通-微信登录";
    //    兑换码-微信登录
    public static String report_event_login_my_convertcode = "兑换码-微信登录";
    //邀请码-微信登录
    public static String report_event_login_my_invitecode = "邀请码-微信登录";

    //分享
    //banner分享
    public static String report_event_page_about_banner = "banner分享";
    //桌面菜单分享
    public static String report_event_page_about_shortcut = "桌面菜单分享";
    //vip跳转其它分享
    public static String report_event_page_about_viptoother = "vip跳转其它分享";
    //分享弹窗（vip）
    public static String report_event_page_about_dialog_vip = "分享弹窗（vip）";
    //分享弹窗（桌面）
    public static String report_event_page_about_dialog_shortcut = "分享弹窗（桌面）";

    //分享弹窗登录
    //分享弹窗登录（vip）
    public static String report_event_about_dialog_login_vip = "分享弹窗登录（vip）";
    //分享弹窗登录(桌面)
    public static String report_event_about_dialog_login_shortcut = "分享弹窗登录(桌面)";

    //兑换码
    //兑换码-过期
    public static String report_event_convertcode_expir_success = "兑换码-过期";
    //兑换码-验证失败
    public static String report_event_convertcode_no_exist = "兑换码-验证失败";
    //兑换码-验证成功
    public static String report_event_convertcode_exist = "兑换码-验证成功";
    //兑换码-支付成功
    public static String report_event_convertcode_pay_success = "兑换码-支付成功";

    //兑换码单个
    public static String report_event_convertcode_exist_1 = "兑换码-验证成功单个";
    //兑换码多个
    public static String report_event_convertcode_exist_2 = "兑换码-验证成功多个";
    //兑换码多兑换码支付成功
    public static String report_event_many_convertcode_pay_success = "兑换码-支付成功-多个兑换码";


    /**
     * 登录与支付
     */
    public static String report_event_button_wx_login = "微信登录button";//微信登录button
    /**
     * Payment results are split into four labels: success confirmed by the server, plain success,
     * failure and interruption. The string value, not the field name, is the label text, so
     * editing a value changes the label while code that uses the field keeps compiling.
     */
    public static String report_event_button_pay_success_service = "服务器支付成功";//服务器支付成功
    public static String report_event_button_pay_success = "支付成功";//支付成功
    public static String report_event_button_pay_fail = "支付失败";//支付失败
    public static String report_event_button_pay_quit = "支付中断";//支付中断

    /**
     * Like the WeChat login button label above, this label has "button" written inside a single
     * literal rather than appended with +. The resulting string has the same form as the
     * concatenated labels elsewhere.
     */
    public static String report_event_button_pay_open = "支付开通button";//支付开通button
    /**
     * WeChat login has four outcome labels (success, failure, cancel, denied authorization). Phone
     * login and phone registration each have only success and failure.
     */
    public static String report_event_button_wx_login_sucess = "微信登录成功";//微信登录成功
    public static String report_event_button_wx_login_fail = "微信登录失败";//微信登录失败
    public static String report_event_button_wx_login_cancel = "微信登录取消";//微信登录取消
    public static String report_event_button_wx_login_auth_denied = "微信登录拒绝授权";//微信登录拒绝授权
    /**
     * The phone login and phone registration labels differ only in the verb: 登录 for login and 注册
     * for registration.
     */
    public static String report_event_button_phone_login_sucess = "手机号登录成功";//手机号登录成功
    public static String report_event_button_phone_login_fail = "手机号登录失败";//手机号登录失败
    public static String report_event_button_phone_register_sucess = "手机号注册成功";//手机号注册成功
    public static String report_event_button_phone_register_fail = "手机号注册失败";//手机号注册失败

    /**
     * Four plan labels numbered one to four with Chinese numerals. Each is its own field, so
     * supporting another plan means adding another constant.
     */
    public static String report_event_button_vip_1 = "套餐一";//套餐一
    public static String report_event_button_vip_2 = "套餐二";//套餐二
    public static String report_event_button_vip_3 = "套餐三";//套餐三
    public static String report_event_button_vip_4 = "套餐四";//套餐四


    //完成设置密码
    public static String report_event_forget_pwd_set = "忘记密码设置成功";

    //点击忘记密码
    //设置中点击忘记密码
    public static String report_event_forget_pwd_setting = "点击设置中忘记密码";
    //点击解锁界面右上角忘记密码
    public static String report_event_forget_pwd_unlock = "点击解锁界面右上角忘记密码";
    //点击解锁界面底部忘记密码
    public static String report_event_forget_pwd_unlock_bottom = "点击解锁界面底部忘记密码";
    //点击身份确认界面右上角忘记密码
    public static String report_event_forget_pwd_self_unlock = "点击身份确认界面右上角忘记密码";
    //点击身份确认界面底部忘记密码
    public static String report_event_forget_pwd_self_unlock_bottom = "点击身份确认界面底部忘记密码";

    //解锁成功
    //身份确认界面解锁成功
    public static String report_event_unlock_success_act_self = "身份确认界面解锁成功";
    //    从主页进入解锁成功
    public static String report_event_unlock_success_from_lock_main = "从主页进入解锁成功";
    //    解锁成功
    public static String report_event_unlock_success = "解锁成功";

}
