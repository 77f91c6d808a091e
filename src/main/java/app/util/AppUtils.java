/*
 * Static helpers shared across the app: opening the user agreement and privacy policy pages in
 * WebActivity with a per-language URL, audio focus and media-key handling, copying URIs and images
 * into files or the shared gallery, saving and applying a language and area kept in PrefsHelper,
 * wrapping raw PCM in a WAV header, and small formatting and validation routines. Shared state
 * sits in static fields: a cached device id, the audio focus listener, and the last toast so the
 * next one can replace it. The PCM converter builds its header with the little-endian writers, and
 * the URI copier relies on getDisplayName and writeStreamToFile.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.WindowInsetsControllerCompat;

import app.assistant.AppSettings;
import app.assistant.AudioFocusListener;
import app.assistant.SettingsHolder;

import com.selviro.ai.ui.WebActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Declared abstract so it cannot be instantiated itself; every member is static.
 */
public abstract class AppUtils {

    /**
     * Filled by getDeviceId on first use; a null or empty value makes the next call read it from
     * system settings again.
     */
    public static String androidId = null;
    public static Context appContext = null;
    /**
     * One listener instance, passed to requestAudioFocus in playSilenceForFocus and to
     * abandonAudioFocus in abandonAudioFocus2.
     */
    public static final AudioFocusListener audioFocusListener = new AudioFocusListener(0);
    /**
     * Last toast created by showToast, kept so the next call can cancel it; it is reassigned only
     * inside the task posted to the main looper.
     */
    public static Toast toast = null;

    /**
     * Builds the WebActivity intent from the current UI language. The URL is the listenerMap entry
     * keyed by the language code, for example "de". When that entry is missing or empty, the "en"
     * entry of taskMap is used. If neither exists, the page opens with an empty URL.
     */
    public static void openUserAgreement(Context context) {
        Intent intent = new Intent(context, WebActivity.class);

        Locale currentLocale = getCurrentLocale(context);
        AppSettings appSettings = SettingsHolder.settings;

        String key = currentLocale.getLanguage();
        // The cast assumes the map holds a String under this key; any other type throws
        // ClassCastException.
        String cacheUrl = (String) appSettings.listenerMap.get(key);
        String url = "";

        if (cacheUrl != null) {
            url = cacheUrl;
        }

        if (isNullOrEmpty(url)) {
            Locale englishLocale = Locale.ENGLISH;
            String engKey = englishLocale.getLanguage();
            String enUrl = (String) appSettings.taskMap.get(engKey);
            if (enUrl != null) {
                url = enUrl;
            }
        }

        intent.putExtra("title", context.getString(R.string.ai_user_agreement));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Sends the pause key's down event and then its up event, as a physical key press would, so
     * whatever app is playing media receives a pause.
     */
    public static void sendMediaPauseKey(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        mAudioManager.dispatchMediaKeyEvent(downEvent);
        mAudioManager.dispatchMediaKeyEvent(upEvent);
    }

    /**
     * Strips only a leading run of characters: "?! Hi" becomes "Hi", and null or empty input comes
     * back unchanged. In Java \p{Punct} covers ASCII punctuation only, so full-width marks at the
     * start stay.
     */
    public static String trimLeadingPunctuation(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // 去掉开头的标点符号和空白字符
        return text.replaceAll("^[\\p{Punct}\\s]+", "");
    }

    /**
     * Releases focus tied to the shared audioFocusListener; a null context does nothing.
     */
    public static void abandonAudioFocus2(Context context) {
        if (context == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Copies the content behind a URI into file_dir under the URI's display name and returns the
     * new file, or null when an exception escapes. The name is reduced to its last segment, so
     * "../b.txt" becomes "b.txt" and the file lands directly in file_dir. An empty, "." or ".."
     * name is replaced by temp_file_ plus the current millis. An existing file of the same name is
     * overwritten.
     */
    public static File copyUriToDirectory(Context context, Uri fileUri, String file_dir) {
        try {
            // 获取文件名
            String displayName = getDisplayName(context, fileUri);
            // 只保留文件名部分，不带目录
            if (displayName != null) {
                displayName = new File(displayName).getName();
                if (displayName.isEmpty() || displayName.equals(".") || displayName.equals("..")) {
                    displayName = null;
                }
            }
            // 如果无法获取原名，生成一个临时文件名
            if (displayName == null) {
                displayName = "temp_file_" + System.currentTimeMillis();
            }
            // 在目标目录下创建一个文件
            File destFile = new File(file_dir, displayName);
            if (!destFile.exists()) {
                // Creates file_dir and its parents only when the target is absent; the logged
                // result is false also when the directory already existed.
                boolean mkdirs = destFile.getParentFile().mkdirs();
                Logger.info("FileUtil", mkdirs + "");
            }
            // 创建输入流和输出流
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
            // writeStreamToFile logs write errors and does not rethrow them, so destFile is
            // returned even after a failed copy.
            writeStreamToFile(destFile, inputStream);

            Logger.info("FileUtils", "File saved to: " + destFile.getAbsolutePath());
            return destFile;
        } catch (Exception e) {
            Logger.error("FileUtils", "Error saving file " + e);
            return null;
        }
    }

    /**
     * true makes status bar icons dark, for a light background; a null window is ignored.
     */
    public static void setStatusBarLightMode(Window window, boolean isLightMode) {
        if (window == null) return;
        View view = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, view);
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
    }

    /**
     * The translucent flag is cleared and the system-bar background flag is added because
     * setStatusBarColor only takes effect in that state. The two layout flags let content extend
     * beneath the now transparent bar.
     */
    public static void setTransparentStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 添加绘制系统栏背景标志
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // 设置稳定布局标志和全屏布局标志
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.TRANSPARENT); // 设置状态栏颜色为透明
    }

    /**
     * Cancels the previous toast at once, then creates and shows the new one on the main looper,
     * so callers on any thread can use it; a null context shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) return;
        if (toast != null) {
            toast.cancel();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);//创建Toast
            toast.show();
        });
    }

    /**
     * Acts only while other audio is playing. It requests transient focus with the shared
     * listener, so other players get a transient focus loss, then plays the bundled silence clip
     * once. The completion listener is attached after start.
     */
    public static void playSilenceForFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without active music, no focus is requested and no player is created.
        if (!audioManager.isMusicActive()) {
            return;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.silence);
        mediaPlayer.setLooping(false);

        audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setWillPauseWhenDucked(true)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .build()
        );

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(0, mediaPlayer));
    }

    /**
     * Copies the stream into the file in 1 KB chunks, replacing its previous content. The output
     * stream is closed by try-with-resources; the input stream is left to the caller. Any
     * exception is logged, not thrown.
     */
    public static void writeStreamToFile(File file, InputStream inputStream) {
        try {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            Logger.error("writeFromStream", String.format(Locale.getDefault(), "writeFromStream: [%s]", e.getMessage()));
        }
    }

    /**
     * Writes the low 8 bits of each char as one byte, so it fits ASCII tags such as "RIFF".
     */
    public static void writeChars(ByteArrayOutputStream output, char[] name) {
        for (char s : name) {
            output.write(s);
        }
    }

    /**
     * Writes dwVal as 4 bytes, least significant first. Each shift pair isolates one byte: << 8 >>
     * 24 keeps bits 16–23, << 16 >> 24 bits 8–15, and << 24 >> 24 bits 0–7; the sign bits spread
     * by >> are dropped by the byte cast. Example: 16000 is 0x00003E80 and is written as 80 3E 00
     * 00.
     */
    public static void writeIntLE(ByteArrayOutputStream output, int dwVal) throws IOException {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (dwVal >> 24);
        bytes[2] = (byte) (dwVal << 8 >> 24);
        bytes[1] = (byte) (dwVal << 16 >> 24);
        bytes[0] = (byte) (dwVal << 24 >> 24);
        output.write(bytes);
    }

    /**
     * Writes the low 16 bits as 2 bytes, least significant first, and ignores higher bits; for
     * example, 1 is written as 01 00.
     */
    public static void writeShortLE(ByteArrayOutputStream output, int wVal) throws IOException {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (wVal << 16 >> 24);
        bytes[0] = (byte) (wVal << 24 >> 24);
        output.write(bytes);
    }

    /**
     * Publishes a JPEG file to the shared gallery. It first inserts a MediaStore row under
     * Pictures/<package name> and streams the file into that URI. If the insert returns null, it
     * writes a copy named image_<millis>.jpg straight into the public Pictures directory. Copy
     * errors are logged, not thrown.
     */
    public static void saveImageToGallery(BaseActivity context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + context.getPackageName());

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            // 通过 ContentResolver 将文件内容复制到 Uri 对应的位置
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri);) {
                if (outputStream != null) {
                    try (FileInputStream inputStream = new FileInputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    }
                }
            } catch (IOException e) {
                Logger.error("DownloadAndAddToGallery", "Error copying file to MediaStore" + e.getMessage());
            }
        } else {
            Logger.error("DownloadAndAddToGallery", "Failed to get content resolver URI");
            // 插入失败的情况，直接将文件保存到 Pictures 目录
            String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File imageFile = new File(picturesDir, "image_" + System.currentTimeMillis() + ".jpg");

            // 写入文件
            try (OutputStream outputStream = new FileOutputStream(imageFile)) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
            } catch (IOException e) {
                Logger.error("DownloadAndAddToGallery", "Error copying file to MediaStore" + e.getMessage());
            }
        }
        // 如果是 Android 9 及以下版本，需要通知系统扫描新媒体文件
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Returns a context whose configuration uses the language and area saved in PrefsHelper. When
     * both are empty, which saveLocale writes for "follow system", the given context is returned
     * unchanged.
     */
    public static Context createLocalizedContext(Context context) {
        String languageCode = PrefsHelper.getInstance().prefs.getString("language", "");
        String countryCode = PrefsHelper.getInstance().prefs.getString("area", "");
        if (TextUtils.isEmpty(languageCode) && TextUtils.isEmpty(countryCode)) {
            return context;
        }
        Locale locale = new Locale(languageCode, countryCode);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Produces two lowercase hex digits per byte, with negative bytes shown unsigned, so (byte) -1
     * gives "ff" and a 20-byte digest gives 40 characters. Null input gives null and an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", b));
        }
        return stringBuilder.toString();
    }

    /**
     * Stores the chosen language and country in PrefsHelper, where createLocalizedContext and
     * getSavedLocale read them. When both arguments are empty, the choice is "follow system" and
     * the system's first locale is used only to build the configuration.
     */
    public static void saveLocale(Context context, String languageCode, String countryCode) {
        boolean followSystem = false;
        Locale locale;
        if (TextUtils.isEmpty(languageCode) && TextUtils.isEmpty(countryCode)) {
            followSystem = true;
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = new Locale(languageCode, countryCode);
        }
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);

        if (followSystem) {
            // An empty Locale yields empty language and country, which createLocalizedContext
            // treats as no override.
            locale = new Locale("", "");
            PrefsHelper.getInstance().putString("language", locale.getLanguage());
            PrefsHelper.getInstance().putString("area", locale.getCountry());
        } else {
            PrefsHelper.getInstance().putString("language", locale.getLanguage());
            PrefsHelper.getInstance().putString("area", locale.getCountry());
        }
    }

    public static String formatDateTime(long timestamp) {
        // Uses the device's default time zone and locale. A new SimpleDateFormat is made per call
        // because the class is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static String formatDateTimeWithPattern(long timestamp, String pattern) {
        // pattern must be a valid SimpleDateFormat pattern; an invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * Wraps a raw PCM file in a 44-byte WAV header, assuming 16 kHz 16-bit samples and the given
     * channel count. The input is read once only to count its bytes, then reopened and copied
     * after the header. Returns true on success and false on any IOException; the log text says
     * MP3 but the output is WAV.
     */
    public static boolean convertPcmToWav(String inputPath, String outputPath, Short channel) {
        try {
            FileInputStream inStream = new FileInputStream(inputPath);
            FileOutputStream outStream = new FileOutputStream(outputPath);

            byte[] data = new byte[4096];
            int len;
            int totalLength = 0;
            while ((len = inStream.read(data)) != -1) {
                totalLength += len;
            }

            inStream.close();
            // Reopened because the counting pass consumed the first stream.
            inStream = new FileInputStream(inputPath);

            int Sample_Rate_HZ = 16000;
            short bitsPerSample = 16;
            // A null channel fails on unboxing with NullPointerException, which the IOException
            // catch does not handle.
            short numChannels = channel;
            // Bytes per sample frame: 2 channels × 16 bits / 8 = 4, and mono gives 2.
            short blockAlign = (short) (numChannels * bitsPerSample / 8);
            // The RIFF size is the file size minus 8, which is the 36 header bytes after this
            // field plus the data; for example, 32000 bytes of PCM gives 32036.
            int totalDataLen = 36 + totalLength;
            // Bytes per second: 16000 × blockAlign, so mono gives 32000 and stereo 64000.
            int byteRate = Sample_Rate_HZ * blockAlign;

            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            writeChars(arrayOutputStream, new char[]{'R', 'I', 'F', 'F'});
            writeIntLE(arrayOutputStream, totalDataLen);
            writeChars(arrayOutputStream, new char[]{'W', 'A', 'V', 'E'});
            writeChars(arrayOutputStream, new char[]{'f', 'm', 't', ' '});
            // The fmt chunk is 16 bytes long, and format code 1 marks uncompressed PCM.
            writeIntLE(arrayOutputStream, 16);
            writeShortLE(arrayOutputStream, 1);
            writeShortLE(arrayOutputStream, numChannels);
            writeIntLE(arrayOutputStream, Sample_Rate_HZ);
            writeIntLE(arrayOutputStream, byteRate);
            writeShortLE(arrayOutputStream, blockAlign);
            writeShortLE(arrayOutputStream, bitsPerSample);
            writeChars(arrayOutputStream, new char[]{'d', 'a', 't', 'a'});
            // The data chunk size is the exact PCM byte count from the counting pass.
            writeIntLE(arrayOutputStream, totalLength);

            arrayOutputStream.flush();
            byte[] header = arrayOutputStream.toByteArray();
            arrayOutputStream.close();

            outStream.write(header, 0, header.length);
            while ((len = inStream.read(data)) != -1) {
                outStream.write(data, 0, len);
            }

            inStream.close();
            outStream.close();
            Logger.debug("Mp3Util", "PCM Convert to MP3 OK!");
            return true;
        } catch (IOException ex) {
            Logger.error("Mp3Util", "PCM Convert to MP3 Failed! " + ex.getMessage());
            return false;
        }
    }

    /**
     * Drops the part below a second and does not cap hours at 24. For example, 3725000 ms is 3725
     * s, which gives 01:02:05, and 90000000 ms gives 25:00:00.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static void deleteFileIfExists(String filePath) {
        // Null or empty paths are ignored, and the result of delete is not checked.
        if (isNullOrEmpty(filePath)) return;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the HMAC-SHA1 of data under key as 40 lowercase hex characters, or "" when the
     * algorithm or key is rejected. Both strings become bytes in the platform default charset,
     * which is UTF-8 on Android. A null argument throws NullPointerException, which is not caught.
     */
    public static String hmacSha1Hex(String data, String key) {
        String hexString = null;
        try {
            // 使用HMAC-SHA1算法
            String HMAC_SHA1_ALGORITHM = "HmacSHA1";
            // 创建一个SecretKeySpec
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            // 创建一个Mac实例
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            // 初始化Mac实例
            mac.init(signingKey);
            // 计算RawHMAC
            byte[] rawHmac = mac.doFinal(data.getBytes());
            // 将二进制数组转换为字符串
            hexString = bytesToHex(rawHmac);
            hexString = hexString.toLowerCase();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return hexString == null ? "" : hexString;
    }

    /**
     * Reads ANDROID_ID once and keeps it in androidId. A null context returns null without
     * touching the cache.
     */
    public static String getDeviceId(Context context) {
        if (context == null) return null;
        if (isNullOrEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static Locale getCurrentLocale(Context context) {
        // Returns the first locale of the current configuration, which is the top UI language.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * For content: URIs, it queries the provider's DISPLAY_NAME column and closes the cursor in
     * every case. For other schemes, it takes the text after the last '/' of the path. It returns
     * null for a null URI, an empty cursor or a path without '/'.
     */
    public static String getDisplayName(Context context, Uri uri) {
        if (uri == null) return null;
        String result = null;
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    result = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // 对于文件路径，直接提取文件名
            String path = uri.getPath();
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                result = path.substring(cut + 1);
            }
        }
        return result;
    }

    public static Locale getSavedLocale() {
        String languageCode = PrefsHelper.getInstance().prefs.getString("language", "");
        String countryCode = PrefsHelper.getInstance().prefs.getString("area", "");
        // With nothing saved, the result is a Locale with empty language and country.
        return new Locale(languageCode, countryCode);
    }

    /**
     * Accepts exactly XX:XX:XX:XX:XX:XX with hex digits in either case. That means 17 characters,
     * a colon wherever i % 3 == 2 (positions 2, 5, 8, 11 and 14) and a hex digit everywhere else.
     * Dashes or dropped leading zeros fail.
     */
    public static boolean isValidMacAddress(String mac) {
        if (mac == null || mac.length() != 17) {
            return false;
        }
        for (int i = 0; i < mac.length(); i++) {
            char character = mac.charAt(i);
            if (i % 3 == 2) {
                if (character != ':') {
                    return false;
                }
            } else {
                if (!(character >= '0' && character <= '9') && !(character >= 'a' && character <= 'f') && !(character >= 'A' && character <= 'F')) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isChineseLocale(Context context) {
        Locale locale = Locale.CHINESE;
        // Compares only the language part, so zh-CN, zh-TW and zh-HK all count as Chinese.
        return locale.getLanguage().equals(getCurrentLocale(context).getLanguage());
    }

    public static boolean matchesRegex(String input, String regex) {
        // The pattern is compiled on every call, and matches requires the whole input to match,
        // not just a part of it.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and reports itself connected; a missing
            // ConnectivityManager gives false.
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.isEmpty();
    }

    public static boolean isNotEmpty(String input) {
        return !isNullOrEmpty(input);
    }

    /**
     * Compares dotted version names part by part as numbers ("1.0.41" against "1.0.9" gives a
     * positive result); a missing part counts as 0, and a part that isn't a number as 0.
     * Returns a negative number, zero or a positive number as version1 is older, the same or newer.
     */
    public static int compareVersions(String version1, String version2) {
        // A null version counts as having no parts, so compareVersions(null, "0.0") returns 0.
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Walks to the longer length, so "1.0" and "1.0.0" compare equal.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int part2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }

    /**
     * Trims and then parses the part. A value beyond int range also gives 0, so "1.2-beta" splits
     * into "1" and "2-beta" and reads as 1.0.
     */
    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void shakeCheckBox(AppCompatCheckBox checkBox) {
        // CycleInterpolator(4) runs translationX through four sine cycles in 300 ms, so the box
        // swings between -8 and 8 px on both sides and ends at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(checkBox, "translationX", 0f, 8f);
        animator.setDuration(300);
        animator.setInterpolator(new CycleInterpolator(4));
        animator.start();
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Follows the same flow as openUserAgreement, except that both the current-language URL and
     * the "en" fallback come from cacheMap.
     */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebActivity.class);

        Locale currentLocale = getCurrentLocale(context);
        AppSettings appSettings = SettingsHolder.settings;
        String key = currentLocale.getLanguage();
        String cacheUrl = (String) appSettings.cacheMap.get(key);
        String url = "";
        if (cacheUrl != null) {
            url = cacheUrl;
        }
        if (isNullOrEmpty(url)) {
            Locale enLocale = Locale.ENGLISH;
            String engKey = enLocale.getLanguage();
            String enUrl = (String) appSettings.cacheMap.get(engKey);
            if (enUrl != null) {
                url = enUrl;
            }
        }

        intent.putExtra("title", context.getString(R.string.ai_privacy_policy));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
