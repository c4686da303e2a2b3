package unnamed;

/**
 * The answer of the survey service to FeelGoodManager.fetchAd: the parsed surveys, or an error code
 * and message.
 */
public interface FetchCallback {
    void onSuccess(SurveyEntity response);

    void onFail(int code, String message);
}
