package consumer;

import app.util.Logger;
import com.selviro.langsdom.data.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fire-and-forget request whose reply nobody waits for (kind 21: DeviceModelImpl's device report).
 * The reply and any failure are only logged.
 */
public final class ErrorConsumer implements Callback<CommonResponse> {
    private static final String TAG = "DeviceModelImpl";

    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        Logger.debug(TAG, "reportDevice response = " + response.code() + " " + response.body());
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable t) {
        Logger.error(TAG, "reportDevice error = " + t);
    }
}
