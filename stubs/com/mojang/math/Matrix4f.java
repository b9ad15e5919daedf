// Stand-in for Minecraft's Matrix4f: the stand-in renderer draws in GUI coordinates, so it is always the identity.
package com.mojang.math;

public class Matrix4f {
}
