/*
 * Gives the app one shared client for a REST server and one method per server call. A private
 * constructor builds an OkHttp client and a Retrofit instance, then turns the NetworkService
 * interface into a proxy. Each public method gets an Observable from that proxy and passes it,
 * with the caller's Subscriber, to toSubscribe. toSubscribe runs the call on the IO scheduler and
 * delivers the result on the Android main thread. An interceptor stamps every outgoing request
 * with the stored token, device and version data, a timestamp and an MD5 sign whose key depends on
 * the weekday. Three inner Interceptor classes store and replay cookies and rebuild responses.
 */
package com.zenlerix.money.chaowan.retrofitokhttprxjava;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.EventBean;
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
import com.zenlerix.money.chaowan.response.EstimateIncomeResponse;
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
import com.zenlerix.money.chaowan.response.RemoveBlockResponse;
import com.zenlerix.money.chaowan.response.ReportResponse;
import com.zenlerix.money.chaowan.response.ReportSettingResponse;
import com.zenlerix.money.chaowan.response.RobRedPacketResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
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
import com.zenlerix.money.chaowan.utils.MD5Utils;
import com.zenlerix.money.chaowan.utils.PhoneStateUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.SystemUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every public endpoint method returns void. Results and errors reach the caller only through the
 * Subscriber it passes in, so the caller holds no handle except that Subscriber, which it can
 * unsubscribe.
 */
public class HttpMethods {
    /**
     * Retrofit-generated proxy, created once in the constructor and never reassigned. Each wrapper
     * method below builds its request through it, so every call shares the interceptors, timeouts
     * and TLS settings set up in the constructor.
     */
    private final NetworkService networkService;
    /**
     * Kept alongside the proxy it produced; it carries the base URL, the Gson converter and the
     * RxJava call adapter.
     */
    private final Retrofit retrofit;
    /**
     * Value in seconds, used for both the connect timeout and the read timeout; the write timeout
     * is not set here, so OkHttp's default applies to it.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * Base URL that Retrofit resolves every relative endpoint path in NetworkService against; it
     * is public, so other classes can read it to build absolute addresses.
     */
    public static final String MAIN_ENGINE = "http://api.server.example:42472";
    /**
     * Seven per-weekday keys read only by getSign, which looks up index 0 on Monday through index
     * 5 on Saturday, and index 6 on Sunday. The array must keep at least seven entries in this
     * order. A shorter array throws ArrayIndexOutOfBoundsException from inside the request
     * interceptor on the affected days.
     */
    private String[] signs = {"YOUR_SIGN_KEY_1", "YOUR_SIGN_KEY_2", "YOUR_SIGN_KEY_3", "YOUR_SIGN_KEY_4", "YOUR_SIGN_KEY_5", "YOUR_SIGN_KEY_6", "YOUR_SIGN_KEY_7"};

    /**
     * Runs once, through SingletonHolder. It wires the interceptors, timeouts, TLS factory and
     * hostname verifier into one client, then builds Retrofit on top of it. Nothing here can be
     * changed after construction.
     */
    private HttpMethods() {
        // Each line the logging interceptor produces goes to Logcat at verbose level under the tag
        // "JSON", with "JSON" put in front of the message text.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.v("JSON", "JSON" + message);
            }
        });
        // 只记录请求行和状态，避免把token等请求头写进日志
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // One builder carries all client settings; the Retrofit client further down is built from
        // this same builder.
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Interceptors run in the order they are added. The header interceptor runs first, so the
        // logging interceptor added after it sees the request with the extra headers already
        // attached.
        httpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // OkHttp requests cannot be changed in place; newBuilder copies this
                        // request so the headers can be added to a new one.
                        Request original = chain.request();
                        // Milliseconds since the epoch as a decimal string. The same string goes
                        // into the sign input and the "timestamp" header, so the receiver can
                        // rebuild the sign from the headers alone.
                        String time = String.valueOf(System.currentTimeMillis());
                        // MD5 over the weekday key, the literal "<>Android<>", the app version
                        // name, "<>" and the timestamp. For example, with Monday's key, version
                        // "1.2.0" and time "1700000000000", the input is key +
                        // "<>Android<>1.2.0<>1700000000000". The sign changes on every request
                        // because the timestamp does.
                        String safeCode = MD5Utils.encodeByMD5(getSign() + "<>Android<>" + SystemUtil.getAppVersionName(BaseApplication.getContext()) + "<>" + time);
                        // The token, version and device id are read on every request, not cached.
                        // A token saved through SPUtils after login therefore applies from the
                        // next call on, with no need to rebuild the client. addHeader appends
                        // rather than replaces, so a header of the same name declared on an
                        // endpoint would be sent twice.
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Authorization", SPUtils.getToken(BaseApplication.getContext()))
                                .addHeader("User-Agent", getUserAgent(BaseApplication.getContext()))
                                .addHeader("apiversion", SystemUtil.getAppVersionName(BaseApplication.getContext()))
                                .addHeader("deviceId", PhoneStateUtils.getDeviceid())
                                .addHeader("clientType", "Android")
                                .addHeader("sign", safeCode)
                                .addHeader("timestamp", time)
                                .addHeader("sourceType", "0");
                        // The new request replaces the original from here down the chain,
                        // including for the logging interceptor.
                        Request request = requestBuilder.build();
                        // This is an application interceptor, so OkHttp calls it once per call.
                        // Its internal retries and redirects reuse these headers, including the
                        // same timestamp and sign.
                        return chain.proceed(request);
                    }
                }).retryOnConnectionFailure(true)
                .sslSocketFactory(getSSLSocketFactory(), new CustomTrustManager())
                .hostnameVerifier(getHostnameVerifier())
                .addInterceptor(loggingInterceptor)
                .build();
        // Retrofit receives a client built from the configured builder, so every setting in the
        // chain above applies to all Retrofit calls. Gson turns response bodies into the Response
        // classes. The RxJava adapter makes NetworkService methods return Observables.
        retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(MAIN_ENGINE)
                .build();
        // Creates the proxy only after Retrofit is fully built. Every endpoint wrapper depends on
        // this field being set before getInstance returns.
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * 获取自定义User-Agent
     */
    private String getUserAgent(Context context) {
        // The four parts are read fresh on each request, because the header interceptor calls this
        // method for every call.
        String versionName = SystemUtil.getVersionName(context);
        String phoneModel = SystemUtil.getSystemModel();
        String phoneVersion = SystemUtil.getSystemVersion();
        String phoneBrand = SystemUtil.getDeviceBrand();
        // Brand and model are joined with no separator. For version "1.2.0", brand "Brand", model
        // "Model" and OS version "9", the result is "Android/1.2.0/BrandModel/9".
        return "Android/" + versionName + "/" + phoneBrand + phoneModel + "/" + phoneVersion;
    }

    /**
     * 单例
     */
    public static HttpMethods getInstance() {
        // The first call loads SingletonHolder, which runs the private constructor; later calls
        // return the same object without building a new client.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises this nested class only when getInstance first reads
     * INSTANCE, and class initialisation runs once under the JVM's lock. Concurrent first calls
     * therefore all receive the same instance.
     */
    private static class SingletonHolder {
        /**
         * If the constructor throws here, class initialisation fails, and later getInstance calls
         * fail with NoClassDefFoundError instead of retrying.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * A new anonymous verifier is made on each call. It keeps no state of its own and passes every
     * check to the platform default verifier.
     */
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The platform default is looked up on every verify call, so a change to
                // HttpsURLConnection's default verifier takes effect on the next handshake.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return hostnameVerifier;
    }

    /**
     * Builds a TLS SSLContext whose only trust manager is a CustomTrustManager, and returns its
     * socket factory. The constructor passes the result to OkHttp together with a second
     * CustomTrustManager instance.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered; SecureRandom seeds
            // the handshake randomness.
            sc.init(null, new TrustManager[]{
                    new CustomTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        // If getInstance or init throws, the empty catch leaves the factory null and this method
        // returns null.
        return ssfFactory;
    }

    /**
     * 获取当前星期，然后根据每天的星期返回对应的签名
     */
    private String getSign() {
        // The key depends on the device's current weekday in its default time zone, as
        // Calendar.getInstance reports it. Every request built on the same local day gets the same
        // key.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 0-周日, 1-周一 ... 6-周六
        // Calendar numbers Sunday as 1, so after the subtraction Monday is 1 and maps to signs[0].
        // For example, Wednesday: DAY_OF_WEEK 4, minus 1 gives 3, so signs[2] is returned. Sunday
        // gives 0 and takes the last slot, signs[6].
        if (dayWeek == 1) {
            return signs[0];
        } else if (dayWeek == 2) {
            return signs[1];
        } else if (dayWeek == 3) {
            return signs[2];
        } else if (dayWeek == 4) {
            return signs[3];
        } else if (dayWeek == 5) {
            return signs[4];
        } else if (dayWeek == 6) {
            return signs[5];
        } else if (dayWeek == 0) {
            return signs[6];
        }
        // Every value from 0 to 6 is handled above, so this return is reached only when the
        // weekday falls outside that range.
        return "";
    }

    /**
     * Raw types are used here, so the compiler does not check that a caller's Subscriber type
     * matches what the NetworkService method returns. A mismatch shows up only at runtime, when
     * onNext delivers the parsed object.
     */
    private void toSubscribe(Observable ob, Subscriber subscriber) {
        // The RxJava 1 call adapter runs the HTTP call on whatever thread subscribes, so
        // subscribeOn(io) keeps network work off the main thread. unsubscribeOn(io) moves the
        // cancel of the underlying call off the main thread too. observeOn(mainThread) lets
        // onNext, onError and onCompleted touch views directly.
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //普通登录
    public void login(Subscriber<LoginResponse> subscriber, Map<String, Object> params) {
        // The params map goes to NetworkService unchanged; how its entries are encoded is set by
        // the annotations on NetworkService.login. The response is parsed into LoginResponse by
        // Gson.
        Observable ob = networkService.login(params);
        toSubscribe(ob, subscriber);
    }

    //微信登录
    public void weiXinLogin(Subscriber<WeiXinLoginResponse> subscriber, Map<String, Object> params) {
        // Same pattern as login. Only the endpoint and the response class differ:
        // WeiXinLoginResponse arrives on the main thread.
        Observable ob = networkService.weiXinLogin(params);
        toSubscribe(ob, subscriber);
    }

    //绑定手机号
    public void bindingMobile(Subscriber<BindingMobileResponse> subscriber, Map<String, Object> params) {
        // Sends the map to bindingMobile. It is a separate endpoint from bindingMobileChaoWan
        // further down, and each has its own response class.
        Observable ob = networkService.bindingMobile(params);
        toSubscribe(ob, subscriber);
    }

    //上传图片
    public void uploadOSS(Subscriber<UpLoadResponse> subscriber, Map<String, Object> params) {
        // Sends the map as-is and receives UpLoadResponse. Any file content must already be inside
        // params, because this method adds nothing to the request.
        Observable ob = networkService.uploadOSS(params);
        toSubscribe(ob, subscriber);
    }
    /**
     * Sends the map to getTokenWithOSS and delivers GetTokenResponse through the shared
     * IO-to-main-thread path.
     */
    public void getTokenWithOSS(Subscriber<GetTokenResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getTokenWithOSS(params);
        toSubscribe(ob, subscriber);
    }

    //获取AuthToken
    public void getAuthToken(Subscriber<AuthTokenResponse> subscriber, Map<String, Object> params) {
        // Each of the three identity calls here (getAuthToken, checkAuthResult, getAuthCode) is an
        // independent request. This class does not order them; any required order is up to the
        // caller.
        Observable ob = networkService.getAuthToken(params);
        toSubscribe(ob, subscriber);
    }

    //实名认证结果获取
    public void checkAuthResult(Subscriber<CheckAuthResultResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.checkAuthResult(params);
        toSubscribe(ob, subscriber);
    }

    //获取实名认证的Code
    public void getAuthCode(Subscriber<AuthCodeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getAuthCode(params);
        toSubscribe(ob, subscriber);
    }

    //完善用户信息
    public void fillUserInfo(Subscriber<FillUserInfoResponse> subscriber, Map<String, Object> params) {
        // Sends the map to fillUserInfo. editInfo and editChaoWanInfo are separate endpoints with
        // their own response classes.
        Observable ob = networkService.fillUserInfo(params);
        toSubscribe(ob, subscriber);
    }

    //获取兴趣标签
    public void getListInterest(Subscriber<ListInterestResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getListInterest(params);
        toSubscribe(ob, subscriber);
    }

    //个人主页
    public void getMyIndex(Subscriber<MyIndexResponse> subscriber, Map<String, Object> params) {
        // Every call made through a wrapper like this creates a new Observable and a new HTTP
        // request; no response is cached here.
        Observable ob = networkService.getMyIndex(params);
        toSubscribe(ob, subscriber);
    }

    //我的相册
    public void getMyPhotos(Subscriber<MyPhotosResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getMyPhotos(params);
        toSubscribe(ob, subscriber);
    }

    //编辑个人信息
    public void editInfo(Subscriber<EditInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.editInfo(params);
        toSubscribe(ob, subscriber);
    }

    //切换自己照片是否设置付费状态
    public void setPaidPhoto(Subscriber<SetPaidPhotoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.setPaidPhoto(params);
        toSubscribe(ob, subscriber);
    }

    //删除照片
    public void deletePhoto(Subscriber<DeletePhotoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.deletePhoto(params);
        toSubscribe(ob, subscriber);
    }

    //查看VIP价格接口
    public void getVipPrice(Subscriber<VipPriceResponse> subscriber, Map<String, Object> params) {
        // Result parsed into VipPriceResponse. Errors, including HTTP failures surfaced by the
        // call adapter and Gson parse errors, reach the Subscriber's onError on the main thread.
        Observable ob = networkService.getVipPrice(params);
        toSubscribe(ob, subscriber);
    }

    //付款查看置顶接口
    public void topPopularity(Subscriber<TopPopularityResponse> subscriber, Map<String, Object> params) {
        // The response class, TopPopularityResponse, lives in the bean package rather than the
        // response package.
        Observable ob = networkService.topPopularity(params);
        toSubscribe(ob, subscriber);
    }

    //查看更多人气
    public void popularityList(Subscriber<PopularityListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.popularityList(params);
        toSubscribe(ob, subscriber);
    }

    //查询附近的人
    public void mainUserList(Subscriber<MainUserListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.mainUserList(params);
        toSubscribe(ob, subscriber);
    }

    //首页搜索用户
    public void indexsearChUsers(Subscriber<IndexsearChUsersResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.indexsearChUsers(params);
        toSubscribe(ob, subscriber);
    }

    //用户详情
    public void userDetail(Subscriber<UserDetailResponse> subscriber, Map<String, Object> params) {
        // Sends the map to userDetail; userDetailIndex further down is a separate endpoint with
        // its own UserDetailResponse-like class, UserDetailIndexResponse.
        Observable ob = networkService.userDetail(params);
        toSubscribe(ob, subscriber);
    }

    //关注
    public void concern(Subscriber<ConcernResponse> subscriber, Map<String, Object> params) {
        // concern and cancelConcern are two separate endpoints; concernOperation further down is a
        // third one with its own response class.
        Observable ob = networkService.concern(params);
        toSubscribe(ob, subscriber);
    }

    //取消关注
    public void cancelConcern(Subscriber<CancelConcernResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.cancelConcern(params);
        toSubscribe(ob, subscriber);
    }

    //喜欢/取消喜欢
    public void userLike(Subscriber<UserLikeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userLike(params);
        toSubscribe(ob, subscriber);
    }

    //设置备注
    public void setRemark(Subscriber<SetRemarkResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.setRemark(params);
        toSubscribe(ob, subscriber);
    }

    //拉黑操作
    public void block(Subscriber<BlockResponse> subscriber, Map<String, Object> params) {
        // block and removeBlock use separate endpoints; blockOrunBlock further down is another
        // endpoint with its own response type.
        Observable ob = networkService.block(params);
        toSubscribe(ob, subscriber);
    }

    //取消拉黑
    public void removeBlock(Subscriber<RemoveBlockResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.removeBlock(params);
        toSubscribe(ob, subscriber);
    }

    //黑名单列表
    public void blackList(Subscriber<BlackListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.blackList(params);
        toSubscribe(ob, subscriber);
    }

    //举报
    public void report(Subscriber<ReportResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.report(params);
        toSubscribe(ob, subscriber);
    }

    //谁看过我
    public void whoSeeMe(Subscriber<WhoHaveIseeResponse> subscriber, Map<String, Object> params) {
        // whoSeeMe and iSeeWho both deliver WhoHaveIseeResponse, so one Subscriber class can
        // handle either list. whoHaveIsee further down uses a different class,
        // ChaoWanWhoHaveIseeResponse.
        Observable ob = networkService.whoSeeMe(params);
        toSubscribe(ob, subscriber);
    }

    //我看过谁
    public void iSeeWho(Subscriber<WhoHaveIseeResponse> subscriber, Map<String, Object> params) {
        // Differs from whoSeeMe only in the NetworkService method called; the parsed type is the
        // same.
        Observable ob = networkService.iSeeWho(params);
        toSubscribe(ob, subscriber);
    }

    //话题推荐图片
    public void partyTopicImage(Subscriber<PartyTopicImageResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.partyTopicImage(params);
        toSubscribe(ob, subscriber);
    }

    //VIP充值
    public void vipRecharge(Subscriber<VipRechargeResponse> subscriber, Map<String, Object> params) {
        // The result arrives as VipRechargeResponse; how that result is used to carry out a
        // payment is left to the caller.
        Observable ob = networkService.vipRecharge(params);
        toSubscribe(ob, subscriber);
    }

    //我的流水
    public void myWatter(Subscriber<MyWatterResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myWatter(params);
        toSubscribe(ob, subscriber);
    }

    //我的业务员流水
    public void myManagerWatter(Subscriber<MyManagerWatterResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myManagerWatter(params);
        toSubscribe(ob, subscriber);
    }

    //我的业务员信息
    public void myManagerInfo(Subscriber<MyManagerInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myManagerInfo(params);
        toSubscribe(ob, subscriber);
    }

    //提现记录
    public void myWithdrawList(Subscriber<MyWithdrawListResponse> subscriber, Map<String, Object> params) {
        // myWithdrawList and myWithdrawDetail are independent calls; a detail request needs
        // whatever identifier the caller takes from a list result and puts in params.
        Observable ob = networkService.myWithdrawList(params);
        toSubscribe(ob, subscriber);
    }

    //提现记录详情
    public void myWithdrawDetail(Subscriber<MyWithdrawDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myWithdrawDetail(params);
        toSubscribe(ob, subscriber);
    }

    //付费照片价格查询
    public void listPayPhotoPrice(Subscriber<ListPayPhotoPriceResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.listPayPhotoPrice(params);
        toSubscribe(ob, subscriber);
    }

    //我的绑定信息
    public void myBindInfo(Subscriber<MyBindInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myBindInfo(params);
        toSubscribe(ob, subscriber);
    }

    //我要提现
    public void withdrawn(Subscriber<WithdrawnResponse> subscriber, Map<String, Object> params) {
        // Like every wrapper here, this sends one request per call and does nothing to stop
        // duplicates; calling it twice issues two requests.
        Observable ob = networkService.withdrawn(params);
        toSubscribe(ob, subscriber);
    }

    //我要绑定支付宝
    public void bindAlipayAccount(Subscriber<BindAlipayAccountResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.bindAlipayAccount(params);
        toSubscribe(ob, subscriber);
    }

    //绑定微信
    public void bindWxOpenId(Subscriber<BindWxOpenIdResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.bindWxOpenId(params);
        toSubscribe(ob, subscriber);
    }

    //获取服务器版本号
    public void getAppVersion(Subscriber<GetAppVersionResponse> subscriber, Map<String, Object> params) {
        // Sends the map to getAppVersion; comparing the server's answer with the installed version
        // is left to the Subscriber.
        Observable ob = networkService.getAppVersion(params);
        toSubscribe(ob, subscriber);
    }

    //通讯录
    public void myFriends(Subscriber<MyFriendsResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myFriends(params);
        toSubscribe(ob, subscriber);
    }

    //我的粉丝
    public void myFs(Subscriber<MyFsResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myFs(params);
        toSubscribe(ob, subscriber);
    }

    //我的关注
    public void myGuanZhu(Subscriber<MyGuanZhuResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myGuanZhu(params);
        toSubscribe(ob, subscriber);
    }

    //获取通讯录好友列表的数量、粉丝的数量和关注的数量
    public void friendsCount(Subscriber<FriendsCountResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.friendsCount(params);
        toSubscribe(ob, subscriber);
    }

    //我的账户金额
    public void myAccountAmount(Subscriber<MyAccountAmountResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myAccountAmount(params);
        toSubscribe(ob, subscriber);
    }

    //我的邀请记录
    public void myInviteRecord(Subscriber<MyInviteRecordResponse> subscriber, Map<String, Object> params) {
        // The public name myInviteRecord calls NetworkService.getMyInviteRecord; the two names
        // differ.
        Observable ob = networkService.getMyInviteRecord(params);
        toSubscribe(ob, subscriber);
    }

    //查看我的受邀记录
    public void doInviteRecord(Subscriber<DoInviteRecordResponse> subscriber, Map<String, Object> params) {
        // Sends the map to doInviteRecord. inviteRecord further down takes a single String instead
        // of a map.
        Observable ob = networkService.doInviteRecord(params);
        toSubscribe(ob, subscriber);
    }

    //提交用户反馈
    public void submitUserFeedback(Subscriber<SubmitUserFeedbackResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.submitUserFeedback(params);
        toSubscribe(ob, subscriber);
    }

    //获取首页Banner
    public void getBanner(Subscriber<GetBannerResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getBanner(params);
        toSubscribe(ob, subscriber);
    }

    //退出登录
    public void appOutLogin(Subscriber<AppOutLoginResponse> subscriber, Map<String, Object> params) {
        // Sends the logout request only. The Authorization header still comes from SPUtils on
        // every later request, so clearing the stored token is left to the caller.
        Observable ob = networkService.appOutLogin(params);
        toSubscribe(ob, subscriber);
    }

    //获取我的邀请码
    public void myInviteCode(Subscriber<MyyInviteCodeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myInviteCode(params);
        toSubscribe(ob, subscriber);
    }

    //消费明细
    public void payDetailsList(Subscriber<PayDetailsListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.payDetailsList(params);
        toSubscribe(ob, subscriber);
    }

    //收入明细
    public void incomeDetailsList(Subscriber<IncomeDetailsListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.incomeDetailsList(params);
        toSubscribe(ob, subscriber);
    }


    //钱包
    public void getAllWalletList(Subscriber<GetAllWalletListResponse> subscriber, Map<String, Object> params) {
        // Sends the map to getAllWalletList. chaowanmyWallet and walletDetai further down are
        // separate endpoints.
        Observable ob = networkService.getAllWalletList(params);
        toSubscribe(ob, subscriber);
    }

    //资金明细
    public void accountMsgForMy(Subscriber<AccountMsgForMyResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.accountMsgForMy(params);
        toSubscribe(ob, subscriber);
    }


    //提现详情
    public void withdrawalDetailForMy(Subscriber<WithdrawalDetailForMyResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.withdrawalDetailForMy(params);
        toSubscribe(ob, subscriber);
    }

    //付费照片
    public void payPhoto(Subscriber<PayPhotoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.payPhoto(params);
        toSubscribe(ob, subscriber);
    }

    //取消付费照片
    public void cancelPaidPhoto(Subscriber<CancelPaidPhotoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.cancelPaidPhoto(params);
        toSubscribe(ob, subscriber);
    }

    //判断是不是VIP
    public void isVip(Subscriber<IsVipResponse> subscriber, Map<String, Object> params) {
        // isVip and isVipChaoWan are two endpoints with separate response classes.
        Observable ob = networkService.isVip(params);
        toSubscribe(ob, subscriber);
    }

    //取消预约
    public void deleteAppoint(Subscriber<DeleteAppointResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.deleteAppoint(params);
        toSubscribe(ob, subscriber);
    }

    //通过Id获取用户信息
    public void getUserInfoByUserId(Subscriber<GetUserInfoByUserIdResponse> subscriber, Map<String, Object> params) {
        // getUserInfoByUserId and getUserInfoById further down call different NetworkService
        // methods and deliver different response classes.
        Observable ob = networkService.getUserInfoByUserId(params);
        toSubscribe(ob, subscriber);
    }

    //我的经纪人团队
    public void myJJRTeam(Subscriber<MyJJRTeamResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myJJRTeam(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to saveChar and delivers SaveCharResponse through toSubscribe.
     */
    public void saveChar(Subscriber<SaveCharResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.saveChar(params);
        toSubscribe(ob, subscriber);
    }


    //佣金明细
    public void brokerageDetail(Subscriber<BrokerageDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.brokerageDetail(params);
        toSubscribe(ob, subscriber);
    }

    //钱包明细
    public void walletDetai(Subscriber<WalletDetaiResponse> subscriber, Map<String, Object> params) {
        // The method name walletDetai and its response class WalletDetaiResponse are spelled the
        // same way as the NetworkService method it calls.
        Observable ob = networkService.walletDetai(params);
        toSubscribe(ob, subscriber);
    }


    //上传照片
    public void uploadPhoto(Subscriber<UploadPhotoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.uploadPhoto(params);
        toSubscribe(ob, subscriber);
    }

    //我的或附近的动态
    public void myOrNearbyNews(Subscriber<MyOrNearbyNewsResponse> subscriber, Map<String, Object> params) {
        // myOrNearbyNews and myOrNearbyDynamic further down are separate endpoints with separate
        // response classes.
        Observable ob = networkService.myOrNearbyNews(params);
        toSubscribe(ob, subscriber);
    }

    //动态点赞
    public void dynamicLike(Subscriber<DynamicLikeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.dynamicLike(params);
        toSubscribe(ob, subscriber);
    }

    //动态详情
    public void dynamicDetail(Subscriber<DynamicDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.dynamicDetail(params);
        toSubscribe(ob, subscriber);
    }

    //获取动态评论列表
    public void dynamicCommentList(Subscriber<DynamicCommentListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.dynamicCommentList(params);
        toSubscribe(ob, subscriber);
    }

    //删除动态评论
    public void deleteDynamicComment(Subscriber<DeleteDynamicCommentResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.deleteDynamicComment(params);
        toSubscribe(ob, subscriber);
    }

    //删除自己发布的动态
    public void deleteDynamic(Subscriber<DeleteDynamicResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.deleteDynamic(params);
        toSubscribe(ob, subscriber);
    }

    //动态消息
    public void dynamicMsg(Subscriber<DynamicMsgResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.dynamicMsg(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to pullNew and delivers PullNewResponse.
     */
    public void pullNew(Subscriber<PullNewResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.pullNew(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to receiveBonus and delivers ReceiveBonusResponse.
     */
    public void receiveBonus(Subscriber<ReceiveBonusResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.receiveBonus(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * merchantInfo and merchantMealInfo below are independent calls with their own response
     * classes.
     */
    public void merchantInfo(Subscriber<MerchantInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.merchantInfo(params);
        toSubscribe(ob, subscriber);
    }

    public void merchantMealInfo(Subscriber<MerchantMealInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.merchantMealInfo(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * onlineMatch and onlineMatchLogin both deliver OnlineMatchResponse, so one Subscriber type
     * can serve both.
     */
    public void onlineMatch(Subscriber<OnlineMatchResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.onlineMatch(params);
        toSubscribe(ob, subscriber);
    }

    //开始匹配用户
    public void startMatch(Subscriber<StartMatchResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.startMatch(params);
        toSubscribe(ob, subscriber);
    }

    //建群
    public void groupBuild(Subscriber<GroupBuildResponse> subscriber, Map<String, Object> params) {
        // Sends the map to groupBuild. The group calls that follow (getGroupDetail, groupDetail,
        // updateGroupInfo and the join, exit and dismiss calls) are independent of each other;
        // this class keeps no group state.
        Observable ob = networkService.groupBuild(params);
        toSubscribe(ob, subscriber);
    }

    //获取群信息
    public void getGroupDetail(Subscriber<GetGroupDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getGroupDetail(params);
        toSubscribe(ob, subscriber);
    }

    //群详情
    public void groupDetail(Subscriber<GroupDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.groupDetail(params);
        toSubscribe(ob, subscriber);
    }

    //编辑群信息
    public void updateGroupInfo(Subscriber<UpdateGroupInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.updateGroupInfo(params);
        toSubscribe(ob, subscriber);
    }

    //群主解散群聊
    public void userDismissGroupChat(Subscriber<UserDismissGroupChatResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userDismissGroupChat(params);
        toSubscribe(ob, subscriber);
    }

    //用户主动退出群聊
    public void userExitGroupChat(Subscriber<UserExitGroupChatResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userExitGroupChat(params);
        toSubscribe(ob, subscriber);
    }

    //邀请我的好友
    public void groupInviteMyFriend(Subscriber<GroupInviteMyFriendResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.groupInviteMyFriend(params);
        toSubscribe(ob, subscriber);
    }

    //用户邀请好友加入群聊
    public void userInviteGroupChat(Subscriber<UserInviteGroupChatResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userInviteGroupChat(params);
        toSubscribe(ob, subscriber);
    }

    //用户加入群聊
    public void userJoinGroupChat(Subscriber<UserJoinGroupChatResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userJoinGroupChat(params);
        toSubscribe(ob, subscriber);
    }

    //用户参与群聊列表
    public void userGroupChatList(Subscriber<UserGroupChatListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userGroupChatList(params);
        toSubscribe(ob, subscriber);
    }

    //获取红包订单
    public void getRedbagOrder(Subscriber<GetRedbagOrderResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getRedbagOrder(params);
        toSubscribe(ob, subscriber);
    }

    //抢红包
    public void robRedPacket(Subscriber<RobRedPacketResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.robRedPacket(params);
        toSubscribe(ob, subscriber);
    }

    //红包状态
    public void redPacketStatus(Subscriber<RobRedPacketResponse> subscriber, Map<String, Object> params) {
        // Delivers RobRedPacketResponse, the same class as robRedPacket, so the status check and
        // the grab share parsing.
        Observable ob = networkService.redPacketStatus(params);
        toSubscribe(ob, subscriber);
    }

    //获取红包详情
    public void redPacketDetail(Subscriber<RedPacketDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.redPacketDetail(params);
        toSubscribe(ob, subscriber);
    }

    //在线匹配登录
    public void onlineMatchLogin(Subscriber<OnlineMatchResponse> subscriber, Map<String, Object> params) {
        // Shares OnlineMatchResponse with onlineMatch, but calls NetworkService.onlineMatchLogin.
        Observable ob = networkService.onlineMatchLogin(params);
        toSubscribe(ob, subscriber);
    }

    //话题付费弹出界面显示
    public void partyPayPopup(Subscriber<PartyPayPopupResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.partyPayPopup(params);
        toSubscribe(ob, subscriber);
    }

    //发布动态
    public void publishDynamic(Subscriber<PublishDynamicResponse> subscriber, Map<String, Object> params) {
        // Unlike the map-passing wrappers, this one serialises params to a JSON string with a new
        // default Gson and sends it as the raw body. Default Gson drops entries whose value is
        // null, so such keys are missing from the JSON. The media type declares UTF-8, which
        // RequestBody.create uses to encode the string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.publishDynamic(body);
        toSubscribe(ob, subscriber);
    }

    //动态评论
    public void dynamicComment(Subscriber<DynamicCommentResponse> subscriber, Map<String, Object> params) {
        // Same JSON-body path as publishDynamic: the whole map becomes one JSON object in the
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.dynamicComment(body);
        toSubscribe(ob, subscriber);
    }

    //创建话题
    public void partyCreate(Subscriber<PartyCreateResponse> subscriber, Map<String, Object> params) {
        // The party calls from here down to pulish mostly send a JSON body built from the map.
        // partyInfo and inviteRecord are the exceptions and pass plain strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyCreate(body);
        toSubscribe(ob, subscriber);
    }

    //参与话题
    public void partyJoin(Subscriber<PartyJoinResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyJoin(body);
        toSubscribe(ob, subscriber);
    }

    //取消或结束一场话题
    public void partyCancelOrEnd(Subscriber<PartyCancelOrEndResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyCancelOrEnd(body);
        toSubscribe(ob, subscriber);
    }

    //报名一场话题
    public void partyApplySign(Subscriber<PartyApplySignResponse> subscriber, Map<String, Object> params) {
        // Serialised with Gson; a nested Map or List in params becomes a nested JSON object or
        // array.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyApplySign(body);
        toSubscribe(ob, subscriber);
    }

    //签到
    public void checkSign(Subscriber<CheckSignResponse> subscriber, Map<String, Object> params) {
        // Sends the JSON body to checkSign and delivers CheckSignResponse.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.checkSign(body);
        toSubscribe(ob, subscriber);
    }

    //选择参加话题的用户
    public void partySelect(Subscriber<PartySelectResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partySelect(body);
        toSubscribe(ob, subscriber);
    }

    //离开或挂起一场话题
    public void partyLeaveOrWait(Subscriber<PartyLeaveOrWaitResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyLeaveOrWait(body);
        toSubscribe(ob, subscriber);
    }

    //获取某一场次的信息
    public void partyInfo(Subscriber<PartyInfoResponse> subscriber, String value, String name) {
        // Takes two strings and passes them to NetworkService.partyInfo in the order value, name;
        // no JSON body is built.
        Observable ob = networkService.partyInfo(value, name);
        toSubscribe(ob, subscriber);
    }

    //获取所有话题的列表
    public void partyList(Subscriber<PartyListResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // partyList and inviteParty both deliver PartyListResponse from different endpoints, so
        // list handling can be shared between them.
        Observable ob = networkService.partyList(body);
        toSubscribe(ob, subscriber);
    }

    //话题置顶
    public void partyTop(Subscriber<PartyTopResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // partyTop and partySetTop further down carry the same Chinese comment but call different
        // endpoints and deliver different response classes.
        Observable ob = networkService.partyTop(body);
        toSubscribe(ob, subscriber);
    }

    //邀约列表
    public void inviteParty(Subscriber<PartyListResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // Shares PartyListResponse with partyList, but calls NetworkService.inviteParty.
        Observable ob = networkService.inviteParty(body);
        toSubscribe(ob, subscriber);
    }

    //邀请操作
    public void opratorInvite(Subscriber<OpratorInviteResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.opratorInvite(body);
        toSubscribe(ob, subscriber);
    }

    //邀请记录
    public void inviteRecord(Subscriber<InviteRecordResponse> subscriber, String value) {
        // Takes a single String passed straight to NetworkService.inviteRecord, with no map and no
        // JSON body.
        Observable ob = networkService.inviteRecord(value);
        toSubscribe(ob, subscriber);
    }

    //话题搜索
    public void partySearch(Subscriber<PartySearchResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partySearch(body);
        toSubscribe(ob, subscriber);
    }

    //话题下单
    public void partyOrderCreate(Subscriber<PartyOrderCreateResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // Sends the JSON body and delivers PartyOrderCreateResponse; anything that follows from
        // the created order is left to the caller.
        Observable ob = networkService.partyOrderCreate(body);
        toSubscribe(ob, subscriber);
    }

    //话题置顶
    public void partySetTop(Subscriber<PartySetTopResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // Calls NetworkService.partySetTop, which is different from partyTop above.
        Observable ob = networkService.partySetTop(body);
        toSubscribe(ob, subscriber);
    }

    //房主选择参与用户
    public void checkSelect(Subscriber<CheckSelectResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.checkSelect(body);
        toSubscribe(ob, subscriber);
    }

    //创建官方话题
    public void officialPartyCreate(Subscriber<OfficialPartyCreateResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // officialPartyCreate and officalPartyOrder are independent requests; passing the result
        // of the first into the second is up to the caller.
        Observable ob = networkService.officialPartyCreate(body);
        toSubscribe(ob, subscriber);
    }

    //官方话题支付下订单
    public void officalPartyOrder(Subscriber<OfficalPartyOrderResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.officalPartyOrder(body);
        toSubscribe(ob, subscriber);
    }

    //获取推送的话题
    public void getPushParty(Subscriber<GetPushPartyResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.getPushParty(body);
        toSubscribe(ob, subscriber);
    }

    //话题提前结束
    public void partyEarlyEnd(Subscriber<PartyEarlyEndResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.partyEarlyEnd(body);
        toSubscribe(ob, subscriber);
    }

    //话题发布
    public void pulish(Subscriber<PartyPulishResponse> subscriber, Map<String, Object> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        // Method and response names both use the spelling pulish, matching NetworkService.pulish.
        Observable ob = networkService.pulish(body);
        toSubscribe(ob, subscriber);
    }

    /**
     * Returns to the map-passing form: params goes to getRealNameToken without a JSON body.
     */
    public void getRealNameToken(Subscriber<GetRealNameTokenResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getRealNameToken(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to authPass and delivers AuthPassResponse.
     */
    public void authPass(Subscriber<AuthPassResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.authPass(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to updUserLongitude; which location values go in is decided by the caller's
     * params.
     */
    public void updUserLongitude(Subscriber<UpdUserLongitudeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.updUserLongitude(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Separate endpoint from isVip, with its own IsVipChaoWanResponse class.
     */
    public void isVipChaoWan(Subscriber<IsVipChaoWanResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.isVipChaoWan(params);
        toSubscribe(ob, subscriber);
    }

    //首页查询用户列表
    public void homeUserList(Subscriber<HomeUserListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.homeUserList(params);
        toSubscribe(ob, subscriber);
    }

    //查询约玩
    public void fashionPlay(Subscriber<FashionPlayResponse> subscriber, Map<String, Object> params) {
        // Sends the map to fashionPlay and delivers FashionPlayResponse.
        Observable ob = networkService.fashionPlay(params);
        toSubscribe(ob, subscriber);
    }

    //用户搜索
    public void userSearch(Subscriber<UserSearchResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userSearch(params);
        toSubscribe(ob, subscriber);
    }

    //个人信息
    public void personal(Subscriber<PersonalResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.personal(params);
        toSubscribe(ob, subscriber);
    }

    //用户道具消耗
    public void productConsume(Subscriber<ProductConsumeResponse> subscriber, Map<String, Object> params) {
        // productConsume and productConsumeGift at the end of the class are separate endpoints
        // with separate response classes.
        Observable ob = networkService.productConsume(params);
        toSubscribe(ob, subscriber);
    }

    //发单参数
    public void publishParameter(Subscriber<PublishParameterResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.publishParameter(params);
        toSubscribe(ob, subscriber);
    }

    //预估收益
    public void estimateIncome(Subscriber<EstimateIncomeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.estimateIncome(params);
        toSubscribe(ob, subscriber);
    }

    //发布技能
    public void publishSkill(Subscriber<PublishSkillResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.publishSkill(params);
        toSubscribe(ob, subscriber);
    }

    //我的或附近的动态
    public void myOrNearbyDynamic(Subscriber<MyOrNearbyDynamicResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myOrNearbyDynamic(params);
        toSubscribe(ob, subscriber);
    }

    //用户详情主页
    public void userDetailIndex(Subscriber<UserDetailIndexResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userDetailIndex(params);
        toSubscribe(ob, subscriber);
    }

    //关注或取关
    public void concernOperation(Subscriber<ConcernOperationResponse> subscriber, Map<String, Object> params) {
        // A single endpoint used for both directions, as opposed to concern and cancelConcern
        // above.
        Observable ob = networkService.concernOperation(params);
        toSubscribe(ob, subscriber);
    }

    //首页技能列表
    public void shouyeSkillList(Subscriber<ShouyeSkillListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.shouyeSkillList(params);
        toSubscribe(ob, subscriber);
    }

    //谁看过我我看过谁列表
    public void whoHaveIsee(Subscriber<ChaoWanWhoHaveIseeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.whoHaveIsee(params);
        toSubscribe(ob, subscriber);
    }

    //获取个人信息
    public void qryInfo(Subscriber<QryInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.qryInfo(params);
        toSubscribe(ob, subscriber);
    }

    //编辑个人信息
    public void editChaoWanInfo(Subscriber<EditChaoWanInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.editChaoWanInfo(params);
        toSubscribe(ob, subscriber);
    }

    //立即下单
    public void orderNow(Subscriber<OrderNowResponse> subscriber, Map<String, Object> params) {
        // orderNowParameter further down is a separate call; fetching those parameters first is up
        // to the caller.
        Observable ob = networkService.orderNow(params);
        toSubscribe(ob, subscriber);
    }

    //我的订单
    public void myOrder(Subscriber<MyOrderResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myOrder(params);
        toSubscribe(ob, subscriber);
    }

    //超玩登录
    public void loginChaoWan(Subscriber<LoginChaoWanResponse> subscriber, Map<String, Object> params) {
        // A second login endpoint next to login above; each has its own response class.
        Observable ob = networkService.loginChaoWan(params);
        toSubscribe(ob, subscriber);
    }


    //微信登录
    public void wechatLogin(Subscriber<WechatLoginResponse> subscriber, Map<String, Object> params) {
        // wechatLogin and weiXinLogin above are different endpoints with different response
        // classes.
        Observable ob = networkService.wechatLogin(params);
        toSubscribe(ob, subscriber);
    }


    //绑定手机号
    public void bindingMobileChaoWan(Subscriber<BindingMobileChaoWanResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.bindingMobileChaoWan(params);
        toSubscribe(ob, subscriber);
    }

    //检查手机号码
    public void checkPhone(Subscriber<CheckPhoneResponse> subscriber, Map<String, Object> params) {
        // checkPhone and updatePhone are independent requests; this class does not make one wait
        // for the other.
        Observable ob = networkService.checkPhone(params);
        toSubscribe(ob, subscriber);
    }


    //更改手机号码
    public void updatePhone(Subscriber<UpdatePhoneResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.updatePhone(params);
        toSubscribe(ob, subscriber);
    }

    //账单明细
    public void billDetail(Subscriber<BillDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.billDetail(params);
        toSubscribe(ob, subscriber);
    }


    //获取个人余额
    public void getAccountBalance(Subscriber<GetAccountBalanceResponse> subscriber, Map<String, Object> params) {
        // Sends the map to getAccountBalance; getCommissionBalance near the end of the class is a
        // separate balance query.
        Observable ob = networkService.getAccountBalance(params);
        toSubscribe(ob, subscriber);
    }

    //使用道具卡
    public void usePropsCard(Subscriber<UsePropsCardResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.usePropsCard(params);
        toSubscribe(ob, subscriber);
    }

    //与某人是否聊过
    public void isChat(Subscriber<IsChatResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.isChat(params);
        toSubscribe(ob, subscriber);
    }


    //设置隐藏浏览
    public void setViewHide(Subscriber<SetViewHideResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.setViewHide(params);
        toSubscribe(ob, subscriber);
    }

    //我的关注或粉丝
    public void myFollowOrFans(Subscriber<MyFollowOrFansResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myFollowOrFans(params);
        toSubscribe(ob, subscriber);
    }


    //我的所有技能
    public void mySkill(Subscriber<MySkillResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.mySkill(params);
        toSubscribe(ob, subscriber);
    }


    //清空足迹
    public void emptyFootprint(Subscriber<EmptyFootprintResponse> subscriber, Map<String, Object> params) {
        // Sends the map to emptyFootprint; no local data is cleared by this method.
        Observable ob = networkService.emptyFootprint(params);
        toSubscribe(ob, subscriber);
    }

    //兑换货币
    public void exchangeCurrency(Subscriber<ExchangeCurrencyResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.exchangeCurrency(params);
        toSubscribe(ob, subscriber);
    }

    //更改备注
    public void updateRemark(Subscriber<UpdateRemarkResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.updateRemark(params);
        toSubscribe(ob, subscriber);
    }

    //隐私号绑定
    public void privacyNumberBinding(Subscriber<PrivacyNumberBindingResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.privacyNumberBinding(params);
        toSubscribe(ob, subscriber);
    }

    //删除图片
    public void deleteImg(Subscriber<DeleteImgResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.deleteImg(params);
        toSubscribe(ob, subscriber);
    }

    //我的钱包
    public void chaowanmyWallet(Subscriber<ChaowanmyWalletResponse> subscriber, Map<String, Object> params) {
        // Sends the map to chaowanmyWallet and delivers ChaowanmyWalletResponse.
        Observable ob = networkService.chaowanmyWallet(params);
        toSubscribe(ob, subscriber);
    }

    //待结算
    public void staySettle(Subscriber<StaySettleResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.staySettle(params);
        toSubscribe(ob, subscriber);
    }


    //设置开启关闭距离保密
    public void setDistanceSecrecy(Subscriber<SetDistanceSecrecyResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.setDistanceSecrecy(params);
        toSubscribe(ob, subscriber);
    }


    //收入明细
    public void fashionIncome(Subscriber<FashionIncomeResponse> subscriber, Map<String, Object> params) {
        // fashionIncome and incomeDetailsList above carry the same Chinese comment but are
        // different endpoints and response classes.
        Observable ob = networkService.fashionIncome(params);
        toSubscribe(ob, subscriber);
    }

    //超玩收入明细详情
    public void chaowanincomeDetail(Subscriber<ChaowanincomeDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.chaowanincomeDetail(params);
        toSubscribe(ob, subscriber);
    }

    //超玩流水详情
    public void chaowanbillDetail(Subscriber<ChaowanbillDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.chaowanbillDetail(params);
        toSubscribe(ob, subscriber);
    }

    //拉黑/取消拉黑
    public void blockOrunBlock(Subscriber<BlockOrunBlockResponse> subscriber, Map<String, Object> params) {
        // One endpoint for both blocking and unblocking, with its own BlockOrunBlockResponse.
        Observable ob = networkService.blockOrunBlock(params);
        toSubscribe(ob, subscriber);
    }


    //我的黑名单
    public void myBlacklist(Subscriber<MyBlacklistResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.myBlacklist(params);
        toSubscribe(ob, subscriber);
    }

    //设置通知
    public void setNotice(Subscriber<SetNoticeResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.setNotice(params);
        toSubscribe(ob, subscriber);
    }

    //添加紧急联系人
    public void addUrgentUser(Subscriber<AddUrgentUserResponse> subscriber, Map<String, Object> params) {
        // The four urgent-user calls (add, update, delete, query) are separate endpoints. This
        // class does not refresh a query after a change, so the caller must re-query.
        Observable ob = networkService.addUrgentUser(params);
        toSubscribe(ob, subscriber);
    }

    //更新紧急联系人
    public void updUrgentUser(Subscriber<UpdUrgentUserResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.updUrgentUser(params);
        toSubscribe(ob, subscriber);
    }

    //删除紧急联系人
    public void delUrgentUser(Subscriber<DelUrgentUserResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.delUrgentUser(params);
        toSubscribe(ob, subscriber);
    }

    //查询紧急联系人
    public void qryUrgentUser(Subscriber<QryUrgentUserResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.qryUrgentUser(params);
        toSubscribe(ob, subscriber);
    }


    //设置开启关闭远距离拒单
    public void checkDistance(Subscriber<CheckDistanceResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.checkDistance(params);
        toSubscribe(ob, subscriber);
    }


    //立即下单参数接口
    public void orderNowParameter(Subscriber<OrderNowParameterResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.orderNowParameter(params);
        toSubscribe(ob, subscriber);
    }


    //爆料
    public void doAccusation(Subscriber<DoAccusationResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.doAccusation(params);
        toSubscribe(ob, subscriber);
    }

    //爆料设置
    public void reportSetting(Subscriber<ReportSettingResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.reportSetting(params);
        toSubscribe(ob, subscriber);
    }

    //参数列表
    public void parameterList(Subscriber<ParameterListResponse> subscriber, Map<String, Object> params) {
        // parameterList and parameterListDaoJuKa further down are separate endpoints with separate
        // response classes.
        Observable ob = networkService.parameterList(params);
        toSubscribe(ob, subscriber);
    }

    //充值玩币
    public void recharegeWanBi(Subscriber<RecharegeWanBiResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.recharegeWanBi(params);
        toSubscribe(ob, subscriber);
    }

    //获取技能信息
    public void getSkillInfo(Subscriber<GetSkillInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getSkillInfo(params);
        toSubscribe(ob, subscriber);
    }


    //关闭或开启技能服务状态
    public void closeOrOpenSkill(Subscriber<CloseOrOpenSkillResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.closeOrOpenSkill(params);
        toSubscribe(ob, subscriber);
    }

    //订单评价
    public void orderEvaluate(Subscriber<OrderEvaluateResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.orderEvaluate(params);
        toSubscribe(ob, subscriber);
    }

    //评价列表
    public void evaluateList(Subscriber<EvaluateListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.evaluateList(params);
        toSubscribe(ob, subscriber);
    }

    //求助接口
    public void seekHelp(Subscriber<OrderEvaluateResponse> subscriber, Map<String, Object> params) {
        // Delivers OrderEvaluateResponse, the same class used by orderEvaluate, though it calls
        // NetworkService.seekHelp.
        Observable ob = networkService.seekHelp(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Sends the map to seekHelpUnseal and delivers SeekHelpUnsealResponse.
     */
    public void seekHelpUnseal(Subscriber<SeekHelpUnsealResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.seekHelpUnseal(params);
        toSubscribe(ob, subscriber);
    }


    //判断是否求过助
    public void isOrderHelp(Subscriber<SeekHelpUnsealResponse> subscriber, Map<String, Object> params) {
        // Shares SeekHelpUnsealResponse with seekHelpUnseal while calling
        // NetworkService.isOrderHelp.
        Observable ob = networkService.isOrderHelp(params);
        toSubscribe(ob, subscriber);
    }

    //查询订单详情
    public void orderDetail(Subscriber<OrderDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.orderDetail(params);
        toSubscribe(ob, subscriber);
    }


    //删除技能
    public void delSkillInfo(Subscriber<DelSkillInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.delSkillInfo(params);
        toSubscribe(ob, subscriber);
    }

    //首次发布技能
    public void firstSkillInfo(Subscriber<FirstSkillInfoResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.firstSkillInfo(params);
        toSubscribe(ob, subscriber);
    }


    //超玩发布动态
    public void chaoWanpublishDynamic(Subscriber<PublishDynamicResponse> subscriber, Map<String, Object> params) {
        // Same JSON-body path as publishDynamic and the same PublishDynamicResponse, but sent to
        // NetworkService.chaoWanpublishDynamic.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable ob = networkService.chaoWanpublishDynamic(body);
        toSubscribe(ob, subscriber);
    }


    //订单操作接口
    public void orderOperation(Subscriber<OrderOperationResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.orderOperation(params);
        toSubscribe(ob, subscriber);
    }

    //申请退款
    public void applyRefund(Subscriber<ApplyRefundResponse> subscriber, Map<String, Object> params) {
        // applyRefund and agreeRefundProportion are separate requests; this class does not order
        // them.
        Observable ob = networkService.applyRefund(params);
        toSubscribe(ob, subscriber);
    }

    //订单投诉
    public void orderComplaint(Subscriber<OrderComplaintResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.orderComplaint(params);
        toSubscribe(ob, subscriber);
    }

    //同意退款比例
    public void agreeRefundProportion(Subscriber<AgreeRefundProportionResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.agreeRefundProportion(params);
        toSubscribe(ob, subscriber);
    }

    //道具使用记录
    public void propUsageRecord(Subscriber<PropUsageRecordResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.propUsageRecord(params);
        toSubscribe(ob, subscriber);
    }

    //道具列表
    public void parameterListDaoJuKa(Subscriber<ParameterListDaoJuKaResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.parameterListDaoJuKa(params);
        toSubscribe(ob, subscriber);
    }

    //禁言与禁止聊天操作
    public void prohibitOperation(Subscriber<ProhibitOperationResponse> subscriber, Map<String, Object> params) {
        // Sends the map to prohibitOperation and delivers ProhibitOperationResponse.
        Observable ob = networkService.prohibitOperation(params);
        toSubscribe(ob, subscriber);
    }

    //投诉详情
    public void complaintDetail(Subscriber<ComplaintDetailResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.complaintDetail(params);
        toSubscribe(ob, subscriber);
    }

    //评价标签列表
    public void pingJiaBiaoQianList(Subscriber<PingJiaBiaoQianListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.pingJiaBiaoQianList(params);
        toSubscribe(ob, subscriber);
    }


    //礼物列表
    public void giftParameterList(Subscriber<GiftParameterListResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.giftParameterList(params);
        toSubscribe(ob, subscriber);
    }


    //精选达人
    public void selectedTalent(Subscriber<SelectedTalentResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.selectedTalent(params);
        toSubscribe(ob, subscriber);
    }


    //一键关注
    public void batchFollow(Subscriber<BatchFollowResponse> subscriber, Map<String, Object> params) {
        // Sends the map to batchFollow; which users it covers is decided entirely by params.
        Observable ob = networkService.batchFollow(params);
        toSubscribe(ob, subscriber);
    }


    //用户在线配对
    public void userOnlinePair(Subscriber<UserOnlinePairResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.userOnlinePair(params);
        toSubscribe(ob, subscriber);
    }


    //用户在线配对人数
    public void userOnlinePairNum(Subscriber<UserOnlinePairNumResponse> subscriber, Map<String, Object> params) {
        // userOnlinePair and userOnlinePairNum are independent calls with their own response
        // classes.
        Observable ob = networkService.userOnlinePairNum(params);
        toSubscribe(ob, subscriber);
    }


    //通过id查询用户头像、名称等内容
    public void getUserInfoById(Subscriber<GetUserInfoByIdResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getUserInfoById(params);
        toSubscribe(ob, subscriber);
    }

    //查询用户订单
    public void getOrder(Subscriber<GetOrderResponse> subscriber, Map<String, Object> params) {
        Observable ob = networkService.getOrder(params);
        toSubscribe(ob, subscriber);
    }

    //获取佣金余额
    public void getCommissionBalance(Subscriber<GetCommissionBalanceResponse> subscriber, Map<String, Object> params) {
        // Sends the map to getCommissionBalance and delivers GetCommissionBalanceResponse.
        Observable ob = networkService.getCommissionBalance(params);
        toSubscribe(ob, subscriber);
    }

    //礼物道具消费
    public void productConsumeGift(Subscriber<ProductConsumeGiftResponse> subscriber, Map<String, Object> params) {
        // The last wrapper; like every map-passing wrapper it hands params straight to
        // NetworkService and routes the result through toSubscribe.
        Observable ob = networkService.productConsumeGift(params);
        toSubscribe(ob, subscriber);
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing HttpMethods, for example
     * getInstance().new AddCookiesInterceptor(context). It replays the cookie string that
     * ReceivedCookiesInterceptor stores, from the SharedPreferences file "cookie" under the key
     * "cookie".
     */
    public class AddCookiesInterceptor implements Interceptor {
        private Context context;

        /**
         * The context must not be null; it is used on every intercept to open the preferences
         * file.
         */
        public AddCookiesInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Copies the outgoing request so a header can be added; the original request object is
            // left as it was.
            final Request.Builder builder = chain.request().newBuilder();
            // Observable.just with a direct subscribe runs the Action1 synchronously on the
            // calling thread, so the header is already on the builder when proceed runs below.
            // With nothing stored, the default "" is used and a Cookie header with an empty value
            // is still sent.
            Observable.just(context.getSharedPreferences("cookie", Context.MODE_PRIVATE)
                    .getString("cookie", ""))
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String cookie) {
                            //添加cookie
                            builder.addHeader("Cookie", cookie);
                        }
                    });
            // Builds and forwards the request carrying the Cookie header.
            return chain.proceed(builder.build());
        }
    }

    /**
     * Package-private inner class that reads each response as it comes back. It raises an app-wide
     * event on status code 600 and saves the cookies from Set-Cookie headers, which
     * AddCookiesInterceptor reads back.
     */
    class ReceivedCookiesInterceptor implements Interceptor {
        private Context context;

        /**
         * The context must not be null; it is needed to write the preferences file whenever
         * Set-Cookie headers arrive.
         */
        public ReceivedCookiesInterceptor(Context context) {
            super();
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request goes on first, so everything below works on the returned response;
            // nothing about the outgoing request is changed.
            Response originalResponse = chain.proceed(chain.request());
            Log.d("Log", "返回的originalResponse=" + originalResponse.code());
            // 600 is not a standard HTTP status; this code treats it as a token failure signal and
            // posts an EventBean with type 3 on RxBus. The post happens on the OkHttp thread that
            // runs this interceptor, and the response is still returned to the caller afterwards.
            if (originalResponse.code() == 600) {
                EventBean evenBean = new EventBean(3, "TOKEN失效");
                RxBus.getDefault().post(evenBean);
            }
            //这里获取请求返回的cookie
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // StringBuffer collects the pieces; the final string replaces whatever cookie
                // value was stored before. Responses with no Set-Cookie header skip this block and
                // leave the stored value as it is.
                final StringBuffer cookieBuffer = new StringBuffer();
                // Observable.from emits each Set-Cookie header value synchronously, in header
                // order, before the buffer is read below.
                Observable.from(originalResponse.headers("Set-Cookie"))
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                // Keeps only the text before the first ';', the name=value pair,
                                // and drops attributes such as Path or Expires. For headers "a=1;
                                // Path=/" and "b=2; HttpOnly" the buffer becomes "a=1;b=2;", with
                                // a trailing ';'.
                                String[] cookieArray = s.split(";");
                                return cookieArray[0];
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String cookie) {
                                cookieBuffer.append(cookie).append(";");
                            }
                        });
                // Writes to the same file and key that AddCookiesInterceptor reads, so the two
                // classes must keep these strings identical.
                SharedPreferences.Editor editor = context.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit();
                editor.putString("cookie", cookieBuffer.toString());
                // commit writes to disk synchronously on the network thread and returns only once
                // the write finishes, so a later request made through AddCookiesInterceptor reads
                // the new value.
                editor.commit();
            }
            // The response comes back unchanged; reading headers does not use up the body.
            return originalResponse;
        }
    }

    /**
     * Inner class that lets a response pass through and returns a rebuilt Response. The rebuilt
     * response keeps the original headers, message, code, request and protocol but has a new
     * ResponseBody.
     */
    public class SessionInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The response must come back from the chain first, because the rebuilt one copies its
            // fields.
            Response response = chain.proceed(request);
            // Response.Builder requires request, protocol and code to be set, and message as well;
            // all four are copied from the original here.
            response = new Response.Builder()
                    .body(newResponseBody(response))
                    .headers(response.headers())
                    .message(response.message())
                    .code(response.code())
                    .request(response.request())
                    .protocol(response.protocol())
                    .build();
            return response;
        }

        /**
         * The anonymous body holds a reference to the original response and reads its body each
         * time a method is called.
         */
        private ResponseBody newResponseBody(final Response response) {
            return new ResponseBody() {
                @Override
                public MediaType contentType() {
                    // Content type is passed through from the original body, so consumers that
                    // check the media type see the server's value.
                    return response.body().contentType();
                }

                @Override
                public long contentLength() {
                    // The length comes from the original body, which reports -1 when the server
                    // sent no length.
                    return response.body().contentLength();
                }

                @Override
                public BufferedSource source() {
                    return null;
                }
            };
        }
    }
}
