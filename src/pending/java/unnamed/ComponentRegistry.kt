package unnamed

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * A registry holding one component per component class. Use [create] to obtain an instance.
 */
class ComponentRegistry private constructor() {

    /**
     * Keyed by the type of the component's runtime class, so registering a second component of the
     * same class replaces the first.
     */
    val components = mutableMapOf<MutablePropertyMarker<out Wrapper>,Wrapper>()

    /**
     * Guards access to [components].
     */
    val lock = ReentrantReadWriteLock()

    fun register(component: Wrapper){
        lock.write {
            components[ReflectionFactories.typeOf(component::class.java)]=component
        }
    }

    /**
     * Reads under the read lock, so a lookup can run alongside other reads but not during
     * register.
     */
    fun hasComponent(clazz:MutablePropertyMarker<out Wrapper>):Boolean = lock.read {
        components.containsKey(clazz)
    }

    companion object {
        fun create(): ComponentRegistry {
            // The constructor is private, so this is the only way to get a registry.
            return ComponentRegistry()
        }
    }
}
