/*
 * Checks that listOf keeps order, that it returns the very emptyList instance when given no
 * elements, and that it rejects a null array.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** listOf and emptyList. */
public class ListsKtTest {
    @Test
    public void listOfKeepsElementsInOrderAndEmptyGivesTheSharedEmptyList() {
        assertEquals(Arrays.asList("a", "b", "c"), ListsKt.listOf("a", "b", "c"));
        assertSame(ListsKt.emptyList(), ListsKt.listOf());
        assertTrue(ListsKt.emptyList().isEmpty());
        // The cast passes null as the whole varargs array, not as a single null element.
        assertThrows(NullPointerException.class, () -> ListsKt.listOf((Object[]) null));
    }
}
