// Stand-in for Minecraft's take-item packet: a player (playerId) took amount from an entity (itemId).
package net.minecraft.network.protocol.game

/**
 * Carries only the three values; it is not encoded or handled itself.
 */
class ClientboundTakeItemEntityPacket(val itemId: Int, val playerId: Int, val amount: Int)
