// Stand-in for the iFlytek SparkChain SDK's Memory (how many past turns the LLM keeps as context).
package com.iflytek.sparkchain.core;

public class Memory {
    final int window;

    private Memory(int window) {
        this.window = window;
    }

    public static Memory windowMemory(int turns) {
        return new Memory(turns);
    }
}
