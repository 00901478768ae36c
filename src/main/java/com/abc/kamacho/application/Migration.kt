/*
 * Realm migration: upgrading from any schema version below 5 adds an Int field, updateTime, to
 * CommunityRealm.
 */
package com.abc.kamacho.application

import io.realm.DynamicRealm
import io.realm.RealmMigration

class Migration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        // バージョン5未満の場合、CommunityRealmにupdateTimeを追加する
        if (oldVersion < 5) {
            schema.get("CommunityRealm")
                    .addField("updateTime", Int::class.java)

        }

    }

    /**
     * Every Migration instance counts as equal, so configurations that use separate instances
     * compare as the same.
     */
    override fun equals(o: Any?): Boolean {
        return o is Migration
    }

    override fun hashCode(): Int {
        return Migration::class.java.hashCode()
    }
}
