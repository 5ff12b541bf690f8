/*
 * IOException for a client checksum that differs from the server checksum. It carries both values
 * and the request id.
 */
package app.sync;

import java.io.IOException;

public class ChecksumMismatchException extends IOException
{
    public String requestId;
    public Long clientChecksum;
    public Long serverChecksum;

    public ChecksumMismatchException(Long clientChecksum, Long serverChecksum, String requestId)
    {
        this.clientChecksum = clientChecksum;
        this.serverChecksum = serverChecksum;
        this.requestId = requestId;
    }

    @Override
    public String getMessage()
    {
        // The message is rebuilt from the public fields on each call, so later changes to them
        // show up, and null fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("InconsistentException: inconsistent object\n");
        sb.append("[RequestId]: ").append(this.requestId).append("\n");
        sb.append("[ClientChecksum]: ").append(this.clientChecksum).append("\n");
        sb.append("[ServerChecksum]: ").append(this.serverChecksum);
        return sb.toString();
    }
}
