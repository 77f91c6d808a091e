package app.remote2;

import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.ImageGenerationAzureRequestBody;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;
import com.selviro.ai.data.response.GptDrawResponse;

import app.annotation.o_2;
import app.annotation.t_2;

/**
 * The deployment names are fixed in the paths. Switching models means editing the path string, not
 * passing a parameter.
 */
public interface AzureGptApi {
    @o_2("/openai/deployments/gpt-4o-mini/chat/completions")
    tc.c_2<ChatGptCompletionsResponse> chatCompletions(@t_2("api-version") String apiVersion, @vc.a_2 ChatCompletionsAzureRequestBody body);

    @o_2("openai/deployments/dall-e-3/images/generations")
    tc.c_2<GptDrawResponse> generateImage(@t_2("api-version") String apiVersion, @vc.a_2 ImageGenerationAzureRequestBody body);
}
