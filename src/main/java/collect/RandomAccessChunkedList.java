/*
 * Pages exactly like ChunkedList and only adds the RandomAccess marker for callers that check it.
 */
package collect;

import java.util.List;
import java.util.RandomAccess;

/**
 * 底层列表支持下标访问时使用的分页视图
 */
public class RandomAccessChunkedList<T> extends ChunkedList<T> implements RandomAccess {
    public RandomAccessChunkedList(List<T> list, int size) {
        super(list, size);
    }
}
