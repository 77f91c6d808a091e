/*
 * Routes callbacks from many unrelated interfaces through one object. The int kind picks the
 * switch branch each callback runs and decides how the untyped target is cast, so a callback sent
 * to a router of another kind either falls into that method's default branch or fails the cast.
 * Retrofit responses, Bluetooth results, dialog confirmations, speech data and scale gestures are
 * each turned into UI or model updates on the target. decodeQrBits is a complete symbol decoder:
 * it reads codewords off the module grid, splits them into blocks, corrects each block with the
 * Reed-Solomon corrector that the no-argument constructor stores in target, and parses the
 * corrected bytes into text. The constructor that takes a config fills in options in that config
 * before the router is used.
 */
package app.callback2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.galvozo.utils.FileUtils;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.LoginResponse;
import com.selviro.langsdom.ui.DeviceScanActivity;
import com.selviro.langsdom.ui.EditPhoneActivity;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.LoginActivity;
import com.selviro.langsdom.ui.UserActivity;

import app.assistant.AuthCallback;
import app.assistant.DatabaseHolder;
import app.assistant.DatabaseRunnable;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;
import databinding.EditPhoneBinding;
import databinding.ActivityRetrievePasswordBinding;
import app.callbacks.DeleteUserResultHandler;
import app.callbacks.UserDeleteCallback;
import app.device.BtUpgradeModel;
import app.media.DeviceSettingsModel;
import app.device.KeySettingModelImpl;
import app.dialog.DialogCallback;
import app.dialog.PickerDialogFragment;
import app.dialog.VoiceAssistantDialog;
import app.events.EventCallback;
import databinding.SettingsBinding;
import mode.SwitchState;
import app.util.AppUtils;
import app.util.Fields;
import app.util.Listener;
import app.util.Logger;
import app.viewmodel.SummaryViewModel;
import aichat.ResultCallback;
import viewmodel.ListenViewModel;
import viewmodel.UserInfoListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import callback.CallbackDispatcher;

public final class CallbackRouter implements retrofit2.Callback, AuthCallback, DialogCallback, c0.c_2, Listener, z.h1, ResultCallback, com.bumptech.glide.util.pool.FactoryPools.Factory, app.format.ValueFormatter, EventCallback, OnRcspActionCallback, app.dialog2.DialogCallback, UserInfoListener {
    /**
     * Receiver of every callback. Its runtime type depends on kind and on the method: for example
     * a RegisterActivity for kind 0 in onResponse and onFailure, or the MultiCallbackHandler that
     * decodeQrBits casts it to.
     */
    public final Object target;
    /**
     * Selects the branch in the switch-based callbacks. Three constructors fix it at 18, 13 or 8;
     * any other value comes from the two-argument constructor. Methods without a switch ignore it.
     */
    public final int kind;

    public CallbackRouter(int kind, Object target) { this.kind = kind; this.target = target; }

    /**
     * Kind 18 keeps the wrapped context object as target. No callback in this class has a case for
     * 18, so switch-based methods would take their default branch.
     */
    public CallbackRouter(Context context) {
        kind = 18;
        target = new androidx.emoji2.text.o_2(context, 2);
    }

    /**
     * Kind 13 is the only setup in which decodeQrBits works, because that method casts target to
     * this MultiCallbackHandler and calls correctErrors on it for every block.
     */
    public CallbackRouter() {
        kind = 13;
        target = new MultiCallbackHandler(20, app.reedsolomon.GaloisField.DATA_MATRIX_FIELD_256);
    }

    /**
     * Kind 8 keeps the config itself as target, and a() and c() later read it back. An
     * IllegalArgumentException from g is treated as "option not set", so both lookups tolerate a
     * missing option.
     */
    public CallbackRouter(z.o0_2 config) {
        kind = 8;
        target = config;
        Object targetClass = null;
        try {
            targetClass = config.g(d0.k_2.c0);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        // A missing option leaves targetClass null, which passes the check. Any class other than
        // j0.b_2 is rejected before anything is written back, so a rejected config is left
        // unchanged.
        Class cls = (Class) targetClass;
        if (cls != null && !cls.equals(j0.b_2.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        // This is written even when the value already matches, so after construction the option
        // always holds j0.b_2.
        config.l(d0.k_2.c0, j0.b_2.class);
        Object targetName = null;
        try {
            targetName = config.g(d0.k_2.b0);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        // A name is generated only when none was set. The random UUID suffix means two configs
        // that both lacked a name end up with different names: the canonical class name, a '-' and
        // a 36-character UUID.
        if (targetName == null) {
            config.l(d0.k_2.b0, j0.b_2.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    private final void resetUi() {}
    private final void clearListeners() {}
    private final void handleDeviceError(BluetoothDevice device, BaseError e) {}
    private final void cancelPending() {}

    /**
     * Works in three stages. It collects exactly version.g codewords from the grid along a
     * diagonal zig-zag with four special corner patterns. It splits them round-robin into blocks
     * and corrects each block. It then walks the corrected data bytes through a mode state machine
     * that emits characters into result. A wrong codeword count or a malformed byte throws
     * FormatException, and an uncorrectable block throws ChecksumException.
     */
    public DecoderResult decodeQrBits(BitMatrix bitMatrix) throws ChecksumException, FormatException {
        xc.a_2 parser = new xc.a_2(bitMatrix);
        m6.c_2 version = (m6.c_2) parser.d;
        BitMatrix mappingBitMatrix = parser.c;
        // The number of codewords the placement walk must produce; it is checked against
        // resultOffset once the walk ends.
        int totalCodewords = version.g;
        byte[] codewords = new byte[totalCodewords];
        BitMatrix bits = parser.b;
        int numRows = bits.getHeight();
        int numColumns = bits.getWidth();
        int column = 0;
        int resultOffset = 0;
        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        // The walk always starts at row 4, column 0. Each corner case below fires at most once,
        // guarded by its own flag.
        int row = 4;

        // Read codewords along the diagonal placement path, handling the four special corner cases
        do {
            if (row == numRows && column == 0 && !corner1Read) {
                // Each corner reads eight fixed module positions into one byte, and the first read
                // becomes the most significant bit. For example, reads of 1,0,1,0,0,0,0,1 give
                // 0b10100001 = 161.
                int value = parser.p(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                value = (value << 1) | (parser.p(numRows - 1, 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(numRows - 1, 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(2, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(3, numColumns - 1, numRows, numColumns) ? 1 : 0);
                codewords[resultOffset++] = (byte) value;
                // After a corner byte the position moves like a normal upward diagonal step (row -
                // 2, column + 2), so the sweep that follows continues from there.
                row -= 2;
                column += 2;
                corner1Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read) {
                // The second corner sits at the same spot as the fourth (row numRows - 2, column
                // 0) but needs a width that is not a multiple of 4. For example, width 10 gives 10
                // & 3 = 2. The fourth needs width & 7 == 4, which implies width & 3 == 0, so the
                // two never both apply.
                int value = parser.p(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                value = (value << 1) | (parser.p(numRows - 2, 0, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 4, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 3, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
                codewords[resultOffset++] = (byte) value;
                row -= 2;
                column += 2;
                corner2Read = true;
            } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read) {
                // The third corner fires only when the walk has overshot to row numRows + 4 at
                // column 2 and the width is a multiple of 8. For example, width 16 gives 16 & 7 =
                // 0.
                int value = parser.p(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                value = (value << 1) | (parser.p(numRows - 1, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 3, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 3, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
                codewords[resultOffset++] = (byte) value;
                row -= 2;
                column += 2;
                corner3Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read) {
                // The fourth corner applies to widths of the form 8k + 4. For example, width 12
                // gives 12 & 7 = 4.
                int value = parser.p(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                value = (value << 1) | (parser.p(numRows - 2, 0, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(2, numColumns - 1, numRows, numColumns) ? 1 : 0);
                value = (value << 1) | (parser.p(3, numColumns - 1, numRows, numColumns) ? 1 : 0);
                codewords[resultOffset++] = (byte) value;
                row -= 2;
                column += 2;
                corner4Read = true;
            } else {
                // Sweep upward diagonally
                while (true) {
                    // Only positions inside the grid and not yet set in mappingBitMatrix are read.
                    // Note that get takes (column, row), the reverse of the (row, column) order
                    // passed to q.
                    if (row < numRows && column >= 0 && !mappingBitMatrix.get(column, row)) {
                        codewords[resultOffset++] = (byte) parser.q(row, column, numRows, numColumns);
                    }
                    int nextRow = row - 2;
                    int nextColumn = column + 2;
                    // The sweep stops before stepping off the top or right edge. For example, from
                    // row 1 the next row would be -1, so the loop ends and the current position
                    // becomes the turn point.
                    if (nextRow < 0 || nextColumn >= numColumns) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Turning from an upward sweep to a downward one moves one row up and five columns
                // right. The downward sweep then steps row + 2, column - 2.
                row--;
                column += 5;
                // Sweep downward diagonally
                while (true) {
                    if (row >= 0 && column < numColumns && !mappingBitMatrix.get(column, row)) {
                        codewords[resultOffset++] = (byte) parser.q(row, column, numRows, numColumns);
                    }
                    int nextRow = row + 2;
                    int nextColumn = column - 2;
                    if (nextRow >= numRows || nextColumn < 0) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Turning back moves five rows down and one column left, ready for the next upward
                // sweep or a corner check. The outer loop ends only once both row and column are
                // past the grid.
                row += 5;
                column--;
            }
        } while (row < numRows || column < numColumns);
        // Any mismatch between codewords read and the count the version expects means the grid was
        // misread.
        if (resultOffset != version.g) {
            throw FormatException.getFormatInstance();
        }

        // Separate into data blocks
        a4.a_2 ecBlocks = version.f;
        // Every block, whatever group it belongs to, carries the same ecCodewords error-correction
        // count. Groups differ only in how many blocks they hold (field b) and how many data
        // codewords each block has (field c).
        h6.a_2[] ecBlockArray = (h6.a_2[]) ecBlocks.c;
        int ecCodewords = ecBlocks.b;
        int totalBlocks = 0;
        for (h6.a_2 ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.b;
        }
        // Each block's byte array holds its data codewords followed by ecCodewords
        // error-correction bytes. Field a of the block keeps the data count for later.
        m6.a_2[] dataBlocks = new m6.a_2[totalBlocks];
        int numResultBlocks = 0;
        for (h6.a_2 ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.b; i++) {
                int numDataCodewords = ecBlock.c;
                dataBlocks[numResultBlocks++] = new m6.a_2(numDataCodewords, new byte[ecCodewords + numDataCodewords]);
            }
        }
        // Block 0 is treated as the longest. For example, a 30-byte array with 20 EC codewords
        // gives 10 data codewords for longer blocks and 9 for shorter ones.
        int longerBlocksNumDataCodewords = dataBlocks[0].b.length - ecCodewords;
        int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
        int rawCodewordsOffset = 0;
        // Data codewords are dealt round-robin: round i gives byte i to every block in turn. With
        // 2 blocks, codewords 0 and 1 land at position 0 of blocks 0 and 1, and codewords 2 and 3
        // at position 1.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                dataBlocks[j].b[i] = codewords[rawCodewordsOffset++];
            }
        }
        // When version.a is 24, only the first 8 blocks get the extra data codeword. In every
        // other case all blocks receive it.
        boolean specialVersion = version.a == 24;
        int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
        for (int j = 0; j < numLongerBlocks; j++) {
            dataBlocks[j].b[shorterBlocksNumDataCodewords] = codewords[rawCodewordsOffset++];
        }
        int max = dataBlocks[0].b.length;
        for (int i = longerBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                // For version 24 the EC rounds start at block 8 and wrap around. Blocks past index
                // 7 are one data byte shorter, so their EC bytes sit one index earlier. With 10
                // blocks, j = 0 writes block 8 at i - 1, and j = 2 writes block 0 at i.
                int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
                int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
                dataBlocks[jOffset].b[iOffset] = codewords[rawCodewordsOffset++];
            }
        }
        // The split must consume exactly every codeword; leftovers or a shortfall mean the block
        // layout and the count disagree.
        if (rawCodewordsOffset != totalCodewords) {
            throw new IllegalArgumentException();
        }

        // Count total number of data bytes
        int totalBytes = 0;
        // The decoded byte stream holds only data codewords, summed over all blocks from each
        // block's field a.
        for (int i = 0; i < totalBlocks; i++) {
            totalBytes += dataBlocks[i].a;
        }
        byte[] resultBytes = new byte[totalBytes];
        int errorsCorrected = 0;

        // Error-correct and interleave data blocks into a stream of bytes
        for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
            m6.a_2 dataBlock = dataBlocks[blockIndex];
            byte[] codewordBytes = dataBlock.b;
            int numDataCodewords = dataBlock.a;
            int length = codewordBytes.length;
            // Bytes are widened as unsigned values, so byte -1 becomes 255. The corrector then
            // works on values 0 to 255.
            int[] codewordsInts = new int[length];
            for (int i = 0; i < length; i++) {
                codewordsInts[i] = codewordBytes[i] & 0xff;
            }
            int corrected;
            try {
                // The second argument is the number of EC codewords in this block. A
                // ReedSolomonException is turned into ChecksumException, so callers see a single
                // checksum failure type.
                corrected = ((MultiCallbackHandler) target).correctErrors(codewordsInts, codewordBytes.length - numDataCodewords);
            } catch (com.google.zxing.common.reedsolomon.ReedSolomonException e) {
                throw ChecksumException.getChecksumInstance();
            }
            // Only the data part is copied back; the EC bytes in codewordBytes are not needed
            // after correction.
            for (int i = 0; i < numDataCodewords; i++) {
                codewordBytes[i] = (byte) codewordsInts[i];
            }
            errorsCorrected += corrected;
            for (int i = 0; i < numDataCodewords; i++) {
                // Data byte i of block b goes to index i * totalBlocks + b. With 2 blocks, block
                // 1's bytes 0 and 1 land at indexes 1 and 3, which restores the order in which the
                // data was originally spread over the blocks.
                resultBytes[i * totalBlocks + blockIndex] = codewordBytes[i];
            }
        }

        // Decode the contents of that stream of bytes
        h4.b_2 bitSource = new h4.b_2(resultBytes);
        i6.e_2 result = new i6.e_2(100);
        StringBuilder resultTrailer = new StringBuilder(0);
        ArrayList<byte[]> byteSegments = new ArrayList<>(1);
        // Records the text length at each FNC1 code. These positions later choose the symbology
        // modifier.
        HashSet<Integer> fnc1Positions = new HashSet<>();
        // Mode 2 is handled by the loop below. Any other mode goes through the switch, returns to
        // 2 after one segment, and mode 1 ends decoding.
        int mode = 2;
        boolean isEciEncoded = false;
        do {
            if (mode == 2) {
                boolean upperShift = false;
                asciiLoop:
                while (true) {
                    int oneByte = bitSource.b(8);
                    // Byte 0 is never valid at this point.
                    if (oneByte == 0) {
                        throw FormatException.getFormatInstance();
                    }
                    // Values 1 to 128 are characters stored as value + 1. For example, 66 gives
                    // 'A' (65), and with upper shift active it gives 193.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128;
                        }
                        result.a((char) (oneByte - 1));
                    } else {
                        // Value 129 sets mode 1, which stops the outer loop even when bits remain.
                        if (oneByte == 129) {
                            mode = 1;
                            break;
                        }
                        // Values 130 to 229 encode a two-digit number, value - 130, padded to two
                        // digits. For example, 135 gives "05" and 229 gives "99".
                        if (oneByte <= 229) {
                            int value = oneByte - 130;
                            if (value < 10) {
                                result.a('0');
                            }
                            ((StringBuilder) result.b).append(String.valueOf(value));
                        } else {
                            switch (oneByte) {
                                case 230:
                                    mode = 3;
                                    break asciiLoop;
                                case 231:
                                    mode = 7;
                                    break asciiLoop;
                                case 232:
                                    // The position is taken before the GS character (0x1D) is
                                    // appended, so an FNC1 at the very start records 0.
                                    fnc1Positions.add(result.toString().length());
                                    result.a('\u001d');
                                    break;
                                case 233:
                                case 234:
                                    break;
                                case 235:
                                    // Upper shift stays set only while this inner loop keeps
                                    // running. The next plain character adds 128 and ends the
                                    // loop, and the flag is recreated as false on re-entry.
                                    upperShift = true;
                                    break;
                                case 236:
                                    ((StringBuilder) result.b).append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 237:
                                    ((StringBuilder) result.b).append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 238:
                                    mode = 5;
                                    break asciiLoop;
                                case 239:
                                    mode = 4;
                                    break asciiLoop;
                                case 240:
                                    mode = 6;
                                    break asciiLoop;
                                case 241:
                                    mode = 8;
                                    break asciiLoop;
                                default:
                                    // Value 254 is accepted only when no bits remain. Any other
                                    // unlisted value from 242 to 255 is rejected.
                                    if (oneByte != 254 || bitSource.a() != 0) {
                                        throw FormatException.getFormatInstance();
                                    }
                                    break;
                            }
                        }
                        // Digit pairs and non-character codes continue in this loop while bits
                        // remain. A plain character (1 to 128) skips this check and leaves the
                        // loop.
                        if (bitSource.a() > 0) {
                            continue;
                        }
                    }
                    // Reached after a plain character or when the stream is exhausted. Keeping
                    // mode at 2 lets the outer loop re-enter if bits remain.
                    mode = 2;
                    break;
                }
            } else {
                modeSwitch:
                switch (q.o_2.h(mode)) {
                    // Two bytes at a time are expanded into three values. A value below 3 selects
                    // one of three shift states for the next value, and the basic set is read from
                    // table m6.b_2.a.
                    case 2: {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            // Exactly 8 remaining bits form an unpaired byte, which is left for
                            // the outer loop to read in mode 2.
                            if (bitSource.a() == 8) {
                                break;
                            }
                            int firstByte = bitSource.b(8);
                            // A first byte of 254 ends this segment; only that one byte is
                            // consumed.
                            if (firstByte == 254) {
                                break;
                            }
                            // The three values derived from this byte pair are written into
                            // cValues and then processed in order. Shift state carries across
                            // pairs.
                            m6.b_2.a(firstByte, bitSource.b(8), cValues);
                            for (int i = 0; i < 3; i++) {
                                int cValue = cValues[i];
                                if (shift == 0) {
                                    if (cValue < 3) {
                                        shift = cValue + 1;
                                    } else {
                                        // Values 40 and above are outside the basic set and are
                                        // rejected.
                                        if (cValue >= 40) {
                                            throw FormatException.getFormatInstance();
                                        }
                                        int basicChar = m6.b_2.a[cValue];
                                        if (upperShift) {
                                            result.a((char) (basicChar + 128));
                                            upperShift = false;
                                        } else {
                                            result.a((char) basicChar);
                                        }
                                    }
                                } else if (shift == 1) {
                                    // Shift 1 emits the value itself as a character code (0 to
                                    // 39), plus 128 under upper shift.
                                    if (upperShift) {
                                        result.a((char) (cValue + 128));
                                        upperShift = false;
                                    } else {
                                        result.a((char) cValue);
                                    }
                                    shift = 0;
                                } else if (shift == 2) {
                                    // Under shift 2, values below 27 map through table m6.b_2.b,
                                    // 27 records an FNC1, and 30 sets upper shift for the next
                                    // character. Any other value is invalid.
                                    if (cValue < 27) {
                                        int shift2Char = m6.b_2.b[cValue];
                                        if (upperShift) {
                                            result.a((char) (shift2Char + 128));
                                            upperShift = false;
                                        } else {
                                            result.a((char) shift2Char);
                                        }
                                    } else if (cValue == 27) {
                                        fnc1Positions.add(result.toString().length());
                                        result.a('\u001d');
                                    } else if (cValue == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                    shift = 0;
                                } else if (shift == 3) {
                                    // Shift 3 adds 96, or 224 under upper shift. For example,
                                    // value 1 gives 'a' (97), and with upper shift it gives 225.
                                    if (upperShift) {
                                        result.a((char) (cValue + 224));
                                        upperShift = false;
                                    } else {
                                        result.a((char) (cValue + 96));
                                    }
                                    shift = 0;
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bitSource.a() > 0);
                        break;
                    }
                    // Same state machine as the previous case, but the basic set and shift 2 read
                    // tables m6.b_2.c and d. Shift 3 reads table e and accepts only values below
                    // 32.
                    case 3: {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            if (bitSource.a() == 8) {
                                break;
                            }
                            int firstByte = bitSource.b(8);
                            if (firstByte == 254) {
                                break;
                            }
                            m6.b_2.a(firstByte, bitSource.b(8), cValues);
                            for (int i = 0; i < 3; i++) {
                                int cValue = cValues[i];
                                if (shift == 0) {
                                    if (cValue < 3) {
                                        shift = cValue + 1;
                                    } else {
                                        if (cValue >= 40) {
                                            throw FormatException.getFormatInstance();
                                        }
                                        int basicChar = m6.b_2.c[cValue];
                                        if (upperShift) {
                                            result.a((char) (basicChar + 128));
                                            upperShift = false;
                                        } else {
                                            result.a((char) basicChar);
                                        }
                                    }
                                } else if (shift == 1) {
                                    if (upperShift) {
                                        result.a((char) (cValue + 128));
                                        upperShift = false;
                                    } else {
                                        result.a((char) cValue);
                                    }
                                    shift = 0;
                                } else if (shift == 2) {
                                    if (cValue < 27) {
                                        int shift2Char = m6.b_2.d[cValue];
                                        if (upperShift) {
                                            result.a((char) (shift2Char + 128));
                                            upperShift = false;
                                        } else {
                                            result.a((char) shift2Char);
                                        }
                                    } else if (cValue == 27) {
                                        fnc1Positions.add(result.toString().length());
                                        result.a('\u001d');
                                    } else if (cValue == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                    shift = 0;
                                } else if (shift == 3) {
                                    // Table e is indexed only below 32, so larger values are
                                    // rejected before the lookup.
                                    if (cValue >= 32) {
                                        throw FormatException.getFormatInstance();
                                    }
                                    int shift3Char = m6.b_2.e[cValue];
                                    if (upperShift) {
                                        result.a((char) (shift3Char + 128));
                                        upperShift = false;
                                    } else {
                                        result.a((char) shift3Char);
                                    }
                                    shift = 0;
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bitSource.a() > 0);
                        break;
                    }
                    // No shift states here. Each of the three values maps straight to one
                    // character, and anything from 40 up is invalid.
                    case 4: {
                        int[] cValues = new int[3];
                        do {
                            if (bitSource.a() == 8) {
                                break;
                            }
                            int firstByte = bitSource.b(8);
                            if (firstByte == 254) {
                                break;
                            }
                            m6.b_2.a(firstByte, bitSource.b(8), cValues);
                            for (int i = 0; i < 3; i++) {
                                int cValue = cValues[i];
                                if (cValue == 0) {
                                    result.a('\r');
                                } else if (cValue == 1) {
                                    result.a('*');
                                } else if (cValue == 2) {
                                    result.a('>');
                                } else if (cValue == 3) {
                                    result.a(' ');
                                } else if (cValue < 14) {
                                    // Values 4 to 13 become digits: 4 + 44 = '0' and 13 + 44 =
                                    // '9'.
                                    result.a((char) (cValue + 44));
                                } else if (cValue < 40) {
                                    // Values 14 to 39 become capitals: 14 + 51 = 'A' and 39 + 51 =
                                    // 'Z'.
                                    result.a((char) (cValue + 51));
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bitSource.a() > 0);
                        break;
                    }
                    case 5:
                        // Each pass takes four 6-bit values (24 bits) while more than 16 bits
                        // remain.
                        while (bitSource.a() > 16) {
                            for (int i = 0; i < 4; i++) {
                                int edifactValue = bitSource.b(6);
                                // Value 31 ends the segment. The rest of the current byte is
                                // skipped (8 - bitSource.c bits, unless that is 8) and the
                                // labelled break leaves the whole switch, so mode returns to 2.
                                if (edifactValue == 31) {
                                    // Skip the rest of the current byte
                                    int bitsLeft = 8 - bitSource.c;
                                    if (bitsLeft != 8) {
                                        bitSource.b(bitsLeft);
                                    }
                                    break modeSwitch;
                                }
                                // Values without bit 0x20 get bit 0x40 added. For example, 1
                                // becomes 65 'A', while 0x21 (33) stays '!'.
                                if ((edifactValue & 0x20) == 0) {
                                    edifactValue |= 0x40;
                                }
                                result.a((char) edifactValue);
                            }
                            // An extra exit for when the four reads used up the stream exactly.
                            if (bitSource.a() <= 0) {
                                break;
                            }
                        }
                        break;
                    case 6: {
                        // The position counter starts at bitSource.b, is passed to m6.b_2.b
                        // together with the length byte and each data byte, and increases once per
                        // byte read.
                        int codewordPosition = bitSource.b;
                        int firstByte = bitSource.b(8);
                        int position = codewordPosition + 2;
                        int count = m6.b_2.b(firstByte, codewordPosition + 1);
                        // A count of 0 means "all remaining whole bytes". For example, 40 bits
                        // left gives 5 bytes.
                        if (count == 0) {
                            count = bitSource.a() / 8;
                        } else if (count >= 250) {
                            count -= 249;
                            int secondByte = bitSource.b(8);
                            codewordPosition += 3;
                            count = count * 250 + m6.b_2.b(secondByte, position);
                            position = codewordPosition;
                        }
                        // Rejects a negative length before the array is allocated.
                        if (count < 0) {
                            throw FormatException.getFormatInstance();
                        }
                        byte[] bytes = new byte[count];
                        for (int i = 0; i < count; i++) {
                            // Each byte needs a full 8 bits, so a stream that ends early throws
                            // instead of reading a partial byte.
                            if (bitSource.a() < 8) {
                                throw FormatException.getFormatInstance();
                            }
                            bytes[i] = (byte) m6.b_2.b(bitSource.b(8), position);
                            position++;
                        }
                        // The raw bytes are kept as a segment for the DecoderResult and also
                        // appended as ISO-8859-1 text, which maps each byte to the char of the
                        // same value.
                        byteSegments.add(bytes);
                        ((StringBuilder) result.b).append(new String(bytes, StandardCharsets.ISO_8859_1));
                        break;
                    }
                    case 7: {
                        if (bitSource.a() < 8) {
                            throw FormatException.getFormatInstance();
                        }
                        // One byte selects the character set. Values up to 127 are passed on as
                        // value - 1, and any value marks the result as ECI-encoded even when
                        // nothing is passed on.
                        int eciValue = bitSource.b(8);
                        if (eciValue <= 127) {
                            result.b(eciValue - 1);
                        }
                        isEciEncoded = true;
                        break;
                    }
                    default:
                        throw FormatException.getFormatInstance();
                }
                // Every switch segment returns to mode 2, so the next byte is read by the loop
                // above.
                mode = 2;
            }
        } while (mode != 1 && bitSource.a() > 0);
        if (resultTrailer.length() > 0) {
            result.d();
            ((StringBuilder) result.c).append(resultTrailer);
        }
        int symbologyModifier;
        // FNC1 at text position 0 or 4 gives modifier 2, at position 1 or 5 gives 3, and none of
        // these gives 1. ECI raises each by 3. For example, FNC1 at 0 with ECI gives 5.
        if (isEciEncoded) {
            if (fnc1Positions.contains(0) || fnc1Positions.contains(4)) {
                symbologyModifier = 5;
            } else if (fnc1Positions.contains(1) || fnc1Positions.contains(5)) {
                symbologyModifier = 6;
            } else {
                symbologyModifier = 4;
            }
        } else {
            if (fnc1Positions.contains(0) || fnc1Positions.contains(4)) {
                symbologyModifier = 2;
            } else if (fnc1Positions.contains(1) || fnc1Positions.contains(5)) {
                symbologyModifier = 3;
            } else {
                symbologyModifier = 1;
            }
        }
        String text = result.toString();
        // Null rather than an empty list when no byte segment was seen.
        ArrayList<byte[]> segments = byteSegments.isEmpty() ? null : byteSegments;
        DecoderResult decoderResult = new DecoderResult(resultBytes, text, segments, null, -1, -1, symbologyModifier);
        // The total is the sum over all blocks of the corrections reported by correctErrors.
        decoderResult.setErrorsCorrected(errorsCorrected);
        return decoderResult;
    }

    @Override
    public Object create() {
        Object l = target;
        return Fields.create("com.bumptech.glide.load.engine.EngineJob", Fields.get(l, "diskCacheExecutor"), Fields.get(l, "sourceExecutor"),
                Fields.get(l, "sourceUnlimitedExecutor"), Fields.get(l, "animationExecutor"), Fields.get(l, "engineJobListener"),
                Fields.get(l, "resourceListener"), Fields.get(l, "pool"));
    }

    @Override
    public void onCancel() { }

    @Override
    public void onSuccess(Object result) {
        // Kind 6 receives an h0.o_2 and decides whether to close it, kind 17 ignores the result,
        // and every other kind treats target as a UserDeleteCallback.
        switch (kind) {
            case 6: {
                h0.o_2 node = (h0.o_2) result;
                h0.f_2 child = (h0.f_2) ((app.device3.DeviceManager) target).currentDevice;
                // When the flag in child.e is set, the node is closed right away instead of being
                // passed to child.b.
                if (child.e.get()) {
                    node.close();
                } else {
                    child.b(new androidx.appcompat.app.n_2(child, 20, node), new a1.a_2(24, node));
                }
                return;
            }
            case 17:
                return;
            default: {
                UserActivity activity = ((UserDeleteCallback) target).activity;
                String message = activity.getString(R.string.delete_successfully);
                // The success dialog gets a handler built on this router, while the failure path
                // in onError2 passes null.
                DeleteUserResultHandler handler = new DeleteUserResultHandler(this);
                activity.showResultDialog(true, message, handler);
                return;
            }
        }
    }

    @Override
    public void onSuccess(BluetoothDevice device, Object result) {
        // Kind 21 reads the device work mode from an ADVInfoResponse; every other kind treats the
        // result as an Integer and reloads key settings.
        switch (kind) {
            case 21: {
                int workMode = ((ADVInfoResponse) result).getWorkModel();
                com.bumptech.glide.d_2.p("DeviceSettingsModelImpl", "getWorkMode = " + workMode);
                app.device.DeviceSettingsModel model = (app.device.DeviceSettingsModel) target;
                // mode stays 1 unless workMode equals one of the candidates from q.o_2.k(2). Only
                // a match equal to 2 turns the switch ON. For example, a workMode of 2 found in
                // the array gives ON, and an unmatched workMode gives 1 and therefore OFF.
                int[] modes = q.o_2.k(2);
                int mode = 1;
                for (int candidate : modes) {
                    if (candidate == workMode) {
                        mode = candidate;
                        break;
                    }
                }
                SwitchState state = mode == 2 ? SwitchState.ON : SwitchState.OFF;
                callback.ActionCallback listener = (callback.ActionCallback) model.callback;
                // With no listener attached the work mode is logged but not published.
                if (listener != null) {
                    ((ListenViewModel) listener.target).workMode.setValue(state);
                }
                return;
            }
            default:
                com.bumptech.glide.d_2.p("KeySettingModelImpl", "setUI onSuccess " + (Integer) result);
                KeySettingModelImpl impl = (KeySettingModelImpl) target;
                // After a successful write the settings are read again from the device, so the UI
                // reflects what the device now holds.
                impl.loadKeySettings();
                return;
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError e) {
        // Kind 21 drops errors silently; other kinds only log them.
        switch (kind) {
            case 21:
                break;
            default:
                com.bumptech.glide.d_2.p("KeySettingModelImpl", "setUI onError " + e);
                break;
        }
    }

    @Override
    public void onFail(int code, String message) {
        // Reaches the SettingsActivity through two levels: this router's target dispatcher, then
        // that dispatcher's target listener.
        CallbackDispatcher dispatcher = (CallbackDispatcher) target;
        SettingsActivity activity = ((SettingsConfirmListener) dispatcher.target).activity;
        // The UI is refreshed before the result is shown.
        activity.refreshUi();
        SettingsActivity.showAuthResult(((SettingsConfirmListener) dispatcher.target).activity, code, message);
    }

    @Override
    public void onSuccess2() {
        CallbackDispatcher dispatcher = (CallbackDispatcher) target;
        // The auth section is hidden (8 is View.GONE) before refreshUi and the success message.
        BaseActivity activity = ((SettingsConfirmListener) dispatcher.target).activity;
        ((SettingsBinding) activity.binding).llStartAuth.setVisibility(8);
        ((SettingsConfirmListener) dispatcher.target).activity.refreshUi();
        SettingsActivity.showBindSuccess(((SettingsConfirmListener) dispatcher.target).activity);
    }

    @Override
    public void onResult(Object data) {
        RTASRData rtasr = (RTASRData) data;
        SummaryViewModel viewModel = (SummaryViewModel) target;
        ArrayList<RecordPartListItem> list = viewModel.itemList;
        // Only results with data state 2 are used. Every such result goes into pendingList, even
        // when its text is empty after trimming.
        if (rtasr.getDataState() == 2) {
            viewModel.pendingList.add(rtasr);
            String processed = AppUtils.trimLeadingPunctuation(rtasr.getData());
            // Text that is empty after removing leading punctuation adds no list item. Items are
            // stamped with the task runner's elapsed time.
            if (!AppUtils.isNullOrEmpty(processed)) {
                list.add(new RecordPartListItem(rtasr.getSid(), processed, viewModel.taskRunner.getElapsedTime()));
                // Posting a new ArrayList means later adds to itemList do not change a list that
                // observers already received.
                viewModel.getSummaryLiveData().postValue(new ArrayList<>(list));
            }
        }
    }

    @Override
    public void onError2() {
        UserActivity activity = ((UserDeleteCallback) target).activity;
        String message = activity.getString(R.string.delete_failed);
        // Unlike the success path, no handler is attached, so closing the dialog triggers nothing
        // further.
        activity.showResultDialog(false, message, null);
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onDownloaded(File file) {
        // On a read failure the upgrade is reported as failed with code 3 and no OTA data is set.
        BtUpgradeModel model = (BtUpgradeModel) target;
        byte[] data;
        try {
            data = FileUtils.readFile(file.getAbsolutePath());
        } catch (IOException e) {
            model.callback.showUpgradeFailed(3);
            return;
        }
        com.bumptech.glide.d_2.p("BtUpgradeModelImpl", "upgradeData len = " + data.length);
        // The data and the packet size, taken from the connection's maximum payload, are set
        // before prepareToUpdate.
        model.otaManager.setOtaData(data);
        model.otaManager.setPacketSize(model.commManager.getMaxPayloadSize());
        model.otaManager.prepareToUpdate();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /** Microphone volume (Listener): not shown by the voice assistant, like onStart and onStop. */
    @Override
    public void onVolumeChanged(double volume) {
    }

    /**
     * Applies a pinch step to PhotoView's support matrix: scale around the focus point, then pan
     * by dx and dy.
     */
    public void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        com.github.chrisbanes.photoview.PhotoViewAttacher attacher = (com.github.chrisbanes.photoview.PhotoViewAttacher) target;
        // Zooming in stops once the current scale reaches the maximum, while zooming out is still
        // applied. For example, at scale 3.0 with a maximum of 3.0, a factor of 1.1 returns early
        // and a factor of 0.9 is applied. No minimum is checked here.
        if (!(attacher.getScale() < attacher.getMaximumScale()) && !(scaleFactor < 1.0F)) {
            return;
        }
        android.graphics.Matrix suppMatrix = new android.graphics.Matrix();
        attacher.getSuppMatrix(suppMatrix);
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        suppMatrix.postTranslate(dx, dy);
        attacher.setSuppMatrix(suppMatrix);
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        // Every failure shows that screen's generic failure text. Kind 10 forwards to the router
        // held in target.
        switch (kind) {
            case 0: {
                RegisterActivity activity = (RegisterActivity) target;
                activity.showTipDialog(activity.getString(R.string.register_fail), null);
                return;
            }
            case 1: {
                RetrievePasswordActivity activity2 = (RetrievePasswordActivity) target;
                activity2.showTipDialog(activity2.getString(R.string.retrieve_password_fail), null);
                return;
            }
            case 10:
                ((CallbackRouter) target).onFailure(call, th);
                return;
            case 25: {
                EditPhoneActivity phoneActivity = (EditPhoneActivity) target;
                phoneActivity.showResultDialog(false, phoneActivity.getString(R.string.get_vcode_failed), null);
                return;
            }
            case 26: {
                LoginActivity loginActivity = (LoginActivity) target;
                loginActivity.showErrorDialog(loginActivity.getString(R.string.login_fail));
                return;
            }
            // The default branch treats target as the second RetrievePasswordActivity and also
            // logs the error message.
            default: {
                com.selviro.langsdom.ui.RetrievePasswordActivity retrieveActivity =
                        (com.selviro.langsdom.ui.RetrievePasswordActivity) target;
                com.bumptech.glide.d_2.h(retrieveActivity.tag, "error = " + th.getMessage());
                retrieveActivity.showTip(false, retrieveActivity.getString(R.string.get_vcode_failed), null);
                return;
            }
        }
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // Each screen follows one pattern. An HTTP success with a body whose error code is 0 is
        // success. A null body shows the generic failure text. Any other error code is shown
        // through ResponseCode.getCodeString. A non-2xx HTTP status shows the generic failure
        // text.
        switch (kind) {
            case 0: {
                RegisterActivity activity = (RegisterActivity) target;
                if (response.raw().isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse) response.body();
                    Logger.error(activity.tag, "registerUser commonResponse = " + commonResponse);
                    if (commonResponse != null && commonResponse.getErrorCode() == 0) {
                        // The success dialog gets a MultiCallbackHandler of kind 6 wrapping this
                        // router; the failure dialogs get none.
                        activity.showTipDialog(activity.getString(R.string.register_success), new MultiCallbackHandler(6, this));
                    } else if (commonResponse == null) {
                        activity.showTipDialog(activity.getString(R.string.register_fail), null);
                    } else {
                        activity.showTipDialog(ResponseCode.getCodeString(activity, commonResponse.getErrorCode()), null);
                    }
                } else {
                    activity.showTipDialog(activity.getString(R.string.register_fail), null);
                }
                return;
            }
            case 1: {
                RetrievePasswordActivity activity2 = (RetrievePasswordActivity) target;
                if (response.raw().isSuccessful()) {
                    CommonResponse commonResponse2 = (CommonResponse) response.body();
                    if (commonResponse2 != null && commonResponse2.getErrorCode() == 0) {
                        // Same pattern as registration, with kind 7 for the success handler.
                        activity2.showTipDialog(activity2.getString(R.string.retrieve_password_success), new MultiCallbackHandler(7, this));
                    } else if (commonResponse2 == null) {
                        activity2.showTipDialog(activity2.getString(R.string.retrieve_password_fail), null);
                    } else {
                        activity2.showTipDialog(ResponseCode.getCodeString(activity2, commonResponse2.getErrorCode()), null);
                    }
                } else {
                    activity2.showTipDialog(activity2.getString(R.string.retrieve_password_fail), null);
                }
                return;
            }
            case 10:
                // Logs the raw response, then lets the nested router handle it.
                Logger.error("UserViewModel", "registerUser response = " + response);
                ((CallbackRouter) target).onResponse(call, response);
                return;
            case 25: {
                EditPhoneActivity activity10 = (EditPhoneActivity) target;
                if (response.raw().isSuccessful()) {
                    com.selviro.langsdom.data.CommonResponse body =
                            (com.selviro.langsdom.data.CommonResponse) response.body();
                    com.bumptech.glide.d_2.p(activity10.tag, "sendVerifyCode = " + body);
                    if (body != null && body.getErrorCode() == 0) {
                        ((EditPhoneBinding) activity10.binding).tvGetVerification.setEnabled(false);
                        activity10.verifyWatcher.start();
                        EditPhoneActivity.updateVerificationButtonColor(activity10);
                        activity10.showResultDialog(true, activity10.getString(R.string.get_vcode_success), null);
                    } else if (body == null) {
                        activity10.showResultDialog(false, activity10.getString(R.string.get_vcode_failed), null);
                    } else {
                        activity10.showResultDialog(false,
                                com.selviro.langsdom.data.ResponseCode.getCodeString(activity10, body.getErrorCode()),
                                null);
                    }
                } else {
                    activity10.showResultDialog(false, activity10.getString(R.string.get_vcode_failed), null);
                }
                return;
            }
            case 26: {
                LoginActivity activity11 = (LoginActivity) target;
                if (response.raw().isSuccessful()) {
                    LoginResponse loginResponse = (LoginResponse) response.body();
                    if (loginResponse != null && loginResponse.getErrorCode() == 0) {
                        // Only a successful login opens HomeActivity and finishes the login
                        // screen.
                        AppUtils.startActivity(activity11, HomeActivity.class);
                        activity11.finish();
                    } else if (loginResponse == null) {
                        activity11.showErrorDialog(activity11.getString(R.string.login_fail));
                    } else {
                        activity11.showErrorDialog(com.selviro.langsdom.data.ResponseCode.getCodeString(activity11,
                                loginResponse.getErrorCode()));
                    }
                } else {
                    activity11.showErrorDialog(activity11.getString(R.string.login_fail));
                }
                return;
            }
            default: {
                com.selviro.langsdom.ui.RetrievePasswordActivity activity12 =
                        (com.selviro.langsdom.ui.RetrievePasswordActivity) target;
                if (response.raw().isSuccessful()) {
                    com.selviro.langsdom.data.CommonResponse body =
                            (com.selviro.langsdom.data.CommonResponse) response.body();
                    com.bumptech.glide.d_2.p(activity12.tag, "sendVerifyCode = " + body);
                    if (body != null && body.getErrorCode() == 0) {
                        ((ActivityRetrievePasswordBinding) activity12.binding).tvGetVcode.setEnabled(false);
                        com.selviro.langsdom.ui.RetrievePasswordActivity.updateHintColor(activity12);
                        activity12.countDownTimer.start();
                        activity12.showTip(true, activity12.getString(R.string.get_vcode_success), null);
                    } else if (body == null) {
                        activity12.showTip(false, activity12.getString(R.string.get_vcode_failed), null);
                    } else {
                        activity12.showTip(false,
                                com.selviro.langsdom.data.ResponseCode.getCodeString(activity12, body.getErrorCode()),
                                null);
                    }
                } else {
                    activity12.showTip(false, activity12.getString(R.string.get_vcode_failed), null);
                }
                return;
            }
        }
    }

    @Override
    public void onConfirm() {
        // Kind 3 opens a server picker, kind 4 queues a database task for the shown record and
        // closes the screen, and the default kind leaves the scan screen for HomeActivity.
        switch (kind) {
            case 3: {
                SettingsActivity activity = (SettingsActivity) target;
                PickerDialogFragment dialog = activity.pickerDialogFragment;
                // Fragment.isAdded is true while the picker is showing, so a repeated confirm does
                // not show it a second time.
                if (!dialog.isAdded()) {
                    List list = activity.serverTypeList;
                    // A null serverTypeList keeps whatever options the dialog already has.
                    if (list != null) {
                        dialog.options = list;
                    }
                    dialog.listener = new SettingsResultCallback(activity, 4);
                    dialog.defaultPosition = SettingsHolder.settings.serverType;
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                return;
            }
            case 4: {
                SimulInterpShowActivity showActivity = (SimulInterpShowActivity) target;
                long recordId = showActivity.itemId;
                FeatureDatabaseExecutor database = DatabaseHolder.instance;
                app.device2.AppCallbacks callback = new app.device2.AppCallbacks(15);
                // The runnable is queued on the shared executor, and the activity finishes without
                // waiting for it to run.
                FeatureDatabaseExecutor.executor.execute(new DatabaseRunnable(2, recordId, callback, database));
                showActivity.finish();
                return;
            }
            default: {
                DeviceScanActivity scanActivity = (DeviceScanActivity) ((CodeCountDownTimer) target).activity;
                scanActivity.startActivity(new Intent(scanActivity, HomeActivity.class));
                CountDownTimer timer = scanActivity.scanTimer;
                // The scan timer is cancelled and cleared before finish, so it cannot fire for a
                // finished screen, and a null timer is skipped.
                if (timer != null) {
                    timer.cancel();
                    scanActivity.scanTimer = null;
                }
                scanActivity.finish();
                return;
            }
        }
    }

    @Override
    public String format(Object obj) {
        // The value must be an Integer, otherwise the cast throws ClassCastException.
        return ((app.label.LabelResolver) target).resolve((Integer) obj);
    }

    @Override
    public z.n0 a() {
        // The cast succeeds only when target is a z.o0_2, as the kind-8 constructor stores.
        return (z.o0_2) target;
    }

    @Override
    public void onAudioData(int code, byte[] bArr) {
        // Empty chunks are ignored.
        if (bArr.length != 0) {
            boolean isDismissed = ((VoiceAssistantDialog) target).dismissed;
            boolean ttsSpeaking = TtsManagerHolder.instance.playing;
            VoiceAssistantDialog dialog = (VoiceAssistantDialog) target;
            // A chunk is written to the recognizer only when one exists, the dialog's stopping
            // flag is set, the dialog is not dismissed, and speech output is not playing.
            if (dialog.recognizer != null && dialog.stopping && !isDismissed && !ttsSpeaking) {
                ((VoiceAssistantDialog) target).recognizer.write(bArr);
            }
        }
    }

    @Override
    public void k(Throwable th) {
        // Kind 6 only logs the failure; every other kind tears down target as a q.a1_2 session.
        switch (kind) {
            case 6:
                app.util.Logger.error("SurfaceProcessorNode", "Downstream node failed to provide Surface. " + th);
                return;
            default: {
                q.a1_2 session = (q.a1_2) target;
                session.m();
                a9.y_2 repository = session.b;
                // Calls m on each item from repository.j() that comes before this session, and
                // stops at the session itself, which already had m called.
                for (Object item : repository.j()) {
                    q.a1_2 output = (q.a1_2) item;
                    if (output == session) {
                        break;
                    }
                    output.m();
                }
                // The removal holds repository.c as its lock, so it does not run at the same time
                // as other code that synchronizes on that object.
                synchronized (repository.c) {
                    ((LinkedHashSet) repository.f).remove(session);
                }
                return;
            }
        }
    }

    @Override
    public z.i1_2 c() {
        // Builds a new j0.c_2 on every call from the config kept in target.
        return new j0.c_2(z.q0_2.a((z.o0_2) target));
    }
}
