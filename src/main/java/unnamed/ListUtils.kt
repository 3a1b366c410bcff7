package unnamed

object ListUtils {

    /** A new ArrayList holding the items of list, in order. */
    fun <T> toResultList(list: List<T>): ArrayList<T> = ArrayList(list)
}
