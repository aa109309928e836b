/*
 * Holds fixed lists of attribute resource ids as public static int arrays, with no methods and no
 * other state; the class is abstract, so it cannot be instantiated directly and only supplies
 * these constants. Every array lists its ids in strictly ascending order without repeats, so a new
 * id belongs at its sorted place. Any code that reads values by position in one of these arrays
 * depends on that layout, because inserting or removing an id shifts every later position by one.
 * Many ids recur across arrays, and several arrays are subsets or near copies of others, so an
 * edit to a shared id may need repeating.
 */
package app.ui.attrs;

/**
 * Arrays of attribute resource ids, each used to read a set of styled attributes.
 */
public abstract class StyleableAttrIds {
    /**
     * Nine ids; 2130969114 here also occurs in eight other arrays, and the first id, 16842964,
     * also opens attrIdsZ.
     */
    public static final int[] attrIdsA = {
            16842964,
            16843919,
            16844096,
            2130969114,
            2130969143,
            2130969409,
            2130969410,
            2130969411,
            2130969760
    };
    /**
     * Three consecutive ids, 2130969405 to 2130969407, none shared with another array.
     */
    public static final int[] attrIdsB = {
            2130969405,
            2130969406,
            2130969407
    };
    /**
     * Twenty-two ids; the run from 2130968682 to 2130968696 skips only 2130968687, so a position
     * cannot be worked out from an id's distance to the run start.
     */
    public static final int[] attrIdsC = {
            2130968671,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130969258,
            2130969259,
            2130969497,
            2130969575,
            2130969577,
            2130969992,
            2130969993
    };
    /**
     * Nine ids; 2130969945 is also held by attrIdsUpperZ.
     */
    public static final int[] attrIdsD = {
            16843065,
            2130969247,
            2130969282,
            2130969509,
            2130969706,
            2130969708,
            2130969945,
            2130969948,
            2130969953
    };
    /**
     * Seventeen ids, including the unbroken run 2130969162 to 2130969168 in seven consecutive
     * positions.
     */
    public static final int[] attrIdsE = {
            2130968636,
            2130968680,
            2130969114,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969251,
            2130969505,
            2130969568,
            2130969588,
            2130969591,
            2130969592,
            2130969668
    };
    /**
     * Three ids; 16843072 is shared with attrIdsH and attrIdsI0.
     */
    public static final int[] attrIdsF = {
            16843072,
            2130968975,
            2130969297
    };
    /**
     * Twenty-four ids; its first five match the first five of attrIdsUpperY, and the seven ids
     * from 2130969439 to 2130969595 are exactly attrIdsV, so changes to those ids may need
     * repeating there.
     */
    public static final int[] attrIdsG = {
            16843039,
            16843040,
            16843840,
            2130968680,
            2130968705,
            2130968706,
            2130968707,
            2130968708,
            2130968709,
            2130968711,
            2130968712,
            2130968713,
            2130968714,
            2130969236,
            2130969439,
            2130969440,
            2130969441,
            2130969588,
            2130969591,
            2130969592,
            2130969595,
            2130969690,
            2130969698,
            2130969702
    };
    /**
     * Thirteen ids; its last five all appear in attrIdsUpperX, which also fills in 2130969019 and
     * 2130969022 between them.
     */
    public static final int[] attrIdsH = {
            16843071,
            16843072,
            2130968766,
            2130968767,
            2130968768,
            2130968772,
            2130968773,
            2130968776,
            2130969017,
            2130969018,
            2130969020,
            2130969021,
            2130969023
    };
    /**
     * Forty-two ids, the longest array apart from attrIdsG0; its seven ids below 2130968000 come
     * first, as ascending order requires.
     */
    public static final int[] attrIdsI = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968846,
            2130968847,
            2130968851,
            2130968852,
            2130968855,
            2130968856,
            2130968857,
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968870,
            2130968871,
            2130968872,
            2130968874,
            2130968892,
            2130968893,
            2130968894,
            2130968895,
            2130968896,
            2130968897,
            2130968898,
            2130969130,
            2130969248,
            2130969262,
            2130969266,
            2130969670,
            2130969690,
            2130969698,
            2130969710,
            2130969864,
            2130969879
    };
    /**
     * Seven ids; after 2130968845 comes the consecutive run 2130968866 to 2130968868.
     */
    public static final int[] attrIdsJ = {
            2130968845,
            2130968866,
            2130968867,
            2130968868,
            2130969687,
            2130969722,
            2130969723
    };
    /**
     * Three ids with a gap between the first two; the missing 2130969284 sits in attrIdsW instead.
     */
    public static final int[] attrIdsK = {
            2130969283,
            2130969285,
            2130969286
    };
    /**
     * Two ids, 2130968888 and 2130968891; 2130968889 between them belongs to attrIdsM, and
     * 2130968890 appears in no array.
     */
    public static final int[] attrIdsL = {
            2130968888,
            2130968891
    };
    /**
     * Three ids, spread far apart; its middle id 2130969477 is the sole entry of attrIdsUpperQ.
     */
    public static final int[] attrIdsM = {
            2130968889,
            2130969477,
            2130969688
    };
    /**
     * Twenty-four ids, with the unbroken run 2130969146 to 2130969153 taking eight consecutive
     * positions.
     */
    public static final int[] attrIdsN = {
            2130968903,
            2130968904,
            2130968905,
            2130969024,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969161,
            2130969229,
            2130969500,
            2130969677,
            2130969679,
            2130969761,
            2130969915,
            2130969917,
            2130969918,
            2130969925,
            2130969928,
            2130969931
    };
    /**
     * Two adjacent ids shared with no other array.
     */
    public static final int[] attrIdsO = {
            2130969343,
            2130969344
    };
    /**
     * Seven ids; 2130969114, 2130969248 and 2130969710 also occur in attrIdsR.
     */
    public static final int[] attrIdsP = {
            2130968902,
            2130969114,
            2130969154,
            2130969155,
            2130969248,
            2130969710,
            2130969714
    };
    /**
     * Two adjacent ids, one below the first id of attrIdsG, which starts its own run at
     * 2130968705.
     */
    public static final int[] attrIdsQ = {
            2130968703,
            2130968704
    };
    /**
     * Seventeen ids; both ids of attrIdsUpperH are present, and its first id 16842766 also opens
     * attrIdsUpperA, attrIdsUpperZ and attrIdsG0.
     */
    public static final int[] attrIdsR = {
            16842766,
            2130968680,
            2130968681,
            2130968718,
            2130969114,
            2130969130,
            2130969169,
            2130969170,
            2130969248,
            2130969260,
            2130969499,
            2130969645,
            2130969670,
            2130969690,
            2130969698,
            2130969710,
            2130969987
    };
    /**
     * One id, the same value as the first entry of attrIdsQ.
     */
    public static final int[] attrIdsS = {
            2130968703
    };
    /**
     * Two ids not shared with any other array.
     */
    public static final int[] attrIdsT = {
            2130969314,
            2130969414
    };
    /**
     * Three ids with no overlap with other arrays.
     */
    public static final int[] attrIdsU = {
            16843017,
            16843264,
            2130969231
    };
    /**
     * Exactly the seven ids that attrIdsG holds from 2130969439 through 2130969595, in the same
     * order.
     */
    public static final int[] attrIdsV = {
            2130969439,
            2130969440,
            2130969441,
            2130969588,
            2130969591,
            2130969592,
            2130969595
    };
    /**
     * Two ids; the second fills the gap between the first two entries of attrIdsK.
     */
    public static final int[] attrIdsW = {
            2130969280,
            2130969284
    };
    /**
     * Four consecutive ids, 2130968673 through 2130968676, found in no other array.
     */
    public static final int[] attrIdsX = {
            2130968673,
            2130968674,
            2130968675,
            2130968676
    };
    /**
     * Six ids; 16843296 is shared with attrIdsUpperV, and the last four are consecutive.
     */
    public static final int[] attrIdsY = {
            16843296,
            16843916,
            2130969717,
            2130969718,
            2130969719,
            2130969720
    };
    /**
     * Twenty-two ids; its second to fifth entries, 16843191 to 16843194, also open attrIdsUpperC.
     */
    public static final int[] attrIdsZ = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968680,
            2130968681,
            2130969034,
            2130969114,
            2130969261,
            2130969263,
            2130969264,
            2130969265,
            2130969267,
            2130969268,
            2130969670,
            2130969690,
            2130969698,
            2130969762,
            2130969763,
            2130969930
    };
    /**
     * Four ids; its last two also appear in attrIdsJ.
     */
    public static final int[] attrIdsUpperA = {
            16842766,
            2130968844,
            2130969687,
            2130969723
    };
    /**
     * Ten ids, ending in the three highest ids in the class, 2130970023 to 2130970025.
     */
    public static final int[] attrIdsUpperB = {
            16843277,
            2130969063,
            2130969064,
            2130969065,
            2130969066,
            2130969574,
            2130969655,
            2130970023,
            2130970024,
            2130970025
    };
    /**
     * Ten ids; 2130969321 also appears in attrIdsUpperN and attrIdsUpperP.
     */
    public static final int[] attrIdsUpperC = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969295,
            2130969307,
            2130969308,
            2130969315,
            2130969316,
            2130969321
    };
    /**
     * Thirteen ids; 2130968846 and 2130968851 also occur in attrIdsI, with 2130968847 absent here.
     */
    public static final int[] attrIdsUpperD = {
            16843237,
            2130968769,
            2130968846,
            2130968848,
            2130968849,
            2130968850,
            2130968851,
            2130969670,
            2130969690,
            2130969698,
            2130969753,
            2130969762,
            2130969763
    };
    /**
     * Eleven ids; both ids of attrIdsUpperG and the sole id of attrIdsB0 are among them.
     */
    public static final int[] attrIdsUpperE = {
            16843015,
            2130968743,
            2130968745,
            2130968747,
            2130968748,
            2130968753,
            2130968838,
            2130968853,
            2130969132,
            2130969139,
            2130969989
    };
    /**
     * Five ids; 2130969082 and 2130969083 also appear in attrIdsUpperP.
     */
    public static final int[] attrIdsUpperF = {
            2130969080,
            2130969082,
            2130969083,
            2130969085,
            2130969331
    };
    /**
     * Two ids, far apart in value, kept in ascending order like every other array.
     */
    public static final int[] attrIdsUpperG = {
            2130968753,
            2130969989
    };
    /**
     * Both ids also appear together in ten other arrays, from attrIdsG through attrIdsG0.
     */
    public static final int[] attrIdsUpperH = {
            2130969690,
            2130969698
    };
    /**
     * Six ids in two runs of three consecutive values.
     */
    public static final int[] attrIdsUpperI = {
            2130969890,
            2130969891,
            2130969892,
            2130969949,
            2130969950,
            2130969951
    };
    /**
     * Three ids; only the first differs from attrIdsUpperK, which has 16842804 in its place.
     */
    public static final int[] attrIdsUpperJ = {
            16843958,
            16844159,
            2130969413
    };
    /**
     * Three ids; 16842804 also opens attrIdsI, attrIdsUpperU, attrIdsUpperV, attrIdsH0 and
     * attrIdsI0.
     */
    public static final int[] attrIdsUpperK = {
            16842804,
            16844159,
            2130969413
    };
    /**
     * Five ids; 2130969568 also occurs in attrIdsE and attrIdsUpperU.
     */
    public static final int[] attrIdsUpperL = {
            2130969433,
            2130969435,
            2130969568,
            2130969771,
            2130969916
    };
    /**
     * Five ids; of the attrIdsUpperH pair only 2130969690 is present.
     */
    public static final int[] attrIdsUpperM = {
            16843093,
            16843097,
            16843173,
            2130969438,
            2130969690
    };
    /**
     * Fourteen ids; seven of them, 2130969114, 2130969294, 2130969299, 2130969300, 2130969306,
     * 2130969321 and 2130969504, also occur in attrIdsUpperP.
     */
    public static final int[] attrIdsUpperN = {
            2130968680,
            2130969114,
            2130969293,
            2130969294,
            2130969299,
            2130969300,
            2130969304,
            2130969305,
            2130969306,
            2130969319,
            2130969320,
            2130969321,
            2130969329,
            2130969504
    };
    /**
     * Five ids; 2130969241 is shared with attrIdsUpperP and attrIdsUpperV.
     */
    public static final int[] attrIdsUpperO = {
            2130969241,
            2130969302,
            2130969506,
            2130969588,
            2130969595
    };
    /**
     * Thirty-five ids, the third longest array; its unbroken run 2130969306 to 2130969313 takes
     * eight positions.
     */
    public static final int[] attrIdsUpperP = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968721,
            2130969082,
            2130969083,
            2130969102,
            2130969114,
            2130969241,
            2130969294,
            2130969296,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969318,
            2130969321,
            2130969322,
            2130969504,
            2130969690,
            2130969698,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969940
    };
    /**
     * A single id, the middle entry of attrIdsM.
     */
    public static final int[] attrIdsUpperQ = {
            2130969477
    };
    /**
     * Two ids found in no other array.
     */
    public static final int[] attrIdsUpperR = {
            2130969510,
            2130969991
    };
    /**
     * A single id, 2130969288, used by no other array.
     */
    public static final int[] attrIdsUpperS = {
            2130969288
    };
    /**
     * A single id; attrIdsG skips exactly this value between 2130968709 and 2130968711.
     */
    public static final int[] attrIdsUpperT = {
            2130968710
    };
    /**
     * Twelve ids; 2130969762 and 2130969763 also occur in attrIdsZ, attrIdsUpperD and
     * attrIdsUpperX.
     */
    public static final int[] attrIdsUpperU = {
            16842804,
            16843087,
            16843088,
            2130969068,
            2130969070,
            2130969114,
            2130969230,
            2130969249,
            2130969568,
            2130969762,
            2130969763,
            2130969914
    };
    /**
     * Twenty-seven ids, ending in 2130970000, the largest id outside attrIdsUpperB.
     */
    public static final int[] attrIdsUpperV = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968650,
            2130968651,
            2130968663,
            2130968892,
            2130968973,
            2130969069,
            2130969237,
            2130969241,
            2130969249,
            2130969269,
            2130969336,
            2130969651,
            2130969652,
            2130969680,
            2130969681,
            2130969682,
            2130969769,
            2130969778,
            2130969988,
            2130970000
    };
    /**
     * Ten ids from 2130969029 to 2130969039, leaving out only 2130969034, which attrIdsZ holds.
     */
    public static final int[] attrIdsUpperW = {
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969035,
            2130969036,
            2130969037,
            2130969038,
            2130969039
    };
    /**
     * Eleven ids; the run 2130969017 to 2130969023 is unbroken here, unlike in attrIdsH.
     */
    public static final int[] attrIdsUpperX = {
            2130969017,
            2130969018,
            2130969019,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969690,
            2130969698,
            2130969762,
            2130969763
    };
    /**
     * Eight ids; its first five match the first five of attrIdsG.
     */
    public static final int[] attrIdsUpperY = {
            16843039,
            16843040,
            16843840,
            2130968680,
            2130968705,
            2130969028,
            2130969690,
            2130969698
    };
    /**
     * Twenty-five ids, including the runs 2130969895 to 2130969897, 2130969901 to 2130969903 and
     * 2130969909 to 2130969911.
     */
    public static final int[] attrIdsUpperZ = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969239,
            2130969240,
            2130969327,
            2130969328,
            2130969511,
            2130969886,
            2130969889,
            2130969895,
            2130969896,
            2130969897,
            2130969901,
            2130969902,
            2130969903,
            2130969909,
            2130969910,
            2130969911,
            2130969945,
            2130969946,
            2130969947,
            2130969952
    };
    /**
     * Ten ids; both ids of attrIdsUpperH close the array.
     */
    public static final int[] attrIdsA0 = {
            16843039,
            2130968633,
            2130968653,
            2130968677,
            2130968680,
            2130968681,
            2130969114,
            2130969495,
            2130969690,
            2130969698
    };
    /**
     * A single id, also the last entry of attrIdsUpperE and attrIdsUpperG.
     */
    public static final int[] attrIdsB0 = {
            2130969989
    };
    /**
     * Three ids; 16843087 is shared with attrIdsI, attrIdsUpperU, attrIdsUpperV and attrIdsI0.
     */
    public static final int[] attrIdsC0 = {
            16842754,
            16842994,
            16843087
    };
    /**
     * Twenty-seven ids: 2130969783 to 2130969804 without a gap, then 2130969807, 2130969808,
     * 2130969810, 2130969811 and 2130969813.
     */
    public static final int[] attrIdsD0 = {
            2130969783,
            2130969784,
            2130969785,
            2130969786,
            2130969787,
            2130969788,
            2130969789,
            2130969790,
            2130969791,
            2130969792,
            2130969793,
            2130969794,
            2130969795,
            2130969796,
            2130969797,
            2130969798,
            2130969799,
            2130969800,
            2130969801,
            2130969802,
            2130969803,
            2130969804,
            2130969807,
            2130969808,
            2130969810,
            2130969811,
            2130969813
    };
    /**
     * Sixteen ids, twelve of them below 2130968000 and four above.
     */
    public static final int[] attrIdsE0 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969218,
            2130969227,
            2130969819,
            2130969874
    };
    /**
     * A single id, 2130969869, found in no other array.
     */
    public static final int[] attrIdsF0 = {
            2130969869
    };
    /**
     * The longest array, with seventy-two ids, mostly in consecutive runs such as 2130968726 to
     * 2130968736 and 2130969743 to 2130969749.
     */
    public static final int[] attrIdsG0 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968732,
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130969040,
            2130969041,
            2130969042,
            2130969043,
            2130969044,
            2130969045,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969133,
            2130969134,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969140,
            2130969141,
            2130969144,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969252,
            2130969253,
            2130969254,
            2130969255,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969631,
            2130969632,
            2130969633,
            2130969641,
            2130969642,
            2130969643,
            2130969690,
            2130969698,
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969775,
            2130969776,
            2130969777
    };
    /**
     * Three ids; the last two are consecutive.
     */
    public static final int[] attrIdsH0 = {
            16842804,
            2130969128,
            2130969129
    };
    /**
     * Eight ids; all but the last are below 2130968000.
     */
    public static final int[] attrIdsI0 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968680
    };
}
