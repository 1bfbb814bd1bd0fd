/*
 * Adapts AbstractKeyedMap to the untyped map methods. Each lookup first checks the argument's
 * runtime type and, when it is not a KeyType or ValueType, answers as if absent (false, null or
 * the supplied default) without reaching the typed superclass method. entrySetView returns the
 * same cached KeyedMapView that view maintains.
 */
package unnamed;

public final class MutableKeyedMap extends AbstractKeyedMap {
  public KeyedMapView cachedView;

  public MutableKeyedMap(EntrySetView entries) {
    super(entries);
  }

  @Override
  public final EntrySetView entrySetView() {
    return this.view();
  }

  @Override
  public final boolean containsKey(Object key) {
    // A null key also fails instanceof, so containsKey(null) is false.
    if (!(key instanceof KeyType)) {
      return false;
    } else {
      return super.containsKey((KeyType) key);
    }
  }

  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof ValueType)) {
      return false;
    } else {
      return super.containsValue((ValueType) value);
    }
  }

  // Rebuilds the cached view when the backing table has changed.
  @Override
  public final KeyedMapView view() {
    // The cached view is kept only while it wraps this exact table; the identity comparison means
    // any new table, even one with equal contents, gets a fresh view.
    KeyTable existingView = this.table;
    KeyedMapView viewContainer = this.cachedView;

    if (existingView != viewContainer.table) {
      ownerToken = new OwnerToken((byte) 21);
      viewContainer = new KeyedMapView(this.table, count);
    }
    this.cachedView = viewContainer;
    return viewContainer;
  }

  @Override
  public final Object get(Object key) {
    if (!(key instanceof KeyType)) {
      return null;
    } else {
      return (ValueType) super.get((KeyType) key);
    }
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    if (!(key instanceof KeyType)) {
      return defaultValue;
    } else {
      return (ValueType) super.getOrDefault((KeyType) key, (ValueType) defaultValue);
    }
  }

  @Override
  public final Object remove(Object key) {
    if (!(key instanceof KeyType)) {
      return null;
    } else {
      return (ValueType) super.remove((KeyType) key);
    }
  }
}
