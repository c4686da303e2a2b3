/*
 * Holds result codes as public static String fields. Each CODE_n field holds the digits of its own
 * name as a string, and CODE_RAG holds "RAG". The fields are not final, so any code can reassign
 * them, and later readers see the new value.
 */
package unnamed;

public class ResultCodes {
    public static String CODE_1 = "1";
    public static String CODE_2 = "2";
    public static String CODE_3 = "3";
    public static String CODE_6 = "6";
    public static String CODE_7 = "7";
    public static String CODE_8 = "8";
    public static String CODE_9 = "9";
    public static String CODE_10 = "10";
    public static String CODE_11 = "11";
    public static String CODE_12 = "12";
    public static String CODE_20 = "20";
    public static String CODE_100 = "100";
    public static String CODE_101 = "101";
    public static String CODE_103 = "103";
    public static String CODE_104 = "104";
    public static String CODE_105 = "105";
    public static String CODE_200 = "200";
    public static String CODE_201 = "201";
    public static String CODE_202 = "202";
    public static String CODE_RAG = "RAG";
}
