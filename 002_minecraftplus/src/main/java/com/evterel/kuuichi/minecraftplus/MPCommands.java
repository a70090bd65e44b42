/*
 * Runs the /gmp command for players. With one argument it shows the sender's stats from MPPlayer
 * or a help list. With two it spends an amount of points on a named stat through MPPlayer.addStat.
 * Every path under gmp returns true, including the error paths, so the server never prints its own
 * usage text; any other label returns false.
 */
package com.evterel.kuuichi.minecraftplus;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

//File that handles command code
public class MPCommands implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The typed label is compared case-insensitively, so "GMP" is handled too.
		if(commandLabel.equalsIgnoreCase("gmp")) {
			// The console, or any sender that is not a player, is turned away before the cast below.
			if(!(sender instanceof Player)) {
				sender.sendMessage("You cannot use this command through console!");
				return true;
			}
			Player p = (Player)sender;
			// With one argument, "stats" and "help" are accepted in any case, and anything else
			// gets the syntax message.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("stats")) {
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Your stats:");
					sender.sendMessage(ChatColor.BLUE + "Strength(str): " + MPPlayer.getStr(sender.getName()));
					sender.sendMessage(ChatColor.BLUE + "Dexterity(dex): " + MPPlayer.getDex(sender.getName()));
					sender.sendMessage(ChatColor.BLUE + "Luck(luk): " + MPPlayer.getLuk(sender.getName()));
					sender.sendMessage(ChatColor.BLUE + "Intelligence(int): " + MPPlayer.getInt(sender.getName()));
					sender.sendMessage(ChatColor.BLUE + "Available SP: " + MPPlayer.getASP(sender.getName()));
					return true;
				}else if(args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "--Welcome to GMP help menu--");
					sender.sendMessage(ChatColor.BLUE + "/gmp help <brings this menu up>");
					sender.sendMessage(ChatColor.BLUE + "/gmp [str/luk/dex/int] [amt] <allocates your stat points>");
					sender.sendMessage(ChatColor.BLUE + "/gmp stats <displays your game stats>");
					return true;
				}else {
					sendSyntaxError(sender);
					return true;
				}
			}else if(args.length == 2) {
				// A non-numeric amount is a syntax error.
				try {
					// This parse only checks that the amount is a number and throws the value
					// away. A negative amount passes the check and reaches addStat unchanged.
					Integer.parseInt(args[1]);
				} catch(NumberFormatException e) {
					sendSyntaxError(sender);
					return true;
				}
				// The stat key always goes to addStat in lower case, so "/gmp STR 5" calls
				// addStat(p, "str", 5).
				if(args[0].equalsIgnoreCase("str")) {
					MPPlayer.addStat(p, "str", Integer.parseInt(args[1]));
					return true;
				}else if(args[0].equalsIgnoreCase("dex")) {
					MPPlayer.addStat(p, "dex", Integer.parseInt(args[1]));
					return true;
				}else if(args[0].equalsIgnoreCase("luk")) {
					MPPlayer.addStat(p, "luk", Integer.parseInt(args[1]));
					return true;
				}else if(args[0].equalsIgnoreCase("int")) {
					MPPlayer.addStat(p, "int", Integer.parseInt(args[1]));
					return true;
				}else {
					sendSyntaxError(sender);
					return true;
				}
			}else {
				// This covers zero arguments and three or more.
				sender.sendMessage(ChatColor.RED + "You used an incorrect amount of arguments.");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This message is shared by every malformed /gmp form.
	 */
	public void sendSyntaxError(CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "There was an error in your syntax. Try /gmp help for more information.");
	}
}
