/*
 * Press, release and cancel events; release and cancel carry the press they belong to.
 */
package unnamed

interface PressInteraction : Component {
    class Press(val position: Long) : PressInteraction

    class Release(val press: Press) : PressInteraction

    class Cancel(val press: Press) : PressInteraction
}
