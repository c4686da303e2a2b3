/*
 * Gson-mapped config that reads the AI compose input limit from the "input_limit" key.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AIComposeConfig (
        @SerializedName("input_limit") val inputLimit: Int
)
