// Stand-in for Realm (io.realm): one class of the migration schema. Model objects are stored as
// they are, so an added field only needs recording; existing rows already hold its default.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> added = new HashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (added.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        added.put(fieldName, fieldType);
        return this;
    }
}
