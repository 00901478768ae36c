// Stand-in for Realm (io.realm): a query over one model class, filtered on field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = field(fieldName, false);
        conditions.add(o -> Objects.equals(Realm.get(f, o), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field f = field(fieldName, true);
        conditions.add(o -> {
            Object v = Realm.get(f, o);
            return value == null ? v == null : v != null && ((Number) v).longValue() == value;
        });
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        Field f = field(fieldName, true);
        conditions.add(o -> {
            Object v = Realm.get(f, o);
            return v != null && ((Number) v).longValue() < value;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (E row : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                rows.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, rows);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private Field field(String name, boolean integral) {
        // Only a field declared in the model class or its superclasses is found, so a dotted path
        // into a linked object, which Realm queries accept, is rejected here.
        Field f = Realm.field(clazz, name);
        Class<?> t = f.getType();
        boolean isIntegral = t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
        if (integral ? !isIntegral : t != String.class) {
            throw new IllegalArgumentException("Field '" + name + "': type mismatch. Was "
                    + t.getSimpleName() + ", expected " + (integral ? "an integer." : "String."));
        }
        return f;
    }
}
