/*
 * Declares the two gateway calls; each passes the api-version as a query parameter and sends its
 * request object as a Gson-encoded JSON body.
 */
package app.remote2;

import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.ImageGenerationAzureRequestBody;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.data.response.GptDrawResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AzureGptApi {
    @POST("/openai/deployments/gpt-4o-mini/chat/completions")
    Call<ChatGptCompletionsResponse> chatCompletions(@Query("api-version") String apiVersion, @Body ChatCompletionsAzureRequestBody body);

    /**
     * Without a leading slash, this path resolves against the base URL's path, whereas the chat
     * path above replaces that path.
     */
    @POST("openai/deployments/dall-e-3/images/generations")
    Call<GptDrawResponse> generateImage(@Query("api-version") String apiVersion, @Body ImageGenerationAzureRequestBody body);
}
