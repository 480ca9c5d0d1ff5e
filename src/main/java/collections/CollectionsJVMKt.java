package collections;

/**
 * Empty base class of ListsKt.
 */
class CollectionsJVMKt {
}
