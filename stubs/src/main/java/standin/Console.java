// Stand-in for the Bukkit API and a Minecraft server (no registry serves them); see ../shared/standin.md.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

// The server's console: one line a command, run as the player's action in the world "world".
public class Console {
	private static final String USAGE = "lines: join P | op P | level P N | respawn P | cmd P|console words... | craft P [MATERIAL]"
			+ " | hold P MATERIAL | wear P MATERIAL | attack P T D | shoot P T D | block P | sneak P | move P X Y Z"
			+ " | food P N | click P left [X Y Z] | click P right X Y Z | enchant P COST | target P ENTITY X Y Z"
			+ " | setblock X Y Z MATERIAL [FACE] | sign P X Y Z L0|L1|L2|L3 | look X Y Z | break P X Y Z | piston X Y Z"
			+ " | ignite X Y Z | burn X Y Z | tick N | status P | reload | stop";
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%5$s%n");
		System.setErr(System.out);
		Console console = new Console(new Server());
		console.server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.execute(line)) {
		}
		console.server.disablePlugins();
	}

	// Runs the lines as typed at the console and returns what they printed.
	public String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				execute(line);
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	// Runs one line; false once it was stop.
	public boolean execute(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "join" -> server.join(w[1]);
			case "op" -> player(w[1]).setOp(true);
			case "level" -> {
				Player p = player(w[1]);
				int old = p.getLevel();
				p.setLevel(Integer.parseInt(w[2]));
				// Bukkit's level-change event cannot be cancelled; here any event can be, but the
				// level is already set before it fires, so cancelling only prints cancelled.
				fire(new PlayerLevelChangeEvent(p, old, Integer.parseInt(w[2])));
			}
			case "respawn" -> {
				fire(new PlayerRespawnEvent(player(w[1])));
				player(w[1]).setHealth(20);
			}
			case "cmd" -> server.dispatchCommand(w[1].equals("console") ? server.getConsoleSender() : player(w[1]), words(w, 2));
			case "craft" -> {
				player(w[1]);
				CraftingInventory grid = new CraftingInventory(w.length > 2 ? item(w[2]) : null);
				fire(new PrepareItemCraftEvent(grid));
				String name = grid.getResult() == null ? null : grid.getResult().getItemMeta().getDisplayName();
				System.out.println("result " + (grid.getResult() == null ? "none" : grid.getResult().getType()) + (name == null ? "" : " " + name));
			}
			case "hold" -> player(w[1]).setItemInHand(item(w[2]));
			case "wear" -> player(w[1]).getInventory().setArmour(Arrays.asList("HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS")
					.indexOf(w[2].substring(w[2].lastIndexOf('_') + 1)), item(w[2]));
			case "attack", "shoot" -> {
				Player p = player(w[1]), t = player(w[2]);
				EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(w[0].equals("attack") ? p : new Arrow(p), t, Double.parseDouble(w[3]));
				if (fire(e)) {
					System.out.println("damage " + e.getDamage());
					t.damage(e.getDamage());
				}
			}
			case "block" -> player(w[1]).setBlocking(!player(w[1]).isBlocking());
			case "sneak" -> {
				// Bukkit's toggle-sneak event reports the new state through isSneaking; this one
				// has no state, and the flag flips after firing whatever the plugins did.
				fire(new PlayerToggleSneakEvent(player(w[1])));
				player(w[1]).setSneaking(!player(w[1]).isSneaking());
			}
			case "move" -> {
				Location to = location(w, 2);
				// Bukkit's move event carries from and to locations; here it has neither, and the
				// teleport to the typed coordinates happens only when no plugin cancelled it.
				if (fire(new PlayerMoveEvent(player(w[1])))) {
					player(w[1]).teleport(to);
				}
			}
			case "food" -> player(w[1]).setFoodLevel(Integer.parseInt(w[2]));
			case "click" -> {
				Block b = w.length > 3 ? block(w, 3) : null;
				// Bukkit's Action includes RIGHT_CLICK_AIR, but this stub's enum does not, so
				// "click P right" without coordinates fails in valueOf and prints the usage line.
				fire(new PlayerInteractEvent(player(w[1]), Action.valueOf((w[2] + (b == null ? "_click_air" : "_click_block")).toUpperCase()), b));
			}
			case "enchant" -> {
				Player p = player(w[1]);
				EnchantItemEvent e = new EnchantItemEvent(p, Integer.parseInt(w[2]));
				if (fire(e)) {
					System.out.println("cost " + e.getExpLevelCost());
					p.setLevel(p.getLevel() - e.getExpLevelCost());
				}
			}
			case "target" -> {
				Player p = player(w[1]);
				Location at = location(w, 3);
				Entity mob = at.getWorld().spawnEntity(at, EntityType.valueOf(w[2]));
				if (fire(new EntityTargetEvent(mob, p))) {
					System.out.println(mob + " targets " + p);
				}
			}
			case "setblock" -> {
				block(w, 1).setAttachedFace(w[4].equals("WALL_SIGN") ? BlockFace.valueOf(w[5]) : null);
				block(w, 1).setType(Material.valueOf(w[4]));
			}
			case "sign" -> {
				Player p = player(w[1]);
				Block b = block(w, 2);
				String[] lines = Arrays.copyOf((words(w, 5) + "|||").split("\\|", -1), 4);
				if (b.getType() != Material.WALL_SIGN) {
					b.setType(Material.SIGN_POST);
				}
				if (fire(new SignChangeEvent(b, p, lines))) {
					Sign s = (Sign) b.getState();
					for (int i = 0; i < 4; i++) {
						s.setLine(i, lines[i]);
					}
					s.update();
				}
			}
			case "look" -> {
				BlockState s = block(w, 1).getState();
				System.out.println(block(w, 1).getType() + (s instanceof Sign ? " " + String.join("|", ((Sign) s).getLines()) : ""));
			}
			case "break" -> {
				Block b = block(w, 2);
				if (fire(new BlockBreakEvent(b, player(w[1])))) {
					b.setType(Material.AIR);
				}
			}
			// In Bukkit the event's block is the piston; here the block at the coordinates is the
			// pushed one and the only entry of getBlocks.
			case "piston" -> protect(new BlockPistonExtendEvent(block(w, 1)));
			case "ignite" -> protect(new BlockIgniteEvent(block(w, 1)));
			case "burn" -> protect(new BlockBurnEvent(block(w, 1)));
			case "tick" -> server.getScheduler().tick(Integer.parseInt(w[1]));
			case "status" -> {
				Player p = player(w[1]);
				System.out.println(p + " at " + p.getLocation() + " level " + p.getLevel() + " food " + p.getFoodLevel()
						+ " health " + p.getHealth() + " sneaking " + p.isSneaking() + " blocking " + p.isBlocking()
						+ " hand " + p.getItemInHand() + " armour " + Arrays.toString(p.getInventory().getArmorContents())
						+ " effects " + p.getActivePotionEffects());
			}
			case "reload" -> server.reload();
			case "stop" -> {
				server.disablePlugins();
				return false;
			}
			default -> throw new IllegalArgumentException(w[0]);
			}
		} catch (RuntimeException e) {
			System.out.println(USAGE);
		}
		return true;
	}

	// Fires the event at the plugins; prints cancelled and gives false when a plugin cancelled it.
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println("cancelled");
		}
		return !event.isCancelled();
	}

	private void protect(Event event) {
		if (fire(event)) {
			System.out.println("not cancelled");
		}
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return p;
	}

	private static ItemStack item(String material) {
		return new ItemStack(Material.valueOf(material), 1);
	}

	private static String words(String[] w, int from) {
		return String.join(" ", Arrays.copyOfRange(w, from, w.length));
	}

	private Location location(String[] w, int from) {
		return new Location(server.getWorlds().get(0), Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private Block block(String[] w, int from) {
		return server.getWorlds().get(0).getBlockAt(location(w, from));
	}
}
