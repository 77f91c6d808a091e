/*
 * One object type stands in for many single-method callbacks. Each constructor sets a kind and a
 * payload, and each interface method casts payload to the type that method needs, so a method only
 * works on an instance built for it. Several methods also switch on kind: convert, build,
 * onResponse, onFailure, equals, hashCode and toString. Kinds 9 and 16 get their own fresh
 * ByteBuffer or ArrayDeque, kind 8 holds a Gson TypeAdapter, kind 15 a FrameGeometry and kind 20 a
 * TextViewWrapper. The other kinds take a payload from the caller or, when none is given, the
 * CaptureQuirk service.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;
import app.callback2.MultiCallback;
import app.callbacks.DispatchCallback;
import app.device.DeviceSettingsModel;
import app.dialog2.DialogCallback;
import app.intent.FlashStateListener;
import app.media2.ActivityNavigator;
import com.luck.picture.lib.utils.SdkVersionUtils;
import app.media2.AudioPlayerHolder;
import java.util.concurrent.CompletableFuture;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import app.network.call.TaskDispatcher;
import app.ui3.DeviceFragment;
import app.ui3.DeviceListFragment;
import audio.AudioPlayerController;
import camera.FrameGeometry;
import image.ImageFrame;
import java.nio.charset.StandardCharsets;
import app.assistant.ResultCallback;
import model.CountryCodes;

import com.luck.picture.lib.basic.PictureCommonFragment;
import retrofit2.Response;
import java.io.IOException;
import java.io.Reader;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import com.google.gson.stream.JsonReader;
import com.bumptech.glide.load.Option;
import app.camera.CameraCapabilities;
import quirks.CaptureQuirk;
import request.PooledRequest;
import app.util.Fields;
import task.Cancellable;
import text.TextViewWrapper;
import viewmodel.OtaViewModel;
import viewmodel.RcspViewModel;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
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
public final class TaggedCallback implements ModelLoaderFactory, Converter, Cancellable, c0.c_2,
        AccessibilityViewCommand, AssetFetcherFactory, DialogCallback, DataFetcherFactory,
        FlashStateListener, androidx.activity.result.ActivityResultCallback, Callback, Option.CacheKeyUpdater {
    public final int kind;
    public final Object payload;

    public TaggedCallback(int tag, Object systemParams) {
        this.kind = tag;
        this.payload=systemParams;

    }

    /**
     * Kinds 9 and 16 get private working state; any other kind looks up the CaptureQuirk service
     * from CameraCapabilities.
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
     * The Gson instance is not kept; only the TypeAdapter is stored, under kind 8, for the default
     * branch of convert.
     */
    public TaggedCallback(com.google.gson.Gson gson, com.google.gson.TypeAdapter typeAdapter) {
        this.kind = 8;

        this.payload=typeAdapter;
    }

    /**
     * Kind 15 instances compare, hash and print by this geometry.
     */
    public TaggedCallback(Size size, Rect cropRect, int format) {
        this.kind = 15;
        this.payload = new FrameGeometry(size, cropRect, format);

    }

    public TaggedCallback(TextView t) {
        this.kind = 20;
        this.payload=new TextViewWrapper(t);
    }

    private void ignoreBannerFailure(Call call, Throwable e) {}

    private void ignoreVersionFailure(Call call, Throwable e) {}

    /**
     * Kind 3 delegates to a Converter payload and wraps its result with Optional.ofNullable, so a
     * null conversion becomes an empty Optional. Every other kind parses the body as strict JSON
     * through the TypeAdapter payload.
     */
    @Override
    public Object convert(Object aValue) throws IOException {
        return switch (kind) {
            case 3->{
                final ResponseBody response = (ResponseBody) aValue;
                yield Optional.ofNullable(((Converter) payload).convert(response));
            }
            default -> {
                final ResponseBody response = (ResponseBody) aValue;
                // Reuses the body's cached reader through reflection when one exists, and
                // otherwise stores the newly built reader in the same field, so the body ends up
                // with a single reader.
                Reader value = (Reader) Fields.get(response, "reader");
                if (value == null) {
                    MediaType contentType;
                    Charset charset;
                    // The charset comes from the content type and defaults to UTF-8. For example,
                    // "application/json; charset=ISO-8859-1" reads as ISO-8859-1, while
                    // "application/json" or a missing content type reads as UTF-8. The reader also
                    // handles a leading byte-order mark.
                    value = new ResponseBody.BomAwareReader(response.source(),
                            (charset = (contentType = response.contentType()) == null ? null
                                    : contentType.charset(StandardCharsets.UTF_8)) == null ? StandardCharsets.UTF_8 : charset);
                    Fields.set(response, "reader", value);
                }
                JsonReader jsonReader = new JsonReader(value);
                // Strict parsing rejects malformed JSON that lenient mode would accept.
                jsonReader.setLenient(false);
                try {
                    Object result = ((com.google.gson.TypeAdapter) payload).read(jsonReader);
                    // 10 marks the end of the document
                    if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                        // Anything left after the first value fails the conversion, even though a
                        // result was already read.
                        throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
                    }
                    yield result;
                } finally {
                    // The body is closed whether reading succeeds or throws.
                    response.close();
                }

            }
        };
    }

    /**
     * Kind 0 builds an AssetModelLoader over the AssetManager payload, with this object as its
     * fetcher factory; any other kind builds a ContentFetcherFactory around this object.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory ignore) {
        return switch (kind){
            case 0-> new AssetModelLoader((AssetManager) payload, 0, this);
            default -> new ContentFetcherFactory(this);
        };

    }

    /** ModelLoaderFactory: nothing is held between builds, so nothing is released. */
    @Override
    public void teardown() {
    }

    /**
     * Cache-key update for an Integer option: the key bytes, then the value as four big-endian
     * bytes, so value 1 adds 00 00 00 01. A null value adds nothing, not even the key bytes.
     */
    @Override
    public void update(byte[] keyBytes, Object o, MessageDigest messageDigest) {
        if (o == null) {
            return;
        }

        messageDigest.update(keyBytes);

        // Every call shares the single 4-byte buffer, so access is locked and the position is
        // rewound; without the rewind, the second putInt would overflow the buffer.
        synchronized (payload) {
            ((ByteBuffer) payload).position(0);
            messageDigest.update(((ByteBuffer) payload).putInt((Integer) o).array());
        }
    }

    /**
     * Takes a request from the deque pool when one is available, and otherwise creates one bound
     * to this object. Code and type are overwritten either way, so neither carries over from a
     * previous use. The initial capacity of 20 does not bound the pool.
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
        final AudioPlayerController audioPlayerController = (AudioPlayerController) payload;
        // Stops playback only when the controller holds a handle.
        if (audioPlayerController.handle != null) {
            audioPlayerController.handle.stop();
        }
    }

    /**
     * The throwable argument is ignored; only the ImageFrame payload is closed.
     */
    @Override
    public void k(Throwable e) {
        try {
            ((ImageFrame) payload).close();
        } catch (Throwable thrown) {
            // Rethrows whatever close() throws, checked or not, unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fragment.requireContext throws IllegalStateException when the fragment is not attached.
     * Otherwise the player holder is set up with the default country codes, and its request
     * reports back through a kind-15 DispatchCallback over this object.
     */
    @Override
    public void onConfirm() {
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

    /**
     * A null Uri means nothing was returned, so the picture fragment backs out; otherwise a
     * LocalMedia is built through reflection from the Uri string.
     */
    @Override
    public void onActivityResult(Object processor) {
        Uri data = (Uri) processor;

        PictureCommonFragment context = (PictureCommonFragment) payload;
        if (data == null) {
            context.onKeyBackFragmentFinish();
        } else {
            final String imagePath = data.toString();
            LocalMedia currentProcessor = (LocalMedia) Fields.call(context, "buildLocalMedia", imagePath);
            // From Android Q on, the existing path is kept; earlier versions switch to the real
            // path.
            currentProcessor.setPath(SdkVersionUtils.isQ() ? currentProcessor.getPath() : currentProcessor.getRealPath());
            // Only a confirmSelect result of 0 dispatches the result; any other code also backs
            // out.
            if (context.confirmSelect(currentProcessor, false) == 0) {
                Fields.call(context, "dispatchTransformResult");
            } else {
                context.onKeyBackFragmentFinish();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Kind 2 fails the future, kinds 17 and 18 drop failures silently, and any other kind logs
        // the failure and reports an error.
        switch (kind) {
            case 2-> ((CompletableFuture) payload).completeExceptionally(throwable);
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
        // Only a change to on opens the device scan screen, using the list fragment's context.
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
        // Closes the view's drawer when the view is a drawer and its lock mode is not 2,
        // DrawerLayout.LOCK_MODE_LOCKED_OPEN. Returning true tells accessibility that the action
        // was handled.
        DrawerLayout drawerLayout = (DrawerLayout) payload;
        if ((Boolean) Fields.call(drawerLayout, "isDrawerView", requestFn)
                && (drawerLayout.getDrawerLockMode(requestFn) != 2)) {
            drawerLayout.closeDrawer(requestFn);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResponse(Call httpCall, Response taskDispatcher) {
        switch (kind) {
            // Kind 2 completes the future with the raw Response, including error statuses.
            case 2->((CompletableFuture) payload).complete(taskDispatcher);
            case 17-> {
                Response result = taskDispatcher;
                // Posts the banner list only for a successful response with a body; the list
                // itself may still be null.
                if (result.isSuccessful()) {
                    Object t = taskDispatcher.body();
                    BannerListResponse userViewModel = (BannerListResponse) t;
                    if (userViewModel != null) {
                        List bannerItemList = userViewModel.getData();
                        com.bumptech.glide.d_2.p("DeviceListViewModel", "getBannerList = " + bannerItemList);
                        ((RcspViewModel) payload).liveData.setValue(bannerItemList);
                    }
                }
            }
            case 18 -> {
                Response result = taskDispatcher;
                // Posts version data only when the response succeeded and both the body and its
                // data are present.
                if (result.isSuccessful()) {
                    final var appVersionResponse = (AppVersionResponse) taskDispatcher.body();
                    if (appVersionResponse != null) {
                        final AppVersionData data =appVersionResponse.getData();
                        if (data != null) {
                            com.bumptech.glide.d_2.p("MineViewModel", "getAppVersion " + data);
                            ((OtaViewModel) payload).message.setValue(data);

                        }
                    }
                }
            }
            default -> {
                MultiCallback userViewModel = (MultiCallback) payload;
                com.bumptech.glide.d_2.p("UserViewModel", "editEmail " + taskDispatcher);
                final CommonResponse response = (CommonResponse) taskDispatcher.body();
                // A null body, which an unsuccessful Retrofit response returns, counts as an
                // error.
                if (response == null) {
                    userViewModel.onError2();
                } else {
                    // Any body goes to onSuccess before its error code is checked, so a nonzero
                    // code still reaches onSuccess and is only logged as an error.
                    userViewModel.onSuccess(response);
                    if (response.getErrorCode() == 0) {
                        com.bumptech.glide.d_2.p("UserViewModel", "editEmail SUCCESS " + response.getMessage());
                    } else {
                        com.bumptech.glide.d_2.i("UserViewModel", "editEmail error " + response.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void onRequestsUpdated(ArrayList data, boolean pointRequestConsumed) {
        // Launches the player holder with the list only when the point request was consumed.
        if (pointRequestConsumed) {
            final DeviceSettingsModel deviceSettingsModel = (DeviceSettingsModel) payload;
            final var fragment = (DeviceListFragment) deviceSettingsModel.fragment;

            AudioPlayerHolder.launch(fragment.requireContext(), data);
        }
    }

    /**
     * Opens content through the ContentResolver payload.
     */
    @Override
    public DataFetcher createFetcher(Uri uri) {
        return new StreamLocalUriFetcher((ContentResolver) payload, uri);
    }

    /**
     * Ignores the payload and reads directly from the given AssetManager.
     */
    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new StreamAssetPathFetcher(assetManager, assetPath);

    }

    /**
     * A kind-15 instance is equal to another kind-15 instance with equal geometry; every other
     * kind keeps identity equality.
     */
    @Override
    public boolean equals(Object ob) {
        return switch (kind) {
            case 15->ob instanceof TaggedCallback && ((TaggedCallback) ob).kind == 15
                    && ((FrameGeometry) payload).equals(((TaggedCallback) ob).payload);
            default -> super.equals(ob);
        };
    }

    /**
     * For kind 15, the hash follows the geometry, which keeps it consistent with equals.
     */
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

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so a checked throwable passes through without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
