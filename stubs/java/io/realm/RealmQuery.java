/*
 * Stand-in for Realm: filters the records of one model by field values.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<E> results;

    RealmQuery(List<E> results) {
        this.results = results;
    }

    /**
     * Only fields declared on the model class itself match; Realm also follows dotted link paths.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E object : results) {
            try {
                if (Objects.equals(Realm.value(object, object.getClass().getDeclaredField(fieldName)), value)) {
                    kept.add(object);
                }
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException(fieldName, e);
            }
        }
        results.retainAll(kept);
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }
}
