package model;

/**
 * One object upload: the local file at uploadFilePath goes into bucket under objectKey.
 */
public class OssRequest {
    public final String bucket;
    public final String objectKey;
    public final String uploadFilePath;

    public OssRequest(String bucket, String objectKey, String uploadFilePath) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }
}
