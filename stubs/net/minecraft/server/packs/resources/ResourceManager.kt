// Stand-in for Minecraft's resource manager: the assets of each pack root, later ones winning.
package net.minecraft.server.packs.resources

import net.minecraft.resources.ResourceLocation
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.bufferedReader
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries

class Resource(private val file: Path) {
    fun openAsReader() = file.bufferedReader()
    override fun toString() = file.toString()
}

class ResourceManager(private val roots: List<Path>) {
    fun listResources(path: String, filter: (ResourceLocation) -> Boolean): Map<ResourceLocation, Resource> {
        val found = sortedMapOf<ResourceLocation, Resource>()
        for (assets in roots.map { it.resolve("assets") }.filter { it.isDirectory() }) {
            for (namespace in assets.listDirectoryEntries()) {
                val folder = namespace.resolve(path)
                if (!folder.isDirectory()) continue
                Files.walk(folder).use { files ->
                    files.filter(Files::isRegularFile).forEach { file ->
                        val id = ResourceLocation.fromNamespaceAndPath(namespace.fileName.toString(), "$path/" + folder.relativize(file).joinToString("/"))
                        if (filter(id)) found[id] = Resource(file)
                    }
                }
            }
        }
        return found
    }
}
