package collections;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import java.util.List;

class ListsKt extends CollectionsJVMKt {
   /**
    * Returns a list of the given elements, or the empty list when there are none.
    */

   public static <T> List<T> listOf(T... elements) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
      // A zero-length array returns the shared empty list instead of wrapping the array.
      return (elements.length > 0) ? ArraysKt.asList(elements) : emptyList();
   }

   /**
    * Returns the shared empty list.
    */

   public static final <T> List<T> emptyList() {
      return EmptyList.INSTANCE;
   }
}
