// Stand-in for the iknow Android utils (iknow.android.utils), written from this project's callers.
package iknow.android.utils.callback;

public interface SingleCallback<T, V> {

    void onSingleCallback(T t, V v);
}
