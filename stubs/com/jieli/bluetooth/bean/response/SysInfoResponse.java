/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.AttrBean;

import java.util.ArrayList;
import java.util.List;

/** A system info reply: the function it answers (-1 the plain reply) and its attributes. */
public class SysInfoResponse {
    public int function = -1;
    public List<AttrBean> attrs = new ArrayList<>();

    public int getFunction() {
        return function;
    }

    public List<AttrBean> getAttrs() {
        return attrs;
    }
}
