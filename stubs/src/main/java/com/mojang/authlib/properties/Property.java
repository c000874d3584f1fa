// Stand-in for Mojang's authlib, a part of the Minecraft server.
package com.mojang.authlib.properties;

public record Property(String name, String value) { }
