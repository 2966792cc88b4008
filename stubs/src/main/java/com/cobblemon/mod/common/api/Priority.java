// Stand-in for the host (Cobblemon): the priority of an ability slot.
package com.cobblemon.mod.common.api;

public enum Priority { LOWEST, LOW, NORMAL, HIGH, HIGHEST }
