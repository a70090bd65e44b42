/*
 * Caps a player's experience level at 100 whenever it rises past that, and on respawn sets the
 * level to the one stored in the player's file through MPPlayer.
 */
package com.evterel.kuuichi.minecraftplus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class MPBasics implements Listener
{

	@EventHandler
	public void onPlayerLevelChange (PlayerLevelChangeEvent e)
	{
		if (e.getNewLevel() > 100)
		{
			e.getPlayer().setLevel(100);
		}
	}
	
	@EventHandler
	public void onPlayerRespawn (PlayerRespawnEvent e)
	{
		e.getPlayer().setLevel(MPPlayer.getLevel(e.getPlayer().getName()));
	}
	
}
