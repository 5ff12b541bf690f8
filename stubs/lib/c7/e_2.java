// Stand-in for the okhttp 3.x pooled connection (obfuscated c7.e_2) that BackgroundTask kind 6
// reads. Only the members it names are here.
package c7;

import java.net.Socket;

public class e_2 {
    public long q;
    public Socket e;
}
