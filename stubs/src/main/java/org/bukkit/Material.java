// Stand-in for the Minecraft server's API.
package org.bukkit;

public enum Material { AIR, PLAYER_HEAD }
