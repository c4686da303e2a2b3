/*
 * Reports an attempt to set retain instance on the given fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

class RetainInstanceException(fragment: Fragment) :
    FragmentException(fragment, "Attempting to set retain instance for fragment $fragment")
