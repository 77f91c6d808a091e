/*
 * Declares the account, profile, order and trial requests of one backend for Retrofit;
 * ApiService.getOriginalSoundApi turns it into a proxy whose methods return an unexecuted Call
 * that the caller must execute or enqueue. Every method is a POST to a PHP route, and most are
 * form-encoded, so each @Field becomes a name=value pair; Gson parses the JSON reply into the
 * declared type. Wire names often differ from parameter names, so match server fields by the
 * annotation, not the Java name.
 */
package app.remote2;

import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.FreeTrialChargeResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.OrderInfo;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.SetInfo;
import com.selviro.ai.data.response.UploadFileResponse;
import com.selviro.ai.data.response.UserInfoResponse;

import okhttp3.MultipartBody;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountApi {
    /**
     * phoneNumber travels as userName, and the password is sent exactly as passed in.
     */
    @FormUrlEncoded
    @POST("/index.php/home/account/login")
    Call<LoginResponse> login(@Field("loginType") String loginType, @Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("password") String psw);

    /**
     * Shares the thirdLogin route with thirdPartyLogin but sends nickName and iconUrl instead of
     * accessToken and unionId.
     */
    @FormUrlEncoded
    @POST("/index.php/home/account/thirdLogin")
    Call<LoginResponse> thirdLogin(@Field("openId") String openId, @Field("fromType") String fromType, @Field("nickName") String nickName, @Field("iconUrl") String iconUrl);

    /** The same third-party login as WechatLoginManager sends it: WeChat's token, the type ("1"), openid and unionid. */
    @FormUrlEncoded
    @POST("/index.php/home/account/thirdLogin")
    Call<LoginResponse> thirdPartyLogin(@Field("accessToken") String accessToken, @Field("fromType") String fromType, @Field("openId") String openId, @Field("unionId") String unionId);

    @FormUrlEncoded
    @POST("/index.php/home/account/sendVerify")
    Call<CommonResponse<JsonObject>> sendVerifyCode(@Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("vcodeType") String vcodeType, @Field("lang") String lang);

    /**
     * Unlike resetPassword, no surePassword is sent, so the server gets a single copy of the
     * password.
     */
    @FormUrlEncoded
    @POST("/index.php/home/account/register")
    Call<CommonResponse<JsonObject>> register(@Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("vcode") String vcode, @Field("password") String psw);

    /**
     * Both copies are sent; nothing here compares them before the request goes out.
     */
    @FormUrlEncoded
    @POST("/index.php/home/account/forgetPwd")
    Call<CommonResponse<JsonObject>> resetPassword(@Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("vcode") String vcode, @Field("password") String psw, @Field("surePassword") String rePsw);

    @FormUrlEncoded
    @POST("/index.php/home/user/getOtherinfo")
    Call<UserInfoResponse> getUserInfo(@Field("uid") String uid);

    /**
     * updateNickname and updateIconUrl share the editUserinfo route, and each sends only the one
     * field it names.
     */
    @FormUrlEncoded
    @POST("/index.php/home/user/editUserinfo")
    Call<CommonResponse<JsonObject>> updateNickname(@Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("/index.php/home/user/editUserinfo")
    Call<CommonResponse<JsonObject>> updateIconUrl(@Field("iconUrl") String iconUrl);

    /**
     * updateAccount and updateAccountVerified share route, field names and types, so they build
     * the same request; only the calling code tells them apart.
     */
    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse<JsonObject>> updateAccount(@Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse<JsonObject>> updateAccountVerified(@Field("areaCode") String areaCode, @Field("userName") String phoneNumber, @Field("vcode") String vcode);

    @POST("/index.php/home/user/logoff")
    Call<CommonResponse<JsonObject>> logoff();


    @Multipart
    @POST("/index.php/home/system/picUpload")
    Call<UploadFileResponse> uploadPicture(@Part MultipartBody.Part file);
    @POST("/index.php/home/user/logout")
    Call<CommonResponse<JsonObject>> logout();

    /**
     * bid and pid are passed straight through here, while activateTrial and getChargePayData fill
     * those same names from deviceBrandCode and deviceModelCode.
     */
    @FormUrlEncoded
    @POST("/index.php/home/order/getChargeList")
    Call<ChargeListResponse> getChargeList(@Field("bid") String bid, @Field("pid") String pid);

    //获取授权设备列表
    @POST("/index.php/home/system/getDeviceList")
    Call<CommonResponse<List<AuthDeviceInfo>>> getDeviceList();

    //用户激活授权设备
    @FormUrlEncoded
    @POST("/index.php/home/trial/userTrialActivationV2")
    Call<CommonResponse<List<Object>>> activateTrial(@Field("uid") String uid,
                                                 @Field("chargeId") String chargeId,
                                                 @Field("packageName") String packageName,
                                                 @Field("bid") String deviceBrandCode,
                                                 @Field("pid") String deviceModelCode,
                                                 @Field("mac") String deviceAddress,
                                                 @Field("deviceName") String deviceName,
                                                 @Field("osType") String osType,
                                                 @Field("dev_cid") String dev_cid,
                                                 @Field("dev_bid") String dev_bid,
                                                 @Field("dev_pid") String dev_pid
    );

    //获取支付信息
    @FormUrlEncoded
    @POST("/index.php/home/order/getChargePayDataV2")
    Call<CommonResponse<PayDataInfo>> getChargePayData(@Field("chargeId") String chargeId,
                                                   @Field("payType") String payType,
                                                   @Field("bid") String deviceBrandCode,
                                                   @Field("pid") String deviceModelCode,
                                                   @Field("mac") String deviceAddress,
                                                   @Field("deviceName") String deviceName,
                                                   @Field("osType") String osType,
                                                   @Field("dev_cid") String dev_cid,
                                                   @Field("dev_bid") String dev_bid,
                                                   @Field("dev_pid") String dev_pid);

    /**
     * Like getDeviceList, logoff and logout, this sends no fields and carries no @FormUrlEncoded.
     */
    @POST("/index.php/home/system/getSetInfo")
    Call<CommonResponse<SetInfo>> getSetInfo();

    @FormUrlEncoded
    @POST("/index.php/home/order/getOrderInfo")
    Call<CommonResponse<OrderInfo>> getOrderInfo(@Field("orderId") String orderId);

    /**
     * macAddress goes out under the field name license, so the annotation, not the parameter name,
     * is what the server sees.
     */
    @FormUrlEncoded
    @POST("/index.php/home/trial/isUserEligibleForTrial")
    Call<FreeTrialChargeResponse> checkTrialEligibility(@Field("uid") String uid, @Field("license") String macAddress);
}
