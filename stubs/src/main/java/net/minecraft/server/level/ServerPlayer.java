// Stand-in for the host (Minecraft): a player on the server, with a game mode.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(GameProfile profile) { super(profile); }

    public void setGameMode(GameType mode) { gameMode = mode; }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
}
