/*
 * Lets players right-click ripe crops to harvest them and replant them in place. rightClick takes
 * each right-click on a block, checks permissions with canHarvest, then checks island, region and
 * tool rules with checkWorld. It then hands the block to harvestCrop, harvestCocoa or harvestStem.
 * Each harvest fires a cancellable SickleEvent before changing the block, drops items, and may
 * wear the held tool and add mcMMO herbalism XP. The fields hold settings that setVariables loads
 * from the config on enable and on the sickle command; until then they keep their declared
 * defaults.
 */
package com.zaltarex.s;

import com.zaltarex.s.util.Config;
import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.datatypes.skills.PrimarySkillType;
import com.gmail.nossr50.util.player.UserManager;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.Directional;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;

public class Main extends JavaPlugin implements Listener{
    
    /**
     * Inclusive range for the crop drop count. setVariables accepts config values only from 0 to
     * 64, and it restores 1 and 2 if min ends up above max, because randomNumber needs max >= min.
     */
    public int output_min = 1, output_max = 2; //Default amounts to drop.
    
    public boolean onlyHoe = false; //Check whether a hoe is required.
    public boolean HoeDurability = false; //Take a durability point off a hoe per crop harvested.
    /**
     * Set by setVariables and refreshed by checkMMO on every XP award, so it follows whether mcMMO
     * is loaded at that moment.
     */
    public boolean isMMO = false; //Check if mcMMO is installed
    public boolean isASkyBlock = false; //Check if AskyBlock is installed
    public boolean isUSkyBlock = false; //Check if uSkyBlock is installed
    public boolean isWorldGuard = false; //Check if WorldGuard is installed.
    public boolean bypassWorldGuard = false; //Allow for bypassing build regions
    public boolean isJobs = false;
    
    /**
     * Wraps the "config" file. It is built in onEnable before setVariables reads from it, so it is
     * null until then.
     */
    public Config config;
    
    @Override
    public void onEnable(){
        // Registers this class as the listener, so rightClick receives interact events. Those
        // events see the field defaults until setVariables runs a few lines later.
        this.getServer().getPluginManager().registerEvents(this, this);
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        saveConfig();
        // Must come before setVariables, which reads every setting through this object.
        this.config = new Config(this, "config");
        setVariables();
        registerPermissions();
    }
    
    @Override
    public void onDisable(){
        
    }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only operators can run the command. It reapplies the settings through setVariables; any
        // other sender or label returns false.
        if(label.equalsIgnoreCase("sickle") && sender.isOp())
        {
            setVariables();
            sender.sendMessage("§cSickle plugin has been reloaded!");
            return true;
        }
    return false;
    }
    
    @EventHandler
    public void rightClick(PlayerInteractEvent e){   
        // Only right-clicks on a block are handled. For each crop type, canHarvest is checked
        // first, and checkWorld returning true ends the handler without harvesting. Plain crops
        // pass their maximum age as the ripe value that harvestCrop compares against.
        if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
            Player p = e.getPlayer();
            Block b = e.getClickedBlock();
            if(b.getType() == Material.WHEAT && canHarvest(p, Material.WHEAT)){
                if(checkWorld(p, b)) return;
                harvestCrop(p, b, Material.WHEAT, Material.WHEAT, Material.WHEAT_SEEDS, ((Ageable) b.getBlockData()).getMaximumAge());
            }else if(b.getType() == Material.CARROTS && canHarvest(p, Material.CARROTS)){
                if(checkWorld(p, b)) return;
                harvestCrop(p, b, Material.CARROT, Material.CARROTS, Material.CARROT, ((Ageable) b.getBlockData()).getMaximumAge());
            }else if(b.getType() == Material.POTATOES && canHarvest(p, Material.POTATOES)){
                if(checkWorld(p, b)) return;
                harvestCrop(p, b, Material.POTATO, Material.POTATOES, Material.POTATO, ((Ageable) b.getBlockData()).getMaximumAge());
            }else if(b.getType() == Material.BEETROOTS && canHarvest(p, Material.BEETROOTS)){
                if(checkWorld(p, b)) return;
                harvestCrop(p, b, Material.BEETROOT, Material.BEETROOTS, Material.BEETROOT_SEEDS, ((Ageable) b.getBlockData()).getMaximumAge());
            }else if(b.getType() == Material.NETHER_WART && canHarvest(p, Material.NETHER_WART)){
                if(checkWorld(p, b)) return;
                harvestCrop(p, b, Material.NETHER_WART, Material.NETHER_WART, Material.NETHER_WART, ((Ageable) b.getBlockData()).getMaximumAge());
            }else if(b.getType() == Material.COCOA && canHarvest(p, Material.COCOA)){
                if(checkWorld(p, b)) return;
                harvestCocoa(p, b);
            }else if(b.getType() == Material.MELON && canHarvest(p, Material.MELON)){
                if(checkWorld(p, b)) return;
                harvestStem(p, b, Material.ATTACHED_MELON_STEM, Material.MELON, Material.MELON_SEEDS);
            }else if(b.getType() == Material.PUMPKIN && canHarvest(p, Material.PUMPKIN)){
                if(checkWorld(p, b)) return;
                harvestStem(p, b, Material.ATTACHED_PUMPKIN_STEM, Material.PUMPKIN, Material.PUMPKIN_SEEDS);
            }
        }
    }
    
    /**
     * Wears the held item by one point, as Unbreaking does. Creative players, items without
     * durability and unbreakable items are skipped.
     */
    public void durabilityDown(Player p){
        if(p.getGameMode() == GameMode.CREATIVE) return;
        
        ItemStack item = p.getItemInHand();
        if(item.getType().getMaxDurability() == 0 || item.getItemMeta().isUnbreakable()) return;
        // randomNumber(0, 100) yields 101 values, so the wear chance is threshold/101. With no
        // Unbreaking the threshold is 100, giving 100/101. With Unbreaking II it is 100/3 = 33, so
        // only rolls 0 to 32 pass.
        if(randomNumber(0, 100) < (100 / (item.getItemMeta().getEnchantLevel(Enchantment.DURABILITY) + 1)) ){
            item.setDurability((short) (item.getDurability() + 1));
            if(item.getDurability() >= item.getType().getMaxDurability()){
                // Once the damage reaches the maximum, the stack is emptied to break the tool. The
                // stack is then written back to the hand so the change takes effect.
                item.setType(Material.AIR);
                item.setAmount(0);
            }
            p.setItemInHand(item);
            p.updateInventory();
        }
    }
    
    /**
     * Harvests a fully grown crop and replants it at a lower age. It returns the number of items
     * dropped, or -1 when the block is not that crop, is not fully grown, or a listener cancels
     * the event.
     */
    @SuppressWarnings("deprecation")
    public int harvestCrop(Player p, Block b, Material output, Material crop, Material droppedSeeds, int full){
        int data;
        int rand;
        
        // Uses the legacy data value as the age, so a crop is harvested only when it equals the
        // maximum age passed in, for example 7 for wheat.
        if(b.getType() == crop && b.getData() == full){
            if(isMMO){
                int level = UserManager.getPlayer(p).getHerbalismManager().getSkillLevel();               
                // The mcMMO herbalism level sets the age the crop is replanted at, 0 to 4, below full.
                if(level < 200) data = 0;
                else if(level >= 200 && level < 400) data = 1;
                else if(level >= 400 && level < 600) data = 2;
                else if(level >= 600 && level < 800) data = 3;
                else if(level >= 800) data = 4;
                else data = 0;
            }else{
                data = 0;
            }

            
           // Fires before the block changes, so a cancelling listener leaves the crop, the drops
           // and the tool untouched.
           SickleEvent event = new SickleEvent(p, b);
           Bukkit.getServer().getPluginManager().callEvent(event);
           
           if(event.isCancelled()){
               return -1;
           }
            
            // Resets the block and writes the replant age through raw data, capped at full - 1 so
            // the replanted crop is never ripe. For example, herbalism level 450 gives data 2, and
            // wheat with full 7 replants at age 2. A crop whose full age is 3 caps data 4 to 2.
            b.setType(crop);      
            BlockState bs = b.getState();
            bs.setRawData((byte) Math.min(data, full - 1));
            b.setBlockData(bs.getBlockData());
                      
            // Drops between output_min and output_max items inclusive, and this count is the
            // return value.
            rand = randomNumber(output_min, output_max);
            b.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(output, rand));
            
            // Seeds drop when the roll is 0 to 24 out of 0 to 100, a 25/101 chance.
            if(randomNumber(0, 100) < 25) b.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(droppedSeeds,  1));
            
            if(HoeDurability) durabilityDown(p);
            if(isMMO) mcmmo(p, 50);
            return rand;           
        }
        return -1;
    }
    
    /**
     * Breaks a melon or pumpkin only when an attached stem beside it faces it, so the stem stays
     * in place to grow another fruit.
     */
    public int harvestStem(Player p, Block b, Material stem, Material block, Material seeds){
        if(b.getType() == block){
            Location loc = b.getLocation();
            World w = b.getWorld();
            
            // The four horizontal neighbours, where a stem can sit beside its fruit.
            Location[] dir = {
                new Location(w, loc.getX() - 1, loc.getY(), loc.getZ()), 
                new Location(w, loc.getX() + 1, loc.getY(), loc.getZ()),
                new Location(w, loc.getX(), loc.getY(), loc.getZ() - 1),
                new Location(w, loc.getX(), loc.getY(), loc.getZ() + 1)
            };
            
            int count = 0;
            for(Location l : dir){
                Block sided = w.getBlockAt(l);
                if(sided.getType() == stem){
                    // Only a stem that points at this fruit harvests it.
                    if(((Directional) sided.getBlockData()).getFacing() != sided.getFace(b)) continue;
                    
                    SickleEvent event = new SickleEvent(p, b);
                    Bukkit.getServer().getPluginManager().callEvent(event);
                    
                    if(event.isCancelled()){
                        return -1;
                    }
                    
                    // The fruit is broken with normal drops for each stem that faces it. Seeds are
                    // passed in but not dropped here.
                    b.breakNaturally();
                                        
                    // Tool wear and the 20 XP happen only for the first matching stem, so a fruit
                    // with several facing stems costs one durability roll.
                    if(++count == 1){
                        if(HoeDurability) durabilityDown(p);                      
                        if(isMMO) mcmmo(p, 20);
                    }
                }
            }
            // Returns the number of attached stems pointing at the fruit, or -1 when the block is the
            // wrong type or a listener cancels.
            return count;
        }
        return -1;
    }
    
    /**
     * Harvests ripe cocoa and puts it back on the same log face at age 0.
     */
    @SuppressWarnings("deprecation")
    public void harvestCocoa(Player p, Block b){
        if(b.getType() == Material.COCOA){
            // Legacy cocoa data holds the age in the high bits and the facing in the low two. For
            // example, data 10 gives age 2 (ripe) and face 2.
            int age = b.getData() / 4;
            // Valid only when age is 2, which is the only case that uses it: data 8 to 11 give
            // faces 0 to 3.
            int face = b.getData() - 8;
            
            if(age == 2){
                
               SickleEvent event = new SickleEvent(p, b);
               Bukkit.getServer().getPluginManager().callEvent(event);
               
               if(event.isCancelled()){
                   return;
               }
                
                b.breakNaturally();
                
                if(HoeDurability) durabilityDown(p);
                if(isMMO) mcmmo(p, 20);
                
                
                // Writing just the face as raw data leaves the age bits at zero, so the pod
                // restarts at its youngest stage facing the same way.
                b.setType(Material.COCOA); 
                BlockState bs = b.getState();
                bs.setRawData((byte) face);
                b.setBlockData(bs.getBlockData());
                
                if(isMMO) mcmmo(p, 50);
            }
        }
    }
    
    /**
     * Adds raw herbalism XP and returns whether it was granted. It rechecks mcMMO first, and any
     * exception from the API is swallowed as false, so a failed award never interrupts a harvest.
     */
    public boolean mcmmo(Player p, int amount){
        checkMMO();
        try{     
            if(!isMMO) return false;
            ExperienceAPI.addRawXP(p, PrimarySkillType.HERBALISM.getName(), amount);
        }catch(Exception e){
            return false;
        }
        return true;
    }
    
    /**
     * Returns a value from min to max inclusive: nextInt(n) gives 0 to n-1, so min 1 and max 2
     * give nextInt(2) + 1, which is 1 or 2. If max is below min, nextInt receives a value under 1,
     * which the library rejects.
     */
    public int randomNumber(int min, int max){
        return RandomUtils.nextInt((max - min) + 1) + min;
    }
    /**
     * Unlike setVariables, this method sets the flag both ways, so it tracks mcMMO being unloaded
     * as well.
     */
    private void checkMMO(){
        if(this.getServer().getPluginManager().getPlugin("mcMMO") != null){
            isMMO = true;
        }else{
            isMMO = false;
        }
    }
    
    /**
     * Applies the config to the fields. It is called on enable and by the sickle command.
     */
    @SuppressWarnings("deprecation")
    private void setVariables(){
        if(config.yml().getString("bypass_regions") == "true" || config.yml().getString("bypass_regions") == "false"){
            bypassWorldGuard = config.yml().getBoolean("bypass_regions");
        }
        // Values outside 0 to 64 are ignored, and the previous value stays.
        if(config.yml().getInt("output_min") <= 64 && config.yml().getInt("output_min") >= 0){
            output_min = config.yml().getInt("output_min");
        }
        if(config.yml().getInt("output_max") <= 64 && config.yml().getInt("output_max") >= 0){
            output_max = config.yml().getInt("output_max");
        }        
        // Restores 1 and 2 if min exceeds max, keeping randomNumber's range valid. For example,
        // min 5 and max 3 become 1 and 2.
        if(output_min > output_max || output_max < output_min){
            output_min = 1;
            output_max = 2;
        }
        
        if(config.yml().getString("only_hoe") == "true" || config.yml().getString("only_hoe") == "false"){
            onlyHoe = config.yml().getBoolean("only_hoe");
        }else{
            onlyHoe = false;
        }
        
        if(config.yml().getString("take_hoe_duraility") == "true" || config.yml().getString("take_hoe_duraility") == "false"){
            HoeDurability = config.yml().getBoolean("take_hoe_duraility");
        }else{
            HoeDurability = false;
        }
        
        // The plugin flags in this method are only ever set to true, so a reload does not clear
        // them if a plugin later goes away.
        if(this.getServer().getPluginManager().getPlugin("mcMMO") != null){
            isMMO = true;
        }
        if(this.getServer().getPluginManager().getPlugin("askyblock") != null){
            isASkyBlock = true;
        }
        if(this.getServer().getPluginManager().getPlugin("uSkyBlock") != null){
            isUSkyBlock = true;
        }
        if(this.getServer().getPluginManager().getPlugin("WorldGuard") != null){
            isWorldGuard = true;
        }
        if(this.getServer().getPluginManager().getPlugin("Jobs") != null){
            isJobs= true;
        }
    }
    
    /**
     * Registers the permission nodes that canHarvest checks, plus the wildcard node.
     */
    private void registerPermissions(){
        getServer().getPluginManager().addPermission(new Permission("sickle.*"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmAll"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmNormal"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmWall"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmComplex"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmWheat"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmCarrot"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmPotato"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmBeetroot"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmWart"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmCocoa"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmPumpkin"));
        getServer().getPluginManager().addPermission(new Permission("sickle.farmMelon"));
    }
    
    /**
     * Returns true to block the harvest. Any enabled island plugin requires the player to be among
     * that island's members. WorldGuard requires build rights unless bypassed, and onlyHoe
     * requires one of the five hoes in hand.
     */
    private boolean checkWorld(Player p, Block b){
        if(isASkyBlock){
           // Both island checks run when both plugins are present, so the player must pass each
           // one.
           if(!ASkyBlockAPI.getInstance().getIslandAt(b.getLocation()).getMembers().contains(p)) return true;          
        }
        if(isUSkyBlock){
            uSkyBlockAPI usb = (uSkyBlockAPI)this.getServer().getPluginManager().getPlugin("uSkyBlock");
            if(!usb.getIslandInfo(b.getLocation()).getOnlineMembers().contains(p)) return true;
        }
        // The build flag is tested at the clicked block for this player. Only bypass_regions skips
        // it; the hoe rule below still applies.
        if(isWorldGuard){
            RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
            com.sk89q.worldedit.util.Location loc = BukkitAdapter.adapt(b.getLocation());
            if(!bypassWorldGuard){
                if(!query.testState(loc, WorldGuardPlugin.inst().wrapPlayer(p), Flags.BUILD)) return true;
            }
            // Held-item types other than the five hoes, including an empty hand, block the harvest
            // when onlyHoe is on.
            if(onlyHoe){
                if(p.getItemInHand().getType() != Material.WOODEN_HOE && p.getItemInHand().getType() != Material.STONE_HOE && p.getItemInHand().getType() != Material.IRON_HOE && p.getItemInHand().getType() != Material.GOLDEN_HOE && p.getItemInHand().getType() != Material.DIAMOND_HOE) return true;
            }else return false;
        }else{
            if(onlyHoe){
                if(p.getItemInHand().getType() != Material.WOODEN_HOE && p.getItemInHand().getType() != Material.STONE_HOE && p.getItemInHand().getType() != Material.IRON_HOE && p.getItemInHand().getType() != Material.GOLDEN_HOE && p.getItemInHand().getType() != Material.DIAMOND_HOE) return true;
            }else return false;
        }
        return false;
    }

    
    /**
     * Operators, farmAll holders and holders of the matching group node (normal crops, wall cocoa,
     * or complex melon and pumpkin) are allowed first.
     */
    private boolean canHarvest(Player p, Material m){
        boolean allowed = false;
        
        if(p.isOp()) allowed = true;
        
        if(p.hasPermission("sickle.farmAll")) allowed = true;
        
        if(p.hasPermission("sickle.farmNormal") && (m == Material.WHEAT || m == Material.CARROTS || m == Material.POTATOES || m == Material.BEETROOTS || m == Material.NETHER_WART)) allowed = true;
        if(p.hasPermission("sickle.farmWall") && m == Material.COCOA) allowed = true;
        if(p.hasPermission("sickle.farmComplex") && (m == Material.PUMPKIN || m == Material.MELON)) allowed = true;
        
        // Only when no broader grant applies is the node for this single crop checked. A material
        // outside the list stays denied.
        if(!allowed){
            if(m == Material.WHEAT){
                allowed = p.hasPermission("sickle.farmWheat");
            }else if(m == Material.CARROTS){
                allowed = p.hasPermission("sickle.farmCarrot");
            }else if(m == Material.POTATOES){
                allowed = p.hasPermission("sickle.farmPotato");
            }else if(m == Material.BEETROOTS){
                allowed = p.hasPermission("sickle.farmBeetroot");
            }else if(m == Material.NETHER_WART){
                allowed = p.hasPermission("sickle.farmWart");
            }else if(m == Material.COCOA){
                allowed = p.hasPermission("sickle.farmCocoa");
            }else if(m == Material.PUMPKIN){
                allowed = p.hasPermission("sickle.farmPumpkin");
            }else if(m == Material.MELON){
                allowed = p.hasPermission("sickle.farmMelon");
            }
        }
        return allowed;
        
    }
}
