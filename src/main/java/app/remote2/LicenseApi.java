package app.remote2;

import com.selviro.ai.data.response.LicenseResponse;

import app.annotation.o_2;

/**
 * Every call sends the device identifiers under the fields dev_cid, dev_bid and dev_pid. Bind and
 * switch also send license, bid and pid. checkMacActivation sends only mac and the device
 * identifiers.
 */
public interface LicenseApi {
    @vc.e_2
    @o_2("/web.php/tranplugV2/checkMacActivation")
    tc.c_2<LicenseResponse> checkMacActivation(@vc.c_2("mac") String mac, @vc.c_2("dev_cid") String dev_cid, @vc.c_2("dev_bid") String dev_bid, @vc.c_2("dev_pid") String dev_pid);

    @vc.e_2
    @o_2("/web.php/tranplugV2/bindLicense")
    tc.c_2<LicenseResponse> bindLicense(@vc.c_2("license") String license, @vc.c_2("bid") String bid, @vc.c_2("pid") String pid, @vc.c_2("mac") String mac, @vc.c_2("dev_cid") String dev_cid, @vc.c_2("dev_bid") String dev_bid, @vc.c_2("dev_pid") String dev_pid);
    @vc.e_2
    @o_2("/web.php/tranplugV2/switchLicense")
    tc.c_2<LicenseResponse> switchLicense(@vc.c_2("license") String license, @vc.c_2("bid") String bid, @vc.c_2("pid") String pid, @vc.c_2("mac") String mac, @vc.c_2("dev_cid") String dev_cid, @vc.c_2("dev_bid") String dev_bid, @vc.c_2("dev_pid") String dev_pid);
}
