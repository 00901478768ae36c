// Stand-in for Realm (io.realm): query results, holding the stored objects themselves. Unlike real
// (live) results they are a snapshot taken when the query ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    // Stable sort; nulls sort first in ascending order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field f = Realm.field(clazz, fieldName);
        Comparator<E> c = Comparator.comparing(o -> (Comparable) Realm.get(f, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(sortOrder == Sort.DESCENDING ? c.reversed() : c);
        return new RealmResults<>(realm, clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkWrite();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            if (!row.removed) {
                realm.store.delete(row);
            }
        }
        // Only this list is emptied; results taken earlier still hold the deleted objects, while
        // live Realm results would drop them.
        rows.clear();
        return true;
    }
}
