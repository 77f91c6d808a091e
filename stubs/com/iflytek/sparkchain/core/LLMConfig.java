// Stand-in for the iFlytek SparkChain SDK's LLMConfig (model domain and endpoint of the Spark LLM).
package com.iflytek.sparkchain.core;

public class LLMConfig {
    String domain;
    String url;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) { this.domain = domain; return this; }
    public LLMConfig url(String url) { this.url = url; return this; }
}
