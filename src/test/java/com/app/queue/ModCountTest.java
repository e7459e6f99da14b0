/*
 * Checks ModCountList and ModCountQueue straight after construction: both report size 0, empty, no
 * "hold" element and empty arrays, and modCount grows by one for each clear(). The answers of
 * next, previous, fire, enough, end and compare are pinned as fixed values, and bag() need only
 * return without throwing.
 */
package com.app.queue;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModCountTest {

    @Test
    public void listAnswersFromItsEmptyListAndCountsEachClear() {
        ModCountList list = new ModCountList();
        assertEquals(0, list.size());
        assertTrue(list.isEmpty());
        assertFalse(list.contains("hold"));
        assertArrayEquals(new Object[0], list.toArray());
        assertArrayEquals(new String[0], list.toArray(new String[0]));
        // Two clears on an already empty list still count twice, so modCount follows calls, not
        // removed elements.
        list.clear();
        list.clear();
        assertEquals(2, list.modCount);
        assertEquals(2, list.next());
        assertEquals(0, list.previous());
        assertEquals("hold", list.fire());
        assertTrue(list.enough());
        assertTrue(list.end());
        assertFalse(list.compare());
        list.bag();
    }

    @Test
    public void queueAnswersFromItsEmptyListAndCountsEachClear() {
        ModCountQueue queue = new ModCountQueue();
        assertEquals(0, queue.size());
        assertTrue(queue.isEmpty());
        assertFalse(queue.contains("hold"));
        assertArrayEquals(new Object[0], queue.toArray());
        queue.clear();
        assertEquals(1, queue.modCount);
        // The queue's next() answers 2 after a single clear, so it does not track modCount.
        assertEquals(2, queue.next());
        assertEquals(0, queue.previous());
        assertEquals("hold", queue.fire());
        assertTrue(queue.enough());
        assertTrue(queue.end());
        assertFalse(queue.compare());
        queue.bag();
    }
}
