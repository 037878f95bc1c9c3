/*
 * Equality is by identity, and toString wraps the name, so "DONE" prints as <DONE>.
 */
package f1

/**
 * A unique marker value, named by [symbol].
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
