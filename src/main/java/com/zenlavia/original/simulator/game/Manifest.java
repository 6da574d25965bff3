/*
 * Holds the package-specific C2D_MESSAGE permission name as a compile-time constant string.
 */
package com.zenlavia.original.simulator.game;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.zenlavia.original.simulator.game.permission.C2D_MESSAGE";
    }
}
