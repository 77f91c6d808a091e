package com.selviro.ai.data.request;

import java.util.List;

/**
 * Body of an iFlytek full-text summary request: the language code of the text ("cn", "en", ...)
 * and its paragraphs.
 */
public class IflyTextSummaryRequest {

    private final String language;
    private final List<ParagraphInfo> paragraphs;

    public IflyTextSummaryRequest(String language, List<ParagraphInfo> paragraphs) {
        this.language = language;
        this.paragraphs = paragraphs;
    }
}
