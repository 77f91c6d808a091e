/*
 * Decides whether flash-related handling applies to a set of capture requests and builds a copy of
 * a capture config with flash forced off. The constructor sets flashSupported from whether a
 * capability or quirk chosen by the lens argument is registered. Both request checks return false
 * unless flashSupported and the caller's flag are both true. Only then do they scan the requests
 * for a matching mode.
 */
package app.intent;

import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import camera.AeCapability;
import app.camera.CameraCapabilities;
import camera.FlashCapability;

import quirk.FlashQuirk;

import option.CaptureOption;

import capture.CaptureConfig;
import capture.CaptureConfigBuilder;
import capture.DeferrableSurface;
import capture.ImmutableOptions;
import capture.MutableOptions;

public final class FlashHelper {
    public boolean flashSupported;

    public FlashHelper(int lens) {
        // Lens 2 looks up FlashCapability, 3 looks up AeCapability, and every other value looks up
        // FlashQuirk. flashSupported is true only when the lookup returns non-null.
        switch (lens) {
            case 2:
                this.flashSupported = CameraCapabilities.INSTANCE
                        .getService(FlashCapability.class) != null;
                return;
            case 3:
                this.flashSupported = CameraCapabilities.INSTANCE
                        .getService(AeCapability.class) != null;
                return;
            default:
                this.flashSupported = CameraCapabilities.INSTANCE
                        .getService(FlashQuirk.class) != null;
        }
    }

    // Copies the given config and adds an option that sets FLASH_MODE to 0.
    public static CaptureConfig applyFlashOff(CaptureConfig captureconfig) {
        CaptureConfigBuilder captureconfigbuilder = new CaptureConfigBuilder();
        captureconfigbuilder.templateType = captureconfig.templateType;
        // Surfaces are added to the builder one by one in their original order.
        Iterator iterator = Collections.unmodifiableList(captureconfig.surfaces).iterator();
        do {
            if (!iterator.hasNext())
                break;
            DeferrableSurface deferrablesurface =
                    (DeferrableSurface) iterator.next();
            captureconfigbuilder.surfaces.add(deferrablesurface);
        } while (true);
        // The config's own options are applied first, so the FLASH_MODE 0 option below is layered
        // on top of them.
        captureconfigbuilder.setImplementationOptions(captureconfig.options);
        MutableOptions options = MutableOptions.create();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer flashOff = 0;
        options.put(CaptureOption.createKey(key), flashOff);
        captureconfigbuilder.setImplementationOptions(
                new CaptureOption(13, ImmutableOptions.copyOf(options))
        );
        return captureconfigbuilder.build();
    }

    // FLASH_MODE 2 is the torch mode.
    public boolean hasTorchRequest(ArrayList arraylist, boolean flag) {
        if (flashSupported && flag) {
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                Integer flashMode = ((CaptureRequest) iterator.next()).get(
                        CaptureRequest.FLASH_MODE);
                // Returns true on the first request whose FLASH_MODE is 2. Requests without the
                // key are skipped, and an empty list gives false.
                if (flashMode != null && flashMode == 2)
                    return true;
            }
        }
        return false;
    }

    // CONTROL_AE_MODE 2 and 3 are the auto-flash and always-flash modes.
    public boolean hasAutoFlashRequest(ArrayList arraylist, boolean flag) {
        if (flashSupported && flag) {
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                Integer j =
                        (Integer) ((CaptureRequest) iterator.next()).get(
                                CaptureRequest.CONTROL_AE_MODE);
                // Returns true on the first request with AE mode 2 or 3. A missing key or an empty
                // list gives false.
                if (j != null && (j == 2 || j == 3))
                    return true;
            }
        }
        return false;

    }

    /**
     * Leaves flashSupported false, so both request checks return false until the field is set.
     */
    public FlashHelper() {}
}
