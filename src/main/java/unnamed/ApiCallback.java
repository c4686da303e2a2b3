package unnamed;

/**
 * Receives a Call2 outcome: a thrown error through onFailure or a Response2 through onResponse.
 */
public interface ApiCallback<T> {
    void onFailure(Call2<T> call, Throwable t);

    void onResponse(Call2<T> call, Response2<T> response);
}
