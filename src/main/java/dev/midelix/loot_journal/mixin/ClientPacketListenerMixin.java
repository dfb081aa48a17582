/*
 * Hooks the client's handling of the item-take packet. At the start of the handler, the level and
 * packet go to HookClientPacketListener. The handler's playLocalSound call is redirected to the
 * hook with the sound, volume and pitch, plus a callback. The callback plays whatever sound,
 * volume and pitch it is given at the original position, source and delay flag.
 */
package dev.midelix.loot_journal.mixin;

import dev.midelix.loot_journal.hook.HookClientPacketListener;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMixin {

    /**
     * The handler's own level field, so the head hook sees the same level the handler uses.
     */
    @Shadow
    private ClientLevel level;

    // At the head, the taken entity is still in the level, so the hook can read what it held.
    @Inject(method = "handleTakeItemEntity", at = @At("HEAD"))
    private void lootJournal$onHandleTakeItemEntity(ClientboundTakeItemEntityPacket packet, CallbackInfo ci) {
        HookClientPacketListener.INSTANCE.onHandleTakeItemEntity(level, packet);
    }

    /**
     * A redirect replaces the call outright, so the pickup sound plays only if the hook invokes
     * the callback.
     */
    @Redirect(method = "handleTakeItemEntity", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/multiplayer/ClientLevel;playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V"))
    private void lootJournal$playPickupSound(ClientLevel level, double x, double y, double z, SoundEvent sound,
                                            SoundSource source, float volume, float pitch, boolean distanceDelay) {
        HookClientPacketListener.INSTANCE.onPlayPickupSound(level, sound, volume, pitch,
                (s, v, p) -> level.playLocalSound(x, y, z, s, source, v, p, distanceDelay));
    }
}
