/*
 * Presents a list as pages of size elements each, computed on every call without copying.
 */
package collect;

import java.util.AbstractList;
import java.util.List;

/**
 * 按固定大小分页的列表视图，最后一页可能不满
 */
public class ChunkedList<T> extends AbstractList<List<T>> {
    final List<T> list;
    final int size;

    public ChunkedList(List<T> list, int size) {
        this.list = list;
        this.size = size;
    }

    @Override
    public List<T> get(int index) {
        // With 10 elements and size 4, index 2 gives start 8 and end min(12, 10) = 10, so the page
        // holds two elements.
        int start = index * size;
        int end = Math.min(start + size, list.size());
        return list.subList(start, end);
    }

    @Override
    public int size() {
        // Ceiling division: (10 + 3) / 4 = 3 pages.
        return (list.size() + size - 1) / size;
    }
}
