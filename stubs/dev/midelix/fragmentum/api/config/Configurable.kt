// Stand-in for the fragmentum library's Configurable: a named setting with a default that can be
// read, set and saved.
package dev.midelix.fragmentum.api.config

interface Configurable<T> {
    val name: String
    val default: T
    fun get(): T
    fun set(value: T)
    fun save()
}
