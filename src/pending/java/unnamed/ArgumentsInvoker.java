/*
 * Captures seventeen column values at construction. When later invoked with a SqlStatement, it
 * passes them and that statement to RefDao.bindQuizInsert and returns that call's result. Values
 * are fixed at construction and only the statement arrives at call time, so one instance binds one
 * fixed row.
 */
package unnamed;

public final class ArgumentsInvoker implements UnaryFunction {
    public final long column0;
    public final String column1;
    public final String column2;
    public final String column3;
    public final long column4;
    public final long column5;
    public final String column6;
    public final String column7;
    public final String column8;
    public final String column9;
    public final long column10;
    public final long column11;
    public final long column12;
    public final long column13;
    public final long column14;
    public final long column15;
    public final long column16;

    /**
     * Parameter order matches both the fields and bindQuizInsert; longs and Strings repeat in a
     * fixed pattern, so swapping two same-typed arguments still compiles but binds each value to
     * the other's column.
     */
    public ArgumentsInvoker(long column0, String column1, String column2, String column3, long column4, long column5, String column6, String column7, String column8, String column9, long column10, long column11, long column12, long column13, long column14, long column15, long column16) {
        this.column0 = column0;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.column6 = column6;
        this.column7 = column7;
        this.column8 = column8;
        this.column9 = column9;
        this.column10 = column10;
        this.column11 = column11;
        this.column12 = column12;
        this.column13 = column13;
        this.column14 = column14;
        this.column15 = column15;
        this.column16 = column16;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        return RefDao.bindQuizInsert(this.column0, this.column1, this.column2, this.column3, this.column4, this.column5, this.column6, this.column7, this.column8, this.column9, this.column10, this.column11, this.column12, this.column13, this.column14, this.column15, this.column16, (SqlStatement) obj);
    }
}
