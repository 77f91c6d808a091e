// Stand-in for the iFlytek SparkChain SDK's ASR Transcription (one recognised sentence as segments).
package com.iflytek.sparkchain.core.asr;

import java.util.Collections;
import java.util.List;

public class Transcription {
    final List<Segment> segments;

    Transcription(List<Segment> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    public List<Segment> getSegments() { return segments; }
}
