package app.remote;

import com.selviro.langsdom.data.ActivityListResponse;
import com.selviro.langsdom.data.AdListResponse;
import com.selviro.langsdom.data.AppVersionResponse;
import com.selviro.langsdom.data.BannerListResponse;
import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.data.CompanyInfoResponse;
import com.selviro.langsdom.data.LoginResponse;
import com.selviro.langsdom.data.ProductInfoResponse;
import com.selviro.langsdom.data.UserInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The earbuds app's backend. The account part has the same paths and fields as the AI module's
 * AccountApi: userName is the phone number or e-mail, vcodeType says what a verification code is
 * for, and the calls under user/ act on the account of the token that RequestSigningInterceptor
 * adds.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("/index.php/home/account/login")
    Call<LoginResponse> login(@Field("loginType") String loginType, @Field("areaCode") String areaCode, @Field("userName") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("/index.php/home/account/sendVerify")
    Call<CommonResponse> sendVerifyCode(@Field("areaCode") String areaCode, @Field("userName") String userName, @Field("vcodeType") String vcodeType, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/index.php/home/account/register")
    Call<CommonResponse> register(@Field("areaCode") String areaCode, @Field("userName") String userName, @Field("vcode") String vcode, @Field("password") String password);

    @FormUrlEncoded
    @POST("/index.php/home/account/forgetPwd")
    Call<CommonResponse> resetPassword(@Field("areaCode") String areaCode, @Field("userName") String userName, @Field("vcode") String vcode, @Field("password") String password, @Field("surePassword") String surePassword);

    @FormUrlEncoded
    @POST("/index.php/home/user/getOtherinfo")
    Call<UserInfoResponse> getUserInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("/index.php/home/user/editPwd")
    Call<CommonResponse> updatePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * Binds a phone number to the account. bindEmail sends the same fields to the same path.
     */
    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse> sendCode(@Field("areaCode") String areaCode, @Field("userName") String userName, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse> bindEmail(@Field("areaCode") String areaCode, @Field("userName") String userName, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("/index.php/home/user/editUserinfo")
    Call<CommonResponse> updateNickname(@Field("nickName") String nickName);

    @POST("/index.php/home/user/logoff")
    Call<CommonResponse> deleteUser();

    @POST("/index.php/home/user/logout")
    Call<CommonResponse> logout();

    /**
     * Adverts the splash screen may show.
     */
    @POST("/index.php/home/index/getStartupAd")
    Call<AdListResponse> getStartupConfig();

    /**
     * Company contacts and buy channels.
     */
    @POST("/index.php/home/index/getCompanyInfo")
    Call<CompanyInfoResponse> fetchStatus();

    /**
     * The products, one banner each, for the device list page.
     */
    @POST("/index.php/home/product/getProductList")
    Call<BannerListResponse> getProductList();

    @FormUrlEncoded
    @POST("/index.php/home/product/getProductInfo")
    Call<ProductInfoResponse> getProductInfo(@Field("pid") String pid);

    /**
     * url is a firmware file's own URL, as getProductInfo lists it.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFirmware(@Url String url);

    @FormUrlEncoded
    @POST("/index.php/home/system/getAppVersion")
    Call<AppVersionResponse> getAppVersion(@Field("type") String type);

    @FormUrlEncoded
    @POST("/index.php/home/device/report")
    Call<CommonResponse> reportDevice(@Field("productName") String productName);

    /**
     * Entries of the activities page.
     */
    @POST("/index.php/home/activity/getActivityList")
    Call<ActivityListResponse> getDeviceObservable();
}
