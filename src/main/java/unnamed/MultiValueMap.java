/*
 * HashMap whose values are lists, so one key can hold many values. Every add or remove goes
 * through getList, which creates and stores an empty list for an unseen key.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K, V> extends HashMap<K, List<V>> {

	private static final long serialVersionUID = -8278080958339137414L;

	public MultiValueMap() {
		super();
	}

	public void add(K key, V value) {
		getList(key).add(value);
	}

	/**
	 * A null value is ignored rather than stored. The same value is appended once under each
	 * listed key, and duplicate keys add it twice.
	 */
	public void addMulti(V value, K... keys) {
		if (value == null) {
			return;
		}
		if (keys != null && keys.length > 0) {
			for (K key : keys) {
				getList(key).add(value);
			}
		}
	}

	/**
	 * Never returns null. A missing key gets a fresh list from newList, which is put into the map
	 * before it is returned.
	 */
	@NonNull
	public List<V> getList(K key) {
		List<V> list = super.get(key);
		if (list == null) {
			list = newList();
			put(key, list);
		}
		return list;
	}

	public List<V> newList() {
		return new ArrayList<>();
	}

	/**
	 * List.remove drops only the first equal element from each list, and emptied lists stay in the
	 * map.
	 */
	public void removeAll(V value) {
		Collection<List<V>> vls = values();
		for (List<V> vl : vls) {
			vl.remove(value);
		}
	}

	public void removeInList(K key, V value) {
		getList(key).remove(value);
	}

}
