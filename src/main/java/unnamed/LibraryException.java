/*
 * Unchecked exception limited to library use, with constructors taking a message, a cause, or
 * both, and adding nothing else to RuntimeException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LibraryException extends RuntimeException {

  public LibraryException(@NonNull String message) {
    super(message);
  }

  public LibraryException(@NonNull Throwable throwable) {
    super(throwable);
  }

  public LibraryException(@NonNull String message, @NonNull Throwable throwable) {
    super(message, throwable);
  }
}
