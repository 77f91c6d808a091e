/*
 * Holds errorCode, message and a nested UploadFileData whose only field is the stored path,
 * reached as getData().getPath().
 */
package com.selviro.ai.data.response;

/**
 * Reply to a picture upload: where the file is stored on the server.
 */
public class UploadFileResponse {

    private int errorCode;
    private String message;
    /**
     * Stays null when not filled, and then getData().getPath() throws a NullPointerException.
     */
    private UploadFileData data;

    /**
     * A primitive int, so it reads 0 when the reply carried no code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public UploadFileData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UploadFileResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The stored file.
     */
    public static class UploadFileData {

        private String path;

        public String getPath() {
            return path;
        }

        @Override
        public String toString() {
            return "UploadFileData{" +
                    "path='" + path + '\'' +
                    '}';
        }
    }

}
