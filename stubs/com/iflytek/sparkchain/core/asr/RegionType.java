// Stand-in for the iFlytek SparkChain SDK's RegionType (which regional recognition service is used).
package com.iflytek.sparkchain.core.asr;

public enum RegionType {
    CN_TYPE,
    EU_TYPE
}
