/*
 * Holder for one app version record: version code, number and change log, the download file's
 * name, size and URL, and a force flag. Every field is a string, stored and returned exactly as
 * set. Nothing here parses or checks them, so any caller comparing versions or testing the force
 * flag has to convert the text itself.
 */
package com.selviro.langsdom.data;

public class AppVersionData {

    /**
     * Because the code is text, comparing two codes as strings puts "10" before "9"; convert to a
     * number before ordering versions.
     */
    private String versionCode;
    private String versionLog;
    private String versionNum;
    private String fileSize;
    private String fileName;
    /**
     * The force flag is text, not a boolean; its accepted values depend on whoever sets it and
     * whoever reads it.
     */
    private String isForce;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionLog() {
        return versionLog;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionLog(String versionLog) {
        this.versionLog = versionLog;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    /**
     * A null field prints as 'null' inside the quotes, and an empty one prints as ''.
     */
    @Override
    public String toString() {
        return "AppVersionData{" +
                "versionCode='" + versionCode + '\'' +
                ", versionLog='" + versionLog + '\'' +
                ", versionNum='" + versionNum + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileName='" + fileName + '\'' +
                ", isForce='" + isForce + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
