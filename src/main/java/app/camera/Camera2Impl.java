package app.camera;

import app.camerastate.StateError;
import app.session.SessionSetup;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One camera2 camera device as the use cases see it: its state (4 while configuring, 5 once
 * opened), the sessions set up on it (attachState), the session configuration waiting to be applied
 * (pendingConfig) and the executor all its work runs on, one task after another.
 */
public final class Camera2Impl {
    /** The camera's fixed information: its id. */
    public static final class CameraInfo {
        public final String id;

        public CameraInfo(String id) {
            this.id = id;
        }
    }

    /** The session configuration to apply next; type 2 is a valid one. */
    public static final class PendingConfig {
        public int type;
    }

    /** The capture sessions set up on the camera, by use-case name, and which of them are active. */
    public static final class AttachState {
        private final Map<String, SessionSetup> attached = new LinkedHashMap<>();
        private final Map<String, Boolean> active = new LinkedHashMap<>();

        public void setActive(String name, SessionSetup setup, boolean isActive) {
            attached.put(name, setup);
            active.put(name, isActive);
        }

        /** The set-ups of the use cases that are attached and active. */
        public Collection<SessionSetup> getActiveSessions() {
            ArrayList<SessionSetup> sessions = new ArrayList<>();
            for (Map.Entry<String, SessionSetup> entry : attached.entrySet()) {
                if (Boolean.TRUE.equals(active.get(entry.getKey()))) {
                    sessions.add(entry.getValue());
                }
            }
            return sessions;
        }
    }

    public final CameraInfo cameraInfo;
    public final PendingConfig pendingConfig = new PendingConfig();
    public final AttachState attachState = new AttachState();
    public final Executor executor;
    public int state;
    public StateError error;

    public Camera2Impl(String cameraId, Executor executor) {
        this.cameraInfo = new CameraInfo(cameraId);
        this.executor = new b0.k_2(executor);
    }

    public void setState(int state) {
        notifyState(state, null, true);
    }

    /** Moves to state with error (null when none); notify says whether the change is logged. */
    public void notifyState(int state, StateError error, boolean notify) {
        if (notify) {
            logError("Transitioning camera internal state: " + this.state + " --> " + state, null);
        }
        this.state = state;
        this.error = error;
    }

    public void logError(String message, Throwable throwable) {
        String text = "{Camera@" + Integer.toHexString(hashCode()) + "[id=" + cameraInfo.id + "]} " + message;
        Logger.debug("Camera2CameraImpl", throwable == null ? text : text + " " + throwable);
    }
}
