// Stand-in for Fabric API's Event: the listeners registered for a callback, called in order by the game.
package net.fabricmc.fabric.api.event

/**
 * Unlike Fabric's Event, there is no invoker.
 */
class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) { listeners += listener }
}
