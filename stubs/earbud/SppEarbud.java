/*
 * Stand-in earbud (not app code): one "BT" earbud answering the app's in-house SPP protocol
 * (com.galvozo.devicemanager) from an EarbudState. Frames as the app frames them: seq (low
 * nibble), command, command type (1 request, 2 response, 3 notification), frame info (low nibble
 * fragment index, high nibble fragment count - 1), payload length, payload. Device info (command
 * 39) answers with type, length, value entries.
 *
 * Under Robolectric the app's RFCOMM socket is ShadowBluetoothSocket: a test or launcher passes
 * its getOutputStreamSink() (what the app writes) and getInputStreamFeeder() (what the app reads)
 * to serve(). The app writes to a socket without flushing, which a PipedOutputStream only hands
 * over on the reader's next poll (up to a second later); openAppOutput() makes a pipe that hands
 * each write over at once, for ShadowBluetoothSocket.setOutputStream.
 */
package earbud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

public class SppEarbud {
    // Commands of the protocol (the same numbers as the app's request classes)
    public static final byte CMD_NAME = 32;
    public static final byte CMD_EQ = 33;
    public static final byte CMD_KEY = 34;
    public static final byte CMD_ANC = 35;
    public static final byte CMD_WORK_MODE = 36;
    public static final byte CMD_MUSIC_CONTROL = 37;
    public static final byte CMD_DEVICE_INFO = 39;
    public static final byte CMD_NOTIFY_INFO = 40;
    public static final byte CMD_OTA = -96;
    public static final byte CMD_OTA_STATE = -93;
    // Device info types
    public static final byte INFO_POWER = 1;
    public static final byte INFO_FIRMWARE_VERSION = 2;
    public static final byte INFO_NAME = 3;
    public static final byte INFO_VOLUME = 4;
    public static final byte INFO_KEY_SETTINGS = 5;
    public static final byte INFO_EQ_SETTINGS = 6;
    public static final byte INFO_WORK_MODE = 8;
    public static final byte INFO_ANC_MODE = 12;
    public static final byte INFO_MTU = -1;
    /** The largest frame this earbud takes, header included. */
    public static final int MTU = 260;

    public final EarbudState state;
    public OutputStream toApp;
    public Thread thread;
    public int sequence;
    /** The request being reassembled from several frames. */
    public final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    public int pendingCommand = -1;
    public int requestCount;

    public SppEarbud(EarbudState state) {
        this.state = state;
        factoryKeys(state);
    }

    /**
     * The key settings a new earbud comes with, in this protocol's numbers (gesture: 1/2 tap,
     * 3/4 double tap, 5/6 triple tap, 7/8 long press, odd left; function: 1 previous song, 2 next
     * song, 3 play/pause, 7 voice assistant, 9 noise control), unless the state holds some.
     */
    public static void factoryKeys(EarbudState state) {
        synchronized (state) {
            if (state.keySettings.isEmpty()) {
                int[][] keys = {{1, 3}, {2, 3}, {3, 1}, {4, 2}, {5, 7}, {6, 7}, {7, 9}, {8, 9}};
                for (int[] key : keys) {
                    state.keySettings.put(key[0], key[1]);
                }
            }
        }
    }

    /** The read end of the pipe openAppOutput() made. */
    public PipedInputStream appOutputSink;

    /** A pipe into this earbud for the app's socket output; serve(toApp) then reads it. */
    public PipedOutputStream openAppOutput() throws IOException {
        PipedInputStream sink = new PipedInputStream(64 * 1024);
        PipedOutputStream out = new PipedOutputStream(sink) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                flush();
            }
        };
        appOutputSink = sink;
        return out;
    }

    /** Starts answering what the app writes to the pipe of openAppOutput(). */
    public void serve(OutputStream toApp) {
        serve(appOutputSink, toApp);
    }

    /** Starts answering: reads requests from fromApp on its own thread, writes answers to toApp. */
    public synchronized void serve(InputStream fromApp, OutputStream toApp) {
        this.toApp = toApp;
        thread = new Thread(() -> readLoop(fromApp), "SppEarbud-" + state.address);
        thread.setDaemon(true);
        thread.start();
    }

    public void readLoop(InputStream in) {
        try {
            while (true) {
                byte[] header = readFully(in, 5);
                if (header == null) {
                    return;
                }
                int length = header[4] & 0xff;
                byte[] payload = readFully(in, length);
                if (payload == null) {
                    return;
                }
                onFrame(header[1], header[2], header[3], payload);
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    public static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        return bytes;
    }

    public void onFrame(byte command, byte commandType, byte frameInfo, byte[] payload) throws IOException {
        int index = frameInfo & 0xf;
        int total = ((frameInfo >> 4) & 0xf) + 1;
        if (index == 0) {
            pending.reset();
            pendingCommand = command;
        }
        if (pendingCommand != command) {
            return;
        }
        pending.write(payload, 0, payload.length);
        if (index == total - 1 && commandType == 1) {
            byte[] request = pending.toByteArray();
            pending.reset();
            pendingCommand = -1;
            synchronized (this) {
                requestCount++;
            }
            onRequest(command, request);
        }
    }

    public void onRequest(byte command, byte[] payload) throws IOException {
        EarbudState s = state;
        switch (command) {
            case CMD_DEVICE_INFO: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte type : payload) {
                    byte[] value = infoValue(type);
                    if (value != null) {
                        out.write(type);
                        out.write(value.length);
                        out.write(value, 0, value.length);
                    }
                }
                send(command, (byte) 2, out.toByteArray());
                break;
            }
            case CMD_NAME:
                synchronized (s) {
                    s.name = new String(payload, StandardCharsets.UTF_8);
                }
                send(command, (byte) 2, new byte[]{0});
                break;
            case CMD_EQ:
                synchronized (s) {
                    s.eqMode = payload.length > 0 ? payload[0] & 0xff : 0;
                    s.eqGains = new byte[Math.max(0, payload.length - 1)];
                    System.arraycopy(payload, 1, s.eqGains, 0, s.eqGains.length);
                }
                send(command, (byte) 2, new byte[]{0});
                break;
            case CMD_KEY:
                synchronized (s) {
                    s.keySettings.put((int) payload[0], (int) payload[1]);
                }
                send(command, (byte) 2, new byte[]{payload[0], 0});
                break;
            case CMD_ANC:
                synchronized (s) {
                    s.noiseMode = payload[0];
                }
                send(command, (byte) 2, new byte[]{0});
                break;
            case CMD_WORK_MODE:
                synchronized (s) {
                    s.workMode = payload[0];
                }
                send(command, (byte) 2, new byte[]{0});
                break;
            case CMD_MUSIC_CONTROL:
                if (payload[0] == 1) {
                    synchronized (s) {
                        s.volume = payload[1];
                    }
                }
                send(command, (byte) 2, new byte[]{payload[0], 0});
                break;
            case CMD_OTA:
                onOtaRequest(payload);
                break;
            default:
                // unknown command: answered with a failure status
                send(command, (byte) 2, new byte[]{(byte) 0xff});
                break;
        }
    }

    /** The value of one device info type, or null when this earbud has none. */
    public byte[] infoValue(byte type) {
        EarbudState s = state;
        synchronized (s) {
            switch (type) {
                case INFO_POWER:
                    return new byte[]{power(s.leftBattery, s.leftCharging), power(s.rightBattery, s.rightCharging),
                            power(s.caseBattery, s.caseCharging)};
                case INFO_FIRMWARE_VERSION:
                    return new byte[]{(byte) s.firmwareVersion[0], (byte) s.firmwareVersion[1], (byte) s.firmwareVersion[2]};
                case INFO_NAME:
                    return s.name.getBytes(StandardCharsets.UTF_8);
                case INFO_VOLUME:
                    return new byte[]{(byte) s.volume};
                case INFO_KEY_SETTINGS: {
                    byte[] keys = new byte[s.keySettings.size() * 2];
                    int i = 0;
                    for (Map.Entry<Integer, Integer> e : s.keySettings.entrySet()) {
                        keys[i++] = (byte) (int) e.getKey();
                        keys[i++] = (byte) (int) e.getValue();
                    }
                    return keys;
                }
                case INFO_EQ_SETTINGS: {
                    byte[] eq = new byte[s.eqGains.length + 1];
                    eq[0] = (byte) s.eqMode;
                    System.arraycopy(s.eqGains, 0, eq, 1, s.eqGains.length);
                    return eq;
                }
                case INFO_WORK_MODE:
                    return new byte[]{(byte) s.workMode};
                case INFO_ANC_MODE:
                    return new byte[]{(byte) s.noiseMode};
                case INFO_MTU:
                    return new byte[]{(byte) (MTU >> 8), (byte) MTU};
                default:
                    return null;
            }
        }
    }

    public static byte power(int level, boolean charging) {
        return (byte) ((level & 0x7f) | (charging ? 0x80 : 0));
    }

    /** Firmware upgrade: query, start, data blocks at offsets, end (then the state notification). */
    public void onOtaRequest(byte[] payload) throws IOException {
        EarbudState s = state;
        byte operation = payload[0];
        switch (operation) {
            case 0: {
                int size = readInt(payload, 1);
                synchronized (s) {
                    s.upgradeSize = size;
                }
                // accepted, nothing held yet: start at offset 0
                send(CMD_OTA, (byte) 2, new byte[]{operation, 0, 0, 0, 0, 0});
                break;
            }
            case 1:
                synchronized (s) {
                    s.upgradeSize = readInt(payload, 1);
                    s.firmwareImage = null;
                    s.upgradeReceived = 0;
                    upgradeBuffer = new byte[s.upgradeSize];
                }
                send(CMD_OTA, (byte) 2, new byte[]{operation, 0});
                break;
            case 2: {
                int offset = readInt(payload, 1);
                int length = payload.length - 5;
                boolean fits = upgradeBuffer != null && offset >= 0 && offset + length <= upgradeBuffer.length;
                if (fits) {
                    System.arraycopy(payload, 5, upgradeBuffer, offset, length);
                    synchronized (s) {
                        s.upgradeReceived = Math.max(s.upgradeReceived, offset + length);
                    }
                }
                send(CMD_OTA, (byte) 2, new byte[]{operation, (byte) (fits ? 0 : 1)});
                break;
            }
            case 3: {
                send(CMD_OTA, (byte) 2, new byte[]{operation, 0});
                boolean complete;
                synchronized (s) {
                    complete = upgradeBuffer != null && s.upgradeReceived == upgradeBuffer.length;
                    if (complete) {
                        s.restartOn(upgradeBuffer);
                        CRC32 crc = new CRC32();
                        crc.update(upgradeBuffer);
                        lastImageCrc = crc.getValue();
                    }
                }
                // state 0: finished; 4: image incomplete
                send(CMD_OTA_STATE, (byte) 3, new byte[]{(byte) (complete ? 0 : 4)});
                break;
            }
            default:
                send(CMD_OTA, (byte) 2, new byte[]{operation, (byte) 0xff});
                break;
        }
    }

    public byte[] upgradeBuffer;
    public long lastImageCrc;

    public static int readInt(byte[] bytes, int at) {
        return ((bytes[at] & 0xff) << 24) | ((bytes[at + 1] & 0xff) << 16) | ((bytes[at + 2] & 0xff) << 8) | (bytes[at + 3] & 0xff);
    }

    /** Sends a device info notification (command 40) for one type, e.g. after the battery changed. */
    public void notifyInfo(byte type) throws IOException {
        byte[] value = infoValue(type);
        if (value == null) {
            return;
        }
        byte[] payload = new byte[value.length + 2];
        payload[0] = type;
        payload[1] = (byte) value.length;
        System.arraycopy(value, 0, payload, 2, value.length);
        send(CMD_NOTIFY_INFO, (byte) 3, payload);
    }

    /** Writes one packet as frames of at most 255 payload bytes, each in one write. */
    public synchronized void send(byte command, byte commandType, byte[] payload) throws IOException {
        OutputStream out = toApp;
        if (out == null) {
            return;
        }
        int total = Math.max(1, (payload.length + 254) / 255);
        for (int index = 0; index < total; index++) {
            int offset = index * 255;
            int length = Math.min(255, payload.length - offset);
            byte[] frame = new byte[5 + length];
            frame[0] = (byte) (sequence & 0xf);
            sequence = (sequence + 1) & 0xf;
            frame[1] = command;
            frame[2] = commandType;
            frame[3] = (byte) (((total - 1) << 4) | index);
            frame[4] = (byte) length;
            System.arraycopy(payload, offset, frame, 5, length);
            out.write(frame);
            out.flush();
        }
    }
}
