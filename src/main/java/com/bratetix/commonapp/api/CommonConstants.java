/*
 * Gathers shared constants: date and time pattern strings, short lower-case text tags, numerals
 * and status codes kept as strings, and many small ints. All are compile-time constants, so javac
 * copies each one into the classes that read it. Nothing here computes or checks the values.
 */
package com.bratetix.commonapp.api;

public class CommonConstants {

    /**
     * textA is the String "1" while numAa is the int 1; Java does not convert between them, so
     * each must be compared with its own kind (equals versus ==).
     */
    public static final String textA = "1";
    public static final int numAa = 1;
    public static final int numAb = 3;

    public static final String textB = "0";
    public static final int numBa = 2;
    public static final int numBb = 4;

    public static final int numC = 3000;

    public static final int numCa = 3;
    public static final int numCb = 5;

    /**
     * The upper-case F suffix is equivalent to f; 0.65 has no exact binary form, so the stored
     * value is the nearest float.
     */
    public static final float ratioD = 0.65F;
    public static final int numDa = 4;
    public static final int numDb = 6;

    public static final String LIVE_APP_TAG = "liveapp";
    public static final int numEa = 1;

    public static final String textEb = "2";
    public static final String textF = "1";

    public static final int numFa = 2;
    public static final String textFb = "1";
    public static final String ONE_TO_ONE_TAG = "1v1";
    public static final int numGa = 3;
    public static final String textGb = "2";
    public static final String ONE_TO_ONE_INVITE = "onetoone_invite";
    public static final int numHa = 4;
    public static final String LIVE_CATE_LIST = "live_catelist";
    public static final int numI = 0;
    public static final int numIa = 5;
    public static final String LIVE_SKILL_CATE_LIST = "live_skillcatelist";
    public static final int numJ = 1;
    public static final int numJa = 6;
    public static final int numJb = 0;

    /**
     * equals on these tags is case-sensitive, so "Money" or "JINBI" would not match "money" or
     * "jinbi".
     */
    public static final String MONEY_TYPE = "money";
    public static final int numKa = 0;
    public static final int numKb = 1;
    public static final String JINBI_TYPE = "jinbi";
    public static final int numLa = 1;

    public static final int numM = 0;
    public static final int numMa = 2;
    public static final int numN = 1;
    public static final String textNa = "1";
    public static final String H5_SOURCE = "h5";
    public static final String textOa = "2";
    public static final String SDK_SOURCE = "sdk";
    public static final String textPa = "3";
    public static final String textQ = "normal";
    public static final String textQa = "4";
    public static final String textR = "voice";
    public static final String textRa = "5";
    public static final String XIANGQIN_TYPE = "xiangqin";

    public static final int numSa = 0;
    public static final String DUIZHAN_SELF = "duizhan_self";
    public static final int numTa = 1;
    public static final String DUIZHAN_ANCHOR = "duizhan_anchor";
    public static final int numUa = 1;
    public static final String textV = "15";
    public static final int numVa = 2;
    /**
     * Many ints here share values (numX and numXa are both 1, numY and numYa both 2), so two of
     * them cannot be case labels in one switch; duplicate labels are a compile error.
     */
    public static final int numW = 0;
    public static final int numWa = 3;
    public static final int numX = 1;
    public static final int numXa = 1;
    public static final int numY = 2;
    public static final int numYa = 2;
    public static final int numZ = 3;
    public static final int numZa = 1;

    public static final int num_a = 2;
    /**
     * Read as java.text.SimpleDateFormat patterns, HH is the hour 0 to 23, MM the month, mm the
     * minutes and ss the seconds, so swapping MM and mm changes the meaning.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final int numaa = 4;
    public static final int numab = 3;
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final int numba = 5;
    public static final int numbb = 1;
    public static final String DATE_DOT_FORMAT = "yyyy.MM.dd";
    public static final int numca = 6;
    public static final int numcb = 2;
    public static final String DATE_SLASH_FORMAT = "yyyy/MM/dd";
    public static final int numda = 7;
    public static final String SERVICE_CODE_9040 = "9040";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final int numea = 8;
    public static final String SERVICE_CODE_114 = "114";
    public static final String DATE_SHORT_TIME_FORMAT = "MM-dd HH:mm:ss";
    public static final int numfa = 0;
    /**
     * These status strings parse to negative ints: Integer.parseInt("-2") gives -2 and
     * Integer.parseInt("-1") gives -1.
     */
    public static final String STATUS_MINUS_TWO = "-2";
    /**
     * This pattern has no year or minute fields, so parsing text with it leaves those fields to
     * the formatter's defaults.
     */
    public static final String DATE_HOUR_FORMAT = "MM-dd HH";
    public static final int numga = 1;
    public static final String STATUS_MINUS_ONE = "-1";
    /**
     * A single d prints the day of the month without padding: day 5 gives "5" and day 15 gives
     * "15", whereas dd would give "05".
     */
    public static final String DAY_FORMAT = "d";
    public static final int numha = 2;
    public static final int numhb = 0;

    /**
     * The numerals texti through textr are strings, so they sort as text, not numbers:
     * "13".compareTo("3") is negative because '1' comes before '3'.
     */
    public static final String texti = "13";
    public static final int numia = 3;
    public static final int numib = 1;
    public static final String textj = "12";
    public static final int numja = 4;
    public static final int numjb = 1;
    public static final String textk = "11";
    public static final int numka = 5;
    public static final int numkb = 2;
    public static final String textl = "10";
    public static final int numla = 6;
    public static final int numlb = 3;
    public static final String textm = "8";
    public static final int numma = 7;
    public static final int nummb = -1;
    public static final String textn = "7";
    public static final int numna = 8;
    public static final int numnb = 0;
    public static final String texto = "6";
    public static final int numoa = 0;
    public static final int numob = 1;
    public static final String textp = "5";
    public static final int numpa = 1;
    public static final String CHAT_TAG = "chat";
    public static final String textq = "4";
    public static final int numqa = 0;
    public static final int numqb = 0;
    public static final String textr = "3";
    public static final int numra = 1;
    public static final int numrb = 1;

    public static final String texts = "2";
    /**
     * textua below holds the same text; both are constant strings and so are interned to one
     * object, but a runtime string still needs equals to match either.
     */
    public static final String OSS_PROVIDER_ALIYUN = "aliyun";
    public static final int numsb = 0;


    public static final String textt = "1";
    public static final String API_TAG = "api";
    public static final int numtb = 1;
    public static final String textu = "1";
    public static final String textua = "aliyun";
    public static final int numub = 2;

    public static final String textv = "0";
    /**
     * textva repeats the text of API_TAG above; the two are separate fields, so editing one does
     * not change the other.
     */
    public static final String textva = "api";
    public static final int numvb = 3;
    public static final String textw = "1";
    public static final int numwa = 1;
    public static final int numwb = 4;
    public static final String textx = "0";
    public static final int numxa = 2;

    public static final int numxb = 0;
    public static final String texty = "0";
    public static final int numya = 1;
    public static final int numyb = 1;
    /**
     * The value is the decimal text "0.5": Float.parseFloat reads it as 0.5f, while
     * Integer.parseInt would throw NumberFormatException.
     */
    public static final String textz = "0.5";
    public static final int numza = 2;
    public static final int numzb = 2;

}
