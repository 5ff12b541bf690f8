// Stand-in for the okhttp 3.x connection pool internals (obfuscated c7.f_2) that BackgroundTask
// kind 6 cleans up. Nothing creates that kind; only the members it names are here.
package c7;

import java.util.ArrayDeque;
import java.util.Deque;

public class f_2 {
    public final Deque<e_2> d = new ArrayDeque<>();
    public long b;
    public int a_5;
    public boolean f;

    /** Allocations still using the connection; this stand-in tracks none. */
    public long b(e_2 connection, long now) {
        return 0;
    }
}
