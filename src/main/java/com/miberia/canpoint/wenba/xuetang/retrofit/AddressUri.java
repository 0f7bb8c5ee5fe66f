/*
 * Declares the app's HTTP API for Retrofit. It holds two kinds of member: path string constants
 * used as the URL argument of the generic calls, and annotated methods that each map one server
 * action to a typed Call. Retrofit builds a working client from the interface. Each method's
 * annotation gives the relative path, its parameters add query strings or form fields, and the
 * response is converted into the declared bean type or kept raw as ResponseBody. Many annotation
 * paths fix an action selector and a page size taken from PAGESIZE, so callers pass only guids,
 * ids and a page number.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

import com.miberia.canpoint.wenba.xuetang.bean.BannerBean;
import com.miberia.canpoint.wenba.xuetang.bean.CutDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.CutListBean;
import com.miberia.canpoint.wenba.xuetang.bean.ExchangeBean;
import com.miberia.canpoint.wenba.xuetang.bean.FansBean;
import com.miberia.canpoint.wenba.xuetang.bean.FollowBean;
import com.miberia.canpoint.wenba.xuetang.bean.FreeCommendBean;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.MemberListBean;
import com.miberia.canpoint.wenba.xuetang.bean.PersonalBean;
import com.miberia.canpoint.wenba.xuetang.bean.SameGradeFriendBean;
import com.miberia.canpoint.wenba.xuetang.bean.TaStudyListBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.CourseComboBean;
import com.miberia.canpoint.wenba.xuetang.bean.assets.SopcastGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.ComboeListBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeEvaluateBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeListBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupEvaluteBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.CreateTopicListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.FollowTopicListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineCollectBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineJoinSocietyBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineLaudBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineSocietyBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostReplyListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PraisePeopleBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.ReplyDetailListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SayHellowTypeBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyMemberBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyRecomBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.Society_HomeFollowBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicDetialBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeCourseListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.MyClassBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.SignDayBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastCourseListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastHomeList;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastTeacherListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherCourseListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.TeacherPingjiaBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.MyVipListBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipGradeBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.vip.VipListBean;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.LiveBroadCastCourseBean;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean1;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean2;
import com.miberia.canpoint.wenba.xuetang.bean.micro.MicroTypeBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CollectCourseBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CollectSopcastBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CouponBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.IndentDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyCourseBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyIndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MySuperBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyViewFlipperBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RechargeBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RecordConsumptionBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.SchoolBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.TextbookVersionBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.MeetPeopleBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.NearbyPeopleBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.SameAddaressBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.SearchFriendBean;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.LiveBroadcastHomeBean;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AddressUri {

    /**
     * MAIN and OUT_NETWORK hold the same absolute root. No method annotation names either of them,
     * so relative paths below resolve against whatever base URL the Retrofit builder was given.
     */
    String MAIN = "https://api.service.example/";
    /**
     * This is the only root referenced inside the interface, and only by pay_bean. A path
     * concatenated onto it is absolute, so it ignores the Retrofit base URL.
     */
    String INSIDE_NETWORK = "https://apitest.service.example/";
    String OUT_NETWORK = "https://api.service.example/";


    /**
     * The leading slash makes this resolve from the host root. Against a base URL whose path is
     * api/, it yields /my/index/upd_avatar rather than /api/my/index/upd_avatar. Paths written
     * without the slash stay under the base path.
     */
    String upload_head = "/my/index/upd_avatar";
    String pay_bean = INSIDE_NETWORK + "pay/index/index?action=pay.delfrozenmoney";//扣学糖
    /**
     * Constants like this carry a path plus an action query but are bound to no method. They fit
     * the String path parameter of the generic get and post methods. With the form post, the
     * action stays in the URL query and the map entries travel as the url-encoded body.
     */
    String get_luck_drwa = "live?action=live.exchange";//学糖兑换幸运抽奖码
    String bing_login = "live?action=live.setlogin";           //扫码绑定登录设备
    String only_login = "live?action=live.samelogin";           //同一账号登录检测
    /**
     * This constant and indent_action_2 share the active path and differ only in the action value.
     * Swapping them raises no error at this layer; the action value alone tells them apart.
     */
    String indent_action = "active?action=active.is_show";      //订单中显示活动
    String indent_action_2 = "active?action=active.check_code";      //校验活动码
    String scan_course = "lead?action=lead.newqrcode";    //扫码生成专属二维码
    /**
     * The type=all query is fixed in the string, and entries from the QueryMap of get are appended
     * after it. A map holding page=2, for example, yields is_contiunesign?type=all&page=2.
     */
    String sign_daynum = "sign/signin/is_contiunesign?type=all";     //查询签到天数
    /**
     * Unlike sign_daynum, this path has a slash between is_sign and the query. Retrofit keeps the
     * path exactly as written, so that slash is sent.
     */
    String sign_is = "sign/signin/is_sign/?type=all";       //查询当天是否签到
    String luck_draw_num = "live?action=live.exchangenum";      //查询兑换次数
    /**
     * The talk actions from here through post_remove share the zone/route/talk path and differ
     * only in action. Reply actions use zone/route/reply instead, including society_reply,
     * reply_remove_false and reply_praise.
     */
    String send_post = "zone/route/talk?action=post_talk";          //用户发帖
    String send_vote = "zone/route/talk?action=post_vote";          //用户发起投票
    String society_vote = "zone/route/talk?action=join_vote";          //参与投票
    String praise_post = "zone/route/talk?action=praise_talk";          //帖子点赞
    /**
     * device=2 is fixed in this path, as it is in the annotations of post_detail, post_list_1 and
     * the reply list reads. If the caller's map also holds a device entry, Retrofit appends it as
     * a second device parameter.
     */
    String post_remove = "zone/route/talk?action=delete_talk&device=2";      //删除帖子
    String society_reply = "zone/route/reply?action=post_reply";      //回复帖子
    String reply_remove_false = "zone/route/reply?action=delete_reply";      //删除回复
    /**
     * Unlike the other zone/route/index constants, this one fixes no action, so every parameter
     * the server gets must come from the map passed to get or post. fans_list and follow_list
     * below also share this path and fix only pagesize, which leaves their remaining query
     * entirely to the caller's map.
     */
    String set_follow = "zone/route/index";      //关注或取消关注
    /**
     * The topic constants go through zone/route with a topic.* action, not zone/route/index. The
     * two path forms are distinct routes, so copy the one belonging to the action being added.
     */
    String follow_topic = "zone/route?action=topic.followtopic";      //关注或取消关注话题
    String praise_topic = "zone/route?action=topic.praisetopic";      // 点赞或取消话题
    /**
     * Two parameters, action and name, are already fixed in the string. Anything from the caller's
     * map is appended after them with an ampersand.
     */
    String hot_topic = "zone/route/index?action=show_hottopic&name=topic_hot";      //热门话题
    String join_society = "zone/route/index?action=join_zone";      //加入商学院
    /**
     * Leaving uses the plain path zone/index/memberQuitZone with no action query. Joining, on the
     * line above, uses the action-based zone/route/index route, so the two operations do not
     * mirror each other's path.
     */
    String signOut_society = "zone/index/memberQuitZone";      //退出商学院
    String society_banner = "zone/route/index?action=index_banner";      //商学院banner
    /**
     * Like signOut_society and the society_member method, this targets zone/index directly rather
     * than the zone/route dispatcher, so it carries no action query.
     */
    String banner_click = "zone/index/click";      //banner点击
    String mine_sign = "zone/route/index?action=user_sign";      //用户签名
    String personl_back = "zone/route/index?action=user_background";      //个人主页背景
    String say_hellow = "zone/route/index?action=check_new";      //是否打招呼
    String send_newpeople_sayhellow = "zone/route/index?action=new_people_talk";      //向新人打招呼
    /**
     * Both meet constants, like the meet_people method, put a slash between index and the query
     * and use dotted meet.* actions. Keep that exact form when adding meet calls.
     */
    String open_meet = "zone/route/index/?action=meet.meet";      //开通被遇见
    String open_Allmeet = "zone/route/index/?action=meet.setmeetall";      //开启所有被遇见
    String reward = "member?action=member.usertask";     //任务是否完成


    /**
     * The short member prefix is used here and in member_list_1, vip_buy_course, reward and the
     * member_list methods. member_vip, vip_courseNum, vip_courseSave and the vip methods go
     * through member/index/index instead. Both forms coexist, so a new call must copy the prefix
     * of the route it targets.
     */
    String member_one = "member?action=member.activeinfo";       //通过活动id获取活动详情
    String member_vip = "member/index/index?action=member.ismember";       //判断是否是会员或是否绑定会员
    String member_list_1 = "member?action=member.getdefaultxd";       //获取默认学段
    /**
     * This holds exactly the same string as member_receive, so either constant reaches the same
     * endpoint.
     */
    String vip_buy_course = "member?action=member.getcourse";       //会员领取课程
    String vip_courseNum = "member/index/index?action=member.membercourseinfo";       //会员课程信息
    String vip_courseSave = "member/index/index?action=member.save";       //保存会员课程
    String show_vip = "https://api.service.example/member?action=member.popinfo";       //会员弹窗信息
    /**
     * The leading slash resolves this from the host root rather than under the base URL's path.
     */
    String confirm_indent = "/money/goods/buy";        //福利社兑换
    String quanpin_pay = "pay/index/index?action=pay.paypoint";       //全品课的购买
    /**
     * coin_num and quanpin_bean hold identical strings. Editing only one would leave two constants
     * that look interchangeable pointing to different endpoints.
     */
    String coin_num = "pay/index/index?action=pay.getpoint";         //获取学糖
    String card_num_bean = "my/card/cardRpoint";         //学糖账户
    /**
     * The profile-update paths use both index/Register and index/register spellings. Retrofit
     * sends the path's case exactly as written, so a copied path must keep its capitalisation.
     */
    String alter_name = "index/Register/upnick";         //修改用户昵称
    String alter_nameData = "index/register/getusernicknum";    //检测修改的昵称是否已存在
    String alter_school = "index/Register/upschool";    //修改用户学校
    String alter_sex = "my/index/upd_sex";    //修改用户性别
    String alter_birth = "my/index/birthday";    //修改出生日期
    String alter_address = "index/Register/uparea";    //修改用户地址
    String alter_grade = "index/Register/upgrade";    //修改用户年级
    String alter_role = "index/register/upusertype";    //修改用户角色
    String alter_phone = "index/register/addphone";    //绑定手机号
    String set_version = "my/index/setbanben";    //设置教材版本
    String quanpin_bean = "pay/index/index?action=pay.getpoint";    //查询全品学糖余额
    /**
     * The free.* actions share free/index/index and take their other parameters from the caller's
     * map. Course package calls such as combo_priase and combo_score use plain course/index paths
     * instead.
     */
    String free_priase = "free/index/index?action=free.support";    //免费课点赞
    String free_score = "free/index/index?action=free.comment";    //免费课点评
    String course_playNum = "free/index/index?action=free.addplaynum";    //播放量
    String combo_priase = "course/index/praise";    //套餐点赞
    String combo_score = "course/index/addcomments";    //套餐点评
    /**
     * Group calls go through the GroupPackage/index/route dispatcher with a group.* action. This
     * is the same dispatcher that the group_detail and group_evaluateList methods use.
     */
    String group_score = "GroupPackage/index/route?action=group.addComment";    //小组点评
    /**
     * Playback time is recorded through different constants: this one for course packages and
     * set_time_group for group videos. Pick the constant by the content being played.
     */
    String set_time_course = "course/index/newsetketime";    //记录课程播放时间
    String set_time_group = "GroupPackage/index/route?action=group.setVideoTime";    //记录小组视频播放时间
    /**
     * The version code is fixed inside the string, so every request sends that value until this
     * constant is edited.
     */
    String is_updata = "my/index/checkversion/?vcode=50206";    //查询版本更新信息
    String forget_sendCode = "index/register/fgpass";    //判断手机号是否存在并发送验证码
    String reply_praise = "zone/route/reply?action=praise_reply";    //回复点赞
    String replace_pw = "index/register/setPasw";    //忘记密码
    String login = "Index/App/applogin";    //切换登录
    String start_image = "live/index/index?action=live.getadimg";    //启动页图片
    /**
     * Nothing in this interface links the two scan steps. Each constant is an independent URL, and
     * any ordering between them rests with the caller and the server.
     */
    String scan_login_1 = "free?action=free.upqrcode";    //扫码登录第一步
    String scan_login_2 = "free?action=free.upqrcodetwo";    //扫码登录第二步
    /**
     * Cancelling uses the same pay/index/index dispatcher as my_indentList, indent_detail and the
     * create-order methods, differing only in action. Of those, indent_create fixes otype=3 in its
     * URL query, while indent_create1 sends otype as a form field chosen by the caller.
     */
    String clear_indent = "pay/index/index?action=pay.cancelorder";    //取消订单
    String add_collect = "zone/route/index?action=collect_add";    //添加收藏
    String clear_collect = "zone/route/index?action=collect_del";    //取消收藏
    String is_cut = "wxprogram/route/user?action=get_config";    //判断帮拼大卖场是否开启
    /**
     * This goes through the same pay dispatcher as pay_bean but as a relative path, so it follows
     * the Retrofit base URL, while pay_bean always targets the INSIDE_NETWORK root.
     */
    String pay_ali_wx = "pay/index/index?action=pay.newfrozenmoney";    //生成订单号
    String registration = "index/register/newappregister";    //注册
    String remove_myCourse = "my/index/delmycourse";    //删除我的课程
    /**
     * Registration codes, password-change codes (alterPw_sendCode) and forgot-password codes
     * (forget_sendCode) each have their own path. None of these constants shares an endpoint with
     * another.
     */
    String registration_sendCode = "index/register/newregSendMess";    //注册发送验证码
    String alterPw_sendCode = "index/register/upphonesendmsg";    //修改密码
    String create_topic = "zone/route?action=topic.createtopic";    //创建话题
    /**
     * Collecting and un-collecting a course use separate plain paths under course/index. The
     * collect_course method reads the resulting list from a different route, my/index/collectlist.
     */
    String add_course_collect = "course/index/collect";    //收藏课程
    String clear_course_collect = "course/index/delcollect";    //删除收藏课程
    /**
     * Un-collecting a live course goes through the live dispatcher with this action. The
     * collect_sopcast method lists saved live courses through the same live path under a different
     * action.
     */
    String sopcast_courseCollcet = "live?action=live.canclecollection";    //取消收藏直播课
    /**
     * The leading slash resolves from the host root, so any path segment in the base URL is
     * dropped for this call.
     */
    String sopcast_home_teacher = "/live/index/index?action=live.mylive";    //我的直播

    //幸运抽奖
    String luck_draw = "sign/signin/user_sign";                  //幸运抽奖
    //会员模块
    String member_receive = "member?action=member.getcourse";       //学糖领取课程列表

    //扫码获取卡信息
    String scan_bean = "http://agent.service.example/SysApi/api?action=cardInfo";      //查询卡信息


    String lottert = "https://api.service.example/live?action=live.newlottery";      //抽奖信息(弹窗)


    int PAGESIZE = 10;

    //个人中心
    @GET("my/index/userinfo")
    Call<User> user_message(@Query("guid") String guid);

    //学校列表
    @GET("index/app/newgetschool?type=3")
    Call<SchoolBean> school(@Query("pid") String pid);

    //获取兑换后的彩票
    @FormUrlEncoded
    @POST("live?action=live.prizelist")
    Call<SignDayBean> sign_day(@Field("guid") String guid);

    //福利社
    @GET("money/goods/goodslist?&pagesize=" + PAGESIZE)
    Call<ExchangeBean> exchange_merchandise(@Query("page") int page);

    //粉丝列表
    @GET("zone/route/index?pagesize=" + PAGESIZE)
    Call<FansBean> fans_list(@QueryMap Map<String, String> options);

    //我的收藏
    @GET("my/index/collectlist?pagesize=" + PAGESIZE)
    Call<CollectCourseBean> collect_course(@Query("guid") String guid, @Query("page") int page);

    //收藏的直播课
    @GET("live?action=live.coursecollection&pagesize=" + PAGESIZE)
    Call<CollectSopcastBean> collect_sopcast(@Query("guid") String guid, @Query("page") int page);

    //我的学糖记录
    @GET("my/index/myrpoint?pagesize=" + PAGESIZE)
    Call<RecordConsumptionBean> record_con(@Query("guid") String guid, @Query("type") int type, @Query("page") int page);

    //充值记录
    @GET("my/payment/recharge_list?pagesize=" + PAGESIZE)
    Call<RechargeBean> recharge(@Query("guid") String guid, @Query("page") int page);

    //我的关注列表
    @GET("zone/route/index?pagesize=" + PAGESIZE)
    Call<FollowBean> follow_list(@QueryMap Map<String, String> options);

    //附近的人
    @FormUrlEncoded
    @POST("my/index/getuinfobyuid")
    Call<NearbyPeopleBean> nearby_people(@Field("guid") String guid, @Field("data") String data);

    //同年级好友
    @GET("my/index/getsnianji?pagesize=" + PAGESIZE)
    Call<SameGradeFriendBean> sameGradeFriend_list(@Query("guid") String guid, @Query("page") int page);

    //同地区用户
    @GET("zone/route/index?action=topic.getareauser&pagesize=" + PAGESIZE)
    Call<SameAddaressBean> same_address(@Query("guid") String guid);

    //搜索好友
    @GET("zone/route?action=topic.searchuser&pagesize=" + PAGESIZE)
    Call<SearchFriendBean> search_freiend(@Query("unick") String unick, @Query("guid") String guid, @Query("page") int page);

    //遇见的人
    @GET("zone/route/index/?action=meet.index")
    Call<MeetPeopleBean> meet_people(@Query("guid") String guid);

    //打招呼类型
    @GET("/zone/route/index?action=new_people")
    Call<SayHellowTypeBean> sayhellow_type(@Query("type") int type);

    //教材版本
    @GET("my/index/getbanbeninfo2")
    Call<TextbookVersionBean> textbookVersion(@Query("gradeid") String grade, @Query("guid") String guid);

    //商学院集合
    @GET("zone/route/index?action=all_zone")
    Call<SocietyBean> society(@Query("guid") String guid);

    //直播课套餐
    @GET("live/index?action=live.package")
    Call<LiveBroadCastCourseBean> livebroadcast_crouse(@Query("guid") String guid);

    //我的课程
    @GET("live?action=live.mycourselist&ordertype=1&pagesize=" + PAGESIZE)
    Call<MeLiveBroadcastBean1> me_livebroadcast1(@Query("guid") String guid, @Query("page") int page);

    //我的班级
    @GET("live?action=live.getmyclasslist&pagesize=" + PAGESIZE)
    Call<MeLiveBroadcastBean2> me_livebroadcast2(@Query("guid") String guid, @Query("page") int page);

    //专属直播间
    @GET("live?action=live.mycourseinfo")
    Call<LiveBroadcastHomeBean> livebroadcast_Home(@Query("cid") String cid, @Query("guid") String guid);

    //老师课程列表
    @GET("live?action=live.getcinfobytid&pagesize=" + PAGESIZE)
    Call<TeacherCourseListBean> teacher_courseList(@Query("tguid") String tguid, @Query("page") int page);

    //老师详情
    @GET("live?action=live.myteacherinfo")
    Call<TeacherDetailBean> teacher_detail(@Query("uguid") String uguid, @Query("tguid") String tguid);

    //老师评价
    @GET("live?action=live.getscoreinfo&pagesize=" + PAGESIZE)
    Call<TeacherPingjiaBean> teacher_pingjia(@Query("tguid") String tguid, @Query("type") int type, @Query("page") int page);

    //直播banner
    @GET("live?action=live.getappbannerlist")
    Call<BannerBean> sopcast_banner();

    //直播课程列表
    @GET("live?action=live.getclasstwo")
    Call<SopcastCourseListBean> sopcast_courseList(@Query("cid") String cid, @Query("guid") String guid);

    //直播课详情
    @GET("live?action=live.courseinfo")
    Call<SopcastDetailBean> sopcast_detail(@Query("cid") String cid, @Query("guid") String guid);

    //直播年级
    @GET("live?action=live.getgrade")
    Call<SopcastGradeBean> sopcast_gradeBean();

    //直播首页列表
    @GET("live?action=live.index&pagesize=" + PAGESIZE)
    Call<SopcastHomeList> sopcast_homeList(@Query("grade") String grade, @Query("subj") String subj,
                                           @Query("type") String type, @Query("guid") String guid, @Query("page") int page);

    //直播首页列表（按状态）
    @GET("live?action=live.index&pagesize=" + PAGESIZE)
    Call<SopcastHomeList> sopcast_homeList(@Query("grade") String grade, @Query("subj") String subj,
                                           @Query("type") String type, @Query("status") String status,
                                           @Query("guid") String guid, @Query("page") int page);

    //直播课老师列表
    @GET("live?action=live.getscorelist")
    Call<SopcastTeacherListBean> sopcast_teacherList(@Query("cid") String cid, @Query("guid") String guid);

    //首页话题列表
    @GET("zone/route?action=topic.indextoplist")
    Call<TopicListBean> society_topicList(@Query("guid") String guid);

    //我的班级
    @GET("member/index/index?action=member.mycourse")
    Call<MyClassBean> my_class(@Query("guid") String guid);

    //通用GET请求
    @GET
    Call<ResponseBody> get(@Url String path, @QueryMap Map<String, String> options);

    //通用GET请求（请求体）
    @GET
    Call<ResponseBody> get(@Url String path, @Body RequestBody body);


    //商学院社区推荐
    @GET("zone/route/index?action=recommend_zone&pagesize=10")
    Call<SocietyRecomBean> society_recommendList();

    //加入的商学院
    @GET("zone/route?action=my_zone")
    Call<MineJoinSocietyBean> mine_joinSociety(@Query("guid") String guid);

    //我的商学院
    @GET("zone/route?action=myzone")
    Call<MineSocietyBean> mine_society(@Query("guid") String guid);

    //我的收藏（商学院）
    @GET("zone/route/index?action=collect_index&pagesize10")
    Call<MineCollectBean> mine_collect(@Query("guid") String guid, @Query("page") int page);

    //我的点赞
    @GET("zone/route/index?action=praise_index&pagesize=" + PAGESIZE)
    Call<MineLaudBean> mine_laud(@Query("guid") String guid, @Query("page") int page);

    //TA的学习列表
    @GET("zone/route/index?action=course_index&pagesize=" + PAGESIZE)
    Call<TaStudyListBean> ta_studyList(@Query("guid") String guid, @Query("page") int page);

    //按分类获取商学院
    @GET("zone/route/index?action=all_zone&pagesize=" + PAGESIZE)
    Call<SocietyBean> society(@Query("guid") String guid,
                              @Query("zone_class")
                                      int zone_class,
                              @Query("page") String page);

    //话题列表
    @GET("zone/route?action=topic.gettopiclist&device=2&pagesize=" + PAGESIZE)
    Call<TopicListBean> topic_list(@Query("guid") String guid,
                                   @Query("zoneid") String zoneid,
                                   @Query("page") int page,
                                   @Query("sort") int sort);

    //商学院详情
    @GET("zone/route/index?action=zone_info")
    Call<SocietyDetailBean> society_detail(@Query("zid") String zid, @Query("guid") String uguid);

    //查询身份
    @GET("zone/index/member")
    Call<SocietyMemberBean> society_member(@Query("study_id") String study_id);

    //我的关注
    @GET("zone/route/index?action=index_about&page=1&device=2&pagesize=" + PAGESIZE)
    Call<Society_HomeFollowBean> society_homeFollow(@Query("guid") String uguid, @Query("page") int page);

    //个人信息
    @GET("zone/route/index?action=user_index")
    Call<PersonalBean> personal_info(@Query("guid") String uguid, @Query("my") String my);

    //帖子详情
    @GET("zone/route/talk?action=talk_info&device=2")
    Call<PostDetailBean> post_detail(@Query("guid") String uguid, @Query("tid") String tid);

    //帖子列表
    @GET("zone/route/talk?action=talk_list&device=2&pagesize=" + PAGESIZE)
    Call<PostListBean> post_list_1(@Query("zid") String zid, @Query("topic_id") String topic_id, @Query("guid") String guid,
                                   @Query("my_guid") String my_guid, @Query("order") String order, @Query("page") int page);

    //回复列表
    @GET("zone/route/reply?action=all_reply&device=2&pagesize=" + PAGESIZE)
    Call<PostReplyListBean> post_replyList(@Query("tid") String tid, @Query("page") int page, @Query("sort") String sort, @Query("my_guid") String my_guid, @Query("host") String host);

    //回复详情列表
    @GET("zone/talk/getchildrenreplybyid?action=reply_index&device=2&pagesize=" + PAGESIZE)
    Call<ReplyDetailListBean> reply_detailList(@Query("rid") String rid, @Query("page") int page);

    //点赞人员
    @GET("zone/route/index?action=praise_people")
    Call<PraisePeopleBean> prise_postPeople(@Query("tid") String id, @Query("page") int page, @Query("pagesize") int pagesize);

    //个人回复列表
    @GET("zone/route/reply?action=reply_list&device=2&pagesize=" + PAGESIZE)
    Call<PersonalReplyListBean> personal_replayList(@Query("guid") String guid, @Query("page") int page, @Query("type") int type);

    //免费课程列表
    @GET("free/index/index?action=free.freelist2&pagesize=" + PAGESIZE)
    Call<FreeListBean> free_list(@Query("gra") String gra, @Query("sub") String sub, @Query("page") int page);


    //推荐课
    @GET("free/index/index?action=free.recommend")
    Call<FreeCommendBean> free_commend(@Query("guid") String guid, @Query("grade") String gra, @Query("subject") String s);

    //按年级获取类型
    @GET("member/index/index?action=member.gettypebygrade")
    Call<MicroTypeBean> micro_type(@Query("gid") String gid);

    //免费体验课
    @GET("free/index/index?action=free.freeinfo")
    Call<FreeDetailBean> free_detail(@Query("fid") String fid);

    //免费课评论列表
    @GET("free/index/index?action=free.commentlist&pagesize=" + PAGESIZE)
    Call<FreeEvaluateBean> free_score_list(@Query("fid") String fid, @Query("guid") String guid, @Query("page") int page);


    //课程评论列表
    @GET("course/index/getcomments?pagesize=" + PAGESIZE)
    Call<ComboEvaluateBean> combo_score_list(@Query("pid") String pid, @Query("guid") String guid, @Query("page") int page);


    //通用GET请求
    @GET
    Call<ResponseBody> get(@Url String url);


    //通用表单POST请求
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> options);

    //通用POST请求（请求体）
    @POST
    Call<ResponseBody> post(@Url String path, @Body RequestBody body);

    //套餐
    @GET("course/index/courselist2?pagesize=" + PAGESIZE)
    Call<ComboeListBean> combo_listBean(@Query("guid") String guid, @Query("gradegory") int gradegory, @Query("subjgory") String subjgory, @Query("cate_ban") String cate_ban, @Query("type") String type, @Query("page") int page);

    //套餐
    @GET("course/index/courselist2?pagesize=" + PAGESIZE)
    Call<ComboeListBean> combo_listBean(@Query("guid") String guid, @Query("title") String title, @Query("page") int page);

    //套餐
    @GET("course/index/courselist2?pagesize=" + PAGESIZE)
    Call<ComboeListBean> combo_listBean(@Query("guid") String guid, @Query("gradegory") String gradegory, @Query("subjgory") String subjgory,
                                        @Query("cate_ban") String cate_ban, @Query("type") String type,
                                        @Query("page") int page);

    //套餐详情
    @GET("course/index/newarticlelist2")
    Call<ComboDetailBean> combo_detail(@Query("videoid") String videoid, @Query("guid") String guid);

    //小组详情
    @GET("GroupPackage/index/route?action=group.detail")
    Call<GroupDetailBean> group_detail(@Query("id") String id, @Query("guid") String guid);

    //小组评论
    @GET("GroupPackage/index/route?action=group.comment&pagesize=" + PAGESIZE)
    Call<GroupEvaluteBean> group_evaluateList(@Query("id") String id, @Query("page") int page);


    //活动banner列表
    @GET("active?action=active.newactivelist&pagesize=" + PAGESIZE)
    Call<BannerBean> banner(@Query("groupid") String groupid, @Query("page") int page);


    //推荐课程
    @GET("member/index/index?action=member.newgetcourses")
    Call<HomeCourseListBean> micro_remmend(@Query("gid") String gid, @Query("guid") String guid);

    //首页课程列表
    @GET("member/index/index?action=member.getcourses")
    Call<HomeCourseListBean> home_course_list(@Query("gid") int gid, @Query("sid") String sid, @Query("guid") String guid);

    //科目列表
    @GET("member/index/index?action=member.getsubject")
    Call<HomeSubectListBean> home_subjectList(@Query("gradeid") String gradeid, @Query("cate_00") String cate_00, @Query("cate_01") String cate_01);

    //会员年级
    @GET("member/index/index?action=member.getgrade")
    Call<VipGradeBean> vip_grade();

    //会员课程列表
    @GET("member/index/index?action=member.membercourselist&pagesize=" + PAGESIZE)
    Call<VipListBean> vip_list(@Query("guid") String guid, @Query("cid") String cid, @Query("gid") String gid,
                               @Query("sid") String sid, @Query("type") String type, @Query("cate_ban") String cate_ban, @Query("page") int page);

    //我的会员列表
    @GET("member/index/index?action=member.buycate")
    Call<MyVipListBean> myVip_list(@Query("guid") String guid);

    //会员到期时间
    @GET("member/index/index?action=member.membertime")
    Call<MyViewFlipperBean> my_viewFlipper(@Query("guid") String guid);

    //活动会员列表
    @GET("member?action=member.actmember")
    Call<MemberListBean> member_list(@Query("xd") int xd, @Query("aid") String aid);

    //会员列表
    @GET("member?action=member.memberlist")
    Call<MemberListBean> member_list_2(@Query("xd") int xd);

    //TODO=====================帮拼大卖场==========================================================================================================
    //砍价列表
    @GET("wxprogram/route/bargain?action=bargain.list&pagesize=" + PAGESIZE)
    Call<CutListBean> cut_List(@Query("guid") String guid, @Query("page") int page);

    //砍价详情
    @GET("wxprogram/route/bargain?action=bargain.info")
    Call<CutDetailBean> cut_detail(@Query("guid") String guid, @Query("id") String id);

    //发起砍价
    @GET("wxprogram/route/bargain?action=bargain.create")
    Call<ResponseBody> create_cut(@Query("guid") String guid, @Query("cid") String cid);

    //优惠券列表
    @GET("wxprogram/route/bargain?action=bargain.get_coupon_list&pagesize=" + PAGESIZE)
    Call<CouponBean> coupon_list(@Query("guid") String guid, @Query("page") int page);

    //订单可用优惠券
    @GET("wxprogram/route/bargain?action=bargain.choice_card_list")
    Call<CouponBean> coupon_indent(@Query("guid") String guid, @Query("price") String price, @Query("card_id") String card_id);

    //订单使用优惠券
    @GET("wxprogram/route/bargain?action=bargain.up_order_card_info")
    Call<ResponseBody> set_coupon(@Query("card_id") String card_id, @Query("oid") String oid, @Query("guid") String guid);


    //我创建的话题
    @GET("zone/route?action=topic.mytopiclist&pagesize=" + PAGESIZE)
    Call<CreateTopicListBean> create_topicList(@Query("guid") String guid, @Query("page") int page);

    //我关注的话题
    @GET("zone/route?action=topic.followlist&pagesize=" + PAGESIZE)
    Call<FollowTopicListBean> follow_topicList(@Query("guid") String guid, @Query("page") int page);

    //我点赞的话题
    @GET("zone/route?action=topic.praiselist&device=2&pagesize=" + PAGESIZE)
    Call<MineLaudBean> laud_mine(@Query("guid") String guid, @Query("page") int page);

    //话题详情
    @GET("zone/route?action=topic.gettopicinfo&device=2")
    Call<TopicDetialBean> topic_detail(@Query("guid") String guid, @Query("id") String id, @Query("topic_type") int topic_type);

    //我的直播课（全品课）
    @GET("live?action=live.mycourselist&pagesize=" + PAGESIZE)
    Call<MeLiveBroadcastBean1> my_sopcast(@Query("guid") String guid, @Query("page") int page, @Query("ordertype") int ordertype);

    //TODO=====================我的==========================================================================================================
    //我的课程
    @GET("my/index/myVideo?pagesize=" + PAGESIZE)
    Call<MyCourseBean> my_course(@Query("guid") String guid, @Query("page") int page, @Query("flag") int flag);

    //我的小组
    @GET("GroupPackage/index/getmygroup?pagesize=" + PAGESIZE)
    Call<MySuperBean> my_super(@Query("guid") String guid, @Query("page") int page);

    //我的订单列表
    @GET("pay/index/index?action=pay.newmyorder&pagesize=" + PAGESIZE)
    Call<MyIndentBean> my_indentList(@Query("guid") String guid, @Query("page") int page);

    //我的订单详情
    @GET("pay/index/index?action=pay.neworderinfo")
    Call<IndentDetailBean> indent_detail(@Query("oid") String oid);

    //创建订单
    @FormUrlEncoded
    @POST("pay/index/index?action=pay.createorder&otype=3")
    Call<IndentBean> indent_create(@Field("guid") String guid, @Field("cid") String cid, @Field("type") String type,
                                   @Field("aid") String aid);

    //创建订单（砍价）
    @FormUrlEncoded
    @POST("pay/index/index?action=pay.createorder")
    Call<IndentBean> indent_create1(@Field("guid") String guid, @Field("cid") String cid, @Field("bargain_id") String bargain_id,
                                    @Field("type") int type, @Field("otype") int otype);

    //type级别
    @GET("member/index/index?action=member.gettype")
    Call<CourseComboBean> course_combo(@Query("gid") int gid);

    //获取套餐列表
    @GET("member/index/index?action=member.app_new_gettype")
    Call<CourseComboBean> course_combo(@Query("gid") String gid, @Query("type_id") String type_id);

}
