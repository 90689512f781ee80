/*
 * Declares the Retrofit endpoints the coach app calls. Retrofit turns each annotated method into
 * an HTTP request built from its path, query, form, part, header and body arguments, and decodes
 * the reply into the declared type. Most methods return an RxJava 1 Observable, which needs an
 * RxJava call adapter on the Retrofit instance and sends its request only when subscribed. The
 * region, school, message, comment, news-detail, download and raw-upload methods return a Call,
 * which the caller runs with execute or enqueue. The string constants hold candidate base URLs;
 * nothing here binds a method to one, so the host is chosen where the Retrofit instance is built.
 */
package com.cyvaro.coach.common.http;

import com.cyvaro.coach.common.bean.AdvisoryResult;
import com.cyvaro.coach.common.bean.AreaBean;
import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.bean.CommentBean;
import com.cyvaro.coach.common.bean.CouponResult;
import com.cyvaro.coach.common.bean.DrvingSchool;
import com.cyvaro.coach.common.bean.FeatureListResult;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.LessonResult;
import com.cyvaro.coach.common.bean.MessageBean;
import com.cyvaro.coach.common.bean.NoteResult;
import com.cyvaro.coach.common.bean.Province;
import com.cyvaro.coach.common.bean.RecipientResult;
import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.bean.YiGouUrl;
import com.cyvaro.coach.find.bean.NewsBean2;
import com.cyvaro.coach.main.model.VersionBean;
import com.cyvaro.coach.market.ui.CommentDetailActivity;
import com.cyvaro.coach.market.ui.DetailMessageActivity;
import com.cyvaro.coach.my.bean.Authentication;
import com.cyvaro.coach.views.BannerBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiManagerService {
    //驾校百科和驾校评论的接口
    String JX_SCHOOL_HOST="http://jx.coach-app.example/api/";
    //主要接口
    String COACT_MAIN_HOST = "http://jl.coach-app.example/api/";
    //读取消息主要接口
    String COACT_NEWS_HOST = "http://user.coach-app.example/";
    //读取消息主要接口   测试
    String COACT_NEWS_HOST_DEV = "http://news.coach-app.example/";
    //广告接口
    String COACT_BANNAR_HOST = "http://mokao.coach-app.example/";

    /**
     * 获取版本信息
     *
     * @param appid
     * @return
     */
    @GET(value = "api/App/GetLastVersion")
    Observable<HttpResult<VersionBean>> getVersion(@Query("APPID") int appid);

    /**
     * 用户注册
     *
     * @param phone
     * @param pwd
     * @param sms_code
     * @param source
     * @return
     */
    @FormUrlEncoded
    @POST(value = "User/Register")
    Observable<CoachHttpResult<UserBean>> register(@Field("phone") String phone,
                                                   @Field("password") String pwd,
                                                   @Field("sms_code") String sms_code,
                                                   @Field("source") int source);

    /**
     * 登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "User/Login")
    Observable<CoachHttpResult<UserBean>> login(@Field("username") String phoneNumber, @Field("password") String password);


    /**
     * 补全个人信息
     *
     * @return
     */
    @POST("Teacher/EditTeacherInfo")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> completeUser(@Body RequestBody params);


    //获取广告
    @GET("api/Ad/GetAll")
    Observable<HttpResult<List<BannerBean>>> getBanner();

    //学员同步接口
    @POST("Student/SyncStudent")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> syncStudent(@Body RequestBody params);

    //注销登录
    @GET("User/LoginOut")
    Observable<CoachHttpResult<String>> logout();


    //添加学员
    @POST("Student/AddStudent")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> addStudents(@Body RequestBody params);

    //删除，锁定，解锁学员
    @POST("Student/OperatingStudent")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> operateStudents(@Body RequestBody params);


    //编辑保存学员
    @POST("Student/EditStudent")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> updateStudents(@Body RequestBody params);

    //上传头像
    @Multipart
    @POST("Upload/UploadImage")
    Observable<CoachHttpResult<ImageUrl>> uploadAvatar(@Part("attachment\"; filename=\"image.jpg\" ") okhttp3.RequestBody file);


    @Multipart
    @POST("Upload/UploadImage")
    Observable<CoachHttpResult<ImageUrl>> uploadImage(@Part("attachment\"; filename=\"image.jpg\" ") okhttp3.RequestBody file);

    //上传音频
    @Multipart
    @POST("Upload/UploadImage")
    Observable<CoachHttpResult<ImageUrl>> uploadAudio(@Part("attachment\"; filename=\"audio.amr\" ") okhttp3.RequestBody file);


    //获取学员列表
    @GET(value = "Student/GetStudentList")
    Observable<CoachHttpResult<StudentResult>> getStudentList(@Query("lastUpdated") String lastUpdated);

    //根据学员来获取学员列表
    @GET(value = "Student/GetStudentList")
    Observable<CoachHttpResult<StudentResult>> getStudentListById(@Query("lastUpdated") String lastUpdated,@Query("stage")int stage);

    //保存备忘录到服务器
    @POST("Notes/SyncNotes")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> syncNotes(@Body RequestBody params);

    //获取备忘录列表
    @GET(value = "Notes/GetNotesList")
    Observable<CoachHttpResult<NoteResult>> getNotesList(@Query("lastUpdated") String lastUpdated, @Query("typeId") int typeId);


    //编辑更新备忘录
    @POST("Notes/EditNotes")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> updateNotes(@Body RequestBody params);

    //添加备忘录
    @POST("Notes/AddNotes")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> addNote(@Body RequestBody params);

    //删除备忘录
    @POST("Notes/DelNotes")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> deleteNotes(@Body RequestBody params);

    //找回密码
    @POST("Teacher/ForgotPassword")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> findPwd(@Body RequestBody params);

    /**
     * Posts to the same Teacher/ForgotPassword path as findPwd, with the same JSON body type and
     * the same result type. For a given RequestBody, calling either method sends an identical
     * request and yields the same kind of Observable.
     */
    @POST("Teacher/ForgotPassword")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> findpwd(@Body RequestBody params);


    //获取验证码
    @GET("Security/SendSMS")
    rx.Observable<CommonResult> getCodes(@Query("clientID") int clientID,
                                         @Query("mobile") String phoneNum, @Query("smsEventId") int smsEventId);

    //读取咨询列表
    @GET("Register/GetRegisterList")
    Observable<CoachHttpResult<AdvisoryResult>> getAdvisoryList(@Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize);


    //编辑微名片
    @POST("Teacher/EditTeacher")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> editMicroCard(@Body RequestBody params);

    //获取微名片
    @GET("Teacher/GetTeacherDetail")
    Observable<CoachHttpResult<CardResult>> getMicroCard();

    //修改密码
    @POST("Teacher/UpdatePassword")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifyPwd(@Body RequestBody params);

    //修改手机号
    @POST("Teacher/UpdatePhone")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifyPhone(@Body RequestBody params);

    //修改昵称
    @POST("Teacher/UpdateName")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifyName(@Body RequestBody params);

    //修改签名
    @POST("Teacher/UpdateSignature")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifySign(@Body RequestBody params);

    //修改头像
    @POST("Teacher/UpdateAvatar")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifyHead(@Body RequestBody params);

    //验证码登录
    @GET(value = "User/Sms")
    Observable<CoachHttpResult<String>> getSmsCode(@Query("type") int type,
                                                   @Query("phone") String phone,
                                                   @Query("content") String code);

    //绑定手机号
    @POST("Teacher/BindPhone")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<UserBean>> BindPhone(@Body RequestBody params);

    //增加课程
    @POST("Lesson/AddLesson")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> addLesson(@Body RequestBody params);

    //获取课表
    @GET("Lesson/GetLessonList")
    Observable<CoachHttpResult<LessonResult>> getLessonList();

    //删除课表
    @GET("Lesson/DelLesson")
    Observable<CoachHttpResult<String>> deleteLesson(@Query("lessonId") int lessonId);

    //获取认证信息
    @GET("Authentication/GetAuthentication")
    Observable<CoachHttpResult<Authentication>> getAuthentication();

    //提交认证信息
    @POST("Authentication/EditAuthentication")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> addAuthentication(@Body RequestBody params);

    /**
     * 获取服务商品
     *
     * @return
     */
    @GET(value = "Server/GetServerList")
    Observable<CoachHttpResult<FeatureListResult>> getServerList();


    /**
     * 添加热红包
     *
     * @return
     */
    @POST("Coupon/AddCoupon")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> addCoupon(@Body RequestBody params);

    /**
     * 修改热红包
     *
     * @return
     */
    @POST("Coupon/EditCoupon")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> modifyCoupon(@Body RequestBody params);


    /**
     * 查看热红包
     *
     * @return
     */
    @GET(value = "Coupon/GetCouponList")
    Observable<CoachHttpResult<CouponResult>> getCouponList(@Query("typeId") int typeId);


    /**
     * 获取领取记录
     *
     * @return
     */
    @GET("CouponMember/GetCouponMemberList")
    Observable<CoachHttpResult<RecipientResult>> getRecipientList(@Query("couponId") int couponId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 使热红包失效
     *
     * @return
     */
    @GET("Coupon/EditCouponIsEffective")
    Observable<CoachHttpResult<String>> invalidateCoupon(@Query("couponId") int couponId);

    /**
     * 消费热红包
     *
     * @return
     */
    @GET("CouponMember/EditCouponMemberIsUse")
    Observable<CoachHttpResult<String>> useTheCoupon(@Query("couponMemberId") int couponMemberId);

    /**
     * 一勾拨号
     *
     * @return
     */
    @POST("Student/MobilePacket")
    @Headers("Content-Type: application/json")
    Observable<CoachHttpResult<String>> MobilePacket(@Body RequestBody params);


    @GET
    @Streaming
    Call<ResponseBody> downloadAPK(@Url String url);


    /**
     * Sends the same multipart attachment part named image.jpg as uploadAvatar, but returns a
     * plain Call with an unconverted ResponseBody. No RxJava adapter is involved, and the caller
     * chooses between execute on its own thread and enqueue with a callback. The caller must parse
     * the returned text itself and close the body after reading it.
     */
    @Multipart
    @POST("Upload/UploadImage")
    Call<ResponseBody> uploadAvatars(@Part("attachment\"; filename=\"image.jpg\" ") okhttp3.RequestBody file);

    //获取新闻列表
    @GET("api/News/List")
    Observable<CommonResult> getNewsList(@Query("newsId") String newsId, @Query("sortType") String sortType, @Query("Sortdir") String sortdir, @Query("AppType") String appType, @Query("PageIndex") String pageIndex, @Query("PageSize") String pageSize);
    //获取新闻列表测试地址

    @GET("api/News/List")
    Observable<CommonResult> getNewsLists(@Query("newsId") String newsId, @Query("sortType") String sortType, @Query("Sortdir") String sortdir, @Query("Type") String type, @Query("PageIndex") String pageIndex, @Query("PageSize") String pageSize);

    //根据新闻ID获取新闻详情

    @GET("News/GetDetail")
    Call<NewsBean2> getNewsDetailByNewsId(@Query("newsid") String newsId);
    //获取省份列表

    @GET("Region/GetAllProvinces")
    Call<Province> getProvinceList();

    /**
     * 切换修改
     *
     * @param
     * @return
     */
    @GET(value = "Teacher/GetYiGouUrl")
    Observable<CoachHttpResult<YiGouUrl>> getYiGouUrl(@Query("toPage") int page, @Query("studentId") int studentId);

    /**
     * 根据省ID获取城市列表
     *
     * @return
     */
    @GET("Region/GetAllCitys")
    Call<Province> getCityListByPid(@Query("provinceId") int pid);

    /**
     * 根据城市ID获取街道列表
     *
     * @return
     */
    @GET("Region/GetStreets")
    Call<AreaBean> getAddStudentAreaByCityId(@Query("cityId") String cityId);

    /**
     * 根据名称查询驾校
     *
     * @return
     */
    @GET("JxSchoolEx1/GetSchoolList")
    Call<DrvingSchool> getDrvingSchoolByKeyWorld(@Query("name") String name, @Query("cityId") String cityId);


    /**
     * 查询消息列表
     *
     * @return
     */
    @GET("Register/GetMessageList")
    Call<MessageBean> getMessageList(@Header("token") String tokens);

    /**
     * 查询评论列表
     *
     * @return
     */
    @GET("Comment/GetCommentList")
    Call<CommentBean> getCommentList(@Header("token") String tokens, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 回复消息
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("Register/ReplyMessage")
    Call<DetailMessageActivity.MessageResult> replyMsg(@Header("token") String tokens, @Body okhttp3.RequestBody params);

    /**
     * 回复评论
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("Comment/ReplyComment")
    Call<CommentDetailActivity.MessageResult> replyCommentMsg(@Header("token") String tokens, @Body okhttp3.RequestBody params);
}
