// Stand-in for Tensura's player data: how often the player's character was reset.
package io.github.manasmods.tensura.storage.player;

public class PlayerData {
    private int resetCounter;

    public int getResetCounter() {
        return resetCounter;
    }

    public void setResetCounter(int resetCounter) {
        this.resetCounter = resetCounter;
    }
}
