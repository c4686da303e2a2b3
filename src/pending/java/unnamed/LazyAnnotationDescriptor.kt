/*
 * Annotation descriptor whose argument map holds at most one entry, keyed by u43's name, or is
 * empty when x43 finds no value.
 */
package unnamed

class LazyAnnotationDescriptor(
    annotation: p43,
    c: zr3,
) :
    t43(
        c,
        annotation,
        qv6.OooO00o.Oooo0o0
    ) {
    override val allValueArguments: Map<ci4, nq0<*>> by c.OooO0o0().OooO0OO {
        val value: nq0<*>? = x43.OooO00o_4.OooO0O0(OooO0O0())
        value?.run {
            mapOf(u43.OooO00o_4.OooO0OO() to this)
        } ?: emptyMap()
    }
}
