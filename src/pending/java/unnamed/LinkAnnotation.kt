/*
 * Models a text link annotation as either a URL or a tagged clickable, each with optional styles.
 * Both kinds report a null interaction listener whatever was passed in. Their equality, hash and
 * string forms are written out by hand.
 */
package unnamed

sealed class LinkAnnotation {
    abstract val linkInteractionListener: LinkInteractionListener?
    abstract val styles: TextLinkStyles?

    class Url(
        val url: String,
        override val styles: TextLinkStyles? = null,
        linkInteractionListener: LinkInteractionListener? = null,
    ) : LinkAnnotation() {
        // 传入的交互监听器不会被保存
        override val linkInteractionListener: LinkInteractionListener? get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false
            if (url != other.url) return false
            if (styles != other.styles) return false
            // Both listeners come through a getter that returns null, so equality in effect rests
            // on url and styles.
            if (linkInteractionListener != other.linkInteractionListener) return false
            return true
        }

        // Combines the fields with the usual multiplier of 31. Null styles and the null listener
        // each contribute 0.
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            return result
        }

        // Only the url is printed, and the styles are left out.
        override fun toString(): String = "LinkAnnotation.Url(url=$url)"
    }

    class Clickable(
        val tag: String,
        override val styles: TextLinkStyles?,
        linkInteractionListener: LinkInteractionListener?,
    ) : LinkAnnotation() {
        // 传入的交互监听器不会被保存
        override val linkInteractionListener: LinkInteractionListener? get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Clickable) return false
            if (tag != other.tag) return false
            if (styles != other.styles) return false
            if (linkInteractionListener != other.linkInteractionListener) return false
            return true
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            return result
        }

        /**
         * As with Url, only the tag appears in the string form.
         */
        override fun toString(): String = "LinkAnnotation.Clickable(tag=$tag)"
    }
}
