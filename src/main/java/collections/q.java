package collections;

import java.util.Collections;
import java.util.List;

final class q {
   /**
    * The shared empty list.
    */
   static final List b = Collections.emptyList();
}
