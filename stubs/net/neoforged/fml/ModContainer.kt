// Stand-in for NeoForge's ModContainer: a loaded mod and the extension points it registered.
package net.neoforged.fml

import java.util.Optional

class ModContainer(val modId: String) {
    private val extensions = mutableMapOf<Class<*>, Any>()

    fun <T : Any> registerExtensionPoint(type: Class<T>, extension: T) { extensions[type] = extension }

    fun <T : Any> getCustomExtension(type: Class<T>): Optional<T> = Optional.ofNullable(extensions[type]).map(type::cast)
}
