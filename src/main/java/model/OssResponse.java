package model;

/**
 * Outcome of an object upload: the HTTP status of the storage's answer (200 = stored).
 */
public class OssResponse {
    public int statusCode;
}
