/*
 * Holds the server base addresses, the success code and the endpoint names used by the request
 * classes. Interface fields are implicitly public static final, and these string values are
 * compile-time constants. That is what lets them appear as annotation arguments such as
 * @HttpInlet(Conn.GOODS_LIST). Each post class in this package picks its endpoint by naming one of
 * these constants, and GoodListPost and GoodListTwoPost share GOODS_LIST.
 */
package com.lc.bererjiankang.conn;

public interface Conn {
    String SERVICE = "https://app-server.example/api/";

    String PIC_URL = "https://app-server.example/api/";

    String WX_NOTIFYURL = "";
    String ZFB_NOTIFYURL = "";

    String BOT_ICON = "bot_icon"; //AI图标

    /**
     * Every parser in this package first stores error_msg in TOAST, then compares the response
     * error_code with this value and returns null on any other code.
     */
    int SUCCESS = 200;

    String LOGIN_LOGIN = "login_login"; //登录
    String LOGIN_REGISTERED = "login_registered"; //注册
    /**
     * FORGET_PASS is the endpoint of ForgetPassPost.
     */
    String FORGET_PASS = "login_pchange?mobile"; //修改密码
    String LOGIN_WX_LOGIN = "login_wx_login/"; //微信登录
    String LOGIN_CODE_LOGIN = "login_codelogin"; //验证码登录
    String LOGIN_ADD_MOBILE = "login_add_mobile"; //授权手机号

    String INDEX = "index"; //首页
    String H5_INDEX = "h5_index";  //启动页接口


    String INDEX_HUDONG = "index_hudong/"; //首页互动
    /**
     * PUBLICS_COMMENT is the endpoint of CommentPost.
     */
    String PUBLICS_COMMENT = "publics_comment"; //评论
    String PUBLICS_LIKE = "publics_like"; //点赞
    String PUBLICS_DEL_LIKE = "publics_del_like"; //取消点赞
    String PUBLICS_ZIXUN = "publics_zixun"; //资讯深度点击

    String PUBLICS_CAPTCHA = "publics_captcha"; //获取验证码
    /**
     * EDITION is used by EditionPost, which extends BaseAsyPostForm rather than BaseAsyPost.
     */
    String EDITION = "edition";  //获取当前版本号
    String PUBLICS_AREA = "publics_area"; //获取城市列表
    String PUBLICS_FX_JIFEN = "publics_fx_jifen"; //积分获取
    String PUBLICS_LL_JIFEN = "publics_ll_jifen"; //获取积分

    String HEALTH_INDEX = "health_index/"; //体检首页
    String HEALTH_INDEX_CLASS = "health_index_class";  //体检列表
    String HEALTH_INDEX_SHOW = "health_index_show";  //体检报告详情


    String MY_INDEX = "my_index";
    String MY_HOME = "my_home";
    String MY_HOME_SHOW = "my_home_show";

    String MY_CALENDAR_CREATE = "my_calendar_create"; //健康日历新增或修改

    String MY_SUBSCRIPTION_VIDEO = "my_subscription_video"; //订阅视频（用户选择视频列表）
    String MY_SUBSCRIPTION_TOPIC = "my_subscription_topic"; //订阅专题（用户可选择话题列表）
    String MY_SUBSCRIPTION_LECTURE = "my_subscription_lecture"; //订阅讲座（用户可选讲座列表）

    String MY_BLACKLIST = "my_blacklist"; //黑名单/屏蔽列表
    String MY_BLACKLIST_ADD = "my_blacklist_add"; //加入/移除黑名单UID


    String MEM_ADDRESS_CREATE = "mem_address_create"; //新增或编辑用户收货地址

    String MY_ADDRESS_CREATE = "my_address_create"; //新增修改收货地址
    String MY_ADDRESS_LIST = "my_address_list"; //收货地址列表
    String MY_ADDRESS_SHOW = "my_address_show"; //收货地址详情
    String MY_ADDRESS_DEL = "my_address_del"; //收货地址删除

    String UPDATE_MOBILE = "my_update_mobile";  //修改手机号
    String UPDATE_AVATAR = "my_update_avatar"; //修改头像
    String UPDATE_CNNAME = "my_update_cnname";  //修改昵称
    String UPDATE_PASSWORD = "my_update_password";  //修改密码

    String MY_CALENDAR = "my_calendar"; //健康日历

    String MY_ATTENTION = "my_attention"; //我的关注
    String MY_LIKE = "my_like"; //我的喜欢


    String MY_REMIND = "my_remind";  //我的提醒
    String MY_STATUS = "my_status";  //我的问题

    String MY_COMMENT = "my_comment"; //我的回复
    /**
     * MY_COMMENT_DEL is used by CommentDeletePost.
     */
    String MY_COMMENT_DEL = "my_comment_del"; //删除回复评论


    String MY_CART = "my_cart";  //购物车列表
    String MY_CART_DO = "my_cart_do";
    String MY_CART_DEL = "my_cart_del";


    /**
     * MY_FEEDBACK is used by FeedBackPost, which also extends BaseAsyPostForm. Its value ends in
     * _create, unlike the constant name.
     */
    String MY_FEEDBACK = "my_feedback_create";  //意见反馈
    /**
     * CLASSROOM_INDEX serves ClassRoomPost, which returns category tabs plus the first course
     * block. CLASSROOM_INDEX_PAGE serves ClassRoomPagePost, which returns a plain list of courses.
     */
    String CLASSROOM_INDEX = "classroom_index/";
    String CLASSROOM_INDEX_PAGE = "classroom_index_page";
    String CLASSROOM_SHOW = "classroom_show";


    String LECTURE_INDEX = "lecture_index/";  //讲座列表
    String LECTURE_SHOW = "lecture_show"; //讲座详情

    String TOPIC_INDEX = "topic_index/"; //话题列表
    String TOPIC_INDEX_PAGE = "topic_index_page";
    String TOPIC_SHOW = "topic_show"; //话题详情

    String CLASSROOM_CREATE = "classroom_create"; //创建课堂

    String TOPIC_CREATE = "topic_create"; //创建话题

    String PUBLIC_LABEL = "public_label/"; //获取话题标签

    String VIDEO_UPLOAD = "video_upload/";  //视频上传


    //商城
    String GOODS_TYPE = "goods_type";  //获取商品分类
    String GOODS_RECOMMEND = "goods_recommend"; //推荐精选接口
    String GOODS_INDEX = "goods_index"; //商城首页
    /**
     * Shared by GoodListPost and GoodListTwoPost, which parse the same response shape.
     * GoodListTwoPost also carries twoid and uses it to mark the selected category.
     */
    String GOODS_LIST = "goods_list"; //商品列表
    String GOODS_SEARCH = "goods_search"; //商品搜索
    /**
     * GOODS_SHOW is the endpoint of GoodsShowPost.
     */
    String GOODS_SHOW = "goods_show"; //商品详情
    /**
     * GOODS_BUY is the endpoint of ConfirmGoodsPost, whose goods_id list uses indexed keys.
     */
    String GOODS_BUY = "goods_buy";  //商品确认订单
    String GOODS_PAY2 = "goods_buy2";

    String GOODS_PAGE = "goods_page";

    /**
     * GOODS_CART is the endpoint of GoodsCartPost.
     */
    String GOODS_CART = "goods_cart"; //商品加入购物车
    String GOODS_PAY = "goods_pay";  //商品支付


    //积分
    String INTEGRAL_INDEX = "integral_index"; //积分商城首页
    String INTEGRAL_LIST = "integral_list"; //积分商品列表
    String INTEGRAL_SHOW = "integral_show"; //积分商品详情
    String INTEGRAL_EXCHANGE = "integral_exchange"; //积分商品兑换
    String INTEGRAL_TYPE = "integral_type"; //积分分类
    String INTEGRAL_DETAIL = "integral_detail"; //积分明细


    String INTEGRAL_ORDER = "integral_order"; //订单确认


    //订单
    String ORDER_LIST = "orderlist"; //订单列表
    String ORDER_DEL = "order_del"; //删除订单
    String ORDER_SHOW = "ordershow"; //订单详情
    String ORDER_CONFIRM = "order_confirm"; //订单确认收货
    String ORDER_LOGISTICS = "order_logistics"; //订单物流
    String ORDER_SALE = "order_sale"; //订单售后详情
    String ORDER_SALE_SAVE = "order_sale_save"; //售后退货


    //兑换商品订单
    String INTE_ORDER_LIST = "inte_order_list";  //兑换商品订单列表
    String INTE_ORDER_SHOW = "inte_order_show";  //兑换商品订单详情
    String INTE_ORDER_DEL = "inte_order_del";  //兑换商品订单删除
    String INTE_ORDER_CONFIRM = "inte_order_confirm";  //兑换商品确认收货
    String INTE_LOGISTICS = "inte_logistics";  //兑换商品物流详情
    String INTE_ORDER_SALE = "inte_order_sale";  //兑换商品售后详情
    String INTE_SALE_SAVE = "inte_sale_save";
}
