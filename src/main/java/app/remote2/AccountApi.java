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

import dc.r_2;

import java.util.List;

import app.annotation.l_2;
import app.annotation.o_2;
import app.annotation.q_2;

/**
 * Field names, not parameter names, reach the server. phoneNumber is sent as userName and psw as
 * password. deviceBrandCode, deviceModelCode and deviceAddress are sent as bid, pid and mac.
 */
public interface AccountApi {
    @vc.e_2
    @o_2("/index.php/home/account/login")
    tc.c_2<LoginResponse> login(@vc.c_2("loginType") String loginType, @vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("password") String psw);

    @vc.e_2
    @o_2("/index.php/home/account/thirdLogin")
    tc.c_2<LoginResponse> thirdLogin(@vc.c_2("openId") String openId, @vc.c_2("fromType") String fromType, @vc.c_2("nickName") String nickName, @vc.c_2("iconUrl") String iconUrl);

    @vc.e_2
    @o_2("/index.php/home/account/sendVerify")
    tc.c_2<CommonResponse<com.google.gson.o_2>> sendVerifyCode(@vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("vcodeType") String vcodeType, @vc.c_2("lang") String lang);

    @vc.e_2
    @o_2("/index.php/home/account/register")
    tc.c_2<CommonResponse<com.google.gson.o_2>> register(@vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("vcode") String vcode, @vc.c_2("password") String psw);

    /**
     * Both password and surePassword are sent as given. Nothing here checks that they match.
     */
    @vc.e_2
    @o_2("/index.php/home/account/forgetPwd")
    tc.c_2<CommonResponse<com.google.gson.o_2>> resetPassword(@vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("vcode") String vcode, @vc.c_2("password") String psw, @vc.c_2("surePassword") String rePsw);

    @vc.e_2
    @o_2("/index.php/home/user/getOtherinfo")
    tc.c_2<UserInfoResponse> getUserInfo(@vc.c_2("uid") String uid);

    /**
     * updateNickname and updateIconUrl post to the same path, each sending one field. Changing
     * both takes two calls.
     */
    @vc.e_2
    @o_2("/index.php/home/user/editUserinfo")
    tc.c_2<CommonResponse<com.google.gson.o_2>> updateNickname(@vc.c_2("nickName") String nickName);

    @vc.e_2
    @o_2("/index.php/home/user/editUserinfo")
    tc.c_2<CommonResponse<com.google.gson.o_2>> updateIconUrl(@vc.c_2("iconUrl") String iconUrl);

    /**
     * This has the same path and fields as updateAccountVerified. Only the method name differs.
     */
    @vc.e_2
    @o_2("/index.php/home/user/editAccount")
    tc.c_2<CommonResponse<com.google.gson.o_2>> updateAccount(@vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("vcode") String vcode);

    @vc.e_2
    @o_2("/index.php/home/user/editAccount")
    tc.c_2<CommonResponse<com.google.gson.o_2>> updateAccountVerified(@vc.c_2("areaCode") String areaCode, @vc.c_2("userName") String phoneNumber, @vc.c_2("vcode") String vcode);

    /**
     * logoff and logout use different paths and send no fields. Keep them distinct when renaming.
     */
    @o_2("/index.php/home/user/logoff")
    tc.c_2<CommonResponse<com.google.gson.o_2>> logoff();


    @l_2
    @o_2("/index.php/home/system/picUpload")
    tc.c_2<UploadFileResponse> uploadPicture(@q_2 r_2 file);
    @o_2("/index.php/home/user/logout")
    tc.c_2<CommonResponse<com.google.gson.o_2>> logout();

    /**
     * The bid and pid pair here is the same pair activateTrial and getChargePayData send as
     * deviceBrandCode and deviceModelCode.
     */
    @vc.e_2
    @o_2("/index.php/home/order/getChargeList")
    tc.c_2<ChargeListResponse> getChargeList(@vc.c_2("bid") String bid, @vc.c_2("pid") String pid);

    //获取授权设备列表
    @o_2("/index.php/home/system/getDeviceList")
    tc.c_2<CommonResponse<List<AuthDeviceInfo>>> getDeviceList();

    //用户激活授权设备
    @vc.e_2
    @o_2("/index.php/home/trial/userTrialActivationV2")
    tc.c_2<CommonResponse<List<Object>>> activateTrial(@vc.c_2("uid") String uid,
                                                 @vc.c_2("chargeId") String chargeId,
                                                 @vc.c_2("packageName") String packageName,
                                                 @vc.c_2("bid") String deviceBrandCode,
                                                 @vc.c_2("pid") String deviceModelCode,
                                                 @vc.c_2("mac") String deviceAddress,
                                                 @vc.c_2("deviceName") String deviceName,
                                                 @vc.c_2("osType") String osType,
                                                 @vc.c_2("dev_cid") String dev_cid,
                                                 @vc.c_2("dev_bid") String dev_bid,
                                                 @vc.c_2("dev_pid") String dev_pid
    );

    //获取支付信息
    @vc.e_2
    @o_2("/index.php/home/order/getChargePayDataV2")
    tc.c_2<CommonResponse<PayDataInfo>> getChargePayData(@vc.c_2("chargeId") String chargeId,
                                                   @vc.c_2("payType") String payType,
                                                   @vc.c_2("bid") String deviceBrandCode,
                                                   @vc.c_2("pid") String deviceModelCode,
                                                   @vc.c_2("mac") String deviceAddress,
                                                   @vc.c_2("deviceName") String deviceName,
                                                   @vc.c_2("osType") String osType,
                                                   @vc.c_2("dev_cid") String dev_cid,
                                                   @vc.c_2("dev_bid") String dev_bid,
                                                   @vc.c_2("dev_pid") String dev_pid);

    /**
     * Like getDeviceList, logoff and logout, this sends no fields and carries no vc.e_2.
     */
    @o_2("/index.php/home/system/getSetInfo")
    tc.c_2<CommonResponse<SetInfo>> getSetInfo();

    @vc.e_2
    @o_2("/index.php/home/order/getOrderInfo")
    tc.c_2<CommonResponse<OrderInfo>> getOrderInfo(@vc.c_2("orderId") String orderId);

    /**
     * The parameter named macAddress is sent under the field "license", not "mac".
     */
    @vc.e_2
    @o_2("/index.php/home/trial/isUserEligibleForTrial")
    tc.c_2<FreeTrialChargeResponse> checkTrialEligibility(@vc.c_2("uid") String uid, @vc.c_2("license") String macAddress);
}
