package com.selviro.ai.data.response;

import java.util.List;

/**
 * Reply of the Azure OpenAI image generation endpoint.
 */
public class GptDrawResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GptDrawResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * One generated image and where to download it.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

}
