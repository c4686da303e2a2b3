/*
 * An interface whose one method builds a new request from an optional extension receiver, a list
 * of value parameters, a return type and an optional user-data entry.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestFactory2 extends CallableDescriptor2 {
  @NotNull
  RequestFactory2 newRequest(
          @Nullable CallableMemberDescriptor newExtensionReceiver,
          @NotNull List<CallableMemberDescriptor> newValueParameters,
          @NotNull CallableMemberDescriptor newReturnType,
          @Nullable Pair2<CallableDescriptor.UserDataKey<?>, ?> userDataEntry);
}
