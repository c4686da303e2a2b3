/*
 * Shared function that casts its argument to Creatable and maps it through ItemMapper.mapItem.
 */
package unnamed;

class ResultMapper implements UnaryFunction {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object invoke(Object obj) {
        return ItemMapper.mapItem((Creatable) obj);
    }

    public ResultMapper() {}
}
