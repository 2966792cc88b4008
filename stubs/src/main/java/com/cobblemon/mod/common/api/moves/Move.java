// Stand-in for the host (Cobblemon): a known move, its PP and raised PP stages.
package com.cobblemon.mod.common.api.moves;

public final class Move {
    private final MoveTemplate template;
    private int currentPp, raisedPpStages;

    public Move(MoveTemplate template, int currentPp) {
        this.template = template;
        this.currentPp = currentPp;
    }

    public MoveTemplate getTemplate() { return template; }
    public int getCurrentPp() { return currentPp; }
    public void setCurrentPp(int value) { currentPp = value; }
    public int getRaisedPpStages() { return raisedPpStages; }
    public void setRaisedPpStages(int value) { raisedPpStages = value; }
    /** Each raised stage adds a fifth of the base PP. */
    public int getMaxPp() { return template.getPp() + template.getPp() / 5 * raisedPpStages; }

    Move copy() {
        Move copy = new Move(template, currentPp);
        copy.raisedPpStages = raisedPpStages;
        return copy;
    }
}
