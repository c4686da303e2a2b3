package unnamed;

/**
 * Unchecked, so methods can throw it without declaring it.
 */
public class ApiException3 extends RuntimeException {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2243843843843438438L;

    public ApiException3(String string) {
        super(string);
    }

    public ApiException3(String string, Throwable e) {
        super(string, e);
    }

    public ApiException3() {
    }

    public ApiException3(Throwable e) {
        super(e);
    }

}
