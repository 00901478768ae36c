// Stand-in for Realm (io.realm): the schema seen during a migration, by class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return classes.computeIfAbsent(className, RealmObjectSchema::new);
    }
}
