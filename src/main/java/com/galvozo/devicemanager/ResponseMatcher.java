/*
 * Accepts a map entry when its Request key's command byte equals the held Response's command;
 * nothing besides that byte is compared.
 */
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;

import java.util.Map;
import java.util.function.Predicate;

public final class ResponseMatcher implements Predicate {
    public final Response response;

    public ResponseMatcher(Response response) {
        this.response = response;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Request) ((Map.Entry) obj).getKey()).getCommand() == this.response.getCommand();
    }
}
