/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.command.custom;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;

/** 自定义命令 (opcode 255): carries vendor data; type 2 asks for a response. */
public class CustomCmd extends CommandBase {
    public static final int OPCODE = 255;
    public CustomParam param;

    public CustomCmd(CustomParam param) {
        super(OPCODE);
        this.param = param;
    }

    public CustomParam getParam() {
        return param;
    }

    public void setParam(CustomParam param) {
        this.param = param;
    }
}
