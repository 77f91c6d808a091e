package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import accessibility.CommandArguments;
import accessibility.ViewCommand;
import app.callback2.MultiCallback;
import app.callbacks.DispatchCallback;
import app.device.DeviceSettingsModel;
import app.dialog2.DialogCallback;
import app.intent.FlashStateListener;
import app.media2.ActivityNavigator;
import app.media2.AndroidVersion;
import app.media2.AudioPlayerHolder;
import app.network.call.CallFuture;
import app.network.call.HttpCall;
import app.network.call.ProgressListener;
import app.network.call.ResponseConverter;
import app.network.call.TaskDispatcher;
import app.ui3.DeviceFragment;
import app.ui3.DeviceListFragment;
import audio.AudioPlayerController;
import camera.FrameGeometry;
import image.ImageFrame;
import charsets.Charsets;
import app.assistant.ResultCallback;
import constants.CountryCodes;
import gallery.SelectorSupport;
import http.ApiResult;
import http.BodyReader;
import http.ContentType;
import http.HttpBody;
import json.JsonReader;
import options.KeyUpdater;
import permission.GrantCallback;
import app.camera.CameraCapabilities;
import quirks.CaptureQuirk;
import request.PooledRequest;
import selector.SelectorPage;
import task.Cancellable;
import text.TextViewWrapper;
import viewmodel.OtaViewModel;
import viewmodel.RcspViewModel;

import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.langsdom.data.AppVersionData;
import com.selviro.langsdom.data.AppVersionResponse;
import com.selviro.langsdom.data.BannerListResponse;
import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.ui.DeviceScanActivity;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Shared implementation of several callbacks and factories; {@link #kind} selects the behaviour
 * and {@link #payload} holds the object it works on.
 */
public final class TaggedCallback implements ModelLoaderFactory, ResponseConverter, Cancellable, GrantCallback,
        ViewCommand, AssetFetcherFactory, DialogCallback, AsrEngineCallbacks,
        FlashStateListener, androidx.activity.result.a_2, ProgressListener, KeyUpdater, ResultCallback {
    /**
     * Every method casts payload to the type its kind needs. Calling a method meant for another
     * kind throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public TaggedCallback(int tag, Object systemParams) {
        this.kind = tag;
        this.payload=systemParams;

    }

    /**
     * Kind 9 gets a 4-byte buffer for one int key. Kind 16 gets a request pool with initial room
     * for 20. Every other kind takes the CaptureQuirk registered in CameraCapabilities.
     */
    public TaggedCallback(int tag) {
        this.kind = tag;
        this.payload=switch (kind) {
            case 9 -> ByteBuffer.allocate(4);
            case 16 -> new ArrayDeque<>(20);
            default -> {
                CaptureQuirk impl =
                        (CaptureQuirk) CameraCapabilities.INSTANCE.getService(CaptureQuirk.class);
                yield impl;
            }
        };
    }

    /**
     * gson is not kept. Only the type adapter is used, by convert.
     */
    public TaggedCallback(com.google.gson.i gson, com.google.gson.w_2 typeAdapter) {
        this.kind = 8;

        this.payload=typeAdapter;
    }

    public TaggedCallback(Size size, Rect cropRect, int format) {
        this.kind = 15;
        this.payload = new FrameGeometry(size, cropRect, format);

    }

    public TaggedCallback(TextView t) {
        this.kind = 20;
        this.payload=new TextViewWrapper(t);
    }

    private void ignoreBannerFailure(HttpCall call, Throwable e) {}

    private void ignoreVersionFailure(HttpCall call, Throwable e) {}

    @Override
    public Object convert(Object aValue) {
        return switch (kind) {
            case 3->{
                final HttpBody response = (HttpBody) aValue;
                yield Optional.ofNullable(((ResponseConverter) payload).convert(response));
            }
            default -> {
                final HttpBody response = (HttpBody) aValue;
                BodyReader value = response.reader;
                // The reader is built once and cached on the body. It uses the Content-Type
                // charset, falling back to Charsets.DEFAULT when there is no type or no charset.
                if (value == null) {
                    ContentType contentType;
                    Charset charset;
                    value = new BodyReader(response.source(),
                            (charset = (contentType = response.contentType()) == null ? null
                                    : contentType.charset(Charsets.DEFAULT)) == null ? Charsets.DEFAULT : charset);
                    response.reader = value;
                }
                JsonReader jsonReader = new JsonReader(value);
                jsonReader.lenient = false;
                try {
                    Object result = ((com.google.gson.w_2) payload).b(jsonReader);
                    // 10 marks the end of the document
                    if (jsonReader.peek() != 10) {
                        // Trailing content after the parsed value is rejected, not ignored.
                        throw new com.google.gson.m_2("JSON document was not fully consumed.");
                    }
                    yield result;
                } finally {
                    response.close();
                }

            }
        };
    }

    @Override
    public ModelLoader buildModelLoader(RequestOptions ignore) {
        return switch (kind){
            case 0-> new AssetModelLoader((AssetManager) payload, 0, this);
            default -> new AsrModelSession(this);
        };

    }

    @Override
    public void mapKeyToPosition(byte[] keyBytes, Object o, MessageDigest messageDigest) {
        if (o == null) {
            return;
        }

        messageDigest.update(keyBytes);

        // One buffer is shared by all callers, so rewinding and writing happen under its lock.
        // position(0) lets putInt reuse it.
        synchronized (payload) {
            ((ByteBuffer) payload).position(0);
            messageDigest.update(((ByteBuffer) payload).putInt((Integer) o).array());
        }
    }

    /**
     * Takes a pooled request when one is queued, else creates one bound to this pool. code and
     * type are always overwritten.
     */
    public PooledRequest obtainRequest(int code, Class<?> objectClass) {
        PooledRequest localRequest = (PooledRequest) ((ArrayDeque) payload).poll();

        if (localRequest == null) {
            localRequest = new PooledRequest(this);
        }

        localRequest.code = code;
        localRequest.type = objectClass;
        return localRequest;
    }

    @Override
    public void cancel() {
        // Does nothing when there is no handle.
        final AudioPlayerController audioPlayerController = (AudioPlayerController) payload;
        if (audioPlayerController.handle != null) {
            audioPlayerController.handle.stop();
        }
    }

    @Override
    public void closeQuietly(Throwable e) {
        try {
            ((ImageFrame) payload).close();
        } catch (Throwable thrown) {
            // Rethrows whatever close() throws, checked or not, unchanged
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onConfirm() {
        // requireContext throws IllegalStateException if the fragment is detached. The request
        // reports back through a kind 15 DispatchCallback.
        DeviceFragment deviceFragment = (DeviceFragment) payload;

        final var context = deviceFragment.requireContext();
        final AudioPlayerHolder audioGrantManager = new AudioPlayerHolder(context);
        audioGrantManager.setOptions(CountryCodes.DEFAULT);
        audioGrantManager.request(new DispatchCallback(15, this));
    }

    @Override
    public void onCancel() {
        // Do nothing.
    }

    @Override
    public void l(Object processor) {
        // A null Uri exits the selector. Otherwise the Uri becomes media, and confirmMedia
        // returning 0 finishes the selection while any other result exits.
        Uri data = (Uri) processor;

        SelectorSupport context = (SelectorPage) payload;
        if (data == null) {
            context.exit();
        } else {
            final String imagePath = data.toString();
            LocalMedia currentProcessor = context.buildMedia(imagePath);
            currentProcessor.b = AndroidVersion.isNewApi() ? currentProcessor.b : currentProcessor.c;
            if (context.confirmMedia(currentProcessor, false) == 0) {
                context.finishSelection();
            } else {
                context.exit();
            }
        }
    }

    /**
     * Kind 2 fails the future, kinds 17 and 18 ignore errors, and every other kind logs and
     * reports failure to its MultiCallback.
     */
    @Override
    public void onError(HttpCall call, Throwable throwable) {
        switch (kind) {
            case 2-> ((CallFuture) payload).completeExceptionally(throwable);
            case 17, 18 -> {}
            default -> {
                MultiCallback userViewModel = (MultiCallback) payload;
                com.bumptech.glide.d_2.p("UserViewModel", "editEmail " + throwable);
                userViewModel.onError2();
            }
        }
    }

    @Override
    public void onFlashStateChanged(boolean flashOn) {
        if (flashOn) {
            final DeviceSettingsModel deviceSettingsModel = (DeviceSettingsModel) payload;
            final var fragment = (DeviceListFragment) deviceSettingsModel.fragment;
            ActivityNavigator.start(fragment.requireContext(), DeviceScanActivity.class);
        }
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public boolean perform(View requestFn, CommandArguments pathsCallback) {
        DrawerLayout drawerLayout = (DrawerLayout) payload;
        if (DrawerLayout.j(requestFn)
                && (drawerLayout.f(requestFn) != 2)) {
            drawerLayout.b(requestFn);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResponse(HttpCall httpCall, TaskDispatcher taskDispatcher) {
        switch (kind) {
            case 2->((CallFuture) payload).complete(taskDispatcher);
            case 17-> {
                ApiResult result = (ApiResult) taskDispatcher.primary;
                if (result.isSuccessful()) {
                    Object t = taskDispatcher.secondary;
                    BannerListResponse userViewModel = (BannerListResponse) t;
                    if (userViewModel != null) {
                        List bannerItemList = userViewModel.getData();
                        com.bumptech.glide.d_2.p("DeviceListViewModel", "getBannerList = " + bannerItemList);
                        ((RcspViewModel) payload).liveData.i(bannerItemList);
                    }
                }
            }
            case 18 -> {
                ApiResult result = (ApiResult) taskDispatcher.primary;
                if (result.isSuccessful()) {
                    final var appVersionResponse = (AppVersionResponse) taskDispatcher.secondary;
                    if (appVersionResponse != null) {
                        final AppVersionData data =appVersionResponse.getData();
                        if (data != null) {
                            com.bumptech.glide.d_2.p("MineViewModel", "getAppVersion " + data);
                            ((OtaViewModel) payload).message.i(data);
                        }
                    }
                }
            }
            default -> {
                MultiCallback userViewModel = (MultiCallback) payload;
                com.bumptech.glide.d_2.p("UserViewModel", "editEmail " + taskDispatcher);
                final CommonResponse response = (CommonResponse) taskDispatcher.secondary;
                if (response == null) {
                    userViewModel.onError2();
                } else {
                    userViewModel.onSuccess(response);
                    // onSuccess runs for any non-null response. The error code only picks which
                    // line is logged.
                    if (response.getErrorCode() == 0) {
                        com.bumptech.glide.d_2.p("UserViewModel", "editEmail SUCCESS " + response.getMessage());
                    } else {
                        com.bumptech.glide.d_2.i("UserViewModel", "editEmail error " + response.getMessage());
                    }
                }
            }
        }

    }

    /**
     * Nothing is launched unless pointRequestConsumed is true.
     */
    @Override
    public void onRequestsUpdated(ArrayList data, boolean pointRequestConsumed) {
        if (pointRequestConsumed) {
            final DeviceSettingsModel deviceSettingsModel = (DeviceSettingsModel) payload;
            final var fragment = (DeviceListFragment) deviceSettingsModel.fragment;

            AudioPlayerHolder.launch(fragment.requireContext(), data);
        }
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.n_2(1, uri, (ContentResolver) payload);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(AssetManager assetManager, String assetPath) {
        return new com.bumptech.glide.load.data.k_2(assetManager, assetPath, 1);

    }

    /**
     * equals and hashCode must agree. Both delegate to FrameGeometry for kind 15 and both use
     * identity otherwise.
     */
    @Override
    public boolean equals(Object ob) {
        return switch (kind) {
            case 15->((FrameGeometry) payload).equals(ob);
            default -> super.equals(ob);
        };
    }

    @Override
    public int hashCode() {
        return switch (kind){
            case 15->((FrameGeometry) payload).hashCode();
            default -> super.hashCode();
        };
    }

    @Override
    public String toString() {
        return switch (kind){
            case 15->((FrameGeometry) payload).toString();
            default -> super.toString();
        };
    }

    /**
     * The unchecked cast to an erased T lets any Throwable, checked or not, escape unwrapped. The
     * return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
