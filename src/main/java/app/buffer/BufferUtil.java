/*
 * Holds static helpers over an okio Buffer. readLine consumes one line from the front once the
 * caller has found where its newline is. selectPrefix matches the buffered bytes against an
 * Options trie by walking the segment ring in place and consumes nothing, so the caller must skip
 * the matched bytes itself.
 */
package app.buffer;

import java.io.EOFException;

import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class BufferUtil {

    /**
     * Lowercase hexadecimal digits as UTF-8 bytes, indexed by nibble value, so entry 10 is 'a'.
     */
    public final static byte[] HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.UTF_8);

    /**
     * Reads the line that ends at index {@code totalLength} of {@code source} and
     * consumes its terminator, which is either "\n" or "\r\n".
     * @return line
     */
    public final static String readLine(Buffer source, long totalLength) throws EOFException {
        String result;
        // totalLength is the index of the newline, and a '\r' just before it belongs to the
        // terminator. For "ab\r\n" with totalLength 3, byte 2 is '\r', so "ab" is read and two
        // bytes are skipped. For "ab\n" with totalLength 2, "ab" is read and one byte is skipped.
        // The totalLength > 0 guard keeps getByte off index -1 when the line is empty.
        if (totalLength > 0
                && source.getByte(totalLength - 1) == ((byte) '\r')) {
            result = source.readString(totalLength - 1, Charsets.UTF_8);
            source.skip(2L);
        } else {
            result = source.readString(totalLength, Charsets.UTF_8);
            // Skipping past the end of the buffer raises EOFException, which is how a missing
            // terminator reaches the caller.
            source.skip(1);
        }
        return result;
    }

    /**
     * Walks the trie of {@code options} over the buffered bytes and returns the index of
     * the matching option, -1 if none matches, or -2 if the data ends before a result is
     * known and {@code selectTruncated} is set.
     */
    public final static int selectPrefix(
            Buffer source,
            Options options,
            boolean selectTruncated
    ) {
        Segment head = source.head;
        // pos holds the index of the longest option that is a full prefix of the bytes read so
        // far; it is the answer whenever matching stops on a mismatch.
        int pos = -1;

        if (head != null) {
            Segment segment = head;
            byte[] str = segment.data;
            int strOffset = segment.pos;
            int strLimit = segment.limit;

            int[] trie = options.getTrie$okio();

            int triePos = 0;

            navigateTrie:
            while (true) {
                // Each node starts with two ints. The first is a scan length (negative) or a
                // select count (positive); the second is the option index that ends at this node,
                // or -1.
                int scanOrSelect = trie[triePos++];
                int possiblePrefixPos = trie[triePos++];
                if (possiblePrefixPos != -1) {
                    pos = possiblePrefixPos;
                }

                // A null segment means the previous step read the last buffered byte. This node's
                // prefix value has already been recorded, so the walk stops and falls through to
                // the truncated handling.
                if (segment == null) {
                    break;
                }

                // Scan node: -scanOrSelect literal bytes must match in order, followed by a single
                // next-pointer int.
                if (scanOrSelect < 0) {
                    int increment;
                    // try match
                    int scanByteCount = -1 * scanOrSelect;
                    int trieLimit = triePos + scanByteCount;

                    while (true) {
                        int stringByte = str[strOffset++] & 0xff;
                        if (stringByte != trie[triePos++]) {
                            return pos;
                        }
                        boolean scanComplete = triePos == trieLimit;

                        // Segments form a circular list, so arriving back at head means every
                        // buffered byte has been read. Running out in the middle of a scan leaves
                        // the result unknown. Running out exactly at the scan's end still lets
                        // this node's next pointer be followed.
                        if (strOffset == strLimit) {
                            segment = segment.next;

                            strOffset = segment.pos;
                            str = segment.data;
                            strLimit = segment.limit;

                            if (segment == head) {
                                if (!scanComplete)
                                    break navigateTrie;
                                segment = null;
                            }
                        }

                        if (scanComplete) {
                            increment = trie[triePos];
                            break;
                        }
                    }

                    // A non-negative next value is the matched option's index; a negative one is
                    // the negated trie position of the following node.
                    if (increment >= 0) {
                        return increment;
                    } else {
                        triePos = -increment;
                    }


                } else {
                    // select
                    int stringByte = str[strOffset++] & 0xff;
                    // Select node: scanOrSelect candidate bytes, then the same number of next
                    // pointers; a byte found at offset i takes the pointer scanOrSelect entries
                    // later. For example, with candidates 'a' and 'b' and pointers 0 and -10,
                    // input 'b' jumps to trie position 10.
                    int selectLimit = triePos + scanOrSelect;
                    int increment = -1;

                    while (true) {
                        // No candidate equals the byte, so the best full prefix seen so far is
                        // returned.
                        if (triePos == selectLimit) {
                            return pos;
                        }

                        if (stringByte == trie[triePos]) {
                            increment = trie[triePos + scanOrSelect];
                            break;
                        }

                        triePos++;
                    }

                    if (strOffset == strLimit) {
                        segment = segment.next;

                        strOffset = segment.pos;
                        str = segment.data;
                        strLimit = segment.limit;

                        if (segment == head) {
                            segment = null;
                        }
                    }

                    if (increment >= 0) {
                        return increment;
                    } else {
                        triePos = -increment;
                    }

                }


            }

            // The data ended before a decision. -2 tells a caller that reports truncation that
            // more bytes are needed; otherwise the longest prefix found stands.
            if (selectTruncated) {
                return -2;
            }
            return pos;
        }

        // An empty buffer matches nothing yet, so the result is -1, or -2 when truncation is
        // reported.
        if (!selectTruncated) {
            return -1;
        }
        return -2;

    }
}
