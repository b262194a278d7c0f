/*
 * Result body of upload, with the uploaded file's url and a message.
 */
package com.belretra.xfdd.data.model;

public class UploadResult {
    private String url;
    private String message;

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
