/*
 * Holds a Resource map keyed by string, a ResultCollector and a StopWatch.
 */
package unnamed

import java.util.HashMap

class ResourceRegistry {
    private val cache: HashMap<String, Resource> = HashMap<String, Resource>(1000)
    private val pool = ResultCollector()
    private val index = StopWatch()
}
