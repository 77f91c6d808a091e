// Stand-in for the iFlytek SparkChain SDK's TransType (which machine-translation engine ITS uses).
package com.iflytek.sparkchain.core.its;

public enum TransType {
    ITRANS,
    NIUTRANS,
    GOOGLE_TRANS
}
