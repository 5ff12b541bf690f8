package app.queue;

import flow.Drainable;

public interface ExtendedQueue<T> extends IntQueue<T>, Drainable { }
