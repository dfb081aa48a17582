// Stand-in for NeoForge's @Mod: marks a class that the loader constructs for the mod id, on the given sides.
package net.neoforged.fml.common

import net.neoforged.api.distmarker.Dist

@Target(AnnotationTarget.CLASS)
annotation class Mod(val value: String, val dist: Array<Dist> = [Dist.CLIENT, Dist.DEDICATED_SERVER])
