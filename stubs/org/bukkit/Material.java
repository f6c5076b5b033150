// Stand-in for Bukkit's Material, with crops' maximum ages and hoes' durability.
package org.bukkit;

public enum Material {
    AIR, WHEAT(7, 0), CARROTS(7, 0), POTATOES(7, 0), BEETROOTS(3, 0), NETHER_WART(3, 0), COCOA(2, 0),
    MELON, PUMPKIN, ATTACHED_MELON_STEM, ATTACHED_PUMPKIN_STEM,
    CARROT, POTATO, BEETROOT, WHEAT_SEEDS, BEETROOT_SEEDS, MELON_SEEDS, PUMPKIN_SEEDS,
    WOODEN_HOE(0, 59), STONE_HOE(0, 131), IRON_HOE(0, 250), GOLDEN_HOE(0, 32), DIAMOND_HOE(0, 1561);

    /**
     * Bukkit's Material has no maximum age; crops give it through Ageable block data.
     */
    public final int maximumAge;
    private final short maxDurability;

    Material() { this(0, 0); }

    Material(int maximumAge, int maxDurability) {
        this.maximumAge = maximumAge;
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() { return maxDurability; }
}
