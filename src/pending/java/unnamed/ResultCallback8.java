/*
 * Reports either a SurveyEntity on success or an id and message on failure.
 */
package unnamed;

public interface ResultCallback8{
    void onSuccess(SurveyEntity entity);
    void onFail(int id, String message);
}
