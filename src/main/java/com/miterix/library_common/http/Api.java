/*
 * Declares the social service's HTTP endpoints for Retrofit. NetWorkManager builds the
 * implementation with the Gson converter and the RxJava2 call adapter, so each method returns an
 * Observable that runs the request when subscribed. Every response is wrapped in ResponseModel,
 * with JsonObject where no typed payload is declared. Paged lists take an int pageNum query, and
 * write calls take a JSON RequestBody, usually built by HttpUtil. The DELETE calls use @HTTP with
 * hasBody = true because Retrofit's @DELETE does not accept a @Body. Paths start with a slash, so
 * Retrofit resolves them against the host root of the base url and drops any path it has.
 */
package com.miterix.library_common.http;

import com.google.gson.JsonObject;
import com.miterix.library_common.bean.CustomBean;
import com.miterix.library_common.bean.DiscussBean;
import com.miterix.library_common.bean.FileUpBean;
import com.miterix.library_common.bean.LotteryBean;
import com.miterix.library_common.bean.LotteryResultBean;
import com.miterix.library_common.bean.MyStarBean;
import com.miterix.library_common.bean.ReportBean;
import com.miterix.library_common.bean.ResponseModel;
import com.miterix.library_common.bean.SystemBean;
import com.miterix.library_common.bean.TokenInfo;
import com.miterix.library_common.bean.UserInfo;
import com.miterix.library_common.bean.VideoCoverBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Obtain an instance through NetWorkManager.getRequest(), which creates it once and caches it.
 */
public interface Api {

    // ******************* 通用 *******************


    @GET("/mall-social/oss/requestFileUploadUrl")
    Observable<ResponseModel<FileUpBean>> requestFileUploadUrl(@Query("fileName") String fileName, @Query("fileType") String fileType);


    //获取验证码
    @GET("/mall-social/sso/getAuthCode")
    Observable<ResponseModel<JsonObject>> sendPhoneCode(@Query("telephone") String telephone, @Query("authType") String authType);

    /**
     * The login calls all return TokenInfo. The JSON body is opaque here and its fields are chosen
     * entirely by the caller.
     */
    @POST("/mall-social/sso/mobileLogin")
    Observable<ResponseModel<TokenInfo>> mobileLogin(@Body RequestBody requestBody);

    /**
     * Like every call, this passes through NetWorkManager's header interceptor, so it carries
     * whatever token LoginUtil holds when the request is made.
     */
    @POST("/mall-social/sso/refreshToken")
    Observable<ResponseModel<TokenInfo>> refreshToken(@Body RequestBody requestBody);

    /**
     * The body is usually built with HttpUtil.getRequestBody. Several pairs come out as a flat
     * JSON object of strings with keys sorted.
     */
    @POST("/mall-social/sso/authCodeLogin")
    Observable<ResponseModel<TokenInfo>> authCodeLogin(@Body RequestBody requestBody);

    /**
     * Shares the /sso prefix with the other login calls. Only the path and the body the caller
     * builds tell them apart.
     */
    @POST("/mall-social/sso/login")
    Observable<ResponseModel<TokenInfo>> login(@Body RequestBody requestBody);

    //设置密码
    @PUT("/mall-social/sso/password/set")
    Observable<ResponseModel<JsonObject>> setPw(@Body RequestBody requestBody);

    /**
     * PUT like setPw, whereas forgetPw below is a POST. The verb must match the server route, so
     * keep it when editing.
     */
    @PUT("/mall-social/sso/password/update")
    Observable<ResponseModel<JsonObject>> updatePw(@Body RequestBody requestBody);

    /**
     * The only password call declared as POST.
     */
    @POST("/mall-social/sso/password/forget")
    Observable<ResponseModel<JsonObject>> forgetPw(@Body RequestBody requestBody);

    /**
     * Returns JsonObject, so the result gives the caller nothing typed beyond ResponseModel's own
     * fields.
     */
    @PUT("/mall-social/sso/phone/update")
    Observable<ResponseModel<JsonObject>> updatePhone(@Body RequestBody requestBody);


    /**
     * Takes no member id, unlike getMemberInfo below. The only identity sent is the Authorization
     * header that NetWorkManager adds.
     */
    @GET("/mall-social/member/selfInfo")
    Observable<ResponseModel<UserInfo>> getSelfInfo();

        @GET("/mall-social/member/info")
    Observable<ResponseModel<UserInfo>> getMemberInfo(@Query("memberId") String memberId);

    /**
     * Returns JsonObject. Callers that need fresh data fetch it again with getSelfInfo.
     */
    @PUT("/mall-social/member/update")
    Observable<ResponseModel<JsonObject>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * The result holds only the list and no total, so the caller keeps the paging state, such as
     * the next pageNum. As an int, pageNum is always sent.
     */
    @GET("/mall-social/video/hotList")
    Observable<ResponseModel<List<VideoCoverBean>>> hotList(@Query("pageNum") int pageNum);

    //获取推荐
    @GET("/mall-social/video/recommendList")
    Observable<ResponseModel<List<VideoCoverBean>>> recommendList(@Query("pageNum") int pageNum);

    //获取关注列表
    @GET("/mall-social/video/attentionList")
    Observable<ResponseModel<List<VideoCoverBean>>> attentionList(@Query("pageNum") int pageNum);

    //获取用户的视频列表或给当前用户使用
    @GET("/mall-social/video/memberVideoList")
    Observable<ResponseModel<List<VideoCoverBean>>> memberVideoList(@Query("pageNum") int pageNum, @Query("memberId") String memberId);

    //获取用户点赞的视频列表
    @GET("/mall-social/video/memberLikeList")
    Observable<ResponseModel<List<VideoCoverBean>>> memberLikeList(@Query("pageNum") int pageNum, @Query("memberId") String memberId);

    //获取用户的个人视频列表或给当前用户使用
    @GET("/mall-social/video/memberPrivateList")
    Observable<ResponseModel<List<VideoCoverBean>>> memberPrivateList(@Query("pageNum") int pageNum, @Query("memberId") String memberId);

    //添加新视频
    @POST("/mall-social/video/add")
    Observable<ResponseModel<JsonObject>> upNewVideo(@Body RequestBody requestBody);

    //置顶或取消置顶视频
    @PUT("/mall-social/video/top")
    Observable<ResponseModel<JsonObject>> topVideo(@Body RequestBody requestBody);

    //删除视频
    @HTTP(method = "DELETE",path = "/mall-social/video/del",hasBody = true)
    Observable<ResponseModel<JsonObject>> delVideo(@Body RequestBody requestBody);

    //视频点赞
    @PUT("/mall-social/video/like")
    Observable<ResponseModel<JsonObject>> like(@Body RequestBody requestBody);

    //视频取消点赞
    @PUT("/mall-social/video/unlike")
    Observable<ResponseModel<JsonObject>> unlike(@Body RequestBody requestBody);

    //获取金刚位
    @GET("/mall-social/member/top")
    Observable<ResponseModel<List<UserInfo>>> homeStar(@Query("pageNum") int pageNum);

    //搜索用户
    @GET("/mall-social/member/search")
    Observable<ResponseModel<List<UserInfo>>> searchUser(@Query("pageNum") int pageNum,@Query("text") String text);

    //搜索视频
    @GET("/mall-social/video/search")
    Observable<ResponseModel<List<VideoCoverBean>>> searchVideo(@Query("pageNum") int pageNum,@Query("text") String text);

    //评论列表
    @GET("/mall-social/video/post/list")
    Observable<ResponseModel<List<DiscussBean>>> discussList(@Query("pageNum") int pageNum, @Query("videoId") String videoId);

    /**
     * Pages the replies under one comment by postId, while discussList above pages a video's
     * comments by videoId. Both return DiscussBean.
     */
    @GET("/mall-social/video/post/reply/list")
    Observable<ResponseModel<List<DiscussBean>>> discussSonList(@Query("pageNum") int pageNum, @Query("postId") String postId);

//    评论回复
    @POST("/mall-social/video/post/add")
    Observable<ResponseModel<JsonObject>> addDiscuss( @Body RequestBody requestBody);

    /**
     * Same verb and path as addDiscuss above. The two differ only in name, so a change to that
     * route must be made on both.
     */
    @POST("/mall-social/video/post/add")
    Observable<ResponseModel<JsonObject>> postAdd(@Body RequestBody requestBody);

    //评论点赞
    @PUT("/mall-social/video/post/like")
    Observable<ResponseModel<JsonObject>> postLike(@Body RequestBody requestBody);

    //评论取消点赞
    @PUT("/mall-social/video/post/unlike")
    Observable<ResponseModel<JsonObject>> postUnlike(@Body RequestBody requestBody);

    //删除评论
    @HTTP(method = "DELETE",path = "/mall-social/video/post/del",hasBody = true)
    Observable<ResponseModel<JsonObject>> postDel(@Body RequestBody requestBody);

    //他人粉丝列表
    @GET("/mall-social/member/othersFollowedList")
    Observable<ResponseModel<List<UserInfo>>> followedList(@Query("pageNum") int pageNum,@Query("memberId") String memberId);

    //他人关注列表
    @GET("/mall-social/member/othersFollowingList")
    Observable<ResponseModel<List<UserInfo>>> followingList(@Query("pageNum") int pageNum,@Query("memberId") String memberId);

    //关注用户
    @PUT("/mall-social/member/followMember")
    Observable<ResponseModel<JsonObject>> followMember(@Body RequestBody requestBody);

    //取消关注用户
    @PUT("/mall-social/member/unfollowMember")
    Observable<ResponseModel<JsonObject>> unfollowMember(@Body RequestBody requestBody);

    //黑名单
    @GET("/mall-social/member/blacklist")
    Observable<ResponseModel<List<UserInfo>>> blacklist(@Query("pageNum") int pageNum);

    //加入黑名单
    @PUT("/mall-social/member/blacklist/add")
    Observable<ResponseModel<JsonObject>> blackAdd(@Body RequestBody requestBody);

    //取消加入黑名单
    @PUT("/mall-social/member/blacklist/del")
    Observable<ResponseModel<JsonObject>> blackDel(@Body RequestBody requestBody);

    //是否允许别人喜欢我
    @PUT("/mall-social/member/likeAllow")
    Observable<ResponseModel<JsonObject>> likeAllow(@Body RequestBody requestBody);

    //允许陌生人私信
    @PUT("/mall-social/member/letterAllow")
    Observable<ResponseModel<JsonObject>> letterAllow(@Body RequestBody requestBody);

    //允许收到通知避开某人某天的视频
    @PUT("/mall-social/member/noteAway")
    Observable<ResponseModel<JsonObject>> noteAway(@Body RequestBody requestBody);

    //邀请好友
    @PUT("/mall-social/member/invite")
    Observable<ResponseModel<JsonObject>> invite(@Body RequestBody requestBody);

    //进行中抽奖
    @GET("/mall-social/star/startLottery")
    Observable<ResponseModel<List<LotteryBean>>> startLotteryList();

    //抽奖结果
    @POST("/mall-social/star/finishLottery")
    Observable<ResponseModel<LotteryResultBean>> finishLottery(@Body RequestBody requestBody);

    //我中奖的活动
    @GET("/mall-social/star/list")
    Observable<ResponseModel<MyStarBean>> myStarList(@Query("pageNum") int pageNum);

    //举报原因分类
    @GET("/mall-social/report/category")
    Observable<ResponseModel<List<ReportBean>>> categoryList();

    //系统消息
    @GET("/mall-social/message/system/list")
    Observable<ResponseModel<List<SystemBean>>> systemList(@Query("pageNum") int pageNum);

    //举报用户
    @POST("/mall-social/report/member")
    Observable<ResponseModel<JsonObject>> reportMember(@Body RequestBody requestBody);

    //用户服务协议
    @GET("/mall-social/member/serviceList")
    Observable<ResponseModel<List<CustomBean>>> serviceList();

}
