/*
 * Builds one Retrofit client lazily and shares it across the app, and every screen reaches the
 * server through the Service interface it returns. A request passes the OkHttp interceptor, which
 * copies the current login token into the header. It then goes to its relative path joined to the
 * base URL, and Gson parses the JSON answer into the method's bean type. The first call needs
 * MyApplication.onCreate to have run, since the base URL is read from its resources.
 */
package com.galmevan.common.http;

import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.common.base.BaseResponse;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.classify.bean.CategoryBean;
import com.galmevan.ui.classify.bean.PremitBean;
import com.galmevan.ui.home.bean.HomeBean;
import com.galmevan.ui.home.bean.MineBean;
import com.galmevan.ui.home.bean.ProductListBean;
import com.galmevan.ui.home.bean.TreeBean;
import com.galmevan.ui.login.bean.RegisterAndLoginBean;
import com.galmevan.ui.mine.address.bean.AddressBean;
import com.galmevan.ui.mine.cash.bean.AssetsBean;
import com.galmevan.ui.mine.cash.bean.CashResultBean;
import com.galmevan.ui.mine.coupon.bean.CouponBean;
import com.galmevan.ui.mine.head.bean.BankBean;
import com.galmevan.ui.mine.head.bean.ProfitBean;
import com.galmevan.ui.mine.order.bean.LogisticsBean;
import com.galmevan.ui.mine.order.bean.OrderDetailBean;
import com.galmevan.ui.mine.order.bean.OrderListBean;
import com.galmevan.ui.mine.realname.bean.RealNameBean;
import com.galmevan.ui.pay.bean.AlipayBean;
import com.galmevan.ui.pay.bean.FreeBean;
import com.galmevan.ui.pay.bean.PriceBean;
import com.galmevan.ui.pay.bean.WXpayBean;
import com.galmevan.ui.price.bean.HistoryBean;
import com.galmevan.ui.price.bean.IntoBean;
import com.galmevan.ui.product.bean.DetailBean;
import com.galmevan.ui.profit.bean.MentorBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's server: every call posts the JSON body to {server_url}api/NAME with the login token
 * in the "token" header, and runs on the io scheduler.
 */
public class Api {
    /**
     * Null until the first getInstanceGson call, then kept for the life of the process; nothing
     * here resets it, so the base URL is read only once.
     */
    private static Service service;

    /**
     * synchronized makes the null check and the build one step, so two threads calling at once
     * still get the same client.
     */
    public static synchronized Service getInstanceGson() {
        if (service == null) {
            // The token is read inside the interceptor on every request, not when the client is
            // built, so a token saved after login applies to the next call without a rebuild;
            // header replaces any token header already on the request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", FastData.getToken()).build()))
                    .build();
            // The @POST paths have no leading slash, so Retrofit resolves them under the base
            // URL's own path, and the resource must end in a slash as Retrofit requires of a base
            // URL; createWithScheduler subscribes each call on Schedulers.io, so results arrive
            // off the main thread unless the caller observes elsewhere.
            service = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstanse().getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /**
     * Each method returns a Flowable that emits the one parsed answer and completes; an HTTP error
     * status arrives as an HttpException in onError, while a failure the server reports inside a
     * normal answer shows only in the bean's fields, such as BaseResponse's code.
     */
    public interface Service {
        /**
         * Answers that carry no data, like this one, parse into BaseResponse, so success is read
         * through getCode.
         */
        @POST("api/sms") Flowable<BaseResponse> sms(@Body RequestBody body);
        @POST("api/register") Flowable<RegisterAndLoginBean> register(@Body RequestBody body);
        @POST("api/login") Flowable<RegisterAndLoginBean> login(@Body RequestBody body);
        @POST("api/forgetPwd") Flowable<BaseResponse> forgetPwd(@Body RequestBody body);
        @POST("api/modifyPwd") Flowable<BaseResponse> modifyPwd(@Body RequestBody body);
        @POST("api/certificat") Flowable<RealNameBean> certificat(@Body RequestBody body);
        @POST("api/mine") Flowable<MineBean> mine(@Body RequestBody body);
        @POST("api/home") Flowable<HomeBean> home(@Body RequestBody body);
        /**
         * Shares ProductListBean with findShopList, so both answers parse into the same fields.
         */
        @POST("api/list") Flowable<ProductListBean> list(@Body RequestBody body);
        @POST("api/findMenu") Flowable<CategoryBean> findMenu(@Body RequestBody body);
        @POST("api/findShopList") Flowable<ProductListBean> findShopList(@Body RequestBody body);
        @POST("api/detailShop") Flowable<DetailBean> detailShop(@Body RequestBody body);
        @POST("api/follow") Flowable<BaseResponse> follow(@Body RequestBody body);
        /**
         * into and take both answer with IntoBean.
         */
        @POST("api/into") Flowable<IntoBean> into(@Body RequestBody body);
        @POST("api/take") Flowable<IntoBean> take(@Body RequestBody body);
        @POST("api/quit") Flowable<BaseResponse> quit(@Body RequestBody body);
        @POST("api/permit") Flowable<PremitBean> permit(@Body RequestBody body);
        /**
         * bidrecord and auctionRecorde both parse into HistoryBean.
         */
        @POST("api/bidrecord") Flowable<HistoryBean> bidrecord(@Body RequestBody body);
        @POST("api/auctionRecorde") Flowable<HistoryBean> auctionRecorde(@Body RequestBody body);
        @POST("api/assets") Flowable<AssetsBean> assets(@Body RequestBody body);
        @POST("api/free") Flowable<FreeBean> free(@Body RequestBody body);
        @POST("api/freeQuery") Flowable<BaseResponse> freeQuery(@Body RequestBody body);
        @POST("api/unFreeze") Flowable<BaseResponse> unFreeze(@Body RequestBody body);
        /**
         * apply and applyV2 post to different paths but both answer with a bare BaseResponse.
         */
        @POST("api/apply") Flowable<BaseResponse> apply(@Body RequestBody body);
        @POST("api/applyV2") Flowable<BaseResponse> applyV2(@Body RequestBody body);
        @POST("api/cashResult") Flowable<CashResultBean> cashResult(@Body RequestBody body);
        @POST("api/bank") Flowable<BankBean> bank(@Body RequestBody body);
        @POST("api/bankAdd") Flowable<BaseResponse> bankAdd(@Body RequestBody body);
        @POST("api/bankModify") Flowable<BaseResponse> bankModify(@Body RequestBody body);
        @POST("api/orderList") Flowable<OrderListBean> orderList(@Body RequestBody body);
        @POST("api/orderDetail") Flowable<OrderDetailBean> orderDetail(@Body RequestBody body);
        @POST("api/remind") Flowable<BaseResponse> remind(@Body RequestBody body);
        @POST("api/receive") Flowable<BaseResponse> receive(@Body RequestBody body);
        @POST("api/logistic") Flowable<LogisticsBean> logistic(@Body RequestBody body);
        @POST("api/addChange") Flowable<BaseResponse> addChange(@Body RequestBody body);
        @POST("api/addressList") Flowable<AddressBean> addressList(@Body RequestBody body);
        @POST("api/addAddress") Flowable<BaseResponse> addAddress(@Body RequestBody body);
        @POST("api/updateAddress") Flowable<BaseResponse> updateAddress(@Body RequestBody body);
        @POST("api/addisUse") Flowable<BaseResponse> addisUse(@Body RequestBody body);
        @POST("api/tree") Flowable<TreeBean> tree(@Body RequestBody body);
        @POST("api/extract") Flowable<BaseResponse> extract(@Body RequestBody body);
        @POST("api/extractAll") Flowable<BaseResponse> extractAll(@Body RequestBody body);
        @POST("api/record") Flowable<ProfitBean> record(@Body RequestBody body);
        @POST("api/pupil") Flowable<MentorBean> pupil(@Body RequestBody body);
        @POST("api/pay") Flowable<AlipayBean> pay(@Body RequestBody body);
        @POST("api/price") Flowable<PriceBean> price(@Body RequestBody body);
        @POST("api/wxPay") Flowable<WXpayBean> wxPay(@Body RequestBody body);
        @POST("api/payQuery") Flowable<BaseResponse> payQuery(@Body RequestBody body);
        @POST("api/wxAuth") Flowable<BaseResponse> wxAuth(@Body RequestBody body);
        @POST("api/recommend") Flowable<CouponBean> recommend(@Body RequestBody body);
    }
}
