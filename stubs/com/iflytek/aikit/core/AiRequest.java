// Stand-in for the iFlytek AIKit SDK's AiRequest (parameters, custom texts and payload of an ability call).
package com.iflytek.aikit.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiRequest {
    final Map<String, Object> params;
    final List<Object[]> customTexts;
    final List<AiAudio> payload;

    AiRequest(Builder b) {
        params = Collections.unmodifiableMap(new HashMap<>(b.params));
        customTexts = Collections.unmodifiableList(new ArrayList<>(b.customTexts));
        payload = Collections.unmodifiableList(new ArrayList<>(b.payload));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        final Map<String, Object> params = new HashMap<>();
        final List<Object[]> customTexts = new ArrayList<>();
        final List<AiAudio> payload = new ArrayList<>();

        public Builder param(String key, String value) { params.put(key, value); return this; }
        public Builder param(String key, boolean value) { params.put(key, value); return this; }
        public Builder param(String key, int value) { params.put(key, value); return this; }

        /** A text data set (e.g. the wake words) under key, stored at index. */
        public Builder customText(String key, String text, int index) {
            customTexts.add(new Object[]{key, text, index});
            return this;
        }

        public Builder payload(AiAudio audio) { payload.add(audio); return this; }

        public AiRequest build() {
            return new AiRequest(this);
        }
    }
}
