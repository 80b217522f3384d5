package com.galmevan.ui.mine.safety.event;

/**
 * Asks MainActivity to switch tabs: check 0 home, 1 lots, 2 shopping, 3 profit, 4 mine.
 */
public class LogoutEvent {
    /**
     * When never set this is 0, the home tab.
     */
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
