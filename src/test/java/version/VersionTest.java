/*
 * Exercises the Version value class: bounds on each of its three parts, ordering, equality with a
 * matching hash, and the dotted text form. Version.CURRENT is pinned to one exact value in these
 * tests, so changing it means updating these assertions.
 */
package version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Version components, ordering, equality and text. */
public class VersionTest {
    @Test
    public void componentsOutsideZeroTo255AreRefused() {
        assertEquals("255.255.255", new Version(255, 255, 255).toString());
        assertEquals("0.0.0", new Version(0, 0, 0).toString());
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, 0, 256));
        // Every part must lie in 0 to 255 inclusive; a negative value is tried only for the middle
        // part.
        assertThrows(IllegalArgumentException.class, () -> new Version(0, -1, 0));
    }

    @Test
    public void versionsOrderByMajorThenMinorThenPatch() {
        assertTrue(new Version(1, 3, 61).compareTo(new Version(1, 4, 0)) < 0);
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 3, 62).compareTo(Version.CURRENT) > 0);
        assertEquals(0, new Version(1, 3, 61).compareTo(Version.CURRENT));
    }

    @Test
    public void equalVersionsAreEqualAndHashAlike() {
        assertEquals(Version.CURRENT, new Version(1, 3, 61));
        assertEquals(Version.CURRENT.hashCode(), new Version(1, 3, 61).hashCode());
        // Swapping the minor and patch parts must not compare equal, and a string with the same
        // text is not equal either.
        assertNotEquals(Version.CURRENT, new Version(1, 61, 3));
        assertNotEquals(Version.CURRENT, "1.3.61");
        assertEquals("1.3.61", Version.CURRENT.toString());
    }
}
