/*
 * Declares a getter and setter for each of ten fields, with icon, message, name and roomId as
 * strings and the other six as ints, using the same realmGet$/realmSet$ naming.
 */
package io.realm;

public interface MessageBoxRealmRealmProxyInterface {
    public int realmGet$age();

    public String realmGet$icon();

    public String realmGet$message();

    public String realmGet$name();

    public int realmGet$newFlag();

    public int realmGet$partner();

    public String realmGet$roomId();

    public int realmGet$sender();

    public int realmGet$time();

    public int realmGet$type();

    /**
     * Setters follow in the same order as the getters, one per field, each taking the type its
     * getter returns.
     */
    public void realmSet$age(int age);

    public void realmSet$icon(String icon);

    public void realmSet$message(String message);

    public void realmSet$name(String name);

    public void realmSet$newFlag(int newFlag);

    public void realmSet$partner(int partner);

    public void realmSet$roomId(String roomId);

    public void realmSet$sender(int sender);

    public void realmSet$time(int time);

    public void realmSet$type(int type);
}
