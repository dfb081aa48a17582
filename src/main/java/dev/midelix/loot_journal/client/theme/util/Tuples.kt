/*
 * Builds an int-list codec that rejects lists whose length differs from size.
 */
package dev.midelix.loot_journal.client.theme.util

import com.mojang.serialization.Codec

internal fun intTuple(size: Int): Codec<List<Int>> = TupleCodec(Codec.INT, size)
