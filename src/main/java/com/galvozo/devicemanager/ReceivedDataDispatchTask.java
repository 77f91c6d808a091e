/*
 * Runs one deferred job chosen by an integer kind: deleting a block record by address, delivering
 * a notification, timeout or device-info callback, or parsing received bytes. For parsing, the
 * bytes are walked frame by frame. Each frame's sequence is checked against the processor's
 * running counter, and its payload is appended to the shared FrameBuffer until the last fragment
 * arrives. Finished packets go to the frame buffer's handler as message 1 (notification) or 0
 * (response), and errors go out as message 2 with a code in arg1. The counter and any partial
 * packet carry over between runs, so the order in which tasks run matters.
 */
package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvozo.devicemanager.cmd.Notification;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import com.galvozo.utils.ParserUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * A runnable class that performs one of several deferred jobs: deleting a
 * block record, delivering callbacks, or handling data received from the
 * connected device.
 *
 * <p>Received data is split into frames, which are parsed according to the
 * protocol and checked for validity.</p>
 *
 * <p>Fragmented frames are assembled into one packet, which is reported as a
 * response or a notification.</p>
 */
public final class ReceivedDataDispatchTask implements Runnable {

	/**
	 * Values 0 to 3 pick a database or callback job in run(); any other value parses received
	 * bytes.
	 */
	public final int kind;
	/**
	 * Cast according to kind together with payload, so a target that does not match its kind
	 * throws ClassCastException.
	 */
	public final Object target;
	public final Object payload;

	public ReceivedDataDispatchTask(Object target, int what, Object body) {
		this.kind = what;
		this.target = target;
		this.payload = body;
	}

	@Override
	public void run() {
		switch(this.kind) {
			case 0:
				((ABBlockDb)this.target).blockRecordDao().deleteBlockRecord((String)payload);
				break;
			case 1:
				((DeviceCommManager.NotificationCallback)this.target).onReceiveNotification(payload);
				break;
			case 2:
				((DeviceCommManager.RequestCallback)this.target).onTimeout((Request) payload);
				break;
			case 3:
				((DeviceCommManager.DeviceInfoCallback)this.target).onReceiveInfo(payload);
				break;
			default: {
				FrameProcessor processor = (FrameProcessor) this.target;
				byte[] data = (byte[]) payload;
				Handler processorHandler = processor.handler;
				ByteBuffer buffer = ByteBuffer.wrap(data);
				// Each frame has a 5-byte header: seq, cmd, cmdType, frame info, payload length.
				while (buffer.remaining() >= 5) {
					byte header = buffer.get();
					// Only the low four bits carry the sequence, so it cycles from 0 to 15; for
					// example, header 0x3A gives seq 10.
					int seq = (byte) (header & 0xf);
					// Bit 7 of the header is read but not used.
					ParserUtils.getBitValue(header, 7);
					// A mismatch is reported with code 0, but parsing goes on and the counter
					// resyncs from the received value.
					if (seq != processor.frameSequence) {
						Log.w("n", "Frame seq mismatch: Expected " + (int) processor.frameSequence + " but got " + seq);
						Message message = processorHandler.obtainMessage(2);
						message.arg1 = 0;
						processorHandler.sendMessage(message);
					}
					seq++;
					// Wraps, so the frame after 15 is expected to be 0.
					processor.frameSequence = (byte) (seq & 0xf);
					byte cmd = buffer.get();
					byte cmdType = buffer.get();
					byte frameInfo = buffer.get();
					// Low nibble: index of this fragment; high nibble: fragment count minus one.
					byte frameSeq = (byte) (frameInfo & 0xf);
					// For example, frameInfo 0x21 is fragment index 1 of 3 fragments.
					byte totalFrames = (byte) ((frameInfo >> 4 & 0xf) + 1);
					int payloadLength = buffer.get() & 0xff;
					// A truncated payload ends the whole run with code 2, so any bytes after it
					// are never parsed.
					if (buffer.remaining() < payloadLength) {
						Log.w("n", "The length of payload mismatch: Expected " + payloadLength
								+ " but got " + buffer.remaining());
						Message message = processorHandler.obtainMessage(2);
						message.arg1 = 2;
						processorHandler.sendMessage(message);
						return;
					}
					byte[] framePayload = new byte[payloadLength];
					buffer.get(framePayload);
					FrameBuffer assembler = processor.frameBuffer;
					Handler assemblerHandler = assembler.handler;
					ByteArrayOutputStream assembled = assembler.output;
					// A null value means no packet is in progress.
					Integer expectedTotal = assembler.pending;
					merge: {
						if (expectedTotal == null) {
							// A new packet must start with the first fragment.
							if (frameSeq != 0) {
								Log.w("o", "Wrong seq number: Expected 0, but got " + (int) frameSeq);
								Message message = assemblerHandler.obtainMessage(2);
								message.arg1 = 3;
								assemblerHandler.sendMessage(message);
								break merge;
							}
							assembler.pending = (int) totalFrames;
							assembler.frameCommand = cmd;
							assembler.frameType = cmdType;
							// Here frameLength counts fragments received, which is the next index
							// expected, not bytes.
							assembler.frameLength = 0;
						} else {
							if (assembler.frameCommand != cmd || assembler.frameType != cmdType
									|| expectedTotal.intValue() != totalFrames) {
								Log.w("o", "Merge response packet error (cmd, cmdType, total): "
										.concat(String.format(Locale.getDefault(),
												"Expected (%d, %d, %d), but got (%d, %d, %d)",
												assembler.frameCommand, assembler.frameType, assembler.pending,
												cmd, cmdType, (int) totalFrames)));
								Message message = assemblerHandler.obtainMessage(2);
								message.arg1 = 4;
								assemblerHandler.sendMessage(message);
								// Drops both the partial packet and this frame, so the next frame
								// must start a new packet at index 0.
								assembler.reset();
								break merge;
							}
							if (assembler.frameLength != frameSeq) {
								Log.w("o", "Frame seq mismatch: Expected " + assembler.frameLength
										+ " but got parameter " + (int) frameSeq);
								Message message = assemblerHandler.obtainMessage(2);
								message.arg1 = 5;
								assemblerHandler.sendMessage(message);
								assembler.reset();
								break merge;
							}
						}
						// The first fragment reaches this line too, after the new-packet setup
						// above.
						assembled.write(framePayload, 0, payloadLength);
						// With 3 fragments, index 2 completes the packet; a single-fragment packet
						// (high nibble 0) completes at index 0.
						if (frameSeq == assembler.pending.intValue() - 1) {
							// Last fragment: report the assembled packet.
							if (cmdType == 3) {
								Notification notification = new Notification(cmd, assembled.toByteArray());
								Message message = assemblerHandler.obtainMessage(1);
								message.obj = notification;
								assemblerHandler.sendMessage(message);
							} else if (cmdType == 2) {
								Response response = new Response(cmd, assembled.toByteArray());
								Message message = assemblerHandler.obtainMessage(0);
								message.obj = response;
								assemblerHandler.sendMessage(message);
							}
							assembler.reset();
						} else {
							assembler.frameLength++;
						}
					}
					// Input that ends exactly on a frame boundary returns here; 1 to 4 leftover
					// bytes end the loop instead.
					if (buffer.remaining() == 0) {
						return;
					}
				}
				// Reached when fewer than 5 bytes remain, including empty input, and reported with
				// code 1.
				Log.w("n", "The length of received data is too short, " + buffer.remaining());
				Message message = processorHandler.obtainMessage(2);
				message.arg1 = 1;
				processorHandler.sendMessage(message);
				break;
			}
		}
	}
}
