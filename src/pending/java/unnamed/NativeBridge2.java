/*
 * Offers public static methods that each pass their arguments unchanged, in the same order, to the
 * same-named static method of N, and return that method's result where there is one. No method
 * keeps state, checks its input, copies arrays or catches exceptions. Any rule on nulls, ranges,
 * call order or failure is therefore whatever N enforces, and anything N throws reaches the caller
 * as it is.
 */
package unnamed;

import J.N;

public class NativeBridge2 {
    /**
     * DEBUG and TRACE are compile-time constants, so they are inlined into any class that reads
     * them, and a change here only takes effect there once that class is recompiled.
     */
    public static final boolean DEBUG = false;
    public static final boolean TRACE = false;

    /**
     * Void forwarders like this one give no result, so the only outcome a caller sees besides N's
     * side effects is an exception from N.
     */
    public static void MSKUcgE4(long s) {
        N.MSKUcgE4(s);
    }

    /**
     * The two longs share a type, so a call site that swaps them still compiles but reaches N in
     * the swapped order.
     */
    public static void M88o6Bs3(String s, long c, long c1) {
        N.M88o6Bs3(s, c, c1);
    }

    public static void MohIB14s(String s, long c, long c1) {
        N.MohIB14s(s, c, c1);
    }

    /**
     * The int sits between the two longs, and the four methods from here on share this exact
     * signature, so a call meant for one compiles equally against any of the others.
     */
    public static void MCawLSFP(String s, long c1, int i, long c2) {
        N.MCawLSFP(s, c1, i, c2);
    }

    public static void MvvW3g4w(String s, long c1, int i, long c2) {
        N.MvvW3g4w(s, c1, i, c2);
    }

    public static void MoB6dYvZ(String s, long c1, int i, long c2) {
        N.MoB6dYvZ(s, c1, i, c2);
    }

    public static void MjWH5Jmd(String s, long c1, int i, long c2) {
        N.MjWH5Jmd(s, c1, i, c2);
    }

    /**
     * The Throwable goes to N as the same reference, neither copied nor wrapped.
     */
    public static void M9gfm$zh(boolean b, Throwable t) {
        N.M9gfm$zh(b, t);
    }

    public static void M3RaWo13(long h1, long h2) {
        N.M3RaWo13(h1, h2);
    }

    public static void MxETr4iO() {
        N.MxETr4iO();
    }

    public static void MELAwTDU() {
        N.MELAwTDU();
    }

    public static void MolcG1Wq() {
        N.MolcG1Wq();
    }

    public static void MBffe1lF() {
        N.MBffe1lF();
    }

    public static void MyS7kauI() {
        N.MyS7kauI();
    }

    /**
     * Seven arguments are forwarded, with an adjacent pair of booleans and an adjacent pair of
     * Strings whose order the compiler cannot check.
     */
    public static void MxGy3cn_(
            int i, int i1, boolean b, boolean b1, String s, String s1, long c
    ) {
        N.MxGy3cn_(i, i1, b, b1, s, s1, c);
    }

    public static void MajVTFsV(String s, String s1) {
        N.MajVTFsV(s, s1);
    }

    public static void M5yUVmrW(String s, String s1) {
        N.M5yUVmrW(s, s1);
    }

    public static void MljCyOuh(String s) {
        N.MljCyOuh(s);
    }

    public static void M6R6NWXS(String s) {
        N.M6R6NWXS(s);
    }

    /**
     * N receives the caller's own byte[] rather than a copy.
     */
    public static void Mwr17eXX(
            int i, boolean b, boolean b1, byte b2, byte[] a, Object o, long c, String s
    ) {
        N.Mwr17eXX(i, b, b1, b2, a, o, c, s);
    }

    public static void Mz5qii_R(String s, String s1) {
        N.Mz5qii_R(s, s1);
    }

    public static void MgOuiubc() {
        N.MgOuiubc();
    }

    /**
     * Returns N's long result untouched.
     */
    public static long MgxFMA1H(String s, long c) {
        return N.MgxFMA1H(s, c);
    }

    /**
     * Nothing is cached here, so every call reaches N for the boolean.
     */
    public static boolean MpI7Xy5x() {
        return N.MpI7Xy5x();
    }

    /**
     * Six arguments go in and N's long comes back as is; the two ints and the two booleans are
     * each adjacent pairs of the same type.
     */
    public static long MLtH82Um(int i, int i1, boolean b, boolean b1, byte b2, byte[] a) {
        return N.MLtH82Um(i, i1, b, b1, b2, a);
    }

    public static void Mvd960xb(long h) {
        N.Mvd960xb(h);
    }

    public static void MJ_h_2p2(long h, Object o, long c, String s) {
        N.MJ_h_2p2(h, o, c, s);
    }

    public static void M5aI8A5Z(long h) {
        N.M5aI8A5Z(h);
    }

    public static void MeYG7FqD(boolean b, int i) {
        N.MeYG7FqD(b, i);
    }

    public static void MZnuk2LK(long h, Object o, int i) {
        N.MZnuk2LK(h, o, i);
    }

    public static void MjJzrRFH(long h, Object o, int i, long c) {
        N.MjJzrRFH(h, o, i, c);
    }

    public static void MOfWrYJI(long h, Object o, int i, int i1) {
        N.MOfWrYJI(h, o, i, i1);
    }

    public static void MssT8yD3(long h, Object o, long c) {
        N.MssT8yD3(h, o, c);
    }

    public static void MqNJnYjG(long h, Object o, int i) {
        N.MqNJnYjG(h, o, i);
    }

    /**
     * The int comes last, after the boolean, and each argument keeps its position when passed on.
     */
    public static void MZ5e75rQ(long h, Object o, long c, boolean b2, int i) {
        N.MZ5e75rQ(h, o, c, b2, i);
    }

    public static void Ms7JLaGI(long h, Object o, boolean b2, long c) {
        N.Ms7JLaGI(h, o, b2, c);
    }

    /**
     * The long[] reaches N as the caller's array reference, not a copy.
     */
    public static void Mvng38R0(long h, Object o, long[] a) {
        N.Mvng38R0(h, o, a);
    }

    public static void MKwsFZ4t(long h, Object o) {
        N.MKwsFZ4t(h, o);
    }

    public static boolean Mhd7DRFo() {
        return N.Mhd7DRFo();
    }

    /**
     * The String[] is passed as the caller's own array, alongside the two separate Strings.
     */
    public static void MtXZ30qk(
            long h, Object o1, String s, int i, String s1, String[] a
    ) {
        N.MtXZ30qk(h, o1, s, i, s1, a);
    }

    public static boolean MaSRwBiO() {
        return N.MaSRwBiO();
    }

    public static void MXvQH$ie(long h, Object o, int i) {
        N.MXvQH$ie(h, o, i);
    }

    public static void MwZrRAIG(long h, Object o, String s1, String s2) {
        N.MwZrRAIG(h, o, s1, s2);
    }

    public static void My0p82p4(long h, Object o, boolean b) {
        N.My0p82p4(h, o, b);
    }

    public static void MzV1TXLS() {
        N.MzV1TXLS();
    }

    /**
     * The Object[] and the two int[] arguments reach N as the caller's own arrays, and the boolean
     * result is returned unchanged.
     */
    public static boolean MYRRygif(
            long h, Object o1, Object[] a1, int[] a2, int[] a3, boolean b
    ) {
        return N.MYRRygif(h, o1, a1, a2, a3, b);
    }

    public static void Msf3H5kQ(long h, Object o, int i) {
        N.Msf3H5kQ(h, o, i);
    }

    public static long MagNlhNv(Object o) {
        return N.MagNlhNv(o);
    }

    public static void MKRYs$fc(long h, Object o) {
        N.MKRYs$fc(h, o);
    }

    public static void MKu8Zh_d(
            long h, Object o1, String[] s, Object o2, int i, int i1, boolean b
    ) {
        N.MKu8Zh_d(h, o1, s, o2, i, i1, b);
    }

    public static void MlH8$Rpg(long h, Object o, boolean b) {
        N.MlH8$Rpg(h, o, b);
    }

    public static void MKYiSehZ(long h, Object o1, int i, String[] s, Object o2) {
        N.MKYiSehZ(h, o1, i, s, o2);
    }

    public static void MyweRqSS() {
        N.MyweRqSS();
    }

    /**
     * Returns whatever String N gives back, null included.
     */
    public static String MVlvYo_c() {
        return N.MVlvYo_c();
    }

    public static long M89UGLMC(Object o1, long c1, long c2) {
        return N.M89UGLMC(o1, c1, c2);
    }

    public static void Mx3T_YwB(long h) {
        N.Mx3T_YwB(h);
    }

    public static void MYsxiVBk(long h, Object o, int i, boolean b) {
        N.MYsxiVBk(h, o, i, b);
    }

    /**
     * The two byte[] arguments sit side by side, as do the two trailing longs, so swapping either
     * pair still compiles.
     */
    public static void MWb1lJ5e(
            long h, Object o, String[] s, byte[] a1, byte[] a2, long c1, long c2
    ) {
        N.MWb1lJ5e(h, o, s, a1, a2, c1, c2);
    }

    public static void M3Tck9nA(long h, Object o) {
        N.M3Tck9nA(h, o);
    }

    /**
     * The byte[][] goes through as one reference, and neither the outer array nor its inner arrays
     * are copied here.
     */
    public static void Mkx3KULb(long h, String s, byte[][] a, boolean b, long c) {
        N.Mkx3KULb(h, s, a, b, c);
    }

    public static void M6WZ7Wt0(long h, String s, int i, int i1) {
        N.M6WZ7Wt0(h, s, i, i1);
    }

    public static void MRfZ_7V_(long h, Object o1, Object o2) {
        N.MRfZ_7V_(h, o1, o2);
    }

    public static void MRTGlzo1(
            long h, Object o1, Object o2, String s, boolean b
    ) {
        N.MRTGlzo1(h, o1, o2, s, b);
    }

    /**
     * Twenty-two arguments go to N in declaration order. Because they include runs of booleans and
     * Strings, a misplaced argument still compiles, so call sites need to be checked against this
     * list.
     */
    public static void MawZO189(
            long h, int i, boolean b, boolean b1, String s, String s1, String s2, boolean b2,
            String s3, String s4, byte[][] a1, Object[] a2, boolean b3, boolean b4,
            boolean b5, String s5, Object o1, long c1, boolean b6, boolean b7, boolean b8,
            Object o2
    ) {
        N.MawZO189(
                h, i, b, b1, s, s1, s2, b2, s3, s4, a1, a2, b3, b4, b5, s5, o1, c1,
                b6, b7, b8, o2
        );
    }

    /**
     * The int result comes straight from N, with no range check here.
     */
    public static int MyyJ5zsH(int i) {
        return N.MyyJ5zsH(i);
    }

    public static void Mj4Pi_Pa(long h, Object o1, String s) {
        N.Mj4Pi_Pa(h, o1, s);
    }

    public static void MhbNiNFL(long h, Object o, String s1, String s2) {
        N.MhbNiNFL(h, o, s1, s2);
    }

    public static boolean MLLAskZ0(long h, Object o) {
        return N.MLLAskZ0(h, o);
    }

    /**
     * Eight long arguments follow the Object with nothing to tell them apart by type, so only
     * their positions separate them.
     */
    public static void MIs1FVFz(
            long h, Object o, long c1, long c2, long c3, long c4, long c5, long c6, long c7,
            long c8
    ) {
        N.MIs1FVFz(h, o, c1, c2, c3, c4, c5, c6, c7, c8);
    }

    public static void MiGn0DCY(long h, Object o, String[] s, int i, long c) {
        N.MiGn0DCY(h, o, s, i, c);
    }

    public static void MohL$06P(long h, Object o, String[] s, int i) {
        N.MohL$06P(h, o, s, i);
    }

    public static void MN8yyQkr(long h, Object o, boolean b) {
        N.MN8yyQkr(h, o, b);
    }

    public static void MA5SsGAv(long h, Object o, String[] s, int i, int i1) {
        N.MA5SsGAv(h, o, s, i, i1);
    }

    public static void MH0muaR3(
            long h, Object o, String s, int i, String s1, String s2
    ) {
        N.MH0muaR3(h, o, s, i, s1, s2);
    }

    public static void MIb9tt7_(long h, Object o, boolean b) {
        N.MIb9tt7_(h, o, b);
    }

    public static boolean MtJFji5x(long h, Object o, String s, String s1) {
        return N.MtJFji5x(h, o, s, s1);
    }

    /**
     * Eleven String arguments follow the Object in one unbroken run, so a shifted argument goes
     * unnoticed by the compiler.
     */
    public static void MqjX8qD1(
            long h, Object o, String s, String s1, String s2, String s3, String s4, String s5,
            String s6, String s7, String s8, String s9, String s10
    ) {
        N.MqjX8qD1(h, o, s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10);
    }

    public static void M3xsE8SK(long h, Object o) {
        N.M3xsE8SK(h, o);
    }

    public static void MmSvKAJE(long h, Object o1, Object o2) {
        N.MmSvKAJE(h, o1, o2);
    }

    public static void MhCyx70S(long h, Object o) {
        N.MhCyx70S(h, o);
    }

    public static boolean MJbYA4in(long h, Object o1, Object o2, int i, int i1) {
        return N.MJbYA4in(h, o1, o2, i, i1);
    }

    public static void MjbEhTZs(long h, Object o) {
        N.MjbEhTZs(h, o);
    }

    public static boolean MfdvbiJC(long h, Object o, String s) {
        return N.MfdvbiJC(h, o, s);
    }

    public static void Mor7A21H(long h, Object o1, String s, String s1) {
        N.Mor7A21H(h, o1, s, s1);
    }

    public static void MaFGwSbC(long h, Object o, int i) {
        N.MaFGwSbC(h, o, i);
    }

    public static void M221PN7l(long h, Object o) {
        N.M221PN7l(h, o);
    }

    public static void Mv2a151P(long h, Object o) {
        N.Mv2a151P(h, o);
    }

    public static void MC7pScOk(long h, Object o, int i) {
        N.MC7pScOk(h, o, i);
    }

    public static void M4C6WZaz(long h, Object o, int i1, int i2, int i3) {
        N.M4C6WZaz(h, o, i1, i2, i3);
    }

    public static void ML2WrLQ6(long h, Object o, long c) {
        N.ML2WrLQ6(h, o, c);
    }

    public static void M2jrbUOP(long h, Object o, String s1, String s2) {
        N.M2jrbUOP(h, o, s1, s2);
    }

    public static void Mzisx1kZ(long h, Object o, String s1, String s2) {
        N.Mzisx1kZ(h, o, s1, s2);
    }

    public static void MKmGe$35(long h, Object o, String s1, String s2) {
        N.MKmGe$35(h, o, s1, s2);
    }

    public static void MgN9hn8A(long h, Object o, String s) {
        N.MgN9hn8A(h, o, s);
    }

    public static void MzKjGz9N(long h, Object o) {
        N.MzKjGz9N(h, o);
    }

    public static long MRAGjNeT(Object o, long c) {
        return N.MRAGjNeT(o, c);
    }

    public static void MCzpxGQD(long h, Object o) {
        N.MCzpxGQD(h, o);
    }

    public static void MDZjmtTn(long h, Object o, String s, String s1) {
        N.MDZjmtTn(h, o, s, s1);
    }

    public static void MRnDfpSi(long h, Object o, String s) {
        N.MRnDfpSi(h, o, s);
    }

    public static void MLiR9ZbW(long h, Object o) {
        N.MLiR9ZbW(h, o);
    }

    /**
     * Returns N's long; the three trailing ints are adjacent and interchangeable as far as the
     * compiler is concerned.
     */
    public static long MPJAsrFC(
            Object o1, long c1, int i, String[] s, int i1, int i2, int i3
    ) {
        return N.MPJAsrFC(o1, c1, i, s, i1, i2, i3);
    }

    public static void MVrBbeuj(long h, Object o, boolean b) {
        N.MVrBbeuj(h, o, b);
    }

    /**
     * Thirteen arguments, including four booleans and five ints in mixed order, are forwarded
     * unchanged, and the long result comes back untouched.
     */
    public static long MnXVOzVo(
            Object o1, long c1, String s, int i, int i1, boolean b, boolean b1, boolean b2,
            int i2, boolean b3, int i3, int i4, long c2
    ) {
        return N.MnXVOzVo(o1, c1, s, i, i1, b, b1, b2, i2, b3, i3, i4, c2);
    }

    public static void MlH1XMiR(long h, Object o, String s) {
        N.MlH1XMiR(h, o, s);
    }

    public static void M6$xRvea(long h, Object o) {
        N.M6$xRvea(h, o);
    }

    /**
     * Eleven arguments interleave ints, Strings and longs, and each goes to N in the same slot it
     * holds here.
     */
    public static void MWq0tMul(
            long h, Object o, int i, String s, long c1, int i1, long c2, String s1, int i2,
            String s2, boolean b
    ) {
        N.MWq0tMul(h, o, i, s, c1, i1, c2, s1, i2, s2, b);
    }

    public static void M14GZgiH(long h, Object o) {
        N.M14GZgiH(h, o);
    }

    /**
     * Sixteen arguments are forwarded in order, with four adjacent Strings from s1 to s4 and three
     * adjacent ints from i3 to i5.
     */
    public static void Mhk1t9AY(
            long h, Object o, int i, int i1, String s, int i2, String s1, String s2,
            String s3, String s4, int i3, int i4, int i5, boolean b, String s5, String s6
    ) {
        N.Mhk1t9AY(
                h, o, i, i1, s, i2, s1, s2, s3, s4, i3, i4, i5, b, s5, s6
        );
    }

    public static long MuixiOYs(long h) {
        return N.MuixiOYs(h);
    }

    /**
     * Fourteen arguments go in and N's long is returned as is; b1, b2 and b3 sit together, as do
     * b4 and b5.
     */
    public static long Mmo_MQVE(
            String s, String s1, boolean b, String s2, boolean b1, boolean b2,
            boolean b3, int i, long c1, String s3, long c2, boolean b4, boolean b5, int i1
    ) {
        return N.Mmo_MQVE(
                s, s1, b, s2, b1, b2, b3, i, c1, s3, c2, b4, b5, i1
        );
    }

    public static void M2ni33Tk(
            long h, Object o, boolean b, String s1, String s2, String s3, boolean b1,
            String s4
    ) {
        N.M2ni33Tk(h, o, b, s1, s2, s3, b1, s4);
    }

    /**
     * The long[] from N is handed back as the same reference, with no copy made here.
     */
    public static long[] MlOQJZ8w() {
        return N.MlOQJZ8w();
    }

    /**
     * Six adjacent String arguments follow the Object.
     */
    public static void MU6k4d25(
            long h, Object o, String s1, String s2, String s3, String s4, String s5, String s6
    ) {
        N.MU6k4d25(h, o, s1, s2, s3, s4, s5, s6);
    }

    public static void Mbnl3sIw(long h, Object o, boolean b) {
        N.Mbnl3sIw(h, o, b);
    }

    public static void MjS9m1YQ(long h) {
        N.MjS9m1YQ(h);
    }

    public static void MaSOyuXL(long h, Object o) {
        N.MaSOyuXL(h, o);
    }

    public static void MksRT8QX(long h, Object o, int i) {
        N.MksRT8QX(h, o, i);
    }

    public static void MWOUQ7KG(long h, Object o2, boolean flag) {
        N.MWOUQ7KG(h, o2, flag);
    }

    public static void Me3xdZoU(long h, Object o, long c) {
        N.Me3xdZoU(h, o, c);
    }

    public static void MKYzOUkj(long h, Object o1, Object o2) {
        N.MKYzOUkj(h, o1, o2);
    }

    public static void MBtj30QU(
            long h, Object o, String s1, int i, String s2
    ) {
        N.MBtj30QU(h, o, s1, i, s2);
    }

    public static void Mcfn2q8$(long h, Object o, String s) {
        N.Mcfn2q8$(h, o, s);
    }

    public static void MPONMQm_(long h, Object o, String s) {
        N.MPONMQm_(h, o, s);
    }

    public static void Mdu$OLLN(long h, Object o) {
        N.Mdu$OLLN(h, o);
    }

    /**
     * The two byte[] arguments share a type, so the compiler does not check their order, and all
     * three arrays reach N uncopied.
     */
    public static void MTZ7mkhc(
            long h, String[] a1, byte[] a2, byte[] a3
    ) {
        N.MTZ7mkhc(h, a1, a2, a3);
    }

    /**
     * The second parameter is typed Object, so any reference compiles here and is passed to N
     * unchanged.
     */
    public static void MK0SE_Ub(long h, Object s) {
        N.MK0SE_Ub(h, s);
    }
}
