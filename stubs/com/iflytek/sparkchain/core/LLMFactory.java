// Stand-in for the iFlytek SparkChain SDK's LLMFactory: text generation (Spark chat) and image generation.
package com.iflytek.sparkchain.core;

public class LLMFactory {
    public static LLM textGeneration(LLMConfig config, Memory memory) {
        return new LLM(config, memory, 0, 0);
    }

    public static LLM imageGeneration(int width, int height) {
        return new LLM(null, Memory.windowMemory(0), width, height);
    }
}
