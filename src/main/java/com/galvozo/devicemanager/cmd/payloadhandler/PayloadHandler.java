package com.galvozo.devicemanager.cmd.payloadhandler;

import java.util.concurrent.Callable;

/**
 * Turns the payload of one response, info entry or notification into the object its callback
 * receives. Subclasses keep a constructor taking the payload alone: the comm manager creates them
 * by reflection from the registered class.
 */
public abstract class PayloadHandler implements Callable<Object> {
    public final byte[] payload;

    public PayloadHandler(byte[] payload) {
        this.payload = payload;
    }
}
