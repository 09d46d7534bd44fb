/*
 * Retrofit declaration of the app's backend calls, each returning an RxJava Observable of a
 * BaseResponse that wraps the reply type. Every method sends the header url_type with the value
 * base and targets one of three scripts: m/con_notice.php for registration, areas, codes and
 * password reset, m/index.php for the home page, and m/user.php for the rest. The caller passes
 * the operation name as a string, sent under the key act in most methods and under action in
 * others. Retrofit leaves a null Field or Query argument out of the request, so only non-null
 * values reach the server.
 */
package lande.com.hxsjw.net.api;

import com.vector.update_app.UpdateAppBean;

import io.reactivex.Observable;

import java.util.Map;

import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.AdvertisingBean;
import lande.com.hxsjw.bean.CarTypeBean;
import lande.com.hxsjw.bean.CommentBean;
import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.ContractBean;
import lande.com.hxsjw.bean.HomeBean;
import lande.com.hxsjw.bean.MessageBean;
import lande.com.hxsjw.bean.MyInvitationBean;
import lande.com.hxsjw.bean.NoticeBean;
import lande.com.hxsjw.bean.PayBean;
import lande.com.hxsjw.bean.RechargeTypeBean;
import lande.com.hxsjw.bean.RecordBean;
import lande.com.hxsjw.bean.ReportDetailsBean;
import lande.com.hxsjw.bean.StationMessageBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.TemplateBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.bean.UserInfo;
import lande.com.hxsjw.bean.address.AddressBean;
import lande.com.hxsjw.net.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The methods are declarations only: Retrofit builds the implementation from the annotations, so
 * each key and annotation is the contract with the server.
 */
public interface API {
    
    /**
     * The operation name and a registration type go with the phone number, the code and four
     * address strings: area, province, city and district.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/con_notice.php")
    Observable<BaseResponse<SuccessBean>> reg(@Field("action") String action,@Field("type") String type,@Field("mobile") String mobile,
                                         @Field("code") String code,@Field("area") String area,@Field("province") String province,
                                         @Field("city") String city,@Field("district") String district);

    /**
     * There is no FormUrlEncoded here, so action travels in the URL query string and the POST body
     * is empty.
     */
    @Headers({"url_type:base"})
    @POST("m/con_notice.php")
    Observable<BaseResponse<AddressBean>> getArea(@Query("action") String action); //获取省市区地址

    /**
     * Only the operation name, a type string and the phone number are sent, and the reply is a
     * SuccessBean.
     */
    @Headers({"url_type:base"})
    @POST("m/con_notice.php")
    @FormUrlEncoded
    Observable<BaseResponse<SuccessBean>> getCode(@Field("action") String action,@Field("type") String type,@Field("mobile") String mobile);  //获取验证码

    /**
     * The new password is sent with mobile and code, and no userId is needed.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/con_notice.php")
    Observable<BaseResponse<SuccessBean>> forget(@Field("action") String action,@Field("mobile") String mobile,
                                            @Field("code") String code,@Field("password") String password); //忘记密码

    /**
     * Unlike the con_notice calls, this one uses act as the operation key, and sn goes with the
     * credentials.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<UserInfo>> login(@Field("act") String action, @Field("mobile") String mobile,
                                             @Field("password") String password, @Field("sn") String sn);  //登录
    
    /**
     * This is the only call to m/index.php, and it sends nothing but the operation name.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/index.php")
    Observable<BaseResponse<HomeBean>> getHome(@Field("act") String action);      //获取首页数据
    
    /**
     * The endpoint, key and CarTypeBean reply are the same as in getVehicleBrand, so only the act
     * value passed tells the two lists apart.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<CarTypeBean>> getVehicleType(@Field("act") String action);      //获取车交易种类
    
    
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<CarTypeBean>> getVehicleBrand(@Field("act") String action);      //获取车交易品牌
    
    /**
     * A map replaces named fields and each entry becomes one form field, so the caller must put
     * the operation name and every listing value into it under the exact keys. A null key or value
     * makes Retrofit throw.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> releaseTrading(@FieldMap Map<String,Object> params);  //发布车辆转让
    
    /**
     * This paged list is filtered by type, brand, price, keyword and region, and it also sends
     * coordinates. The price argument goes out under the key proice, and longitude comes before
     * latitude.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<TradingBean>> getDealList(@Field("act") String action,@Field("userId") String userId,@Field("page") int page,
                                                       @Field("typeId") String typeId,@Field("brandId") String brandId,@Field("proice") String price,
                                                       @Field("key") String key,@Field("province") String province,
                                                       @Field("city") String city,@Field("district") String district,
                                                       @Field("longitude") String longitude,@Field("latitude") String latitude); //获取待交易列表

    /**
     * This call uses action rather than act as the operation key, and page is sent as decimal
     * text, so page 3 becomes page=3.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<RecordBean>> getMyDealList(@Field("action") String action, @Field("userId") String userId,
                                                       @Field("type") String type, @Field("page") int page); //获取我的交易记录

    /**
     * It takes the paging, keyword, region and coordinate fields of getDealList but not its type,
     * brand or price filters.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<CommonBean>> getServiceList(@Field("act") String action,@Field("userId") String userId,
                                                        @Field("page") int page,@Field("key") String key,@Field("province") String province,
                                                        @Field("city") String city,@Field("district") String district,
                                                        @Field("longitude") String longitude,@Field("latitude") String latitude);   //获取融资列表

    /**
     * The parameters, keys, endpoint and CommonBean reply all match getJobsList, so the act value
     * alone decides which list comes back.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<CommonBean>> getRecruitList(@Field("act") String action, @Field("userId") String userId,
                                                        @Field("page") int page,@Field("license") String license,@Field("driveAge") String driveAge,
                                                        @Field("order") String order,@Field("province") String province,
                                                        @Field("city") String city,@Field("district") String district,
                                                        @Field("longitude") String longitude,@Field("latitude") String latitude); //获取招聘列表

    /**
     * license, driveAge and order are passed through as strings, and this interface does no
     * filtering or sorting itself.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<CommonBean>> getJobsList(@Field("act") String action, @Field("userId") String userId,
                                                        @Field("page") int page,@Field("license") String license,@Field("driveAge") String driveAge,
                                                        @Field("order") String order,@Field("province") String province,
                                                        @Field("city") String city,@Field("district") String district,
                                                        @Field("longitude") String longitude,@Field("latitude") String latitude); //获取求职列表

    /**
     * Publishing sends the location twice, as longitude and latitude and as province, city and
     * district text.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> issuseService(@Field("act") String action, @Field("userId") String userId,
                                                        @Field("company") String company, @Field("content") String content,
                                                        @Field("longitude") String longitude, @Field("latitude") String latitude,
                                                        @Field("province") String province, @Field("city") String city,
                                                        @Field("district") String district); //发布融资

    /**
     * The location fields match issuseService, with type and year in place of company.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> issuseRecruit(@Field("act") String action, @Field("userId") String userId,
                                                        @Field("type") String type, @Field("year") String year,
                                                        @Field("content") String content, @Field("longitude") String longitude,
                                                        @Field("latitude") String latitude, @Field("province") String province,
                                                        @Field("city") String city, @Field("district") String district); //发布招聘

    /**
     * The reply is a ReportDetailsBean, the same type getMyIssueList returns.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<ReportDetailsBean>> userreport(@Field("act") String action, @Field("userId") String userId,
                                                           @Field("page") int page); //申请车辆买入，用户举报页面

    /**
     * Retrofit drops null arguments, so a call that leaves out, for example, positive or reverse
     * sends only the other profile fields.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> modifyPersonalInformation(@Field("act") String action, @Field("userId") String userId,
                                                        @Field("name") String name, @Field("sex") String sex,
                                                        @Field("wx") String wx, @Field("positive") String positive,
                                                        @Field("reverse") String reverse); //完善更改个人信息信息
    /**
     * The item key is Id with a capital I, as in the contract and delete calls.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> inform(@Field("act") String action, @Field("userId") String userId,
                                                 @Field("type") String type, @Field("Id") String id,
                                                 @Field("content") String content); //举报

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<AccountBean>> getUserData(@Field("act") String action, @Field("userId") String userId); //个人中心店铺

    /**
     * The operation key here is action, while getMyIssueList just below uses act.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<MyInvitationBean>> getMyInviteList(@Field("action") String action, @Field("userId") String userId,
                                                                @Field("page") int page); //我的应邀列表

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<ReportDetailsBean>> getMyIssueList(@Field("act") String action, @Field("userId") String userId,
                                                                    @Field("page") int page); //我的发布列表

    /**
     * money is a string, so this call does no numeric formatting or rounding, and the operation
     * key is action.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> withdraw(@Field("action") String action, @Field("userId") String userId,
                                                   @Field("money") String money, @Field("numer") String numer,
                                                   @Field("name") String name); //提现

    /**
     * One contract is looked up by Id alone, and no userId is sent.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<TemplateBean>>  getContractDetail(@Field("act") String action,@Field("Id") String id); //合同详情(乙方)

    /**
     * All seventeen values are strings, including the five is- flags and a start date split into
     * year, month and day, so their format is whatever the caller passes.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>>  initiateContract(@Field("act") String action, @Field("userId") String userId,
                                                            @Field("partyBAccount") String partyBAccount, @Field("partyAName") String partyAName,
                                                            @Field("idCard") String idCard, @Field("mobile") String mobile,
                                                            @Field("company") String company, @Field("wage") String wage,
                                                            @Field("mortgageTime") String mortgageTime, @Field("isMortgage") String isMortgage,
                                                            @Field("isEat") String isEat, @Field("isSmoke") String isSmoke,
                                                            @Field("isLive") String isLive, @Field("isInsurance") String isInsurance,
                                                            @Field("startYear") String startYear, @Field("startMonth") String startMonth,
                                                            @Field("startDay") String startDay); //生成合同（甲方）

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<ContractBean>> getContractList(@Field("act") String action,@Field("userId") String userId,@Field("page") int page); //合同列表

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> abolishContract(@Field("act") String action,@Field("Id") String id); //废除合同

    /**
     * The completion date is split into year, month and day strings, as the start date is in
     * initiateContract.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> perfectContract(@Field("act") String action,@Field("Id") String id,
                                                          @Field("secondPartyName") String secondPartyName, @Field("idCard") String idCard,
                                                          @Field("mobile") String mobile, @Field("perfectYear") String perfectYear,
                                                          @Field("perfectMonth") String perfectMonth, @Field("perfectDay") String perfectDay); //完善合同信息







    /**
     * This overloads the two-argument getNoticeList below. Java chooses by argument list, so a
     * call with userId returns a MessageBean and one without returns a NoticeBean.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<MessageBean>> getNoticeList(@Field("act") String action, @Field("userId") String userId,
                                                         @Field("page") int page); //获取消息列表

    /**
     * The reply is a PayBean, the same type recharge returns, for the item named by Id.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<PayBean>> phoneBefore(@Field("act") String action,@Field("Id") String id);  //打电话之前操作

    /**
     * The image goes under Headerimg with a capital H.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> update_Headerimg(@Field("act") String action,@Field("userId") String userId,
                                                           @Field("Headerimg") String headerImg);


    /**
     * xxId is also the key getCommentList queries by.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> sendComment(@Field("act") String action,@Field("userId") String userId,
                                                      @Field("type") String type,@Field("xxId") String xxId,
                                                                                @Field("content") String content);


    /**
     * This is the only GET in the interface. A GET has no body, so it uses Query in place of Field
     * and all three values go in the URL, with page written as decimal text.
     */
    @GET("m/user.php")
    @Headers({"url_type:base"})
    Observable<BaseResponse<CommentBean>> getCommentList(@Query("act") String action,
                                                         @Query("xxId") String xxId, @Query("page") int page);

    /**
     * This call is keyed by action, type and typeId are passed through as strings, and the reply
     * is a PayBean.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<PayBean>> recharge(@Field("action") String action, @Field("userId") String userId,
                                               @Field("type") String type, @Field("typeId") String typeId);

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<RechargeTypeBean>> rechargeType(@Field("action") String action, @Field("userId") String userId);

    /**
     * The parameter order here is latitude then longitude, the reverse of the list and publish
     * calls, so positional arguments must follow it.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> updateLocation(@Field("action") String action, @Field("userId") String userId,
                                                         @Field("province") String province, @Field("city") String city,
                                                         @Field("district") String district, @Field("latitude") String latitude,
                                                         @Field("longitude") String longitude);

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> feedback(@Field("act")String action, @Field("userId") String userId,
                                              @Field("content") String content);

    /**
     * The old and new passwords both travel as form fields in the POST body.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> updatePwd(@Field("act")String action, @Field("userId") String userId,
                                              @Field("oldPwd") String oldPwd,@Field("newPwd") String newPwd);

    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<StationMessageBean>> getInstlist(@Field("act")String action, @Field("userId") String userId,
                                                             @Field("page") int page);


    /**
     * The overload without a user sends only act and page.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<NoticeBean>> getNoticeList(@Field("act") String action, @Field("page") int page);


    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<AdvertisingBean>> getAdvertising(@Field("act") String action);


    /**
     * userId is sent together with Id, unlike abolishContract, which sends Id alone.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> deleteIssue(@Field("act")String action, @Field("userId") String userId,
                                                        @Field("Id") String id);


    /**
     * The reply is the update library's UpdateAppBean wrapped in this app's BaseResponse, so the
     * caller has to unwrap it, and version is sent as a string.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<UpdateAppBean>> checkUpdate(@Field("act")String action,@Field("version") String version);


    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<SuccessBean>> applyforagency(@Field("action") String action, @Field("userId") String userId);

    /**
     * This is the only call whose data is a bare String rather than a bean, and db goes with Id
     * and userId as given.
     */
    @FormUrlEncoded
    @Headers({"url_type:base"})
    @POST("m/user.php")
    Observable<BaseResponse<String>> againSend(@Field("act")String act, @Field("userId")String userId, @Field("Id")String id, @Field("db")String db);
}
