/*
 * Resolves device and installation identifiers through an optional chain of providers and keeps
 * each resolved value in a key-value store. Every getter builds a ValueResolver that defines
 * validity, equality, cache read and cache write for one key, then hands it to resolveValue. With
 * a parent set via setParent, resolution is delegated up the chain, and each level runs its own
 * resolveValue against its own store. Without a parent, the choice falls to the caller's value,
 * the cached value or params. Subclasses supply the storage through put, remove, putStrings and
 * getStrings.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.bdinstall.o0OO00O;

import java.util.List;

public abstract class ThirdPartyIdProvider implements KeyValueStore {

	/**
	 * Next provider up the chain; null ends it and makes resolveValue choose locally.
	 */
	private ThirdPartyIdProvider parent;

	private ThirdPartyIdProvider getParent() {
		return parent;
	}

	/**
	 * Resolves a value through the parent chain if present, otherwise falls back to the
	 * cached value and then to {@code params}, updating the cache when the result changes.
	 */
	private <T> T resolveValue(T now, T params, ValueResolver<T> resolver) {
		if (resolver == null) {
			throw new IllegalArgumentException("agent == null");
		}
		ThirdPartyIdProvider parent = getParent();
		// The cache is read once per call, before any decision, even when the result will come
		// from the parent.
		T fromCache = resolver.getCache();

		boolean nowValid = resolver.checkValid(now);
		boolean cacheValid = resolver.checkValid(fromCache);
		// An invalid caller value is replaced by a valid cached one; nowValid still reflects the
		// caller's original value below.
		if (!nowValid && cacheValid) {
			now = fromCache;
		}

		if (parent != null) {
			// The parent receives the possibly cache-substituted value and params, and whatever it
			// returns is written here whenever it differs from this level's cache, even if it is
			// invalid.
			T res = resolver.resolve(now, params, parent);
			if (!resolver.isValueEqual(res, fromCache)) {
				resolver.restoreCache(res);
			}
			return res;
		} else {
			T res;
			boolean fromParams;
			// Example: now invalid with cache "X" valid gives res "X"; now and cache both invalid
			// give res params.
			if (!nowValid && !cacheValid) {
				res = params;
				fromParams = true;
			} else {
				res = now;
				fromParams = false;
			}

			// Writes only a valid params fallback, or a valid caller value that differs from the
			// cache; a value taken from the cache is not rewritten, and an invalid params is
			// returned without being stored.
			if (fromParams && resolver.checkValid(res) || nowValid && !resolver.isValueEqual(res, fromCache)) {
				resolver.restoreCache(res);
			}
			return res;
		}
	}

	public String[] getSimSerialNumbers(final String[] sims, final String[] params) {
		return resolveValue(sims, params, new ValueResolver<String[]>() {
			@Override
			public boolean checkValid(String[] sims) {
				// An empty array counts as missing, the same as null.
				return sims != null && sims.length > 0;
			}

			@Override
			public String[] getCache() {
				return getStrings("sim_serial_number");
			}

			@Override
			public boolean isValueEqual(String[] sims, String[] cachedSims) {
				if (sims == cachedSims) {
					return true;
				}
				// Lengths must match, then every entry of sims must match some entry of cachedSims
				// through o0OO00O.OooO0o; one null array against a non-null one is unequal.
				if (sims != null && cachedSims != null) {
					if (sims.length != cachedSims.length) {
						return false;
					}
					boolean flag;
					boolean res;
					for (String sim : sims) {
						flag = false;

						res = false;

						// flag is reset for each outer entry and, once set, stays set for the rest
						// of the inner scan.
						for (String cachedSim : cachedSims) {
							if (o0OO00O.OooO0o(cachedSim, sim) || flag) {
								flag = true;
								res = true;
							}
						}

						if (!res) {
							return false;
						}
					}
					return true;
				}
				return false;
			}

            @Override
            public void restoreCache(String[] sims) {
                putStrings("sim_serial_number", sims);
            }

			@Override
			public String[] resolve(String[] sims, String[] params, ThirdPartyIdProvider parent) {
				// resolveValue calls resolve only when a parent exists; the null check returns the
				// value unchanged.
				if (parent == null) {
					return sims;
				}
				return parent.getSimSerialNumbers(sims, params);
			}
		});
	}

	@Override
	public String get(String key, final String params) {
		return resolveValue(key, params, new ValueResolver<String>() {
			@Override
			public boolean checkValid(String key) {
				// Null or empty counts as missing.
				return !TextUtils.isEmpty(key);
			}

			@Override
			public String getCache() {
				return remove("device_id");
			}

			@Override
			public boolean isValueEqual(String key, String cacheKey) {
				return o0OO00O.OooO0o(key, cacheKey);
			}

            @Override
            public void restoreCache(String key) {
                put("device_id", key);
            }

			@Override
			public String resolve(String key, String params, ThirdPartyIdProvider parent) {
				if (parent == null) {
					return key;
				}
				return parent.get(key, params);
			}
		});
	}

	/**
	 * Only forwards to the parent; with no parent the list is left unchanged.
	 */
	public void fillIds(List<String> list) {
		ThirdPartyIdProvider parent = getParent();
		if (parent != null) {
			parent.fillIds(list);
		}
	}

  @Override
  public abstract void put(String key, String value);

    @Override
    public abstract String remove(String key);

    protected abstract void putStrings(String key, String[] values);

    protected abstract String[] getStrings(String key);

	/**
	 * Callbacks resolveValue needs for one identifier: a validity test, cache read and write,
	 * equality against the cache, and delegation to a parent.
	 */
	interface ValueResolver<L> {
		L resolve(L now, L params, ThirdPartyIdProvider parent);

		boolean checkValid(L value);

		L getCache();

		boolean isValueEqual(L key, L cacheKey);

		void restoreCache(L key);
	}

	public String getClientUdid(String key, String params) {
		return resolveValue(key, params, new ValueResolver<String>() {
			@Override
			public boolean checkValid(String key) {
				// For clientudid, openudid and udid, validity is decided by o0OO00O.OooOOO0
				// instead of an emptiness check.
				return o0OO00O.OooOOO0(key);
			}

			@Override
			public String getCache() {
				return remove("clientudid");
			}

			@Override
			public boolean isValueEqual(String key, String cacheKey) {
				return o0OO00O.OooO0o(key, cacheKey);
			}

            @Override
            public void restoreCache(String key) {
                put("clientudid", key);
            }

			@Override
			public String resolve(String key, String params, ThirdPartyIdProvider parent) {
				if (parent == null) {
					return key;
				}
				return parent.getClientUdid(key, params);
			}
		});
	}

	public String getOpenUdid(String key, String params) {
		return resolveValue(key, params, new ValueResolver<String>() {
			@Override
			public boolean checkValid(String key) {
				return o0OO00O.OooOOO0(key);
			}

			@Override
			public String getCache() {
				return remove("openudid");
			}

			@Override
			public boolean isValueEqual(String key, String cacheKey) {
				return o0OO00O.OooO0o(key, cacheKey);
			}

            @Override
            public void restoreCache(String key) {
                put("openudid", key);
            }

			@Override
			public String resolve(String key, String params, ThirdPartyIdProvider parent) {
				if (parent == null) {
					return key;
				}
				return parent.getOpenUdid(key, params);
			}
		});
	}

	public String getSerialNumber(String key, String params) {
		return resolveValue(key, params, new ValueResolver<String>() {
			@Override
			public boolean checkValid(String key) {
				// Null, empty and the literal "unknown" all count as missing.
				return (TextUtils.isEmpty(key) || TextUtils.equals(key, "unknown")) ? false : true;
			}

			@Override
			public String getCache() {
				return remove("serial_number");
			}

			@Override
			public boolean isValueEqual(String key, String cacheKey) {
				return o0OO00O.OooO0o(key, cacheKey);
			}

            @Override
            public void restoreCache(String key) {
                put("serial_number", key);
            }

			@Override
			public String resolve(String key, String params, ThirdPartyIdProvider parent) {
				if (parent == null) {
					return key;
				}
				return parent.getSerialNumber(key, params);
			}
		});
	}

	/**
	 * Takes effect on the next getter call; each getter then delegates to this parent.
	 */
	void setParent(ThirdPartyIdProvider parent) {
		this.parent = parent;
	}

	public String getUdid(String key, String params) {
		return resolveValue(key, params, new ValueResolver<String>() {
			@Override
			public boolean checkValid(String key) {
				return o0OO00O.OooOOO0(key);
			}

			@Override
			public String getCache() {
				return remove("udid");
			}

			@Override
			public boolean isValueEqual(String key, String cacheKey) {
				return o0OO00O.OooO0o(key, cacheKey);
			}

            @Override
            public void restoreCache(String key) {
                put("udid", key);
            }

			@Override
			public String resolve(String key, String params, ThirdPartyIdProvider parent) {
				if (parent == null) {
					return key;
				}
				return parent.getUdid(key, params);
			}
		});
	}
}
