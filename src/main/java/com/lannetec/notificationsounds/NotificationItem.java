/*
 * A mutable holder for two int values and one String. The constructor sets all three together, and
 * each one can then be read or replaced through its own getter and setter.
 */
package com.lannetec.notificationsounds;

public class NotificationItem {

    /**
     * These fields have package-private access, so other classes in this package can read or
     * change them without using the setters.
     */
    int sound_img, raw_file;
    String sound_name;

    /**
     * Stores the arguments as given, with no check on a null sound_name or any int value.
     */
    public NotificationItem(int sound_img, int raw_file, String sound_name) {
        this.sound_img = sound_img;
        this.raw_file = raw_file;
        this.sound_name = sound_name;
    }

    public int getSound_img() {
        return sound_img;
    }

    public void setSound_img(int sound_img) {
        this.sound_img = sound_img;
    }

    public int getRaw_file() {
        return raw_file;
    }

    public void setRaw_file(int raw_file) {
        this.raw_file = raw_file;
    }

    public String getSound_name() {
        return sound_name;
    }

    public void setSound_name(String sound_name) {
        this.sound_name = sound_name;
    }
}
