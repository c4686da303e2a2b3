package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * A registry that assigns integer IDs to key types by their qualified names.
 *
 * Subclasses decide in [computeId] how an ID is looked up or stored.
 *
 * @param K The base type for registered keys.
 * @param V The base type for registered values.
 */
open abstract class TypeIdRegistry<K : Any, V : Any> {

	/**
	 * Maps qualified names to IDs; computeId decides whether and how entries are stored.
	 */
	private val ids = ConcurrentHashMap<String, Int>()
	/**
	 * IDs start at 0 and rise by one per generator call, even when the result is not stored.
	 */
	private val nextId = AtomicInteger(0)

	/**
	 * Gets or registers an ID for a key based on its qualified name.
	 *
	 * @param idMap The map of qualified names to their IDs.
	 * @param keyQualifiedName The qualified name of the key.
	 * @param idGenerator A lambda to generate a new ID if not already registered.
	 * @return The assigned ID.
	 */
	abstract fun computeId(idMap:ConcurrentHashMap<String, Int>, keyQualifiedName: String, idGenerator:  (key:String) -> Int): Int

	/**
	 * Generic method to get or register an ID for any class based on its qualified name.
	 *
	 * @param keyClass The class of the key.
	 * @return The assigned ID.
	 */
	fun <T: K> getKeyId(keyClass: KClass<T>): Int  {
		// Throws NullPointerException for classes without a qualified name, such as anonymous or
		// local ones.
		return getKeyIdForName(keyClass.qualifiedName!!)
	}

	/**
	 * Generic method to get or register an ID for any class based on its qualified name.
	 *
	 * @param keyQualifiedName The qualified name of the key.
	 * @return The assigned ID.
	 */
	fun getKeyIdForName(keyQualifiedName: String): Int {
		// The generator ignores the name; whether a name keeps one ID depends on computeId.
		return computeId(ids, keyQualifiedName, { _->nextId.getAndIncrement() })
	}

	fun <T : V, KK : K> createKeyProvider(keyClass: KClass<KK>): KeyerImpl<K, V, T> {
		return KeyerImpl<K, V, T>(this.getKeyId(keyClass))
	}

	/**
	 * ConcurrentHashMap values are a live view that reflects later registrations.
	 */
	protected fun getAllIds(): Collection<Int> {
		return ids.values
	}
}
