// Stand-in for Crashlytics' internal ImmutableList (not served): an unmodifiable list of the given items.
package com.google.firebase.crashlytics.internal.model;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public final class ImmutableList<E> extends AbstractList<E> {

    private final List<E> mItems;

    private ImmutableList(List<E> items) {
        mItems = items;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> from(E... items) {
        return new ImmutableList<>(Arrays.asList(items));
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
