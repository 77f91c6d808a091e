// Stand-in for the iFlytek AIKit SDK's AiAudio (one audio piece sent to an ability, built through a holder).
package com.iflytek.aikit.core;

public class AiAudio {
    final String key;
    final byte[] data;
    final AiStatus status;

    AiAudio(String key, byte[] data, AiStatus status) {
        this.key = key;
        this.data = data;
        this.status = status;
    }

    public static Holder get(String key) {
        return new Holder(key);
    }

    public static class Holder {
        final String key;
        byte[] data = new byte[0];
        AiStatus status = AiStatus.ONCE;

        Holder(String key) {
            this.key = key;
        }

        public Holder data(byte[] data) { this.data = data; return this; }
        public Holder status(AiStatus status) { this.status = status; return this; }

        public AiAudio valid() {
            return new AiAudio(key, data, status);
        }
    }
}
