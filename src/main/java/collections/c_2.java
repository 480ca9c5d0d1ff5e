package collections;

import java.util.Arrays;
import java.util.List;

class c_2 {
   /**
    * Returns the given array as a fixed-size list backed by it.
    */
   static <T> List<T> a(T[] array) {
      return Arrays.asList(array);
   }
}
