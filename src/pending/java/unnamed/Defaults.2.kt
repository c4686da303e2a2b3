package unnamed

// Every element shares the same key; the element itself is not consulted.
fun elementKey(element: ContextElement): ElementContext.Key = ContextElement.Key
