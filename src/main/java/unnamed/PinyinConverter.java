/*
 * Turns Chinese text into upper-case pinyin with pinyin4j. One method spells out each character,
 * with spaces between syllables. The other keeps only the first letter of each character. Both ask
 * for lower case without tone marks and v for ü, then upper-case the result. For characters with
 * several readings, both take the first reading.
 */
package unnamed;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinConverter {

    // 将汉字转为拼音，每个汉字的拼音后加空格，非汉字原样输出，结果去掉首尾空格并转为大写
    public static String toPinyinWithSpaces(String hanzi){
        char[] hanziChar = hanzi.toCharArray();//将字符串转化为字符数组
        String[] pinyinName = new String[hanziChar.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();    //设置汉字拼音输出的格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);		//小写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); 	//不显示音标
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);		//用v表示ü
        String pinyin = "";
        try {
            for(char str : hanziChar){
                if(Character.toString(str).matches("[\\u4E00-\\u9FA5]+")){//只对汉字操作，非汉字原样输出
                    pinyin = pinyin + PinyinHelper.toHanyuPinyinStringArray(str, defaultFormat)[0];//多音字取第一个读音
                    // Only a converted character gets a trailing space, so 中a gives ZHONG A while
                    // a中 gives azhong and then AZHONG after trimming.
                    pinyin = pinyin + " ";//拼音之间用空格隔开
                }else{
                    pinyin = pinyin + Character.toString(str);
                }
            }
        }catch (Exception e) {
            // An exception stops the loop, but the text built so far is still trimmed and
            // returned.
            e.printStackTrace();
        }
        pinyin = pinyin.trim().toUpperCase();// 去掉首尾空格并转为大写
        return pinyin;
    }

    // 取每个汉字拼音的首字母，非汉字取其本身，结果转为大写
    public static String toPinyinNoSpaces(String hanzi){
        char[] hanziChar = hanzi.toCharArray();//将字符串转化为字符数组
        String[] pinyinName = new String[hanziChar.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();    //设置汉字拼音输出的格式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);		//小写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); 	//不显示音标
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);		//用v表示ü
        StringBuilder pinyinBuilder = new StringBuilder();
        String pinyin = "";
        try {
            for(char str : hanziChar){
                if(Character.toString(str).matches("[\\u4E00-\\u9FA5]+")){//只对汉字操作，非汉字原样输出
                    pinyin = pinyin + PinyinHelper.toHanyuPinyinStringArray(str, defaultFormat)[0];//多音字取第一个读音
                }else{
                    pinyin = pinyin + Character.toString(str);
                }
                // Takes the first character of either the syllable or the copied character, e.g.
                // 中国x gives z, g and x, and finally ZGX.
                pinyinBuilder.append(pinyin.toCharArray()[0]);
                // Resets the string so that the next character's first letter is read from a fresh
                // string.
                pinyin = "";
            }
        }catch (Exception e) {
            // On an exception, the initials gathered so far are returned.
            e.printStackTrace();
        }
        return pinyinBuilder.toString().toUpperCase();
    }
}
