// Stand-in for Realm (io.realm): base class of model objects. A managed object is the stored
// instance itself (no generated proxy), so plain field writes on it change the stored row.
package io.realm;

public abstract class RealmObject {
    Realm.Store store;
    boolean removed;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        store.delete(this);
    }
}
