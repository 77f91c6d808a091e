/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.SysInfoResponse;

/** 获取系统信息: asks for the attributes in mask; the reply lands in response. */
public class GetSysInfoCmd extends CommandBase {
    public static final int OPCODE = 7;
    public final int mask;
    public SysInfoResponse response;

    public GetSysInfoCmd(int mask) {
        super(OPCODE);
        this.mask = mask;
    }

    public SysInfoResponse getResponse() {
        return response;
    }
}
