/*
 * Submits a text for summary as a JSON body, then queries the result by taskId; both replies parse
 * as IflySummaryResponse with a String payload.
 */
package app.remote2;

import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.response.IflySummaryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IflySummaryApi {
    @POST("/analyze/full_text_summary/async")
    Call<IflySummaryResponse<String>> submitTextSummary(@Body IflyTextSummaryRequest request);

    @GET("/analyze/result/query")
    Call<IflySummaryResponse<String>> queryResult(@Query("taskId") String taskId);
}
