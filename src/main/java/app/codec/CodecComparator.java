/*
 * Orders OutputEntry items by the class that owns each entry's target: the class is mapped to a
 * rank of 0, 1 or 2, and compare returns the difference. For example, a MediaCodec entry against a
 * SimulInterpViewModel entry gives 2 - 0 = 2, so the first sorts after the second; equal ranks
 * return 0.
 */
package app.codec;

import android.media.MediaCodec;

import app.intent.FlashHelper;
import app.viewmodel.SimulInterpViewModel;
import app.media.OutputEntry;

import java.util.Comparator;

public final class CodecComparator implements Comparator {
  public final FlashHelper source;

  public CodecComparator(FlashHelper flashHelper) {
    this.source = flashHelper;
  }

  // MediaCodec entries sort last, SimulInterpViewModel entries first, all others in between.
  @Override // java.util.Comparator
  public final int compare(Object first, Object second) {
    OutputEntry audioMediaFile = (OutputEntry) first;
    OutputEntry videoMediaFile = (OutputEntry) second;
    this.source.getClass();
    Class audioCodec = audioMediaFile.target.ownerClass;
    int audioRank = 1;
    if (audioCodec == MediaCodec.class) {
      audioRank = 2;
    } else if (audioCodec == SimulInterpViewModel.class) {
      audioRank = 0;
    }
    Class videoCodec = videoMediaFile.target.ownerClass;
    int videoRank = 1;
    if (videoCodec == MediaCodec.class) {
      videoRank = 2;
    } else if (videoCodec == SimulInterpViewModel.class) {
      videoRank = 0;
    }
    return audioRank - videoRank;
  }
}
