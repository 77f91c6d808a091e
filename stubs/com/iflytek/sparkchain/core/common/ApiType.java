// Stand-in for the iFlytek SparkChain SDK's ApiType (which regional service the SDK talks to). Not served by any registry.
package com.iflytek.sparkchain.core.common;

public enum ApiType {
    TYPE_CH,
    TYPE_SG
}
