package com.selviro.ai.constant;

/** The two speakers of a conversation translation: A speaks the first language, B the second. */
public enum Role {
    A,
    B
}
