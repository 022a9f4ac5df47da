/*
 * Holds the app's settings as public static final boolean, int, long, float and String constants,
 * in blocks of about five that share a letter suffix. No method reads, checks or changes them
 * here. Every initializer is a constant expression, so javac copies each value into the classes
 * that reference it. An edit therefore takes effect only after those classes are recompiled. A
 * boolean constant used as an if test also lets the compiler treat the guarded block as
 * conditionally compiled.
 */
package com.bratetix.commonapp.api;

/**
 * The class is not final and its fields are static, so a subclass may declare a field with the
 * same name. That hides the field rather than overriding it, and code that names
 * AppConfigBase.flagA still gets the value declared here.
 */
public class AppConfigBase {
    public static final boolean flagA = true;
    public static final boolean flagAa = false;
    public static final boolean flagAb = true;
    public static final int numAc = 1;
    public static final boolean flagAd = false;

    public static final boolean flagB = false;
    public static final int numBa = 1;
    public static final int numBb = 0;
    public static final boolean flagBc = false;
    public static final boolean flagBd = true;

    /**
     * Both operands are float, so this divides as float and gives about 0.2857143; written as 2 /
     * 7 it would divide as int, give 0, and only then widen to 0.0f.
     */
    public static final float ratioC = 2f / 7;

    public static final int numCa = 8;
    public static final int numCb = 1;
    public static final boolean flagCc = false;
    public static final boolean flagCd = false;

    /**
     * A decimal literal needs the f suffix to be a float; plain 4.3 is a double, and assigning it
     * to a float field does not compile.
     */
    public static final float ratioD = 4.3f;
    public static final int numDa = 7;
    public static final int numDb = 2;
    public static final int numDc = 1;
    public static final int numDd = 3;

    /**
     * 3f / 4 is exactly 0.75, since a quarter fraction has an exact binary form.
     */
    public static final float ratioE = 3f / 4;
    public static final int numEa = 7;
    public static final int numEb = 3;
    public static final int numEc = 1;
    public static final int numEd = 4;

    /**
     * 23f / 20 gives about 1.15, which has no exact binary form, so comparing it with == against
     * another computed float can fail; compare within a tolerance instead.
     */
    public static final float ratioF = 23f / 20;
    public static final int numFa = 7;
    public static final int numFb = 4;
    public static final boolean flagFc = false;
    /**
     * Holds -1, so it cannot be used directly as an array index or length without a guard.
     */
    public static final int numFd = -1;

    public static final boolean flagG = true;
    public static final int numGa = 2;
    public static final int numGb = 1;
    public static final boolean flagGc = false;
    public static final boolean flagGd = false;

    public static final boolean flagH = true;
    public static final boolean flagHa = true;
    public static final int numHb = 2;
    /**
     * The L suffix makes the literal a long; 120000 would also fit in an int, so the suffix only
     * fixes the type, and arithmetic with this value runs in long.
     */
    public static final long timeHc = 120000L;
    public static final boolean flagHd = false;

    public static final boolean flagI = false;
    public static final int numIa = 2;
    public static final boolean flagIb = false;
    /**
     * The long values in this class are 120000, 5, 2 and 60000, and the class records no unit for
     * any of them, so their meaning is set entirely by the code that reads them.
     */
    public static final long timeIc = 5L;
    public static final boolean flagId = false;

    public static final boolean flagJ = true;
    public static final boolean flagJa = true;
    public static final int numJb = 0;
    public static final long timeJc = 2L;
    public static final boolean flagJd = false;

    public static final boolean flagK = true;
    public static final boolean flagKa = false;
    public static final int numKb = 1;
    public static final long timeKc = 60000L;
    public static final boolean flagKd = false;

    public static final boolean flagL = false;
    public static final boolean flagLa = false;
    /**
     * Like numFd this holds -1, so code using it as a count or index must handle the negative
     * value first.
     */
    public static final int numLb = -1;
    public static final boolean flagLc = false;
    public static final boolean flagLd = true;

    public static final boolean flagM = false;
    public static final boolean flagMa = true;
    public static final boolean flagMb = true;
    public static final boolean flagMc = false;
    public static final boolean flagMd = false;

    public static final boolean flagN = false;
    public static final boolean flagNa = true;
    public static final int numNb = 1;
    public static final boolean flagNc = true;
    public static final boolean flagNd = false;

    public static final boolean flagO = false;
    public static final boolean flagOa = false;
    public static final int numOb = 0;
    public static final boolean flagOc = true;
    public static final boolean flagOd = false;

    public static final boolean flagP = true;
    public static final boolean flagPa = false;
    public static final int numPb = 1;
    public static final boolean flagPc = false;
    /**
     * This is the literal 0.333f, not 1f / 3, which would give about 0.33333334f; the two differ
     * by about 0.0003.
     */
    public static final float ratioPd = 0.333f;

    public static final boolean flagQ = true;
    public static final boolean flagQa = true;
    public static final int numQb = 1;
    public static final boolean flagQc = true;
    public static final boolean flagQd = true;

    public static final boolean flagR = false;
    /**
     * 4f / 5 gives 0.8, stored as the nearest float because 0.8 has no exact binary form.
     */
    public static final float ratioRa = 4f / 5;
    public static final int numRb = 2;
    public static final boolean flagRc = false;
    public static final boolean flagRd = false;

    public static final boolean flagS = true;
    public static final boolean flagSa = false;
    public static final int numSb = 2;
    public static final boolean flagSc = false;
    public static final int numSd = 20;

    public static final boolean flagT = false;
    /**
     * The int literal 1 is widened to 1.0f by implicit int-to-float conversion, so no f suffix is
     * needed here.
     */
    public static final float ratioTa = 1;
    public static final int numTb = 2;
    public static final boolean flagTc = true;
    public static final boolean flagTd = false;

    public static final boolean flagU = true;
    public static final boolean flagUa = true;
    public static final int numUb = 4;
    public static final boolean flagUc = true;
    public static final boolean flagUd = false;

    public static final boolean flagV = false;
    public static final boolean flagVa = false;
    public static final int numVb = 1;
    public static final boolean flagVc = true;
    public static final boolean flagVd = false;

    public static final boolean flagW = false;
    public static final boolean flagWa = true;
    public static final String textWb = "";
    public static final boolean flagWc = false;
    public static final boolean flagWd = false;

    public static final boolean flagX = false;
    /**
     * 1333f / 1000 gives about 1.333, the same value as ratioYa; the two are separate constants,
     * so changing one leaves the other unchanged.
     */
    public static final float ratioXa = 1333f / 1000;
    public static final String textXb = "";
    public static final boolean flagXc = false;
    public static final float ratioXd = 0.6f;

    /**
     * numY is 180 and numZ below is 210; both are plain ints whose range is fixed only by their
     * readers.
     */
    public static final int numY = 180;
    public static final float ratioYa = 1333f / 1000;
    public static final int numYb = 3;
    public static final boolean flagYc = true;
    public static final float ratioYd = 0.6f;

    public static final int numZ = 210;
    public static final float ratioZa = 1f;
    public static final boolean flagZb = true;
    public static final boolean flagZc = true;
    public static final float ratioZd = 0.35f;

    /**
     * These four hold the same values as ratioZa, flagZb, flagZc and ratioZd (1f, true, true,
     * 0.35f), but they are independent fields, so changing one group does not change the other.
     */
    public static final float ratio_a = 1f;
    public static final boolean flag_b = true;
    public static final boolean flag_c = true;
    public static final float ratio_d = 0.35f;

    /**
     * Java identifiers are case-sensitive, so this lower-case group is distinct from the
     * upper-case one with the same letters: flaga is false while flagA is true, and numaa is 10
     * while numAa is 1.
     */
    public static final boolean flaga = false;
    public static final int numaa = 10;
    public static final boolean flagab = false;
    public static final boolean flagac = true;
    public static final boolean flagad = false;

    /**
     * ratioae is a direct literal, while the fractions below it are computed at compile time; 71f
     * / 100 gives about 0.71.
     */
    public static final float ratioae = 1.458f;
    public static final boolean flagb = false;
    public static final boolean flagba = false;
    public static final float ratiobb = 71f / 100;
    public static final boolean flagbc = false;
    public static final int numbd = 1;
    public static final boolean flagbe = false;

    public static final boolean flagc = false;
    /**
     * String constants are inlined into readers just like primitives; compare them with equals,
     * because a string built at runtime need not be the same object as the interned literal.
     */
    public static final String textca = "YOUR_APP_KEY";
    public static final boolean flagcb = false;
    public static final boolean flagcc = false;
    public static final boolean flagcd = false;
    public static final boolean flagce = false;


    public static final String textd = "";
    /**
     * Holds the digit as text, not a number: Integer.parseInt turns "1" into 1, and comparing this
     * field with the int 1 does not compile.
     */
    public static final String textda = "1";
    /**
     * 27f / 100 gives about 0.27, and 12f / 25 below gives 0.48.
     */
    public static final float ratiodb = 27f / 100;
    public static final boolean flagdc = false;
    public static final boolean flagdd = false;
    public static final boolean flagde = false;

    public static final String texte = "";
    public static final String textea = "";
    public static final float ratioeb = 0.6f;
    public static final boolean flagec = false;
    public static final boolean flaged = true;
    public static final boolean flagee = false;

    public static final String textf = "";
    public static final String textfa = "";
    public static final float ratiofb = 12f / 25;
    public static final boolean flagfc = false;
    public static final boolean flagfd = false;
    public static final boolean flagfe = false;


    public static final String textg = "";
    /**
     * ratioga is written as the literal 0.4545f, whereas ratiogb beside it is computed as 43f /
     * 100, about 0.43.
     */
    public static final float ratioga = 0.4545f;
    public static final float ratiogb = 43f / 100;
    public static final boolean flaggc = false;
    public static final boolean flaggd = true;
    public static final boolean flagge = false;

    public static final String texth = "";
    public static final boolean flagha = false;
    public static final float ratiohb = 1f;
    public static final boolean flaghc = false;
    public static final boolean flaghd = true;
    public static final boolean flaghe = false;

    public static final String texti = "";
    public static final boolean flagia = false;
    /**
     * Across the i, j, k and l groups the ints rise 640, 650, 800, 950, while the paired ratios
     * are 11f / 20 = 0.55, 5f / 4 = 1.25 and 9f / 4 = 2.25.
     */
    public static final int numib = 640;
    public static final boolean flagic = false;
    public static final boolean flagid = true;
    public static final boolean flagie = true;

    public static final String textj = "";
    public static final float ratioja = 11f / 20;
    public static final int numjb = 650;
    public static final boolean flagjc = true;
    public static final int numjd = 2;
    public static final boolean flagje = false;

    public static final String textk = "";
    public static final float ratioka = 5f / 4;
    public static final int numkb = 800;
    public static final boolean flagkc = true;
    public static final int numkd = 2;
    public static final boolean flagke = false;

    public static final String textl = "";
    /**
     * 9f / 4 is exactly 2.25; the last two ints of this block are 0 and 3.
     */
    public static final float ratiola = 9f / 4;
    public static final int numlb = 950;
    public static final int numlc = 0;
    public static final int numld = 3;
    public static final boolean flagle = false;

    public static final String textm = "";
    public static final int numma = 1;
    public static final int nummb = 15;
    public static final int nummc = 6;
    public static final float ratiomd = 1f;
    public static final boolean flagme = true;
    /**
     * The eight-digit value is kept as a String; Integer.parseInt can read it because 20000067 is
     * far below Integer.MAX_VALUE, 2147483647.
     */
    public static final String textn = "20000067";

    public static final int numna = 1;
    public static final boolean flagnb = false;
    public static final int numnc = 6;
    public static final boolean flagnd = false;

    public static final String texto = "";
    public static final boolean flagoa = true;
    public static final boolean flagob = true;
    public static final int numoc = 6;
    public static final boolean flagod = false;

    public static final boolean flagp = false;
    public static final boolean flagpa = false;
    public static final boolean flagpb = true;
    public static final boolean flagpc = false;
    public static final boolean flagpd = true;

    /**
     * numq is 5222, the largest int in the class.
     */
    public static final int numq = 5222;
    public static final int numqa = 1;
    /**
     * 9f / 16 is exactly 0.5625, since sixteenths have an exact binary form.
     */
    public static final float ratioqb = 9f / 16;
    public static final boolean flagqc = false;
    public static final boolean flagqd = false;

    public static final String textr = "YOUR_APP_ID";
    public static final boolean flagra = false;
    public static final boolean flagrb = false;
    public static final boolean flagrc = false;
    public static final int numrd = 100;

    public static final String texts = "YOUR_TRACKING_ID";
    /**
     * 346f / 1000 gives about 0.346, which is stored as the nearest float.
     */
    public static final float ratiosa = 346f / 1000;
    public static final boolean flagsb = false;
    public static final boolean flagsc = false;
    public static final int numsd = 9;

    public static final String textt = "";
    public static final boolean flagta = true;
    public static final boolean flagtb = false;
    public static final boolean flagtc = false;
    public static final int numtd = 1;

    /**
     * A float keeps about seven significant decimal digits, so this eight-digit literal is rounded
     * to the nearest float when compiled.
     */
    public static final float ratiou = 0.26666668f;
    public static final boolean flagua = false;
    public static final boolean flagub = false;
    public static final boolean flaguc = false;
    public static final int numud = 10;

    /**
     * 1f / 2 is exactly 0.5; in int division 1 / 2 would give 0.
     */
    public static final float ratiov = 1f / 2;
    public static final boolean flagva = false;
    public static final boolean flagvb = true;
    public static final boolean flagvc = false;
    public static final boolean flagvd = true;

    /**
     * numw is 300 and numwc below is 2, both plain ints.
     */
    public static final int numw = 300;
    public static final boolean flagwa = false;
    public static final boolean flagwb = true;
    public static final int numwc = 2;
    public static final boolean flagwd = false;

    public static final boolean flagx = true;
    public static final boolean flagxa = false;
    public static final boolean flagxb = false;
    public static final boolean flagxc = true;
    public static final boolean flagxd = false;

    public static final int numy = 1;
    public static final boolean flagya = false;
    /**
     * numyb is 10 and numyc is 2; in the z group below, numzb is 0 and numzc is 1.
     */
    public static final int numyb = 10;
    public static final int numyc = 2;
    public static final boolean flagyd = false;

    public static final int numz = 1;
    public static final boolean flagza = true;
    public static final int numzb = 0;
    public static final int numzc = 1;
    public static final boolean flagzd = false;

}
