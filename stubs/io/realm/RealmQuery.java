/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A query on the objects of one model class. A field may be a dotted path through links; through a list
 * it matches when any element does. not() negates the next condition; conditions are joined by and().
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> value == null ? v == null : v instanceof Number && compare(v, value) == 0);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        List<Integer> wanted = Arrays.asList(values);
        return add(fieldName, v -> v instanceof Number && wanted.stream().anyMatch(w -> w != null && compare(v, w) == 0));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.checkPath(RealmStore.tableClass(clazz), fieldName);
        Comparator<Object> byField = Comparator.comparing(o -> first(o, fieldName),
                Comparator.nullsFirst(RealmQuery::compare));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    /**
     * Results are a list fixed when this runs, and the stub never checks whether the Realm is
     * closed; Realm's RealmResults follow later writes, and Realm throws on a closed instance.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.store().rows(RealmStore.tableClass(clazz))) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                found.add(clazz.cast(row));
            }
        }
        if (order != null) {
            found.sort(order::compare);
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        RealmStore.checkPath(RealmStore.tableClass(clazz), fieldName);
        Predicate<Object> condition = row -> RealmStore.values(row, fieldName).stream().anyMatch(test);
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private static Object first(Object row, String path) {
        List<Object> values = RealmStore.values(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // Numbers are compared as doubles, so longs beyond 2^53 can compare equal here, while
            // Realm compares integer fields exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}
