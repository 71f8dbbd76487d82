/*
 * Holds per-player spell state: the selected spell, a cooldown in seconds for each index of
 * plugin.spells, and whether the level bar shows the selected spell's cooldown. The listener calls
 * selectSpell on a right click, useSpell on a left click, and the display toggles on slot change
 * and quit. The plugin's timer calls oneSecondThread every second. Location, targeted block and
 * facing side are exposed for spells to use.
 */
package net.ixtevex.mc.enderwand.localplayer;

import java.util.ArrayList;

import net.ixtevex.mc.enderwand.EnderwandPlugin;
import net.ixtevex.mc.enderwand.spells.Spell;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class LocalPlayer {
	Player player;
	Spell selectedSpell = null;
	/**
	 * -1 means nothing selected, so the first cycle starts at index 0.
	 */
	int selectedSpellIndex = -1;
	EnderwandPlugin plugin;
	/**
	 * One entry per spell at the same index as plugin.spells, filled in the constructor.
	 */
	ArrayList<Integer> cooldowns = new ArrayList<Integer>();
	boolean levelDisplay = false;
	/**
	 * The player's real level, saved while the bar shows a cooldown.
	 */
	int originalLevel;
	public LocalPlayer(Player player, EnderwandPlugin plugin){
		this.player = player;
		this.plugin = plugin;
		for(int i = 0;i<plugin.spells.size();i++){
			cooldowns.add(0);
		}
	}
	public Player getPlayer(){
		return player;
	}
	private boolean canUse(Spell spell){
		if(spell.canExecute(player) && Spell.SpellFunctions.hasItems(spell, this.player)){
			return true;
		} else{
			return false;
		}
	}
	/**
	 * Tries each following index, wrapping to 0, for at most spells.size() tries. Example: 3
	 * spells, index 1 selected, spell 2 unusable, spell 0 usable: it tries 2, then 0, and selects
	 * 0.
	 */
	public void selectSpell(){
		int index = selectedSpellIndex;
		int loops = 0;
		do{
			loops += 1;
			index += 1;
			if(index >= plugin.spells.size()){
				index = 0;
			}
		}while(!canUse(plugin.spells.get(index)) && loops < plugin.spells.size());
		// The loop can also stop on its try limit, so the last candidate is checked again.
		if(!canUse(plugin.spells.get(index))){
			player.sendMessage(ChatColor.DARK_PURPLE+"You have no available spells or ingredients.");
			return;
		}
		selectSpell(index);
	}
	/**
	 * Checks only canExecute, not ingredients. Indices past the list are ignored.
	 */
	public void selectSpell(int index){
		if(index >= plugin.spells.size()){
			return;
		}
		Spell newSpell = plugin.spells.get(index);
		if(!newSpell.canExecute(player)){
			player.sendMessage(ChatColor.DARK_PURPLE+"Unable to select spell: "+newSpell.getName());
			return;
		}
		this.selectedSpell = newSpell;
		this.selectedSpellIndex = index;
		player.sendMessage(ChatColor.DARK_PURPLE+"Selected spell: "+selectedSpell.getName());
	}
	public void useSpell(){
		if(selectedSpell == null){
			return;
		}
		if(!EnderwandPlugin.hasPermission(player, "enderwand.cast")){
			player.sendMessage(ChatColor.DARK_PURPLE+"You may not cast spells!");
			return;
		}
		if(!selectedSpell.canExecute(player)){
			player.sendMessage(ChatColor.DARK_PURPLE+"You may not cast this spell!");
			return;
		}
		// Cast checks run in order: selection, permission, spell rule, cooldown, then ingredients.
		if(cooldowns.get(selectedSpellIndex) > 0){
			player.sendMessage(ChatColor.DARK_PURPLE+"This spell is still on a "+cooldowns.get(selectedSpellIndex)+" seconds cooldown!");
			return;
		}
		if(!selectedSpell.getSpellCosts().hasItems(player)){
			player.sendMessage(ChatColor.DARK_PURPLE+"You don't have the required ingredients to cast this spell");
			return;
		}
		selectedSpell.execute(this);
		// The cooldown is set after execute, and the costs are drained only after that.
		cooldowns.set(selectedSpellIndex,selectedSpell.getCooldownTime());
		
		//charge player
		selectedSpell.getSpellCosts().drain(player);
		if(EnderwandPlugin.getConfigLoader().getBoolean("level-countdown") && levelDisplay){
			player.setLevel(selectedSpell.getCooldownTime());
		}
	}
	
	public void oneSecondThread() {
		for (int i = 0; i < cooldowns.size(); i++) {
			if (cooldowns.get(i) > 0) {
				// Positive cooldowns drop by one per call and stop at zero.
				cooldowns.set(i,cooldowns.get(i) - 1);
			}
		}
		if (EnderwandPlugin.getConfigLoader().getBoolean("level-countdown") && selectedSpellIndex != -1 && levelDisplay) {
			player.setLevel(cooldowns.get(selectedSpellIndex));
		}
	}
	public Block getTargetedBlock(int distance){
		// With null as the see-through set, Bukkit treats only air as see-through.
		return player.getTargetBlock(null,distance);
	}
	public Location getLocation(){
		return player.getLocation();
	}
	
	public void enableCooldownLeveldisplay(){
		// The guard keeps the first saved level, so a repeat call cannot save a shown cooldown as
		// the real level.
		if (levelDisplay || (!EnderwandPlugin.getConfigLoader().getBoolean("level-countdown"))){
			return;
		}
		originalLevel = player.getLevel();
		if (selectedSpellIndex != -1){
			player.setLevel(cooldowns.get(selectedSpellIndex));
		} else {
			player.setLevel(0);
		}
		levelDisplay = true;
	}
	
	public void disableCooldownLeveldisplay(){
		if (!levelDisplay || (!EnderwandPlugin.getConfigLoader().getBoolean("level-countdown"))){
			return;
		}
		
		player.setLevel(originalLevel);
		levelDisplay = false;
		
	}

	public BlockFace getLookingSide() {
		float yaw = player.getLocation().getYaw();
		// A negative yaw is wrapped round by 360: -30 becomes 330, then the yaw is taken mod 360.
		// A yaw of 90 gives NORTH.
		if ( yaw < 0 )
		{
		    yaw = yaw % 360 + 360;
		}
		yaw %= 360;
		// Example: a yaw of 200 gives EAST. Each range excludes its lower bound, so exactly 45
		// gives WEST and exactly 135 gives NORTH.
		if (yaw > 45  && yaw <= 135){
			return BlockFace.NORTH;
		}
		if (yaw > 135 && yaw <= 225){
			return BlockFace.EAST;
		}
		if (yaw > 225 && yaw <= 315){
			return BlockFace.SOUTH;
		}
		if (yaw > 315 || yaw <= 45){
			return BlockFace.WEST;
		}
		return null;
	}
}
