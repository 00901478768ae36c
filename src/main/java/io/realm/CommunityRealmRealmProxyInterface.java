/*
 * Declares a getter and setter for each of seven fields, with icon and name as strings and the
 * other five as ints, using Realm's realmGet$/realmSet$ accessor naming.
 */
package io.realm;

public interface CommunityRealmRealmProxyInterface {
    public int realmGet$category();

    public String realmGet$icon();

    public int realmGet$memberCount();

    public String realmGet$name();

    public int realmGet$no();

    public int realmGet$time();

    public int realmGet$updateTime();

    /**
     * Setters mirror the getters one to one in name and type.
     */
    public void realmSet$category(int category);

    public void realmSet$icon(String icon);

    public void realmSet$memberCount(int memberCount);

    public void realmSet$name(String name);

    public void realmSet$no(int no);

    public void realmSet$time(int time);

    public void realmSet$updateTime(int updateTime);
}
