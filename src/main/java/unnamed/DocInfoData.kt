/*
 * Holds the "doc" object Gson reads into docInfo; equality, hash and text form all derive from
 * docInfo alone.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class DocInfoData {

    @SerializedName("doc")
    lateinit var docInfo: DocInfo
        private set


    override fun equals(other: Any?): Boolean {

        if (this === other)
            return true;

        if (other !is DocInfoData) {
            return false;
        }

        if (this.docInfo != other.docInfo) {
            return false;
        }
        return true;
    }

    override fun hashCode(): Int {
        // Reading docInfo before Gson sets it throws, as with any unset lateinit property.
        return docInfo.hashCode()
    }


    override fun toString(): String {
        return "RspGetDocInfoData(docInfo=$docInfo)"
    }

}
