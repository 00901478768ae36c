/*
 * Declares a getter and setter for each of eight fields, with message and roomId as strings and
 * the other six as ints, in Realm's realmGet$/realmSet$ accessor form.
 */
package io.realm;

public interface MessageRealmRealmProxyInterface {
    public int realmGet$conversation();

    public String realmGet$message();

    public int realmGet$no();

    public int realmGet$partner();

    public String realmGet$roomId();

    public int realmGet$sender();

    public int realmGet$time();

    public int realmGet$type();

    /**
     * Each setter takes the type its matching getter returns.
     */
    public void realmSet$conversation(int conversation);

    public void realmSet$message(String message);

    public void realmSet$no(int no);

    public void realmSet$partner(int partner);

    public void realmSet$roomId(String roomId);

    public void realmSet$sender(int sender);

    public void realmSet$time(int time);

    public void realmSet$type(int type);
}
