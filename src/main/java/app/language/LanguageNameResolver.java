package app.language;

import android.content.Context;

import com.selviro.ai.data.LanguageListItem;
import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AI features' language table: each language with the code every engine uses for it, its
 * name and area picture. Lists are built anew on each call, so a screen can mark its selection in
 * its own copy.
 */
public final class LanguageNameResolver {

    /** Languages of the real-time engines (transcription, simultaneous interpretation, recording). */
    private static final List<String> REALTIME = Arrays.asList("cn", "cn_cantonese", "en", "ja", "ko", "fr", "es", "ru", "de", "ar", "th", "vi");
    /** Languages the recorded-file transcription takes. */
    private static final List<String> LOCAL = Arrays.asList("cn", "cn_cantonese", "en", "ja", "ko", "fr", "es", "ru", "de");

    /** The languages offered first by the pickers, and the full table to fall back on. */
    public static final List<LanguageListItem> primaryLanguages = realtimeLanguages();
    public static final List<LanguageListItem> fallbackLanguages = getLanguageList();

    private LanguageNameResolver() {
    }

    private static void add(List<LanguageListItem> list, String lang, String itsLang, String aiAsrLang, String language,
                            String accent, String domain, String speaker, int nameResId, int areaResId) {
        list.add(new LanguageListItem(lang, itsLang, aiAsrLang, language, accent, domain, speaker, nameResId, areaResId));
    }

    /** The whole table, in display order. */
    public static ArrayList<LanguageListItem> getLanguageList() {
        ArrayList<LanguageListItem> list = new ArrayList<>();
        add(list, "cn", "cn", "cn", "zh_cn", "mandarin", "ist_ed_open", "xiaoyan", R.string.ai_lang_cn, R.drawable.ai_area_cn);
        add(list, "cn_cantonese", "yue", "yue", "zh_cn", "cantonese", "ist_ed_open", "xiaomei", R.string.ai_lang_cn_cantonese, R.drawable.ai_area_cn_cantonese);
        add(list, "en", "en", "en", "en_us", "", "ist_ed_open", "catherine", R.string.ai_lang_en, R.drawable.ai_area_en);
        add(list, "ja", "ja", "ja", "ja_jp", "", "ist_ed_open", "mariko", R.string.ai_lang_ja, R.drawable.ai_area_ja);
        add(list, "ko", "ko", "ko", "ko_kr", "", "ist_ed_open", "kyungjin", R.string.ai_lang_ko, R.drawable.ai_area_ko);
        add(list, "fr", "fr", "fr", "fr_fr", "", "ist_ed_open", "mariane", R.string.ai_lang_fr, R.drawable.ai_area_fr);
        add(list, "es", "es", "es", "es_es", "", "ist_ed_open", "gabriela", R.string.ai_lang_es, R.drawable.ai_area_es);
        add(list, "ru", "ru", "ru", "ru_ru", "", "ist_ed_open", "allabent", R.string.ai_lang_ru, R.drawable.ai_area_ru);
        add(list, "de", "de", "de", "de_de", "", "ist_ed_open", "leonie", R.string.ai_lang_de, R.drawable.ai_area_de);
        add(list, "it", "it", "it", "it_it", "", "ist_ed_open", "", R.string.ai_lang_it, R.drawable.ai_area_it);
        add(list, "pt", "pt", "pt", "pt_pt", "", "ist_ed_open", "", R.string.ai_lang_pt, R.drawable.ai_area_pt);
        add(list, "ar", "ar", "ar", "ar_il", "", "ist_ed_open", "", R.string.ai_lang_ar, R.drawable.ai_area_ar);
        add(list, "th", "th", "th", "th_th", "", "ist_ed_open", "", R.string.ai_lang_th, R.drawable.ai_area_th);
        add(list, "vi", "vi", "vi", "vi_vn", "", "ist_ed_open", "", R.string.ai_lang_vi, R.drawable.ai_area_vi);
        add(list, "id", "id", "id", "id_id", "", "ist_ed_open", "", R.string.ai_lang_id, R.drawable.ai_area_id);
        return list;
    }

    private static ArrayList<LanguageListItem> only(List<String> codes) {
        ArrayList<LanguageListItem> list = new ArrayList<>();
        for (LanguageListItem item : getLanguageList()) {
            if (codes.contains(item.getLang())) list.add(item);
        }
        return list;
    }

    /** Languages of real-time transcription. */
    public static ArrayList<LanguageListItem> realtimeLanguages() {
        return only(REALTIME);
    }

    /** Languages of recorded-file transcription. */
    public static ArrayList<LanguageListItem> localLanguages() {
        return only(LOCAL);
    }

    /** The item of a language code in a list, or null. */
    public static LanguageListItem findItem(String lang, List<LanguageListItem> list) {
        if (lang == null || list == null) return null;
        for (LanguageListItem item : list) {
            if (lang.equals(item.getLang())) return item;
        }
        return null;
    }

    /** The shown name of a language code; the code itself when it is not in the table. */
    public static String getLanguageName(Context context, String lang) {
        LanguageListItem item = findItem(lang, getLanguageList());
        if (item == null) return lang == null ? "" : lang;
        return context.getString(item.getLangNameResId());
    }

    /** The TTS voice of a language code; "" when the language cannot be spoken. */
    public static String getSpeaker(String lang) {
        LanguageListItem item = findItem(lang, getLanguageList());
        return item == null ? "" : item.getSpeaker();
    }
}
