// Stand-in for Forge's Dist side marker (Forge is not served by Maven Central).
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
