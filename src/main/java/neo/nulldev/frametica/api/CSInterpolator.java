/*
 * Static entry point that hands a player and a frame count to a cutscene's play method.
 */
package neo.nulldev.frametica.api;

import neo.nulldev.frametica.cutscenes.Cutscene;

import net.minecraft.world.entity.player.Player;

public class CSInterpolator {
    public static void interpolate(Player player, int frames, Cutscene cutscene) {
        cutscene.play(player,frames);
    }

}
