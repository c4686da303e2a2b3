/*
 * Fans each PathHooks call out to a list of delegates. The add methods let every delegate fill the
 * same result collection, in list order. The name methods concatenate what each delegate returns.
 * mapType chains the delegates, so each one receives the previous one's output. With an empty
 * list, the name methods return empty lists, mapType returns its input unchanged and the add
 * methods do nothing.
 */
package unnamed

/**
 * Combines several [PathHooks] by passing every call on to each of them in order.
 */
class CompositeScope(inner: List<PathHooks>) : PathHooks {
  private val scopes = inner
  override fun addFunctions(
    thisDescriptor: FunctionDescriptor,
    name: Request2,
    result: Collection<Creatable>,
    c: LoadRequest
  ) {
    // All delegates write into the one shared result collection, so the list order decides the
    // order of the added entries.
    for (scope in scopes) {
      scope.addFunctions(thisDescriptor, name, result, c)
    }
  }

  override fun getFunctionNames(
    thisDescriptor: FunctionDescriptor,
    c: LoadRequest
  ): List<Request2> {
    // Names keep delegate order and are not deduplicated, so a name returned by two delegates
    // appears twice.
    val result = ArrayList<Request2>()
    for (scope in scopes) {
      result.addAll(scope.getFunctionNames(thisDescriptor, c))
    }
    return result
  }

  override fun getPropertyNames(
    thisDescriptor: FunctionDescriptor,
    c: LoadRequest
  ): List<Request2> {
    val result = ArrayList<Request2>()
    for (scope in scopes) {
      result.addAll(scope.getPropertyNames(thisDescriptor, c))
    }
    return result
  }

  override fun addProperties(
    thisDescriptor: FunctionDescriptor,
    name: Request2,
    result: Collection<Creatable>,
    c: LoadRequest
  ) {
    for (scope in scopes) {
      scope.addProperties(thisDescriptor, name, result, c)
    }
  }

  override fun getNestedClassNames(
    thisDescriptor: FunctionDescriptor,
    c: LoadRequest
  ): List<Request2> {
    val result = ArrayList<Request2>()
    for (scope in scopes) {
      result.addAll(scope.getNestedClassNames(thisDescriptor, c))
    }
    return result
  }

  override fun mapType(
    thisDescriptor: FunctionDescriptor,
    propertyDescriptor: PropertyDescriptor,
    c: LoadRequest
  ): PropertyDescriptor {
    // Example: with delegates A then B, the result is B.mapType(A.mapType(original)), so a later
    // delegate sees an earlier one's change.
    var type = propertyDescriptor
    for (scope in scopes) {
      type = scope.mapType(thisDescriptor, type, c)
    }
    return type
  }

  override fun addConstructors(
    thisDescriptor: FunctionDescriptor,
    result: List<FilterNode>,
    c: LoadRequest
  ) {
    for (scope in scopes) {
      scope.addConstructors(thisDescriptor, result, c)
    }
  }

  override fun addNestedClasses(
    thisDescriptor: FunctionDescriptor,
    name: Request2,
    result: List<FunctionDescriptor>,
    c: LoadRequest
  ) {
    for (scope in scopes) {
      scope.addNestedClasses(thisDescriptor, name, result, c)
    }
  }
}
