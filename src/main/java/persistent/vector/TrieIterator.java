/*
 * Reads a persistent vector's elements through its trie. The constructor and every next or
 * previous call rebuild path from the root downward, taking one 5-bit digit of the position per
 * level. The leaf slot is the position's low 5 bits. isInRightEdge tracks whether the cursor sits
 * at size.
 */
package persistent.vector;

import java.util.NoSuchElementException;

/**
 * Walks the leaves of a trie of 32-wide arrays, height levels deep (a height of 1 is a single leaf).
 * path[level] holds the array on the way from the root to the element at the cursor.
 */
public final class TrieIterator extends IteratorBase {
    public int height;
    public Object[] path;
    /**
     * True when the cursor stands past the last element; path then leads to the last element.
     */
    public boolean isInRightEdge;

    public TrieIterator(Object[] root, int index, int size, int height) {
        super(index, size);
        this.height = height;
        this.path = new Object[height];
        path[0] = root;
        isInRightEdge = index == size;
        // At the right edge there is no element at index, so the path is built for index - 1. For
        // size 40 and index 40 it leads to element 39.
        fillPath(index - (isInRightEdge ? 1 : 0), 1);
    }

    /**
     * Follows the index's 5-bit digits from startLevel down to the leaf.
     */
    public void fillPath(int index, int startLevel) {
        for (int level = startLevel; level < height; level++) {
            // Level 1 takes the highest digit. With height 3, index 1000 picks slot (1000 >> 10) &
            // 31 = 0, then slot (1000 >> 5) & 31 = 31, and leafElement then reads slot 1000 & 31 =
            // 8.
            int shift = (height - level) * 5;
            path[level] = ((Object[]) path[level - 1])[(index >> shift) & 31];
        }
    }

    private Object leafElement() {
        return ((Object[]) path[height - 1])[index & 31];
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Rebuilt from level 1 on each call, so path is correct after any earlier move in either
        // direction.
        fillPath(index, 1);
        Object result = leafElement();
        index++;
        isInRightEdge = index == size;
        return result;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The cursor moves first, so previous returns the element just before it, and a following
        // next returns that same element again.
        index--;
        isInRightEdge = false;
        fillPath(index, 1);
        return leafElement();
    }
}
