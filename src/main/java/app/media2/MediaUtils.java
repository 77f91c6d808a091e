/*
 * Collects unrelated static helpers: font and theme lookups, Android context unwrapping, media
 * file probing, MediaStore and content-resolver query support, Room database cleanup, reflection,
 * host normalization with IPv6 parsing, certificate pin hashing and one step of the AsyncTimeout
 * watchdog queue. normalizeHost hands any host containing a colon to parseIpv6Address, and
 * findApplication starts from getApplicationContextCompat. The three media probes share one shape:
 * paths that PictureMimeType.isHasHttp accepts yield an empty MediaExtraInfo, content URIs are
 * opened through the resolver, and anything else is read as a file path. Subclasses supply
 * readChunk and writeBytes, and readFully loops readChunk until a requested byte count arrives.
 */
package app.media2;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.room.RoomDatabase;

import androidx.core.math.MathUtils;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import buffer.AsyncTimeout;
import buffer.Base64Table;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;

import media.MediaExtraInfo;

import okhttp3.internal.Util;

import okio.Buffer;
import okio.ByteString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.IDN;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public abstract class MediaUtils {

    /**
     * Returns a copy of typeface with the system font weight adjustment added, or null when
     * nothing applies: below API 31, when the adjustment is Integer.MAX_VALUE (the framework's
     * undefined value) or 0, or when typeface is null. The sum is clamped to 1..1000, so a
     * 400-weight face with adjustment 300 becomes 700, and 900 plus 300 is clamped to 1000.
     */
    public static Typeface adjustFontWeight(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31
                && config.fontWeightAdjustment != Integer.MAX_VALUE
                && config.fontWeightAdjustment != 0
                && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface,
                    MathUtils.clamp(config.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Any exception from the resolver is printed and turned into null, so callers must null-check
     * the stream.
     */
    public static InputStream openInputStream2(Context context, Uri uri) {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces "sha256/" followed by the Base64 of the SHA-256 hash of the certificate's encoded
     * public key. The hash is taken over a full-range copy of the encoded bytes, and the Base64
     * step uses the map in Base64Table.BASE64.
     */
    public static String sha256Pin(X509Certificate certificate)
            throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        ByteString empty = ByteString.EMPTY;
        byte[] encoded = certificate.getPublicKey().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "publicKey.encoded");
        int length = encoded.length;
        long size = encoded.length;
        int i = 0;
        Util.checkOffsetAndCount(size, 0, length);
        if (length > encoded.length) {
            throw new IndexOutOfBoundsException("toIndex (" + length + ") is greater than size (" + encoded.length + ").");
        }
        byte[] copy = Arrays.copyOfRange(encoded, 0, length);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOfRange(this, fromIndex, toIndex)");
        ByteString byteString = new ByteString(copy);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(copy, 0, byteString.size());
        byte[] digest1 = digest.digest();
        Intrinsics.checkNotNullExpressionValue(digest1, "digestBytes");
        new ByteString(digest1);
        byte[] map = Base64Table.BASE64;
        Intrinsics.checkNotNullParameter(map, "map");
        // Base64-encode the digest, padding with '='
        byte[] out = new byte[(digest1.length + 2) / 3 * 4];
        int end = digest1.length - digest1.length % 3;
        int index = 0;
        while (i < end) {
            byte first = digest1[i];
            byte second = digest1[i + 1];
            byte third = digest1[i + 2];
            i += 3;
            out[index] = map[(first & 0xff) >> 2];
            out[index + 1] = map[(first & 3) << 4 | (second & 0xff) >> 4];
            out[index + 2] = map[(second & 0xf) << 2 | (third & 0xff) >> 6];
            out[index + 3] = map[third & 0x3f];
            index += 4;
        }
        // remainder is 0, 1 or 2; with 0 the triples already filled the whole output and neither
        // branch writes anything.
        int remainder = digest1.length - end;
        if (remainder != 1) {
            if (remainder == 2) {
                byte first = digest1[i];
                byte second = digest1[i + 1];
                out[index] = map[(first & 0xff) >> 2];
                out[index + 1] = map[(first & 3) << 4 | (second & 0xff) >> 4];
                out[index + 2] = map[(second & 0xf) << 2];
                out[index + 3] = (byte) 61;
            }
        } else {
            byte first = digest1[i];
            out[index] = map[(first & 0xff) >> 2];
            out[index + 1] = map[(first & 3) << 4];
            out[index + 2] = (byte) 61;
            out[index + 3] = (byte) 61;
        }
        Charset charset = Charsets.UTF_8;
        return Intrinsics.stringPlus("sha256/", new String(out, charset));
    }

    /**
     * Runs the query with no cancellation signal; the caller must close the returned cursor.
     */
    public static final Cursor queryCursor(RoomDatabase db, SupportSQLiteQuery query) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.query(query, null);
    }

    /**
     * Reads themeAttr from the framework Animation_Activity style resource and returns -1 when
     * that style does not define it; the TypedArray is recycled before returning so the framework
     * can reuse it.
     */
    public static int resolveThemeResourceId(int themeAttr, Context context) {
        TypedArray a = context.obtainStyledAttributes(android.R.style.Animation_Activity,
                new int[]{themeAttr});
        int resId = a.getResourceId(0, -1);
        a.recycle();
        return resId;
    }

    /**
     * Returns a lowercase canonical host, or null when the input is not a valid host. Anything
     * containing ':' is treated as an IPv6 literal, with or without square brackets; everything
     * else goes through IDN.toASCII and a character check.
     */
    public static final String normalizeHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<this>");
        InetAddress address;
        if (host.contains(":")) {
            if (host.startsWith("[") && host.endsWith("]")) {
                // Parsing from index 1 to length-1 skips the brackets, so "[::1]" and "::1" give
                // the same address.
                address = parseIpv6Address(1, host.length() - 1, host);
            } else {
                address = parseIpv6Address(0, host.length(), host);
            }
            if (address == null) {
                return null;
            }
            byte[] address2 = address.getAddress();
            if (address2.length == 16) {
                // Find the longest run of zero groups, written as "::"
                int longestStart = -1;
                int longestLen = 0;
                int curEnd;
                for (int start = 0; start < address2.length; start = curEnd + 2) {
                    for (curEnd = start; curEnd < 16 && address2[curEnd] == 0 && address2[curEnd + 1] == 0; curEnd += 2) {
                    }
                    int curLen = curEnd - start;
                    if (curLen > longestLen && curLen >= 4) {
                        longestStart = start;
                        longestLen = curLen;
                    }
                }
                // For 2001:db8:0:0:0:0:0:1 the run starts at byte 4 with length 10, so the loop
                // writes "2001", then ":db8", then ':' for the run, jumps to byte 14 and writes
                // ":1", giving "2001:db8::1". A run that reaches byte 16 gets a second ':' so the
                // text ends in "::".
                Buffer sink = new Buffer();
                int i = 0;
                while (i < address2.length) {
                    if (i == longestStart) {
                        sink.writeByte(':');
                        i += longestLen;
                        if (i == 16) {
                            sink.writeByte(':');
                        }
                    } else {
                        if (i > 0) {
                            sink.writeByte(':');
                        }
                        byte b = address2[i];
                        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                        // Each group is the big-endian 16-bit value of two bytes, written in hex
                        // without leading zeros; bytes 0x0d and 0xb8 become "db8".
                        sink.writeHexadecimalUnsignedLong((b & 0xff) << 8 | address2[i + 1] & 0xff);
                        i += 2;
                    }
                }
                return sink.readUtf8();
            }
            if (address2.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return address.getHostAddress();
        }
        try {
            // IDN.toASCII converts Unicode labels to ASCII and throws IllegalArgumentException on
            // invalid input, which the catch below maps to null. Lowercasing with Locale.US keeps
            // the result the same whatever the device locale.
            String ascii = IDN.toASCII(host);
            Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            String lowerCase = ascii.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (lowerCase.length() == 0) {
                return null;
            }
            int end = lowerCase.length();
            int i2 = 0;
            while (i2 < end) {
                int i = i2 + 1;
                char ch = lowerCase.charAt(i2);
                // Rejects control characters (code 31 or below), DEL and anything above it, and
                // each character of the listed set.
                if (Intrinsics.compare(ch, 31) <= 0
                        || Intrinsics.compare(ch, 127) >= 0
                        || " #%/:?@[\\]".indexOf(ch) != -1) {
                    return null;
                }
                i2 = i;
            }
            return lowerCase;
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    /**
     * Loads and initializes className. It first tries the thread's context class loader, or
     * MediaUtils' own loader when there is none. If that throws, it retries with MediaUtils'
     * loader, and returns null if both attempts fail.
     */
    public static Class loadClassByName(String className) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = MediaUtils.class.getClassLoader();
        }
        try {
            return Class.forName(className, true, classLoader);
        } catch (Throwable th) {
            try {
                return Class.forName(className, true, MediaUtils.class.getClassLoader());
            } catch (Throwable th2) {
                return null;
            }
        }
    }

    /**
     * Looks the method up with getDeclaredMethod, so only methods declared on that exact class
     * match, not inherited ones, and turns off access checks so private methods can be called. An
     * empty name, a missing class or method, or any exception from the call yields null, which
     * callers cannot tell apart from a method that returned null. Pass a null receiver for static
     * methods.
     */
    public static Object invokeMethod(String className, String methodName, Class[] parameterTypes, Object receiver, Object[] args) {
        Method method = null;
        Method method2 = null;
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
            Class cls = loadClassByName(className);
            if (cls != null) {
                try {
                    method2 = cls.getDeclaredMethod(methodName, parameterTypes);
                } catch (Throwable unused2) {
                }
            }
            method = method2;
        }
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(receiver, args);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Performs one step of the timeout queue, whose first entry is head.next. The caller must hold
     * the AsyncTimeout.class monitor, since wait() needs it. Returns null after waiting, so the
     * caller loops again. Returns head itself when the queue stayed empty for the full idle
     * timeout. Otherwise it unlinks and returns the expired entry.
     */
    public static AsyncTimeout takeNextTimeout() throws InterruptedException {
        AsyncTimeout first = AsyncTimeout.head;
        Intrinsics.checkNotNull(first);
        AsyncTimeout next = first.next;
        long waitNanos;
        if (next == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.class.wait(AsyncTimeout.IDLE_TIMEOUT_MILLIS);
            AsyncTimeout firstInMostRecentWait = AsyncTimeout.head;
            Intrinsics.checkNotNull(firstInMostRecentWait);
            // A non-empty queue or an early wake-up (less than IDLE_TIMEOUT_NANOS elapsed) yields
            // null rather than the idle signal.
            if (firstInMostRecentWait.next != null || System.nanoTime() - startNanos < AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                return null;
            }
            return AsyncTimeout.head;
        }
        long waitNanos2 = next.timeoutAt - System.nanoTime();
        if (waitNanos2 > 0) {
            Class<AsyncTimeout> klass = AsyncTimeout.class;
            // wait takes whole milliseconds plus leftover nanoseconds; with 2,500,000 ns
            // remaining, waitMillis is 2 and waitNanos is 500,000.
            long waitMillis = waitNanos2 / 1000000L;
            waitNanos = waitNanos2 - waitMillis * 1000000L;
            klass.wait(waitMillis, (int) waitNanos);
            return null;
        }
        AsyncTimeout headNode = AsyncTimeout.head;
        Intrinsics.checkNotNull(headNode);
        // The expired entry is head.next here, so relinking head past it removes it; clearing its
        // own link detaches it from the rest of the queue.
        headNode.next = next.next;
        next.next = null;
        return next;
    }

    /**
     * Accepts radix 2 through 36 inclusive; any other value throws with the range printed by
     * IntRange as "2..36".
     */
    public static void checkRadix(int radix) {
        IntProgression range = new IntRange(2, 36);
        if (2 > radix || radix > range.getLast()) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }

    /**
     * Builds a ContentResolver query-args Bundle from SQL-style parts. Paging is added only on API
     * 30 and above, as the text "limit offset offset"; limit 60 and offset 120 give "60 offset
     * 120". Older versions get no limit from this bundle.
     */
    public static Bundle buildQueryArgs(String selection, String[] whereArgs, int limit, int offset, String sortOrder) {
        Bundle queryArgs = new Bundle();
        queryArgs.putString("android:query-arg-sql-selection", selection);
        queryArgs.putStringArray("android:query-arg-sql-selection-args", whereArgs);
        queryArgs.putString("android:query-arg-sql-sort-order", sortOrder);
        if (Build.VERSION.SDK_INT >= 30) {
            queryArgs.putString("android:query-arg-sql-limit", limit + " offset " + offset);
        }
        return queryArgs;
    }

    /**
     * Parses input[pos, limit) into 16 bytes and returns null for malformed text. b is the next
     * byte to write. compressionIndex is the byte index just past the zero group reserved for
     * "::". groupOffset is where the current group's text starts.
     */
    public static final InetAddress parseIpv6Address(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compressionIndex = -1;
            int groupOffset = -1;
            while (pos < limit) {
                if (b == 16) {
                    return null;
                }
                int next = pos + 2;
                // Only one "::" is allowed. Advancing b by 2 reserves one zero group. A trailing
                // "::" ends the loop; otherwise parsing continues with the group after it. For
                // "1::2", bytes 0-1 hold 1, compressionIndex becomes 4, and 2 lands in bytes 4-5
                // before the shift below.
                if (next <= limit && input.startsWith("::", pos)) {
                    if (compressionIndex != -1) {
                        return null;
                    }
                    b += 2;
                    compressionIndex = b;
                    if (next == limit) {
                        break;
                    }
                    groupOffset = next;
                } else {
                    // After the first group, each group must be preceded by ':'; a '.' instead
                    // means the group just parsed was really the first IPv4 octet.
                    if (b != 0) {
                        if (!input.startsWith(":", pos)) {
                            if (input.startsWith(".", pos)) {
                                // Dotted IPv4 suffix replaces the last group parsed
                                int ipv4Index;
                                int ipv4Start = ipv4Index = b - 2;
                                int digitEnd;
                                for (; groupOffset < limit; groupOffset = digitEnd) {
                                    if (ipv4Index == 16) {
                                        return null;
                                    }
                                    if (ipv4Index != ipv4Start) {
                                        if (input.charAt(groupOffset) != '.') {
                                            return null;
                                        }
                                        groupOffset++;
                                    }
                                    int octet = 0;
                                    for (digitEnd = groupOffset; digitEnd < limit; digitEnd++) {
                                        char it = input.charAt(digitEnd);
                                        if (Intrinsics.compare(it, 48) < 0 || Intrinsics.compare(it, 57) > 0) {
                                            break;
                                        }
                                        // A zero followed by more digits, as in "01", is rejected;
                                        // a lone "0" is accepted.
                                        if (octet == 0 && groupOffset != digitEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + it - 48;
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    if (digitEnd - groupOffset == 0) {
                                        return null;
                                    }
                                    address[ipv4Index] = (byte) octet;
                                    ipv4Index++;
                                }
                                if (ipv4Index == b + 2) {
                                    b += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                // A group is one to four hex digits stored big-endian in two bytes; five digits
                // such as "12345" fail the length check.
                int value = 0;
                for (pos = groupOffset; pos < limit; pos++) {
                    int hexDigit = Util.parseHexDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int lowIndex = b + 1;
                address[b] = (byte) (0xff & value >>> 8);
                b += 2;
                address[lowIndex] = (byte) (value & 0xff);
            }
            // Fewer than 16 bytes means "::" must have been present. The bytes after
            // compressionIndex move to the end and the gap is zeroed. For "1::2", b is 6, so bytes
            // 4-5 move to 14-15 and bytes 4-13 become zero, giving 1:0:0:0:0:0:0:2.
            if (b != 16) {
                if (compressionIndex == -1) {
                    return null;
                }
                int movedLength = b - compressionIndex;
                System.arraycopy(address, compressionIndex, address, 16 - movedLength, movedLength);
                Arrays.fill(address, compressionIndex, 16 - b + compressionIndex, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown as it is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deletes through the content resolver only when PictureMimeType.isContent accepts the path.
     * Empty and plain file paths are left alone, and failures are only printed.
     */
    public static void deleteMedia(Context context, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (PictureMimeType.isContent(path)) {
                context.getContentResolver().delete(Uri.parse(path), null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every trigger whose name starts with room_fts_content_sync_. All names are read into
     * the set and the cursor is closed first, so no DROP runs while the sqlite_master cursor is
     * open. If reading fails, closeFinally closes the cursor and the original error propagates.
     */
    public static final void dropFtsSyncTriggers(SupportSQLiteDatabase db) throws IOException {
        Intrinsics.checkNotNullParameter(db, "db");
        java.util.Set<String> triggerNames = new java.util.LinkedHashSet<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        cursor.close();
        Iterator iterator = triggerNames.iterator();
        while (iterator.hasNext()) {
            String triggerName = (String) iterator.next();
            Intrinsics.checkNotNullExpressionValue(triggerName, "triggerName");
            if (triggerName.startsWith("room_fts_content_sync_")) {
                db.execSQL("DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
    }

    /**
     * Equal upper-case forms count as a match. Lower-casing those upper-case forms also matches
     * characters whose upper-case forms differ but whose lower-case forms agree.
     */
    public static final boolean charsEqualIgnoreCase(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char c12 = Character.toUpperCase(c1);
        char c22 = Character.toUpperCase(c2);
        return c12 == c22 || Character.toLowerCase(c12) == Character.toLowerCase(c22);
    }

    /**
     * On API 30 and above, an attribution tag on the given context is carried over to the
     * application context through createAttributionContext.
     */
    public static Context getApplicationContextCompat(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 30) {
            String featureId = androidx.core.content.ContextCompat.getAttributionTag(context);
            if (featureId != null) {
                return applicationContext.createAttributionContext(featureId);
            }
        }
        return applicationContext;
    }

    /**
     * Unwraps ContextWrapper layers until an Application is found, and returns null if a context
     * that is not a wrapper comes first. On API 30 and above, each wrapper's attribution tag is
     * applied to its base context before the next check.
     */
    public static Application findApplication(Context context) {
        Context context2 = getApplicationContextCompat(context);
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Application) {
                return (Application) context2;
            }
            ContextWrapper contextWrapper = (ContextWrapper) context2;
            context2 = contextWrapper.getBaseContext();
            if (Build.VERSION.SDK_INT >= 30) {
                String featureId = androidx.core.content.ContextCompat.getAttributionTag(contextWrapper);
                if (featureId != null) {
                    context2 = context2.createAttributionContext(featureId);
                }
            }
        }
        return null;
    }

    /**
     * Fills only duration, from the key-9 text converted by c_2.u. An Exception is printed and the
     * retriever is still released below; any other Throwable releases the retriever and is
     * rethrown.
     */
    public static MediaExtraInfo readMediaDuration(Context context, String file) {
        MediaExtraInfo mediaExtraInfo = new MediaExtraInfo();
        if (PictureMimeType.isHasHttp(file)) {
            return mediaExtraInfo;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (PictureMimeType.isContent(file)) {
                mediaMetadataRetriever.setDataSource(context, Uri.parse(file));
            } else {
                mediaMetadataRetriever.setDataSource(file);
            }
            mediaExtraInfo.duration = com.bumptech.glide.c_2.u(mediaMetadataRetriever.extractMetadata(9));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw th;
        }

        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaExtraInfo;
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the image bounds into outWidth and
     * outHeight without allocating a bitmap, and sets them to -1 when decoding fails.
     * PictureFileUtils.close closes the stream on every path.
     */
    public static MediaExtraInfo readImageSize(Context context, String path) {
        MediaExtraInfo mediaExtraInfo = new MediaExtraInfo();
        if (PictureMimeType.isHasHttp(path)) {
            return mediaExtraInfo;
        }
        InputStream inputStream = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            if (PictureMimeType.isContent(path)) {
                inputStream = openInputStream2(context, Uri.parse(path));
            } else {
                inputStream = new FileInputStream(path);
            }
            BitmapFactory.decodeStream(inputStream, null, option);
            mediaExtraInfo.width = option.outWidth;
            mediaExtraInfo.height = option.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            PictureFileUtils.close(inputStream);
            throw th;
        }

        PictureFileUtils.close(inputStream);
        return mediaExtraInfo;
    }

    /**
     * Looks up MimeTypeMap by the lowercased extension first, then the JDK file name map on the
     * path's last segment. If both fail it defaults to "image/jpeg", so the result is never empty.
     * For "clip.MP4" the extension "MP4" is lowercased before the lookup.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String contentType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        if (TextUtils.isEmpty(contentType)) {
            File file = new File(path);
            contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "image/jpeg";
        }
        return contentType;
    }

    /**
     * Picks the external MediaStore table from the MIME type, testing image, then video, then
     * audio, with the generic files table last, and appends id as the final path segment.
     */
    public static String buildMediaUri(long id, String mimeType) {
        Uri tableUri;
        if (PictureMimeType.isHasImage(mimeType)) {
            tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (PictureMimeType.isHasVideo(mimeType)) {
            tableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (PictureMimeType.isHasAudio(mimeType)) {
            tableUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            tableUri = MediaStore.Files.getContentUri("external");
        }
        return ContentUris.withAppendedId(tableUri, id).toString();
    }

    /**
     * Works like readMediaDuration but also fills width, height and orientation. When the key-24
     * value is "90" or "270", the key-18 and key-19 values are assigned crosswise: key-18 1920 and
     * key-19 1080 with "90" give width 1080 and height 1920.
     */
    public static MediaExtraInfo readVideoMetadata(Context context, String file) {
        int width;
        int height;
        MediaExtraInfo mediaExtraInfo = new MediaExtraInfo();
        if (PictureMimeType.isHasHttp(file)) {
            return mediaExtraInfo;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (PictureMimeType.isContent(file)) {
                mediaMetadataRetriever.setDataSource(context, Uri.parse(file));
            } else {
                mediaMetadataRetriever.setDataSource(file);
            }
            String orientation = mediaMetadataRetriever.extractMetadata(24);
            // Swap width and height for rotated videos
            if (TextUtils.equals("90", orientation) || TextUtils.equals("270", orientation)) {
                height = com.bumptech.glide.c_2.t(mediaMetadataRetriever.extractMetadata(18));
                width = com.bumptech.glide.c_2.t(mediaMetadataRetriever.extractMetadata(19));
            } else {
                width = com.bumptech.glide.c_2.t(mediaMetadataRetriever.extractMetadata(18));
                height = com.bumptech.glide.c_2.t(mediaMetadataRetriever.extractMetadata(19));
            }
            mediaExtraInfo.width = width;
            mediaExtraInfo.height = height;
            mediaExtraInfo.orientation = orientation;
            mediaExtraInfo.duration = com.bumptech.glide.c_2.u(mediaMetadataRetriever.extractMetadata(9));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw th;
        }

        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaExtraInfo;
    }

    /**
     * Maps a single-bit flag from 1 to 256 to its bit position 0 to 8, so 32 gives 5. Zero,
     * combined bits and higher bits throw IllegalArgumentException.
     */
    public static int flagToIndex(int flag) {
        if (flag == 1) {
            return 0;
        } else if (flag == 2) {
            return 1;
        } else if (flag == 4) {
            return 2;
        } else if (flag == 8) {
            return 3;
        } else if (flag == 16) {
            return 4;
        } else if (flag == 32) {
            return 5;
        } else if (flag == 64) {
            return 6;
        } else if (flag == 128) {
            return 7;
        } else if (flag == 256) {
            return 8;
        } else {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + flag);
        }
    }

    /**
     * True only when both sides are positive and height is more than three times width: 100x301 is
     * extreme, 100x300 is not.
     */
    public static boolean isAspectRatioExtreme(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return height > width * 3;
    }

    /**
     * Inserts path, unencoded, between a fixed documentation prefix and a fixed query suffix.
     */
    public static String buildDocUrl(String path) {
        return "https://developer.umeng.com/docs/66632/detail/" + path + "?um_channel=sdk";
    }

    /**
     * Reads up to byteCount bytes into buffer at offset and returns how many arrived; readFully
     * treats zero or a negative count as the remote side having closed.
     */
    public abstract int readChunk(byte[] buffer, int offset, int byteCount)
            throws StreamException;

    public void onUpdate(int count) {
    }

    public abstract void writeBytes(byte[] data, int offset, int byteCount)
            throws StreamException;

    /**
     * Calls readChunk until length bytes have arrived, placing each chunk right after the previous
     * one. For length 10 with chunks of 4 and 6, the reads land at offsets 0 and 4 and 10 is
     * returned. A chunk of 0 or less throws StreamException that reports the bytes received so
     * far.
     */
    public int readFully(int length, byte[] buffer) throws StreamException {
        int read = 0;
        while (read < length) {
            int readChunk = readChunk(buffer, read, length - read);
            if (readChunk <= 0) {
                throw new StreamException(
                        "Cannot read. Remote side has closed. Tried to read " + length
                                + " bytes, but only got " + read
                                + " bytes. (This is often indicative of an internal error on the server side. Please check your server logs.)");
            }
            read += readChunk;
        }
        return read;
    }

    /**
     * The defaults for body, size and state are null, 0 and -1 unless a subclass overrides them.
     */
    public byte[] getBody() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public int getState() {
        return -1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
