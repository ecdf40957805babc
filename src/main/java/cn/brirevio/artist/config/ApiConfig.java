/*
 * Central table of network endpoints: three base hosts, each exposed through a getter, are joined
 * with fixed paths into public static URL strings that other classes read directly. Paths built
 * from a getter are computed once when the class is first initialized. Paths built from the
 * API_LIVING_HOST constant are compile-time constants copied into the classes that use them. Some
 * market-data endpoints hold complete URLs without any host constant, and many micro-trading paths
 * carry numbered placeholders such as {0} that callers must fill before sending a request.
 */
package cn.brirevio.artist.config;

/**
 * Every member is static, so the class is used without instances. The only mutable field is
 * mDataFlow, a public static int starting at 0 that any class may change; nothing in this class
 * reads it, so its meaning is set by its callers.
 */
public class ApiConfig {

	/**
	 * 数据流量模式
	 */
	public static int mDataFlow = 0;

	/**
	 * 微盘应用ID
	 */
	public static final String WEIPAN_APPID = "YOUR_WEIPAN_APPID";

	/**
	 * The base hosts have no trailing slash, which is why every appended path starts with "/". The
	 * third host already carries a path segment, so paths added to it land below that segment
	 * instead of at the host root. Because these fields are constants set from literals, they are
	 * initialized before any concatenated field below, so the getters never return null during
	 * class initialization.
	 */
	public static final String API_SERVER_HOST = "http://api.chartsite.example";
	/**
	 * Base for every micro-trading account, order and user endpoint under "/api", reached through
	 * getServerHostApiWeiPan.
	 */
	public static final String API_SERVER_HOST_WEIPAN = "http://vpan20.opensdk.example";
	/**
	 * Base used only for the two price feeds, chart data at "/price/kliner" and quotes at
	 * "/price/quote", reached through getServerHostApiWeiPanBaoJia.
	 */
	public static final String API_SERVER_HOST_WEIPAN_BAOJIA = "http://vpan20.batchjob.example/batch-server";

	/**
	 * Returns the main host unchanged, and every endpoint from API_APPLOGIN through API_GET_CITYS
	 * is built from it. Because those fields call a method, they are not compile-time constants:
	 * each is concatenated once at class initialization, so API_REGISTER becomes this host
	 * followed by "/register". Changing this method's result later at run time would not update
	 * them, so pointing the app elsewhere means changing the returned value or API_SERVER_HOST and
	 * rebuilding.
	 */
	public static String getServerHostApi() {
		return API_SERVER_HOST;
	}

	/**
	 * Feeds all WEIPAN_ endpoints except the chart and quote ones. Several of them contain
	 * positional placeholders: WEIPAN_API_REGISTER expects four values for {0} to {3} and
	 * WEIPAN_API_PWD_UPDATE expects three. A caller that substitutes too few leaves literal braces
	 * in the request path.
	 */
	public static String getServerHostApiWeiPan() {
		return API_SERVER_HOST_WEIPAN;
	}

	/**
	 * Used by exactly two fields, WEIPAN_API_GET_CHART_DATA and WEIPAN_API_QUOTE, which sit on a
	 * different host from the other micro-trading endpoints; moving either feed means changing
	 * this getter, not getServerHostApiWeiPan.
	 */
	public static String getServerHostApiWeiPanBaoJia() {
		return API_SERVER_HOST_WEIPAN_BAOJIA;
	}

	/**
	 * Unlike the hosts above, this one has no getter and is concatenated directly, so API_FDYK
	 * through API_OPENDATA_VIEW are constant expressions. The compiler copies them into every
	 * class that reads them, so after changing this value all those classes must be recompiled,
	 * not only this one. Paired names such as API_OPENDATA and API_OPENDATA_VIEW differ only by
	 * the "_view" suffix on the path.
	 */
	public static final String API_LIVING_HOST = "http://zhibo.liveapi.example";
	
	// 登录
	public static final String API_APPLOGIN = getServerHostApi() + "/applogin";

	// 第三方登录
	public static final String API_OTHER_LOGIN = getServerHostApi()
			+ "/third_login";

	// 注册
	public static final String API_REGISTER = getServerHostApi() + "/register";

	// 爬虫文章列表
	public static final String API_SPIDER_ARTICLES = getServerHostApi()
			+ "/get_spider_articles";
	
	// 文章列表
	public static final String API_ARTICLE = getServerHostApi() + "/get_articles";

	// 文章收藏
	public static final String API_ADD_COLLECTION = getServerHostApi()
			+ "/add_collection";

	// 文章取消收藏
	public static final String API_DELETE_COLLECTION = getServerHostApi()
			+ "/delete_collection";

	// 收藏列表
	public static final String API_COLLECTIONS = getServerHostApi()
			+ "/collections";

	// 课程评论
	public static final String API_GET_COURSE_COMMENTS = getServerHostApi()
			+ "/get_course_comments";

	// 添加评论
	public static final String API_ADD_COURSE_COMMENTS = getServerHostApi()
			+ "/add_course_comment";

	// 文章详情
	public static final String API_ARTICLE_DETAIL = getServerHostApi()
			+ "/get_article";

	// 推荐文章列表
	public static final String API_RECOMMEND_ARTICLE = getServerHostApi()
			+ "/get_recommend_article";

	// 相关文章列表
	public static final String API_RELEVANT_ARTICLE = getServerHostApi()
			+ "/get_relevant_article";

	// 标签列表数据
	public static final String API_TAG_LIST = getServerHostApi()
			+ "/get_types";

	// 仓位训练法
	public static final String API_POSITION_DATA = getServerHostApi()
			+ "/get_positions";

	// 最近活动
	public static final String API_RECENTLY_ACTIVITY = getServerHostApi()
			+ "/get_app_event";

	// 邮箱注册获取验证码
	public static final String API_GET_CODE_BY_EMAIL = getServerHostApi()
			+ "/get_email_code";

	// 手机注册获取验证码
	public static final String API_GET_CODE_BY_PHONE = getServerHostApi()
			+ "/get_code";

	// 数字验证码
	public static final String API_GET_PIC_CODE = getServerHostApi()
			+ "/get_pic_code";

	// 意见反馈
	public static final String API_FEEDBACK = getServerHostApi() + "/feedback";

	// 购买产品，服务器异步通知
	public static final String API_ALIPAY_NOTICY = getServerHostApi()
			+ "/alipay_notify";

	// 修改登录密码
	public static final String API_UPDATE_PWD = getServerHostApi()
			+ "/changepwd";

	// 忘记密码
	public static final String API_FORGET_PWD = getServerHostApi()
			+ "/forgetpwd";

	// 作者列表
	public static final String API_AUTHORS = getServerHostApi() + "/get_authors";

	// 关键词列表
	public static final String API_KEYWORDS = getServerHostApi()
			+ "/get_keywords";

	// RSS关注的文章列表
	public static final String API_RSS_ARTICLE_LIST = getServerHostApi()
			+ "/get_article_rss";

	// 关注RSS
	public static final String API_RSS_LIST = getServerHostApi() + "/get_rss";

	// 取消关注RSS
	public static final String API_CANCEL_RSS = getServerHostApi()
			+ "/cancel_rss";

	// 关注RSS
	public static final String API_ADD_RSS = getServerHostApi() + "/rss";

	// 未阅读关注RSS文章个数
	public static final String API_RSS_COUNT = getServerHostApi() + "/rss_count";

	// 关注RSS 已读标记
	public static final String API_RSS_READ = getServerHostApi() + "/rss_read";

	// 获取直播列表
	public static final String API_GET_COURSE = getServerHostApi()
			+ "/get_course";

	// 获取订单
	public static final String API_MY_ORDERS = getServerHostApi()
			+ "/my_orders";

	// 创建订单
	public static final String API_CREATE_ORDER = getServerHostApi()
			+ "/create_order";

	// 获取课程详情
	public static final String API_GET_COURSE_DETAIL = getServerHostApi()
			+ "/get_course_detail";

	// 设置提醒
	public static final String API_ADD_REMIND = getServerHostApi()
			+ "/add_remind";

	// 取消订单
	public static final String API_CANCEL_ORDER = getServerHostApi()
			+ "/cancel_order";

	// 未支付微信订单，获取微信prepayid
	public static final String API_WX_PRE_PAY = getServerHostApi()
			+ "/unified_order";

	// 未支付支付宝订单，获取签名
	public static final String API_ALIPAY_PAY = getServerHostApi()
			+ "/alipay_pay";

	// 年会员
	// 获取会员信息
	public static final String API_GET_MEMBER_INFO = getServerHostApi()
			+ "/get_member_info";

	// 修改会员信息
	public static final String API_EDIT_MEMBER = getServerHostApi()
			+ "/edit_member";

	// 查看会员权限
	public static final String API_GET_MEMBER_TYPE = getServerHostApi()
			+ "/get_member_type";

	// 获取系统广播列表
	public static final String API_GET_SYSTEM_NOTICES = getServerHostApi()
			+ "/get_system_notices";

	// 获取文章、产品、策略关注中数量
	public static final String API_GET_ATTENTION_COUNT = getServerHostApi()
			+ "/get_attention_count";

	// 文章、产品主页增加关注
	public static final String API_ATTENTION = getServerHostApi()
			+ "/attention";

	// 取消关注
	public static final String API_CANCEL_ATTENTION = getServerHostApi()
			+ "/cancel_attention";

	// 包月订单详情
	public static final String API_ORDER_DETAIL = getServerHostApi()
			+ "/order_detail";

	// 是否有任何折扣
	public static final String API_IS_DISCOUNT = getServerHostApi()
			+ "/is_discount";

	// 创建课程的时候获取老师对应的价格
	public static final String API_GET_PRICE = getServerHostApi()
			+ "/get_price";

	// 直播
	public static final String API_GET_LIVE = getServerHostApi() + "/get_live";

	// 银行列表
	public static final String API_GET_BANKS = getServerHostApi()
			+ "/get_banks";

	// 城市列表
	public static final String API_GET_CITYS = getServerHostApi()
			+ "/get_citys";

	/**
	 * ----------股票请求地址部分---------
	 */
	// 股票列表
	public static final String API_FINANCES_LIST = "http://api.markets.wallstreetcn.com:80/v2/finances";
	
	//获取实时行情
	public static final String API_FINANCES_DETAIL_LIST = "http://api.markets.wallstreetcn.com/v2/quote/realTime/";

	//获取分时数据
	public static final String API_HS_STOCK_FENSHI_DATA_LIST = "http://proxy.finance.qq.com/ifzqgtimg/appstock/app/minute/query";
	
	//大盘信息分时列表
	public static final String API_HS_STOCK_INFO_LIST = "http://proxy.finance.qq.com/ifzqgtimg/appstock/app/mktHs/index?_appName=android&_dev=ja3g";

	//获取历史数据
	public static final String API_HS_STOCK_DAY_DATA_LIST = "http://proxy.finance.qq.com/ifzqgtimg/appstock/app/kline/kline";

	//沪深涨跌排行
	public static final String API_HS_STOCK_RANK_LIST = "http://proxy.finance.qq.com/ifzqgtimg/appstock/app/mktHs/rank";
	
	//查找股票代码
	public static final String API_SEARCH_BY_KEYWORD = "http://api.markets.wallstreetcn.com:80/v2/finances/suggestion";

	//chart type字段取值如下：
    //0	saffronchart 1
    //1	saffronchart 5
    //2	mdrchart
	//获取走势图列表
	public static final String API_CHAT_LIST = "http://api.markets.wallstreetcn.com:80/v2/quote/chart";

	// 财经日历
	public static final String API_FINANCE_CALENDAR = "http://api.markets.wallstreetcn.com:80/v1/calendar.json";

	// 财经日历详情
	public static final String API_DETAIL_FINANCE_CALENDAR = "http://api.markets.wallstreetcn.com//v1/calendar_item_values.json";

	// 反馈盈亏
	public static final String API_FDYK = API_LIVING_HOST
			+ "/app/index/fdyk";

	// 挂单数据
	public static final String API_GUADANDATA = API_LIVING_HOST
			+ "/app/index/guadandata";

	// 代理挂单
	public static final String API_GUADANDATA_VIEW = API_LIVING_HOST
			+ "/app/index/guadandata_view";

	// 历史数据（m1）
	public static final String API_HISTORYDATA = API_LIVING_HOST
			+ "/app/index/historydata";

	// 历史数据（m1）
	public static final String API_HISTORYDATA_VIEW = API_LIVING_HOST
			+ "/app/index/historydata_view";

	// 实际成交
	public static final String API_TRANSACTION = API_LIVING_HOST
			+ "/app/index/transaction";

	// 挂单数据（最新）
	public static final String API_OPENDATA = API_LIVING_HOST
			+ "/app/index/opendata";

	// 代理挂单（最新）
	public static final String API_OPENDATA_VIEW = API_LIVING_HOST
			+ "/app/index/opendata_view";

	/*************************************************微盘(start)**********************************************************************/

	// 行情走势图
	public static final String WEIPAN_API_GET_CHART_DATA = getServerHostApiWeiPanBaoJia()
			+ "/price/kliner";

	// 发送短信验证码
	public static final String WEIPAN_API_GET_CODE = getServerHostApiWeiPan()
			+ "/api/registered/user/checkUserMobileExisting/{0}/{1}";

	// 注册
	public static final String WEIPAN_API_REGISTER = getServerHostApiWeiPan()
			+ "/api/registered/user/{0}/{1}/{2}/{3}";

	// 登录
	public static final String WEIPAN_API_LOGIN = getServerHostApiWeiPan()
			+ "/api/oauth/token";

	// 设置止盈止损
	public static final String WEIPAN_API_UPDATE_PROFIT_LOSS = getServerHostApiWeiPan()
			+ "/api/orderlimit/setPriceLimit/{0}";

	// 找回密码-发送验证码
	public static final String WEIPAN_API_GET_CODE_PWD_RESET = getServerHostApiWeiPan()
			+ "/api/passwordreset/sendVerifyCode/{0}/{1}";

	// 找回密码-重置服务
	public static final String WEIPAN_API_PWD_RESET = getServerHostApiWeiPan()
			+ "/api/passwordreset/doReset/{0}/{1}/{2}/{3}";

	// 修改密码
	public static final String WEIPAN_API_PWD_UPDATE = getServerHostApiWeiPan()
			+ "/api/vpanuser/doReset/{0}/{1}/{2}";

	// 分页查询用户尚未完成的交易委托订单
	public static final String WEIPAN_API_GET_NOT_LIQUIDATE_ORDER_LIST = getServerHostApiWeiPan()
			+ "/api/order/getNotLiquidateOrder/list";

	/**
	 * Companion to WEIPAN_API_GET_NOT_LIQUIDATE_ORDER_LIST: it uses the same base and path but
	 * ends in "/total" instead of "/list", and neither has placeholders to fill.
	 */
	public static final String WEIPAN_API_GET_NOT_LIQUIDATE_ORDER_TOTAL = getServerHostApiWeiPan()
			+ "/api/order/getNotLiquidateOrder/total";

	// 历史仓位
	public static final String WEIPAN_API_HISTORY_ORDER_STATISTICS = getServerHostApiWeiPan()
			+ "/api/trade/record/historyOrderStatistics";

	// 历史仓位 详情
	public static final String WEIPAN_API_HISTORY_ORDER = getServerHostApiWeiPan()
			+ "/api/trade/record/historyOrder/{0}/{1}";

	// 平仓操作
	public static final String WEIPAN_API_LIQUIDATE = getServerHostApiWeiPan()
			+ "/api/order/liquidate/{0}";
	
	// 全部平仓
	public static final String WEIPAN_API_LIQUIDATE_ALL = getServerHostApiWeiPan()
			+ "/api/order/liquidateall";

	// 获取实时行情指定产品的实时数据
	public static final String WEIPAN_API_QUOTE = getServerHostApiWeiPanBaoJia()
			+ "/price/quote";

	// 获取所有实时行情
	public static final String WEIPAN_API_GET_ALL_PRODUCT = getServerHostApiWeiPan()
			+ "/api/order/getallprds";

	// 建仓操作
	public static final String WEIPAN_API_BUILD_POSITION = getServerHostApiWeiPan()
			+ "/api/order/create/{0}/{1}/{2}";

	// 账户资系-入金
	public static final String WEIPAN_API_RECHARGE = getServerHostApiWeiPan()
			+ "/api/recharge/index";

	// 账户资系-出金
	public static final String WEIPAN_API_WITHDRAW = getServerHostApiWeiPan()
			+ "/api/withdraw/create";

	// 账户信息-关联资苏相
	public static final String WEIPAN_API_GET_SECURITIES = getServerHostApiWeiPan()
			+ "/api/Securities/selectDetailUser/{0}";

	// 个人中心 用户信息
	public static final String WEIPAN_API_FIND_USER_ACCOUNT_BALANCE = getServerHostApiWeiPan()
			+ "/api/vpanuser/findUserAccountBalance";

	// 我的账户
	public static final String WEIPAN_API_FIND_ACCT_MONEY_LOG = getServerHostApiWeiPan()
			+ "/api/trade/record/findAcctMoneyLog/{0}";
	/*****************************************************微盘(end)*******************************************************************/
}
