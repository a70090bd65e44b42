/*
 * Links sneaking to stealth and combat as a Bukkit listener: toggling sneak at level 20 or above
 * grants invisibility, and it is removed when sneaking stops or another player comes within 3
 * blocks. Sneaking attackers may deal double damage, and struck players may turn invisible.
 * SneakQueue tracks sneaking players and is filled and emptied only in onPlayerMove.
 */
package com.evterel.kuuichi.minecraftplus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MPSneak implements Listener {

  /**
   * One shared effect: 200 ticks long, amplifier 0, ambient flag set.
   */
  PotionEffect invis = new PotionEffect(PotionEffectType.INVISIBILITY, 200, 0, true);

  public List<Player> SneakQueue = new ArrayList<Player>();
  private Random rand = new Random();

  @EventHandler
  public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
    Player p = event.getPlayer();

    p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);

    // The toggle event fires both when sneak starts and when it ends, so either one grants the
    // effect.
    if (p.getLevel() >= 20) {

      p.addPotionEffect(invis);
    }

  }

  @EventHandler
  public void onPlayerMove(PlayerMoveEvent event) {
    Player p = event.getPlayer();

    if (p.isSneaking() && !SneakQueue.contains(p)) {
      SneakQueue.add(p);
    }

    if (!p.isSneaking() && SneakQueue.contains(p)) {
      p.removePotionEffect(PotionEffectType.INVISIBILITY);
      SneakQueue.remove(p);
    }

    // The world's player list includes p itself, which the t != p check skips.
    for (Player t : p.getWorld().getPlayers()) {
      if (t.getLocation().distance(p.getLocation()) <= 3) {
        if (t != p && p.isSneaking()) {

          p.removePotionEffect(PotionEffectType.INVISIBILITY);
          SneakQueue.remove(p);

        }
      }
    }

  }

  @EventHandler
  public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
    if (!(event.getDamager() instanceof Player)) {
      return;
    }

    if (!(event.getEntity() instanceof Player)) {
      return;
    }

    Player p = (Player) event.getDamager();
    Player t = (Player) event.getEntity();

    if (p.isSneaking()) {
      // nextInt(101) yields 0 to 100, so with luck 5 the hit doubles when the roll is 20 or less:
      // 21 of 101 outcomes.
      if (rand.nextInt(101) <= (15 + MPPlayer.getLuk(p.getName())) && p.getLevel() > t.getLevel()) {
        event.setDamage(event.getDamage() * 2);
        p.playEffect(t.getLocation(), Effect.POTION_BREAK, 0);
      }
    }

    // This roll does not depend on sneaking, and a higher victim dex raises the chance.
    if (rand.nextInt(101) <= (10 + MPPlayer.getDex(t.getName()))) {
      t.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200,
          1, true));
      t.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
    }

  }

  @EventHandler
  public void onEntityTarget(EntityTargetEvent event) {
    if (!(event.getTarget() instanceof Player)) {
      return;
    }

    Player p = (Player) event.getTarget();

    // With dex 10, targeting is cancelled when the mob is at least 75 blocks away.
    if (p.getLocation()
        .distance(event.getEntity().getLocation()) >= 85
            - MPPlayer.getDex(p.getName()) && p.isSneaking()) {
      event.setCancelled(true);
    }

  }

}
