package com.lannetec.notificationsounds;

public class NotificationItem {

    /**
     * Package-private, so classes in this package can read and write these without the getters.
     */
    int bird_inmg, raw_file;
    String bird_name;

    /**
     * Stores the arguments as given, with no check on a null bird_name or any int value.
     */
    public NotificationItem(int bird_inmg, int raw_file, String bird_name) {
        this.bird_inmg = bird_inmg;
        this.raw_file = raw_file;
        this.bird_name = bird_name;
    }

    public int getBird_inmg() {
        return bird_inmg;
    }

    public void setBird_inmg(int bird_inmg) {
        this.bird_inmg = bird_inmg;
    }

    public int getRaw_file() {
        return raw_file;
    }

    public void setRaw_file(int raw_file) {
        this.raw_file = raw_file;
    }

    public String getBird_name() {
        return bird_name;
    }

    public void setBird_name(String bird_name) {
        this.bird_name = bird_name;
    }
}
