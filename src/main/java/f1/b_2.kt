package f1

/**
 * A unique marker value, named by [a].
 */
class b_2(@JvmField val a: String) {
    override fun toString() = "<$a>"
}
