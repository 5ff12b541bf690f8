package upload;

import api.ApiClient;
import client.OssClientHolder;
import client.OssService;
import net.zenratix.vax.provider.dto.OssCredentialsDTO;

/**
 * The object storage the audio files are uploaded to: an uploaded object is read back at
 * config.getUrl() + "/" + objectKey.
 */
public class FileUploader {
    public static final OssCredentialsDTO config = new OssCredentialsDTO();

    static {
        config.setEndpoint("https://storage.example");
        config.setBucket("vax");
        config.setUrl("https://storage.example/vax");
    }

    private static final OssClientHolder client = new OssClientHolder(new OssService(ApiClient.httpClient, config.getEndpoint()));

    public static OssClientHolder getClient() {
        return client;
    }
}
