/*
 * Declares the three form-encoded license calls, each returning a LicenseResponse and each sending
 * mac together with the dev_cid, dev_bid and dev_pid fields.
 */
package app.remote2;

import com.selviro.ai.data.response.LicenseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LicenseApi {
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/checkMacActivation")
    Call<LicenseResponse> checkMacActivation(@Field("mac") String mac, @Field("dev_cid") String dev_cid, @Field("dev_bid") String dev_bid, @Field("dev_pid") String dev_pid);

    /**
     * bindLicense and switchLicense send identical field sets, so the only difference between them
     * is which route the caller hits.
     */
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/bindLicense")
    Call<LicenseResponse> bindLicense(@Field("license") String license, @Field("bid") String bid, @Field("pid") String pid, @Field("mac") String mac, @Field("dev_cid") String dev_cid, @Field("dev_bid") String dev_bid, @Field("dev_pid") String dev_pid);
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/switchLicense")
    Call<LicenseResponse> switchLicense(@Field("license") String license, @Field("bid") String bid, @Field("pid") String pid, @Field("mac") String mac, @Field("dev_cid") String dev_cid, @Field("dev_bid") String dev_bid, @Field("dev_pid") String dev_pid);
}
