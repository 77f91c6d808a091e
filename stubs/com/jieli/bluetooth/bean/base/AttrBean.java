/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.base;

/** One attribute of a system info reply: its type and data. */
public class AttrBean {
    public int type;
    public byte[] attrData;

    public AttrBean() {
    }

    public AttrBean(int type, byte[] attrData) {
        this.type = type;
        this.attrData = attrData;
    }

    public int getType() {
        return type;
    }

    public byte[] getAttrData() {
        return attrData;
    }
}
