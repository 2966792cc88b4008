// Stand-in for the host (Cobblemon): a value that can be read and set.
package com.cobblemon.mod.common.api.reactive;

public final class SettableObservable<T> {
    private T value;

    public SettableObservable(T value) { this.value = value; }

    public T get() { return value; }
    /**
     * Setting notifies no one here, unlike Cobblemon, which emits the new value to its
     * subscribers.
     */
    public void set(T next) { value = next; }
}
