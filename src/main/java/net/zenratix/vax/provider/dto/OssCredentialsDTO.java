/*
 * Groups temporary access credentials with the endpoint, bucket, region and URL they apply to.
 */
package net.zenratix.vax.provider.dto;

import lombok.Data;

@Data
public class OssCredentialsDTO {
    private CredentialsDTO credentials;
    private String endpoint;
    private String bucket;
    private String region;
    private String url;

    @Data
    public static class CredentialsDTO {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Both counters are primitive longs, so values that are never set read as 0 rather than
         * null.
         */
        private long durationSeconds;
        private long refreshTime;
    }
}
