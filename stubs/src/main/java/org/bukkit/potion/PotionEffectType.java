// Stand-in for the Minecraft server's API.
package org.bukkit.potion;

public enum PotionEffectType { STRENGTH, RESISTANCE, SPEED, HASTE, NIGHT_VISION, REGENERATION, HEALTH_BOOST, SATURATION }
