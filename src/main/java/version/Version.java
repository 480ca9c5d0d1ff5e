package version;

import kotlin.jvm.internal.Intrinsics;

/**
 * A version made of major, minor and patch components, each in the range 0..255.
 */
public final class Version implements Comparable<Version> {

  private static final int MAX_VERSION_COMPONENT = 255;

  public static final Version CURRENT = new Version(1, 3, 61);

  private final int major;
  private final int minor;
  private final int patch;
  private final int packed;

  /**
   * Creates an instance of {@code Version}.
   *
   * @param major the new major version component
   * @param minor the new minor version component
   * @param patch the new patch level component
   * @throws IllegalArgumentException if one or more of the version
   *                                  components are out of range
   */
  public Version(final int major, final int minor, final int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    // pack throws for out-of-range components, so no instance with invalid values is ever
    // returned.
    this.packed = pack(major, minor, patch);
  }


  private final int pack(int major, int minor, int patch) {
    boolean inRange;
    if (major >= 0 && minor >= 0 && patch >= 0) {
      if (major <= MAX_VERSION_COMPONENT && minor <= MAX_VERSION_COMPONENT && patch <= MAX_VERSION_COMPONENT) {
        inRange = true;
      } else {
        inRange = false;
      }
    } else {
      inRange = false;
    }

    if (!inRange) {
      String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
      throw new IllegalArgumentException(message);
    } else {
      // Each component gets 8 bits, so 1.3.61 packs to 65536 + 768 + 61 = 66365.
      return (major << 16) + (minor << 8) + patch;
    }
  }

  /**
   * Compares versions by their packed value.
   */
  public int compareTo(Version other) {
    Intrinsics.checkNotNullParameter(other, "other");
    // Packed values stay within 0..16777215, so this subtraction cannot overflow.
    return this.packed - other.packed;
  }

  public boolean equals(Object obj) {

    if (this == obj) return true;

    final Version other;
    boolean result;
    if (obj instanceof Version) {
      other = (Version) obj;
    } else {
      other = null;
    }

    compare:
    {
      if (other != null) {
        // Packing is one-to-one for in-range components, so equal packed values mean equal
        // components.
        if (other.packed == this.packed) {
          result = true;
          break compare;
        }
      }

      result = false;
    }

    return result;
  }


  public int hashCode() {
    // This matches equals, which compares only the packed value.
    return this.packed;
  }

  /**
   * Get the version, formatted as major.minor.patch.
   */
  public String toString() {
    return "" + major + '.' + minor + '.' + patch;
  }


}
