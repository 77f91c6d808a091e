// Stand-in helper shared by the iFlytek SparkChain and AIKit stand-ins (not part of the real SDK):
// the speech services are remote and not served, so this small codec plays their part. Speech
// "synthesis" writes the text as a sequence of tones (16 kHz, 16-bit mono PCM), and "recognition"
// reads such tones back into the text; any other audio is described from its own samples (length,
// level, syllable count), so every result is computed from the PCM the engine was fed.
package com.iflytek.sparkchain.core.common;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeechStandIn {
    public static final int SAMPLE_RATE = 16000;
    /** One symbol: 20 ms. */
    static final int SYMBOL = 320;
    static final double START_HZ = 3600, END_HZ = 3800;

    private SpeechStandIn() {
    }

    /** A daemon single-thread executor: the SDK answers its callbacks on its own thread. */
    public static ExecutorService newCallbackThread(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    static double nibbleHz(int nibble) {
        return 1000 + nibble * 150;
    }

    /** Text to PCM (16-bit little endian, 16 kHz mono). Speed 0..100 shortens the pauses around the text. */
    public static byte[] synthesize(String text, int speed) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        int pause = SAMPLE_RATE / 10 * (150 - Math.max(0, Math.min(100, speed))) / 100;
        int total = pause * 2 + SYMBOL * 4 + utf8.length * 2 * SYMBOL;
        short[] pcm = new short[total];
        int pos = pause;
        pos = tone(pcm, pos, START_HZ, SYMBOL * 2);
        for (byte b : utf8) {
            pos = tone(pcm, pos, nibbleHz((b >> 4) & 0xF), SYMBOL);
            pos = tone(pcm, pos, nibbleHz(b & 0xF), SYMBOL);
        }
        tone(pcm, pos, END_HZ, SYMBOL * 2);
        return toBytes(pcm, pcm.length);
    }

    private static int tone(short[] pcm, int pos, double hz, int len) {
        for (int i = 0; i < len; i++) {
            double env = Math.min(1.0, Math.min(i, len - 1 - i) / 16.0);
            pcm[pos + i] = (short) (12000 * env * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
        }
        return pos + len;
    }

    static byte[] toBytes(short[] pcm, int n) {
        byte[] out = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            out[2 * i] = (byte) pcm[i];
            out[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return out;
    }

    static double goertzel(short[] s, int from, int len, double hz) {
        double k = 2 * Math.cos(2 * Math.PI * hz / SAMPLE_RATE), s1 = 0, s2 = 0;
        for (int i = 0; i < len; i++) {
            double v = s[from + i] + k * s1 - s2;
            s2 = s1;
            s1 = v;
        }
        return s1 * s1 + s2 * s2 - k * s1 * s2;
    }

    static double energy(short[] s, int from, int len) {
        double e = 0;
        for (int i = 0; i < len; i++) e += (double) s[from + i] * s[from + i];
        return e;
    }

    /** Share of a window's energy at one frequency (about 1.0 for a pure tone). */
    static double share(short[] s, int from, int len, double hz) {
        double e = energy(s, from, len);
        return e <= 0 ? 0 : 2 * goertzel(s, from, len, hz) / (e * len);
    }

    /** Guesses the language code of a text from its script. */
    public static String languageOf(String text) {
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript sc = Character.UnicodeScript.of(text.codePointAt(i));
            switch (sc) {
                case HIRAGANA: case KATAKANA: return "ja";
                case HANGUL: return "ko";
                case CYRILLIC: return "ru";
                case ARABIC: return "ar";
                case THAI: return "th";
                default: break;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) return "cn";
        }
        return "en";
    }

    /** One recognised stretch of audio: its text and where it lies (ms from the session start). */
    public static final class Utterance {
        public final String text;
        public final long beginMs;
        public final long endMs;
        public final boolean decoded;

        Utterance(String text, long beginMs, long endMs, boolean decoded) {
            this.text = text;
            this.beginMs = beginMs;
            this.endMs = endMs;
            this.decoded = decoded;
        }

        public String language() {
            return languageOf(text);
        }
    }

    /**
     * Streaming recogniser: feed PCM with {@link #write}, take finished utterances with
     * {@link #poll}. Tone-coded text is read back; other speech (frames above the level threshold,
     * ended by 0.5 s of quiet) is described from its samples.
     */
    public static final class Decoder {
        private static final double VOICE_RMS = 400;
        private static final int QUIET_FRAMES = 25;
        private short[] buf = new short[SAMPLE_RATE];
        private int len;      // samples held
        private int pos;      // next unread sample in buf
        private long base;    // absolute index of buf[0]
        private int carry = -1;
        // speech segment state
        private long voiceStart = -1, voiceEnd;
        private int quiet, syllables;
        private double voiceEnergy;
        private long voiceSamples;
        private boolean wasLoud;

        public synchronized void write(byte[] data) {
            if (data == null) return;
            int i = 0;
            if (carry >= 0 && data.length > 0) {
                append((short) ((carry & 0xFF) | (data[0] << 8)));
                carry = -1;
                i = 1;
            }
            for (; i + 1 < data.length; i += 2) append((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
            if (i < data.length) carry = data[i] & 0xFF;
        }

        private void append(short v) {
            if (len == buf.length) {
                if (pos > buf.length / 2) {
                    System.arraycopy(buf, pos, buf, 0, len - pos);
                    len -= pos;
                    base += pos;
                    pos = 0;
                } else {
                    short[] n = new short[buf.length * 2];
                    System.arraycopy(buf, 0, n, 0, len);
                    buf = n;
                }
            }
            buf[len++] = v;
        }

        public synchronized long writtenMs() {
            return (base + len) * 1000 / SAMPLE_RATE;
        }

        /** Utterances finished so far; with flush, whatever is still open ends too. */
        public synchronized List<Utterance> poll(boolean flush) {
            List<Utterance> out = new ArrayList<>();
            while (len - pos >= SYMBOL) {
                if (share(buf, pos, SYMBOL, START_HZ) > 0.6) {
                    // the frames that led into the marker belong to it, not to speech
                    if (voiceStart >= base + pos - SYMBOL * 2) voiceStart = -1;
                    // a quiet lead-in still shows the marker's pure tone: start where the tone does
                    int lead = 0;
                    while (lead < SYMBOL && pos + lead + 20 <= len && energy(buf, pos + lead, 20) < 20 * 1000.0 * 1000.0) lead += 2;
                    if (lead < SYMBOL) pos += lead;
                    int end = decodeFrom(pos, out, flush);
                    if (end < 0) break; // wait for more samples
                    pos = end;
                    continue;
                }
                frame(pos, out);
                pos += SYMBOL / 16;
            }
            if (flush) {
                if (voiceStart >= 0) endVoice(out);
                pos = len;
            }
            return out;
        }

        private int stepCount;

        // Called every 20 samples; counts one speech frame per 16 calls (one 20 ms frame).
        private void frame(int at, List<Utterance> out) {
            if (++stepCount % 16 != 0) return;
            double e = energy(buf, at, SYMBOL);
            double rms = Math.sqrt(e / SYMBOL);
            long abs = base + at;
            if (rms > VOICE_RMS) {
                if (voiceStart < 0) {
                    voiceStart = abs;
                    syllables = 0;
                    voiceEnergy = 0;
                    voiceSamples = 0;
                    wasLoud = false;
                }
                voiceEnd = abs + SYMBOL;
                voiceEnergy += e;
                voiceSamples += SYMBOL;
                quiet = 0;
                boolean loud = rms > VOICE_RMS * 4;
                if (loud && !wasLoud) syllables++;
                wasLoud = loud;
            } else if (voiceStart >= 0) {
                wasLoud = false;
                if (++quiet >= QUIET_FRAMES) endVoice(out);
            }
        }

        private void endVoice(List<Utterance> out) {
            double seconds = (voiceEnd - voiceStart) / (double) SAMPLE_RATE;
            double db = 10 * Math.log10(voiceEnergy / Math.max(1, voiceSamples) / (32768.0 * 32768.0));
            String text = String.format(java.util.Locale.US, "[speech %.2fs, %d syllables, %.0f dBFS]",
                    seconds, Math.max(1, syllables), db);
            out.add(new Utterance(text, voiceStart * 1000 / SAMPLE_RATE, voiceEnd * 1000 / SAMPLE_RATE, false));
            voiceStart = -1;
            quiet = 0;
        }

        // Reads a tone-coded text starting at a start marker; returns the index after it, or -1
        // when more samples are needed.
        private int decodeFrom(int at, List<Utterance> out, boolean flush) {
            int p = at + SYMBOL * 2;
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            int hi = -1;
            while (true) {
                if (p + SYMBOL * 2 > len) {
                    if (!flush) return -1;
                    break;
                }
                double e = energy(buf, p + 10, SYMBOL - 20);
                if (e / (SYMBOL - 20) < VOICE_RMS * VOICE_RMS) break;
                double best = goertzel(buf, p + 10, SYMBOL - 20, END_HZ);
                int sym = 16;
                for (int n = 0; n < 16; n++) {
                    double g = goertzel(buf, p + 10, SYMBOL - 20, nibbleHz(n));
                    if (g > best) {
                        best = g;
                        sym = n;
                    }
                }
                if (sym == 16) {
                    p += SYMBOL * 2;
                    break;
                }
                if (hi < 0) {
                    hi = sym;
                } else {
                    bytes.write((hi << 4) | sym);
                    hi = -1;
                }
                p += SYMBOL;
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            if (!text.isEmpty()) {
                out.add(new Utterance(text, (base + at) * 1000 / SAMPLE_RATE, (base + Math.min(p, len)) * 1000 / SAMPLE_RATE, true));
            }
            return Math.min(p, len);
        }
    }
}
