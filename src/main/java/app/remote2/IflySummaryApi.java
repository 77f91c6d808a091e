package app.remote2;

import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.response.IflySummaryResponse;

import app.annotation.o_2;
import app.annotation.t_2;

/**
 * Submission uses the async path. queryResult then looks a result up by taskId.
 */
public interface IflySummaryApi {
    @o_2("/analyze/full_text_summary/async")
    tc.c_2<IflySummaryResponse<String>> submitTextSummary(@vc.a_2 IflyTextSummaryRequest request);

    @vc.f_2("/analyze/result/query")
    tc.c_2<IflySummaryResponse<String>> queryResult(@t_2("taskId") String taskId);
}
