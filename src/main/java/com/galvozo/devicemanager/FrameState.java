/*
 * Starts a frame's status at zero with a fresh protocol.PacketConfig whose maxValue is 15.
 */
package com.galvozo.devicemanager;

public final class FrameState {
    public byte status;
    public final protocol.PacketConfig settings;

    public FrameState() {
        protocol.PacketConfig config = new protocol.PacketConfig();
        config.maxValue = 15;
        this.status = 0;
        this.settings = config;
    }
}
