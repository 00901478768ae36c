// Stand-in for Realm (io.realm): runs when the stored schema version is lower than the configured one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
