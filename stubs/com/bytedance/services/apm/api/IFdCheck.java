// Stand-in for the APM service interface (IFdCheck) through which the crash SDK offers the list of
// open file descriptors.
package com.bytedance.services.apm.api;

import java.util.List;

public interface IFdCheck {
    List<String> getFdList();
}
