package client;

/**
 * Holds the storage client that uploads go through.
 */
public class OssClientHolder {
    public final OssService service;

    public OssClientHolder(OssService service) {
        this.service = service;
    }
}
