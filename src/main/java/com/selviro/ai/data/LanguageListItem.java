package com.selviro.ai.data;

/**
 * One language of the AI language table, with the codes each engine uses for it: lang (the app's own
 * code), itsLang (translation), aiAsrLang (multilingual dictation), language/accent/domain (overseas
 * real-time transcription) and speaker (the TTS voice, empty when it cannot be spoken); its name and
 * area picture for the pickers, and whether it is the selected one.
 */
public class LanguageListItem {
    private String lang;
    private String itsLang;
    private String aiAsrLang;
    private String language;
    private String accent;
    private String domain;
    private String speaker;
    private int langNameResId;
    private int areaImageResId;
    private boolean isSelect;

    public LanguageListItem(String lang, String itsLang, String aiAsrLang, String language, String accent,
                            String domain, String speaker, int langNameResId, int areaImageResId) {
        this.lang = lang;
        this.itsLang = itsLang;
        this.aiAsrLang = aiAsrLang;
        this.language = language;
        this.accent = accent;
        this.domain = domain;
        this.speaker = speaker;
        this.langNameResId = langNameResId;
        this.areaImageResId = areaImageResId;
    }

    public String getLang() { return lang; }
    public String getItsLang() { return itsLang; }
    public String getAiAsrLang() { return aiAsrLang; }
    public String getLanguage() { return language; }
    public String getAccent() { return accent; }
    public String getDomain() { return domain; }
    public String getSpeaker() { return speaker; }
    public int getLangNameResId() { return langNameResId; }
    public int getAreaImageResId() { return areaImageResId; }
    public boolean getIsSelect() { return isSelect; }
    public void setIsSelect(boolean isSelect) { this.isSelect = isSelect; }

    @Override
    public String toString() {
        return "LanguageListItem{lang='" + lang + "', itsLang='" + itsLang + "', aiAsrLang='" + aiAsrLang
                + "', language='" + language + "', accent='" + accent + "', domain='" + domain + "', speaker='" + speaker
                + "', isSelect=" + isSelect + "}";
    }
}
