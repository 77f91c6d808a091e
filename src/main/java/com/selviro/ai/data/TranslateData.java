/*
 * Holds five independent text fields with plain getters and setters and no checks, so any field
 * may be null until a caller sets it.
 */
package com.selviro.ai.data;

/** One text translation: the request's tag, source and output languages and texts. */
public class TranslateData {
    private String tag;
    private String srcLang;
    private String outLang;
    private String srcText;
    private String outText;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getOutLang() { return outLang; }
    public void setOutLang(String outLang) { this.outLang = outLang; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getOutText() { return outText; }
    public void setOutText(String outText) { this.outText = outText; }

    /**
     * A null field prints as the word null inside its quotes, e.g. tag='null' when no tag was set.
     */
    @Override
    public String toString() {
        return "TranslateData{tag='" + tag + "', srcLang='" + srcLang + "', outLang='" + outLang + "', srcText='"
                + srcText + "', outText='" + outText + "'}";
    }
}
