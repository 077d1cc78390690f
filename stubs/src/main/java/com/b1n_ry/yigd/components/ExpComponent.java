// Stand-in for YIGD's ExpComponent: the experience a grave holds.
package com.b1n_ry.yigd.components;

public record ExpComponent(int storedXp) {
}
