// Stand-in for Mixin's @Mixin annotation: the bare annotation (no mixins are applied by the stand-in host).
package org.spongepowered.asm.mixin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Mixin {
    Class<?>[] value();
}
