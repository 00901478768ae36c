// Stand-in for Realm (io.realm): names the in-memory store (default.realm in the files dir given
// to Realm.init) and carries the schema version and migration.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        path = new File(b.dir, "default.realm").getAbsolutePath();
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public static class Builder {
        private final File dir = Realm.filesDir();
        private long schemaVersion;
        private RealmMigration migration;

        /**
         * As in Realm, the length is checked, but the key is then dropped: the in-memory store is
         * never encrypted.
         */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes.");
            }
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
