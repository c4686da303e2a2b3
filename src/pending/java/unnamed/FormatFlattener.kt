package unnamed

/**
 * Собирает все [FormatProvider]-и, заданные в иерархии [FormatStructure],
 * в плоский список. Сохранение порядка.
 */
private fun <T> flatten(format: FormatStructure<in T>): List<FormatProvider<T>> {
    // Providers appear in depth-first order of the structure.
    return buildList<FormatProvider<T>> { visit(this, format) }
}

/**
 * Внутренняя функция посещения.
 * Добавляет в [out] `provider` из [SimpleFormatStructure],
 * рекурсивно обходит вложенные структуры,
 * игнорирует [ConstantFormatStructure].
 */
@Suppress("UNCHECKED_CAST")
private fun <T> visit(out: MutableList<FormatProvider<T>>, format: FormatStructure<in T>) {
    // A structure of any type not listed here adds nothing to the list.
    when (format) {
        is SimpleFormatStructure<*> -> {
            out.add(format.provider as FormatProvider<T>)
        }
        is ConcatenatedFormatStructure<*> -> {
            // Nested formats are visited in list order, which keeps the providers in the same
            // order.
            format.formats.forEach { visit(out, it as FormatStructure<in T>) }
        }
        is ConstantFormatStructure<*> -> {
            /* no-op */
        }
        is WrappingFormatStructure<*> -> {
            visit(out, format.inner as FormatStructure<in T>)
        }
        is GroupFormatStructure<*> -> {
            // The head is visited before the children, so its providers come first.
            visit(out, format.head as FormatStructure<in T>)
            format.children.forEach { visit(out, it as FormatStructure<in T>) }
        }
        is DelegatingFormatStructure<*> -> {
            visit(out, format.delegate as FormatStructure<in T>)
        }
    }
}
