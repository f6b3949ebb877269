/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation at runtime from these annotations, and a caller subscribes to the returned RxJava
 * 1 Observable to run the request and receive the reply parsed into the named response class. Most
 * methods take a loose String-to-Object map. For GET with @QueryMap the map becomes the query
 * string; for POST with @FormUrlEncoded and @FieldMap it becomes a form-encoded body. The /party
 * endpoints mostly take a prebuilt RequestBody sent as JSON, and two of them read identifiers from
 * path segments instead. The interface holds no state, so its methods can be called in any order.
 */
package com.zenlerix.money.chaowan.retrofitokhttprxjava;

import com.zenlerix.money.chaowan.bean.TopPopularityResponse;
import com.zenlerix.money.chaowan.response.AccountMsgForMyResponse;
import com.zenlerix.money.chaowan.response.AddUrgentUserResponse;
import com.zenlerix.money.chaowan.response.AgreeRefundProportionResponse;
import com.zenlerix.money.chaowan.response.AppOutLoginResponse;
import com.zenlerix.money.chaowan.response.ApplyRefundResponse;
import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.AuthPassResponse;
import com.zenlerix.money.chaowan.response.AuthTokenResponse;
import com.zenlerix.money.chaowan.response.BatchFollowResponse;
import com.zenlerix.money.chaowan.response.BillDetailResponse;
import com.zenlerix.money.chaowan.response.BindAlipayAccountResponse;
import com.zenlerix.money.chaowan.response.BindWxOpenIdResponse;
import com.zenlerix.money.chaowan.response.BindingMobileChaoWanResponse;
import com.zenlerix.money.chaowan.response.BindingMobileResponse;
import com.zenlerix.money.chaowan.response.BlackListResponse;
import com.zenlerix.money.chaowan.response.BlockOrunBlockResponse;
import com.zenlerix.money.chaowan.response.BlockResponse;
import com.zenlerix.money.chaowan.response.BrokerageDetailResponse;
import com.zenlerix.money.chaowan.response.CancelConcernResponse;
import com.zenlerix.money.chaowan.response.CancelPaidPhotoResponse;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeResponse;
import com.zenlerix.money.chaowan.response.ChaowanbillDetailResponse;
import com.zenlerix.money.chaowan.response.ChaowanincomeDetailResponse;
import com.zenlerix.money.chaowan.response.ChaowanmyWalletResponse;
import com.zenlerix.money.chaowan.response.CheckAuthResultResponse;
import com.zenlerix.money.chaowan.response.CheckDistanceResponse;
import com.zenlerix.money.chaowan.response.CheckPhoneResponse;
import com.zenlerix.money.chaowan.response.CheckSelectResponse;
import com.zenlerix.money.chaowan.response.CheckSignResponse;
import com.zenlerix.money.chaowan.response.CloseOrOpenSkillResponse;
import com.zenlerix.money.chaowan.response.ComplaintDetailResponse;
import com.zenlerix.money.chaowan.response.ConcernOperationResponse;
import com.zenlerix.money.chaowan.response.ConcernResponse;
import com.zenlerix.money.chaowan.response.DelSkillInfoResponse;
import com.zenlerix.money.chaowan.response.DelUrgentUserResponse;
import com.zenlerix.money.chaowan.response.DeleteAppointResponse;
import com.zenlerix.money.chaowan.response.DeleteDynamicCommentResponse;
import com.zenlerix.money.chaowan.response.DeleteDynamicResponse;
import com.zenlerix.money.chaowan.response.DeleteImgResponse;
import com.zenlerix.money.chaowan.response.DeletePhotoResponse;
import com.zenlerix.money.chaowan.response.DoAccusationResponse;
import com.zenlerix.money.chaowan.response.DoInviteRecordResponse;
import com.zenlerix.money.chaowan.response.DynamicCommentListResponse;
import com.zenlerix.money.chaowan.response.DynamicCommentResponse;
import com.zenlerix.money.chaowan.response.DynamicDetailResponse;
import com.zenlerix.money.chaowan.response.DynamicLikeResponse;
import com.zenlerix.money.chaowan.response.DynamicMsgResponse;
import com.zenlerix.money.chaowan.response.EditChaoWanInfoResponse;
import com.zenlerix.money.chaowan.response.EditInfoResponse;
import com.zenlerix.money.chaowan.response.EmptyFootprintResponse;
import com.zenlerix.money.chaowan.response.EvaluateListResponse;
import com.zenlerix.money.chaowan.response.ExchangeCurrencyResponse;
import com.zenlerix.money.chaowan.response.FashionIncomeResponse;
import com.zenlerix.money.chaowan.response.FashionPlayResponse;
import com.zenlerix.money.chaowan.response.FillUserInfoResponse;
import com.zenlerix.money.chaowan.response.FirstSkillInfoResponse;
import com.zenlerix.money.chaowan.response.FriendsCountResponse;
import com.zenlerix.money.chaowan.response.GetAccountBalanceResponse;
import com.zenlerix.money.chaowan.response.GetAllWalletListResponse;
import com.zenlerix.money.chaowan.response.GetAppVersionResponse;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
import com.zenlerix.money.chaowan.response.GetCommissionBalanceResponse;
import com.zenlerix.money.chaowan.response.GetGroupDetailResponse;
import com.zenlerix.money.chaowan.response.GetOrderResponse;
import com.zenlerix.money.chaowan.response.GetPushPartyResponse;
import com.zenlerix.money.chaowan.response.GetRealNameTokenResponse;
import com.zenlerix.money.chaowan.response.GetRedbagOrderResponse;
import com.zenlerix.money.chaowan.response.GetSkillInfoResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.GiftParameterListResponse;
import com.zenlerix.money.chaowan.response.GroupBuildResponse;
import com.zenlerix.money.chaowan.response.GroupDetailResponse;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendResponse;
import com.zenlerix.money.chaowan.response.HomeUserListResponse;
import com.zenlerix.money.chaowan.response.IncomeDetailsListResponse;
import com.zenlerix.money.chaowan.response.IndexsearChUsersResponse;
import com.zenlerix.money.chaowan.response.InviteRecordResponse;
import com.zenlerix.money.chaowan.response.IsChatResponse;
import com.zenlerix.money.chaowan.response.IsOrderHelpResponse;
import com.zenlerix.money.chaowan.response.IsVipChaoWanResponse;
import com.zenlerix.money.chaowan.response.IsVipResponse;
import com.zenlerix.money.chaowan.response.ListInterestResponse;
import com.zenlerix.money.chaowan.response.ListPayPhotoPriceResponse;
import com.zenlerix.money.chaowan.response.LoginChaoWanResponse;
import com.zenlerix.money.chaowan.response.LoginResponse;
import com.zenlerix.money.chaowan.response.MainUserListResponse;
import com.zenlerix.money.chaowan.response.MerchantInfoResponse;
import com.zenlerix.money.chaowan.response.MerchantMealInfoResponse;
import com.zenlerix.money.chaowan.response.MyAccountAmountResponse;
import com.zenlerix.money.chaowan.response.MyBindInfoResponse;
import com.zenlerix.money.chaowan.response.MyBlacklistResponse;
import com.zenlerix.money.chaowan.response.MyFollowOrFansResponse;
import com.zenlerix.money.chaowan.response.MyFriendsResponse;
import com.zenlerix.money.chaowan.response.MyFsResponse;
import com.zenlerix.money.chaowan.response.MyGuanZhuResponse;
import com.zenlerix.money.chaowan.response.MyIndexResponse;
import com.zenlerix.money.chaowan.response.MyInviteRecordResponse;
import com.zenlerix.money.chaowan.response.MyJJRTeamResponse;
import com.zenlerix.money.chaowan.response.MyManagerInfoResponse;
import com.zenlerix.money.chaowan.response.MyManagerWatterResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponse;
import com.zenlerix.money.chaowan.response.MyOrderResponse;
import com.zenlerix.money.chaowan.response.MyPhotosResponse;
import com.zenlerix.money.chaowan.response.MySkillResponse;
import com.zenlerix.money.chaowan.response.MyWatterResponse;
import com.zenlerix.money.chaowan.response.MyWithdrawDetailResponse;
import com.zenlerix.money.chaowan.response.MyWithdrawListResponse;
import com.zenlerix.money.chaowan.response.MyyInviteCodeResponse;
import com.zenlerix.money.chaowan.response.OfficalPartyOrderResponse;
import com.zenlerix.money.chaowan.response.OfficialPartyCreateResponse;
import com.zenlerix.money.chaowan.response.OnlineMatchResponse;
import com.zenlerix.money.chaowan.response.OpratorInviteResponse;
import com.zenlerix.money.chaowan.response.OrderComplaintResponse;
import com.zenlerix.money.chaowan.response.OrderDetailResponse;
import com.zenlerix.money.chaowan.response.OrderEvaluateResponse;
import com.zenlerix.money.chaowan.response.OrderNowParameterResponse;
import com.zenlerix.money.chaowan.response.OrderNowResponse;
import com.zenlerix.money.chaowan.response.OrderOperationResponse;
import com.zenlerix.money.chaowan.response.ParameterListDaoJuKaResponse;
import com.zenlerix.money.chaowan.response.ParameterListResponse;
import com.zenlerix.money.chaowan.response.PartyApplySignResponse;
import com.zenlerix.money.chaowan.response.PartyCancelOrEndResponse;
import com.zenlerix.money.chaowan.response.PartyCreateResponse;
import com.zenlerix.money.chaowan.response.PartyEarlyEndResponse;
import com.zenlerix.money.chaowan.response.PartyInfoResponse;
import com.zenlerix.money.chaowan.response.PartyJoinResponse;
import com.zenlerix.money.chaowan.response.PartyLeaveOrWaitResponse;
import com.zenlerix.money.chaowan.response.PartyListResponse;
import com.zenlerix.money.chaowan.response.PartyOrderCreateResponse;
import com.zenlerix.money.chaowan.response.PartyPayPopupResponse;
import com.zenlerix.money.chaowan.response.PartyPulishResponse;
import com.zenlerix.money.chaowan.response.PartySearchResponse;
import com.zenlerix.money.chaowan.response.PartySelectResponse;
import com.zenlerix.money.chaowan.response.PartySetTopResponse;
import com.zenlerix.money.chaowan.response.PartyTopResponse;
import com.zenlerix.money.chaowan.response.PartyTopicImageResponse;
import com.zenlerix.money.chaowan.response.PayDetailsListResponse;
import com.zenlerix.money.chaowan.response.PayPhotoResponse;
import com.zenlerix.money.chaowan.response.PersonalResponse;
import com.zenlerix.money.chaowan.response.PingJiaBiaoQianListResponse;
import com.zenlerix.money.chaowan.response.PopularityListResponse;
import com.zenlerix.money.chaowan.response.PrivacyNumberBindingResponse;
import com.zenlerix.money.chaowan.response.ProductConsumeGiftResponse;
import com.zenlerix.money.chaowan.response.ProductConsumeResponse;
import com.zenlerix.money.chaowan.response.ProhibitOperationResponse;
import com.zenlerix.money.chaowan.response.PropUsageRecordResponse;
import com.zenlerix.money.chaowan.response.PublishDynamicResponse;
import com.zenlerix.money.chaowan.response.PublishParameterResponse;
import com.zenlerix.money.chaowan.response.PublishSkillResponse;
import com.zenlerix.money.chaowan.response.PullNewResponse;
import com.zenlerix.money.chaowan.response.QryInfoResponse;
import com.zenlerix.money.chaowan.response.QryUrgentUserResponse;
import com.zenlerix.money.chaowan.response.ReceiveBonusResponse;
import com.zenlerix.money.chaowan.response.RecharegeWanBiResponse;
import com.zenlerix.money.chaowan.response.RedPacketDetailResponse;
import com.zenlerix.money.chaowan.response.RedPacketStatusResponse;
import com.zenlerix.money.chaowan.response.RemoveBlockResponse;
import com.zenlerix.money.chaowan.response.ReportResponse;
import com.zenlerix.money.chaowan.response.ReportSettingResponse;
import com.zenlerix.money.chaowan.response.RobRedPacketResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.response.SeekHelpResponse;
import com.zenlerix.money.chaowan.response.SeekHelpUnsealResponse;
import com.zenlerix.money.chaowan.response.SelectedTalentResponse;
import com.zenlerix.money.chaowan.response.SetDistanceSecrecyResponse;
import com.zenlerix.money.chaowan.response.SetNoticeResponse;
import com.zenlerix.money.chaowan.response.SetPaidPhotoResponse;
import com.zenlerix.money.chaowan.response.SetRemarkResponse;
import com.zenlerix.money.chaowan.response.SetViewHideResponse;
import com.zenlerix.money.chaowan.response.ShouyeSkillListResponse;
import com.zenlerix.money.chaowan.response.StartMatchResponse;
import com.zenlerix.money.chaowan.response.StaySettleResponse;
import com.zenlerix.money.chaowan.response.SubmitUserFeedbackResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.response.UpdUrgentUserResponse;
import com.zenlerix.money.chaowan.response.UpdUserLongitudeResponse;
import com.zenlerix.money.chaowan.response.UpdateGroupInfoResponse;
import com.zenlerix.money.chaowan.response.UpdatePhoneResponse;
import com.zenlerix.money.chaowan.response.UpdateRemarkResponse;
import com.zenlerix.money.chaowan.response.UploadPhotoResponse;
import com.zenlerix.money.chaowan.response.UsePropsCardResponse;
import com.zenlerix.money.chaowan.response.UserDetailIndexResponse;
import com.zenlerix.money.chaowan.response.UserDetailResponse;
import com.zenlerix.money.chaowan.response.UserDismissGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserExitGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserGroupChatListResponse;
import com.zenlerix.money.chaowan.response.UserInviteGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserJoinGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserLikeResponse;
import com.zenlerix.money.chaowan.response.UserOnlinePairNumResponse;
import com.zenlerix.money.chaowan.response.UserOnlinePairResponse;
import com.zenlerix.money.chaowan.response.UserSearchResponse;
import com.zenlerix.money.chaowan.response.VipPriceResponse;
import com.zenlerix.money.chaowan.response.VipRechargeResponse;
import com.zenlerix.money.chaowan.response.WalletDetaiResponse;
import com.zenlerix.money.chaowan.response.WechatLoginResponse;
import com.zenlerix.money.chaowan.response.WeiXinLoginResponse;
import com.zenlerix.money.chaowan.response.WhoHaveIseeResponse;
import com.zenlerix.money.chaowan.response.WithdrawalDetailForMyResponse;
import com.zenlerix.money.chaowan.response.WithdrawnResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Calling a method only builds a cold Observable. No request leaves the device until something
 * subscribes, and each further subscription sends the HTTP call again. Returning rx.Observable
 * needs an RxJava 1 call adapter registered on the Retrofit builder; without one, Retrofit rejects
 * these methods with an IllegalArgumentException. Paths with a leading slash resolve against the
 * host root of the base URL, which discards any path the base URL carries.
 */
public interface NetworkService {

   /**
    * Each map entry becomes one field of the form body. The key is the field name, and the value
    * is written through the converter's string conversion, which by default is toString(). For
    * example, {"page": 1, "size": 10} is sent as page=1&size=10, in the map's iteration order. A
    * null key or value makes Retrofit throw IllegalArgumentException while it builds the request,
    * so leave absent parameters out of the map rather than putting null.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/commonUse/listVipPrice")
   Observable<VipPriceResponse> getVipPrice(@FieldMap Map<String, Object> param);

   /**
    * This is the GET form of the same pattern. The map is written into the query string instead of
    * a body, with keys and values percent-encoded, so {"page": 1} gives ?page=1. The null rule is
    * the same as for field maps: a null key or value fails the request before it is sent.
    */
   @GET("/api/v2/app/auth/sendCode")
   Observable<AuthCodeResponse> getAuthCode(@QueryMap Map<String, Object> param);

   /**
    * getAuthToken and getTokenWithOSS reach different paths and parse into different classes,
    * AuthTokenResponse and GetTokenResponse. Despite their similar names they are not
    * interchangeable; choose the one whose response class the caller reads.
    */
   @GET("/api/v2/app/verify/getTokenWithOSS")
   Observable<AuthTokenResponse> getAuthToken(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/third/getOSSToken")
   Observable<GetTokenResponse> getTokenWithOSS(@QueryMap Map<String, Object> param);

   /**
    * There are two login endpoints. This one, under /auth, parses into LoginResponse, while
    * loginChaoWan posts to /other/login and parses into LoginChaoWanResponse. The same split
    * between /auth or /my paths and /other paths repeats for mobile binding, profile editing, VIP
    * checks, wallets and bills. The method name, not a similar-looking path, decides which reply
    * class the caller gets.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/auth/login")
   Observable<LoginResponse> login(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/auth/bindingMobile")
   Observable<BindingMobileResponse> bindingMobile(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/auth/fillUserInfo")
   Observable<FillUserInfoResponse> fillUserInfo(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/verify/checkResult")
   Observable<CheckAuthResultResponse> checkAuthResult(@FieldMap Map<String, Object> param);

   /**
    * No multipart part is declared here. Everything this upload sends goes through the same
    * form-field map as every other POST, and each value is stringified.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/commonUse/uploadPhoto")
   Observable<UploadPhotoResponse> uploadPhoto(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/commonUse/listInterest")
   Observable<ListInterestResponse> getListInterest(@QueryMap Map<String, Object> param);

   /**
    * This endpoint is form-posted under /other, while onlineMatch reaches /index/userOnlinePairNum
    * by GET and parses into OnlineMatchResponse. Keep the two apart when changing either one.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/userOnlinePairNum")
   Observable<UserOnlinePairNumResponse> userOnlinePairNum(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/popularityList")
   Observable<PopularityListResponse> popularityList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/firstSkillInfo")
   Observable<FirstSkillInfoResponse> firstSkillInfo(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/closeOrOpenSkill")
   Observable<CloseOrOpenSkillResponse> closeOrOpenSkill(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/delSkillInfo")
   Observable<DelSkillInfoResponse> delSkillInfo(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/order/getOrder")
   Observable<PayPhotoResponse> payPhoto(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/photos")
   Observable<MyPhotosResponse> getMyPhotos(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/delPhoto")
   Observable<DeletePhotoResponse> deletePhoto(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/myBindInfo")
   Observable<MyBindInfoResponse> myBindInfo(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/getSkillInfo")
   Observable<GetSkillInfoResponse> getSkillInfo(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/order/getOrder")
   Observable<GetOrderResponse> getOrder(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderOperation")
   Observable<OrderOperationResponse> orderOperation(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/order/addPayPhoto")
   Observable<SetPaidPhotoResponse> setPaidPhoto(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/order/deletePayPhoto")
   Observable<CancelPaidPhotoResponse> cancelPaidPhoto(@FieldMap Map<String, Object> param);

   /**
    * This is a POST to /other and parses into GetUserInfoByIdResponse. getUserInfoByUserId below
    * is a GET to /my with its own reply class, so the two expect parameters in different places: a
    * form body here, the query string there.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/getUserInfoById")
   Observable<GetUserInfoByIdResponse> getUserInfoById(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/userOnlinePair")
   Observable<UserOnlinePairResponse> userOnlinePair(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/userSearch")
   Observable<UserSearchResponse> userSearch(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/myOrder")
   Observable<MyOrderResponse> myOrder(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/mySkill")
   Observable<MySkillResponse> mySkill(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/myFollowOrFans")
   Observable<MyFollowOrFansResponse> myFollowOrFans(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/concernOperation")
   Observable<ConcernOperationResponse> concernOperation(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/publishSkill")
   Observable<PublishSkillResponse> publishSkill(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/blacklist")
   Observable<BlackListResponse> blackList(@FieldMap Map<String, Object> param);

   /**
    * blockOrunBlock sends one request to /other. block and removeBlock further down reach separate
    * /index/block and /index/unblock paths, and each parses into its own class.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/blockOrunBlock")
   Observable<BlockOrunBlockResponse> blockOrunBlock(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/my/myFriends")
   Observable<MyFriendsResponse> myFriends(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/setRemark")
   Observable<SetRemarkResponse> setRemark(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/my/getUserInfoByUserId")
   Observable<GetUserInfoByUserIdResponse> getUserInfoByUserId(@QueryMap Map<String, Object> param);

   /**
    * The /other/parameterList path is bound by six methods: this one plus parameterListDaoJuKa,
    * giftParameterList, pingJiaBiaoQianList, shouyeSkillList and recharegeWanBi. Every one sends
    * the same kind of form-encoded request. They differ only in the map the caller fills and the
    * class the reply is parsed into, so a change to this path has to be applied to all six
    * declarations.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<ParameterListResponse> parameterList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/publishParameter")
   Observable<PublishParameterResponse> publishParameter(@FieldMap Map<String, Object> param);

   /**
    * estimateIncome parses into PublishParameterResponse, the same class publishParameter uses.
    * Changing that class therefore changes how both endpoints' replies are read.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/estimateIncome")
   Observable<PublishParameterResponse> estimateIncome(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/batchFollow")
   Observable<BatchFollowResponse> batchFollow(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/cancelConcern")
   Observable<CancelConcernResponse> cancelConcern(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/deleteAppoint")
   Observable<DeleteAppointResponse> deleteAppoint(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/concern")
   Observable<ConcernResponse> concern(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/userLike")
   Observable<UserLikeResponse> userLike(@FieldMap Map<String, Object> param);

   /**
    * report posts to /index/doAccusation and parses into ReportResponse. doAccusation below posts
    * to /other/doAccusation and parses into DoAccusationResponse. The names differ, but the last
    * path segment is shared, so check the prefix before editing either one.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/index/doAccusation")
   Observable<ReportResponse> report(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/block")
   Observable<BlockResponse> block(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/unblock")
   Observable<RemoveBlockResponse> removeBlock(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/complaintDetail")
   Observable<ComplaintDetailResponse> complaintDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/doAccusation")
   Observable<DoAccusationResponse> doAccusation(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/reportSetting")
   Observable<ReportSettingResponse> reportSetting(@FieldMap Map<String, Object> param);

   /**
    * This method reuses the /other/parameterList path; only the reply class differs. See
    * parameterList for the shared rule.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<ParameterListDaoJuKaResponse> parameterListDaoJuKa(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/usePropsCard")
   Observable<UsePropsCardResponse> usePropsCard(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/propUsageRecord")
   Observable<PropUsageRecordResponse> propUsageRecord(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/prohibitOperation")
   Observable<ProhibitOperationResponse> prohibitOperation(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/homeUserList")
   Observable<HomeUserListResponse> homeUserList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/evaluateList")
   Observable<EvaluateListResponse> evaluateList(@FieldMap Map<String, Object> param);

   /**
    * userDetailIndex posts to /other/userDetail, while userDetail further down posts to
    * /index/userDetail. The method names and the path prefixes are crossed, so match each caller
    * by the response class it reads.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/userDetail")
   Observable<UserDetailIndexResponse> userDetailIndex(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderEvaluate")
   Observable<OrderEvaluateResponse> orderEvaluate(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/fashionIncome")
   Observable<FashionIncomeResponse> fashionIncome(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/fashionPlay")
   Observable<FashionPlayResponse> fashionPlay(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/whoHaveIsee")
   Observable<ChaoWanWhoHaveIseeResponse> whoHaveIsee(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/myOrNearbyDynamic")
   Observable<MyOrNearbyDynamicResponse> myOrNearbyDynamic(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/privacyNumberBinding")
   Observable<PrivacyNumberBindingResponse> privacyNumberBinding(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/checkPhone")
   Observable<CheckPhoneResponse> checkPhone(@FieldMap Map<String, Object> param);

   /**
    * productConsume and productConsumeGift post to the same /other/productConsume path and differ
    * only in their reply class. Because each subscription sends the request again, resubscribing,
    * for example through a retry operator, repeats the consume call on the server.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/productConsume")
   Observable<ProductConsumeResponse> productConsume(@FieldMap Map<String, Object> param);

   /**
    * This is another binding of /other/parameterList, parsed into GiftParameterListResponse.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<GiftParameterListResponse> giftParameterList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/productConsume")
   Observable<ProductConsumeGiftResponse> productConsumeGift(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/updatePhone")
   Observable<UpdatePhoneResponse> updatePhone(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderComplaint")
   Observable<OrderComplaintResponse> orderComplaint(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderNow")
   Observable<OrderNowResponse> orderNow(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderNowParameter")
   Observable<OrderNowParameterResponse> orderNowParameter(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/staySettle")
   Observable<StaySettleResponse> staySettle(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/userFeedback/submitUserFeedback")
   Observable<SubmitUserFeedbackResponse> submitUserFeedback(@FieldMap Map<String, Object> param);

   /**
    * This is a state-changing POST behind a cold Observable. Subscribe exactly once per intended
    * recharge, since every extra subscription sends a new request.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/pay/vipRecharge")
   Observable<VipRechargeResponse> vipRecharge(@FieldMap Map<String, Object> param);

   /**
    * This is another binding of /other/parameterList, with its own reply class; see parameterList.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<PingJiaBiaoQianListResponse> pingJiaBiaoQianList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/order/getRedbagOrder")
   Observable<GetRedbagOrderResponse> getRedbagOrder(@FieldMap Map<String, Object> param);

   /**
    * This is the /other counterpart of login. Its reply is read through LoginChaoWanResponse, not
    * LoginResponse.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/login")
   Observable<LoginChaoWanResponse> loginChaoWan(@FieldMap Map<String, Object> param);

   /**
    * This is the /other counterpart of bindingMobile, parsed into a separate class. The form
    * fields each endpoint expects come only from the caller's map.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/bindingMobile")
   Observable<BindingMobileChaoWanResponse> bindingMobileChaoWan(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/getRealNameToken")
   Observable<GetRealNameTokenResponse> getRealNameToken(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/exchangeCurrency")
   Observable<ExchangeCurrencyResponse> exchangeCurrency(@FieldMap Map<String, Object> param);

   /**
    * This is a GET under /auth, unlike the surrounding invite-record calls under /my.
    * getMyInviteRecord reads by query string, while doInviteRecord posts a form body.
    */
   @GET("/api/v2/app/auth/myInviteCode")
   Observable<MyyInviteCodeResponse> myInviteCode(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/getMyInviteRecord")
   Observable<MyInviteRecordResponse> getMyInviteRecord(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/doInviteRecord")
   Observable<DoInviteRecordResponse> doInviteRecord(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/myBlacklist")
   Observable<MyBlacklistResponse> myBlacklist(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/deleteImg")
   Observable<DeleteImgResponse> deleteImg(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/updateRemark")
   Observable<UpdateRemarkResponse> updateRemark(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/seekHelp")
   Observable<SeekHelpResponse> seekHelp(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/commonUse/listPayPhotoPrice")
   Observable<ListPayPhotoPriceResponse> listPayPhotoPrice(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/selectedTalent")
   Observable<SelectedTalentResponse> selectedTalent(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/seekHelpUnseal")
   Observable<SeekHelpUnsealResponse> seekHelpUnseal(@FieldMap Map<String, Object> param);


   /**
    * The distance, notice, view-hide, footprint and urgent-user endpoints that follow are all form
    * POSTs under /other, each with its own reply class. None of them takes parameters in the path.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/checkDistance")
   Observable<CheckDistanceResponse> checkDistance(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/setDistanceSecrecy")
   Observable<SetDistanceSecrecyResponse> setDistanceSecrecy(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/setNotice")
   Observable<SetNoticeResponse> setNotice(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/setViewHide")
   Observable<SetViewHideResponse> setViewHide(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/emptyFootprint")
   Observable<EmptyFootprintResponse> emptyFootprint(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/delUrgentUser")
   Observable<DelUrgentUserResponse> delUrgentUser(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/qryUrgentUser")
   Observable<QryUrgentUserResponse> qryUrgentUser(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/addUrgentUser")
   Observable<AddUrgentUserResponse> addUrgentUser(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/updUrgentUser")
   Observable<UpdUrgentUserResponse> updUrgentUser(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/updUserLongitude")
   Observable<UpdUserLongitudeResponse> updUserLongitude(@FieldMap Map<String, Object> param);

   /**
    * editChaoWanInfo posts to /other/editInfo, and editInfo posts to /my/editInfo. Each endpoint
    * parses into its own class.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/editInfo")
   Observable<EditChaoWanInfoResponse> editChaoWanInfo(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/editInfo")
   Observable<EditInfoResponse> editInfo(@FieldMap Map<String, Object> param);

   /**
    * The upload goes out as a plain form POST. Any file data must already be represented as a map
    * value, because no multipart part is declared.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/commonUse/file/upload")
   Observable<UpLoadResponse> uploadOSS(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/index")
   Observable<MyIndexResponse> getMyIndex(@FieldMap Map<String, Object> param);

   /**
    * myWatter is a GET to /my/myWallet. chaowanmyWallet further down is a POST to /other/myWallet
    * with a separate reply class, so the two carry parameters differently: query string here, form
    * body there.
    */
   @GET("/api/v2/app/my/myWallet")
   Observable<MyWatterResponse> myWatter(@QueryMap Map<String, Object> param);


   /**
    * The three /myWallet endpoints are plain GETs. Paging or filter values go in the query map,
    * and each parses into its own list response class.
    */
   @GET("/api/v2/app/myWallet/getAllWallet")
   Observable<GetAllWalletListResponse> getAllWalletList(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/myWallet/incomeDetails")
   Observable<IncomeDetailsListResponse> incomeDetailsList(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/myWallet/payDetails")
   Observable<PayDetailsListResponse> payDetailsList(@QueryMap Map<String, Object> param);


   /**
    * walletDetai, myWithdrawDetail and withdrawalDetailForMy are GETs under /my with separate
    * reply classes. myWithdrawList, by contrast, is a form POST.
    */
   @GET("/api/v2/app/my/walletDetail")
   Observable<WalletDetaiResponse> walletDetai(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/withdrawalDetails")
   Observable<MyWithdrawDetailResponse> myWithdrawDetail(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/withdrawalDetailForMy")
   Observable<WithdrawalDetailForMyResponse> withdrawalDetailForMy(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/myWithdrawList")
   Observable<MyWithdrawListResponse> myWithdrawList(@FieldMap Map<String, Object> param);


   /**
    * The names myJJRTeam, myGuanZhu and myFs map to /my/myJJRTeam, /my/myGz and /my/myFs. The
    * method name and the path segment are not always the same word, so search by path when tracing
    * a server endpoint.
    */
   @GET("/api/v2/app/my/myJJRTeam")
   Observable<MyJJRTeamResponse> myJJRTeam(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/myGz")
   Observable<MyGuanZhuResponse> myGuanZhu(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/myFs")
   Observable<MyFsResponse> myFs(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/indexsearChUsers")
   Observable<IndexsearChUsersResponse> indexsearChUsers(@QueryMap Map<String, Object> param);

   /**
    * This POST to /order/doWithdrawal changes server state. Because the Observable is cold, each
    * subscription, including one made by a retry or repeat operator, sends another withdrawal
    * request.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/order/doWithdrawal")
   Observable<WithdrawnResponse> withdrawn(@FieldMap Map<String, Object> param);


   /**
    * whoSeeMe and iSeeWho reach different /index paths but share WhoHaveIseeResponse, so both
    * replies are parsed by one class. whoHaveIsee, under /other, uses ChaoWanWhoHaveIseeResponse
    * instead.
    */
   @GET("/api/v2/app/index/whoSeeMe")
   Observable<WhoHaveIseeResponse> whoSeeMe(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/iSeeWho")
   Observable<WhoHaveIseeResponse> iSeeWho(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/topPopularitys")
   Observable<TopPopularityResponse> topPopularity(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/indexUsers")
   Observable<MainUserListResponse> mainUserList(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/friendsCount")
   Observable<FriendsCountResponse> friendsCount(@QueryMap Map<String, Object> param);

   /**
    * myManagerInfo and myManagerWatter are form POSTs under /my. accountMsgForMy, myAccountAmount
    * and brokerageDetail between them are GETs, so check the HTTP method before moving a parameter
    * between map types.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/my/myManagerInfo")
   Observable<MyManagerInfoResponse> myManagerInfo(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/system/accountMsgForMy")
   Observable<AccountMsgForMyResponse> accountMsgForMy(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/myAccountAmount")
   Observable<MyAccountAmountResponse> myAccountAmount(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/my/brokerageDetail")
   Observable<BrokerageDetailResponse> brokerageDetail(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/myManagerWatter")
   Observable<MyManagerWatterResponse> myManagerWatter(@FieldMap Map<String, Object> param);

   /**
    * The commission and account balance endpoints are separate form POSTs under /other, each read
    * through its own response class.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/getCommissionBalance")
   Observable<GetCommissionBalanceResponse> getCommissionBalance(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/getAccountBalance")
   Observable<GetAccountBalanceResponse> getAccountBalance(@FieldMap Map<String, Object> param);

   /**
    * Every /group endpoint in this block is a form POST. Group identifiers and member lists travel
    * as map values that Retrofit converts with toString(), so a list value is sent as its toString
    * text.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/group/userGroupChatList")
   Observable<UserGroupChatListResponse> userGroupChatList(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/userGroupDetail")
   Observable<GroupDetailResponse> groupDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/userGroupDetailList")
   Observable<GetGroupDetailResponse> getGroupDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/groupInviteMyFriend")
   Observable<GroupInviteMyFriendResponse> groupInviteMyFriend(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/userInviteGroupChat")
   Observable<UserInviteGroupChatResponse> userInviteGroupChat(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/userDismissGroupChat")
   Observable<UserDismissGroupChatResponse> userDismissGroupChat(@FieldMap Map<String, Object> param);

   /**
    * The method is named userExitGroupChat, but it posts to /group/userQuitGroupChat.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/group/userQuitGroupChat")
   Observable<UserExitGroupChatResponse> userExitGroupChat(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/userJoinGroupChat")
   Observable<UserJoinGroupChatResponse> userJoinGroupChat(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/group/updateUserGroup")
   Observable<UpdateGroupInfoResponse> updateGroupInfo(@FieldMap Map<String, Object> param);

   /**
    * This is one of only two /party endpoints that take a form-encoded map, the other being
    * partyPayPopup. All the other /party calls require a JSON RequestBody.
    */
   @FormUrlEncoded
   @POST("/party/topic")
   Observable<PartyTopicImageResponse> partyTopicImage(@FieldMap Map<String, Object> param);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/pulish")
   Observable<PartyPulishResponse> pulish(@Body RequestBody json);

   /**
    * This follows the same JSON pattern as pulish. No converter touches a RequestBody parameter,
    * so the field names and value types in the JSON are entirely up to the caller.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/create")
   Observable<PartyCreateResponse> partyCreate(@Body RequestBody json);

   /**
    * publishDynamic and chaoWanpublishDynamic carry identical annotations, path and types, so they
    * send the same request. A change to one has to be copied to the other. Along with
    * dynamicComment, they are the JSON-body endpoints under /api/v2/app; most others there are
    * form-encoded.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/api/v2/app/index/publishDynamic")
   Observable<PublishDynamicResponse> publishDynamic(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/api/v2/app/index/publishDynamic")
   Observable<PublishDynamicResponse> chaoWanpublishDynamic(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/api/v2/app/index/dynamicComment")
   Observable<DynamicCommentResponse> dynamicComment(@Body RequestBody json);

   /**
    * The delete endpoints for dynamics and comments are GETs, so the identifying parameters go in
    * the query string rather than a body.
    */
   @GET("/api/v2/app/index/deleteDynamic")
   Observable<DeleteDynamicResponse> deleteDynamic(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/deleteDynamicComment")
   Observable<DeleteDynamicCommentResponse> deleteDynamicComment(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/pullNew")
   Observable<PullNewResponse> pullNew(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/dynamicCommentList")
   Observable<DynamicCommentListResponse> dynamicCommentList(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/dynamicDetail")
   Observable<DynamicDetailResponse> dynamicDetail(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/myOrNearbyNews")
   Observable<MyOrNearbyNewsResponse> myOrNearbyNews(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/merchantInfo")
   Observable<MerchantInfoResponse> merchantInfo(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/merchantMealInfo")
   Observable<MerchantMealInfoResponse> merchantMealInfo(@QueryMap Map<String, Object> param);

   /**
    * dynamicLike is a GET as well, and its parameters are written into the URL. Each subscription
    * sends the request again.
    */
   @GET("/api/v2/app/index/dynamicLike")
   Observable<DynamicLikeResponse> dynamicLike(@QueryMap Map<String, Object> param);

   /**
    * isVip is a GET to /my/isVip, and isVipChaoWan below is a form POST to /other/isVip. Each
    * parses into its own class.
    */
   @GET("/api/v2/app/my/isVip")
   Observable<IsVipResponse> isVip(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/isVip")
   Observable<IsVipChaoWanResponse> isVipChaoWan(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/index/dynamicMsg")
   Observable<DynamicMsgResponse> dynamicMsg(@QueryMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/orderDetail")
   Observable<OrderDetailResponse> orderDetail(@FieldMap Map<String, Object> param);

   /**
    * This form POST reaches /group/onekeyGroupBuilding and is read through GroupBuildResponse.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/group/onekeyGroupBuilding")
   Observable<GroupBuildResponse> groupBuild(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/appBanner/getBannerByType")
   Observable<GetBannerResponse> getBanner(@QueryMap Map<String, Object> param);

   /**
    * Unlike most paths here, this one has no leading slash, so Retrofit resolves it relative to
    * the base URL's path instead of the host root. With a base URL that ends in a slash and has no
    * further path, both forms reach the same address. With a path prefix in the base URL, only
    * this form keeps the prefix.
    */
   @GET("api/v2/app/system/getAppVersion")
   Observable<GetAppVersionResponse> getAppVersion(@QueryMap Map<String, Object> param);

   /**
    * billDetail and chaowanbillDetail post to the same /other/billDetail path with different reply
    * classes. chaowanincomeDetail is its own /other/incomeDetail endpoint.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/billDetail")
   Observable<BillDetailResponse> billDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/index/userDetail")
   Observable<UserDetailResponse> userDetail(@FieldMap Map<String, Object> param);

   /**
    * This is another binding of /other/parameterList; see parameterList.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<ShouyeSkillListResponse> shouyeSkillList(@FieldMap Map<String, Object> param);

   @GET("/api/v2/app/index/receiveBonus")
   Observable<ReceiveBonusResponse> receiveBonus(@QueryMap Map<String, Object> param);

   /**
    * robRedPacket posts to /regBag/push. The red-packet detail and status calls below share the
    * /regBag prefix, each with its own reply class.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/regBag/push")
   Observable<RobRedPacketResponse> robRedPacket(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/regBag/redPaperDetail")
   Observable<RedPacketDetailResponse> redPacketDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/regBag/redPaperStatus")
   Observable<RedPacketStatusResponse> redPacketStatus(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/myWallet")
   Observable<ChaowanmyWalletResponse> chaowanmyWallet(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/bindAlipayAccount")
   Observable<BindAlipayAccountResponse> bindAlipayAccount(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/personal")
   Observable<PersonalResponse> personal(@FieldMap Map<String, Object> param);

   /**
    * This is the sixth binding of /other/parameterList, parsed into RecharegeWanBiResponse.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/parameterList")
   Observable<RecharegeWanBiResponse> recharegeWanBi(@FieldMap Map<String, Object> param);

   /**
    * This path also lacks the leading slash and resolves relative to the base URL's path; see
    * getAppVersion.
    */
   @FormUrlEncoded
   @POST("api/v2/app/my/saveChar")
   Observable<SaveCharResponse> saveChar(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/my/bindWxOpenId")
   Observable<BindWxOpenIdResponse> bindWxOpenId(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/billDetail")
   Observable<ChaowanbillDetailResponse> chaowanbillDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/incomeDetail")
   Observable<ChaowanincomeDetailResponse> chaowanincomeDetail(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/agreeRefundProportion")
   Observable<AgreeRefundProportionResponse> agreeRefundProportion(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/applyRefund")
   Observable<ApplyRefundResponse> applyRefund(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/authPass")
   Observable<AuthPassResponse> authPass(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/system/appOutLogin")
   Observable<AppOutLoginResponse> appOutLogin(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/isChat")
   Observable<IsChatResponse> isChat(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/isOrderHelp")
   Observable<IsOrderHelpResponse> isOrderHelp(@FieldMap Map<String, Object> param);

   /**
    * weiXinLogin posts to /auth/wechatLogin and parses into WeiXinLoginResponse. wechatLogin posts
    * to /other/wechatLogin and parses into WechatLoginResponse. The two look alike but are
    * separate endpoints with separate reply classes.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/auth/wechatLogin")
   Observable<WeiXinLoginResponse> weiXinLogin(@FieldMap Map<String, Object> param);

   @FormUrlEncoded
   @POST("/api/v2/app/other/wechatLogin")
   Observable<WechatLoginResponse> wechatLogin(@FieldMap Map<String, Object> param);

   /**
    * checkSelect, partyEarlyEnd, checkSign and partyOrderCreate all take a caller-built JSON
    * RequestBody. The declared JSON Content-Type applies to each one.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/checkSelect")
   Observable<CheckSelectResponse> checkSelect(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/partyEarlyEnd")
   Observable<PartyEarlyEndResponse> partyEarlyEnd(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/checksign")
   Observable<CheckSignResponse> checkSign(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/order/create")
   Observable<PartyOrderCreateResponse> partyOrderCreate(@Body RequestBody json);

   /**
    * Both values fill path segments, so no map is needed: id "12" and distance "3" give GET
    * /party/info/12/3. Retrofit percent-encodes each value, so a slash inside id stays within its
    * own segment. A null for either value throws IllegalArgumentException when the request is
    * built. The JSON Content-Type header is still sent, although this GET carries no body.
    */
   @GET("/party/info/{id}/{distance}")
   @Headers("Content-type:application/json;charset=UTF-8")
   Observable<PartyInfoResponse> partyInfo(@Path("id") String id, @Path("distance") String distance);

   /**
    * onlineMatchLogin and onlineMatch reach different /index paths but share OnlineMatchResponse.
    * startMatch, below, is the GET counterpart of the form-posted userOnlinePair under /other.
    */
   @GET("/api/v2/app/index/userOnlinePairNumHome")
   Observable<OnlineMatchResponse> onlineMatchLogin(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/userOnlinePairNum")
   Observable<OnlineMatchResponse> onlineMatch(@QueryMap Map<String, Object> param);

   @GET("/api/v2/app/index/userOnlinePair")
   Observable<StartMatchResponse> startMatch(@QueryMap Map<String, Object> param);

   /**
    * qryInfo is a form POST under /other and is read through QryInfoResponse.
    */
   @FormUrlEncoded
   @POST("/api/v2/app/other/qryInfo")
   Observable<QryInfoResponse> qryInfo(@FieldMap Map<String, Object> param);

   /**
    * This JSON POST reaches /party/order/offical. officialPartyCreate, further down, reaches
    * /party/official/create with its own reply class.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/order/offical")
   Observable<OfficalPartyOrderResponse> officalPartyOrder(@Body RequestBody json);

   /**
    * The join, leave-or-wait, apply-sign and cancel-or-end calls below each post a caller-built
    * JSON body. They change party state, so each extra subscription sends the action again.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/join")
   Observable<PartyJoinResponse> partyJoin(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/leaveorwait")
   Observable<PartyLeaveOrWaitResponse> partyLeaveOrWait(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/applysign")
   Observable<PartyApplySignResponse> partyApplySign(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/cancelorend")
   Observable<PartyCancelOrEndResponse> partyCancelOrEnd(@Body RequestBody json);

   @FormUrlEncoded
   @POST("/party/order/partyPayPopup")
   Observable<PartyPayPopupResponse> partyPayPopup(@FieldMap Map<String, Object> param);

   /**
    * partyTop reaches /party/top, while partySetTop, further down, reaches /party/order/top. Each
    * has its own reply class.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/top")
   Observable<PartyTopResponse> partyTop(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/search")
   Observable<PartySearchResponse> partySearch(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/getPushParty")
   Observable<GetPushPartyResponse> getPushParty(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/list")
   Observable<PartyListResponse> partyList(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/order/top")
   Observable<PartySetTopResponse> partySetTop(@Body RequestBody json);

   /**
    * inviteParty reuses PartyListResponse from partyList, so replies from both paths are parsed by
    * one class. Changing that class affects both calls.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/inviteParty")
   Observable<PartyListResponse> inviteParty(@Body RequestBody json);

   /**
    * opratorInvite posts caller-built JSON to /party/opratorInvite.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/opratorInvite")
   Observable<OpratorInviteResponse> opratorInvite(@Body RequestBody json);

   /**
    * The method is named partySelect, but it posts to /party/updSelectJoiner.
    */
   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/updSelectJoiner")
   Observable<PartySelectResponse> partySelect(@Body RequestBody json);

   @Headers("Content-type:application/json;charset=UTF-8")
   @POST("/party/official/create")
   Observable<OfficialPartyCreateResponse> officialPartyCreate(@Body RequestBody json);

   /**
    * The single id fills one path segment, so id "7" gives GET /party/inviteRecord/7. As with
    * partyInfo, the value is percent-encoded and must not be null.
    */
   @GET("/party/inviteRecord/{id}")
   @Headers("Content-type:application/json;charset=UTF-8")
   Observable<InviteRecordResponse> inviteRecord(@Path("id") String id);

}
