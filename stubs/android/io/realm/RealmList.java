// Stand-in for Realm (io.realm): an unmanaged RealmList is a plain list of objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
