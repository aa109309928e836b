/*
 * Builds twenty-eight public int tables once, in the static initializer, when the class is first
 * initialized; each table turns an ordinal into a small case label counted from 1. Each table's
 * length comes from a values array: an enum's values(), or the helpers createValues,
 * createValuesAlt and _values. Any slot the initializer never writes keeps Java's default 0, which
 * matches no label, so a lookup on that ordinal falls through to whatever default branch the
 * switch has. Tables are allocated and filled strictly in field order, and each allocation
 * precedes the writes that read it back. Several adjacent pairs share an identical slot-to-label
 * layout, such as ReaderMode with f0_2 and ReaderPrompt with u_2.
 */
package app.bluetooth.link;

import com.fentazo.auctions.automation.AutomationHelpers;
import events.EnumValuesHolder;

// Ordinal-to-case lookup tables used by switch statements over enum values.
public abstract class EnumSwitchMaps {
    /**
     * Sized by ReaderMode.values(). Ordinal 1 gets label 1 and ordinal 0 gets label 2, so the two
     * lowest ordinals are labelled in reverse. Any higher ordinal stays 0.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderMode;
    /**
     * Sized by f0_2.values(). It has the same reversed two-slot layout as the ReaderMode table:
     * slot 1 holds 1 and slot 0 holds 2.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$f0_2;
    /**
     * Sized by ReaderResult.values(). Nineteen slots receive labels 1 to 19. Ordinal 8 is never
     * written, so it reads 0. The highest written slot is 19, so the array must be at least 20
     * long.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderResult;
    /**
     * Sized by ErrorCode.values(). Labels 1 to 16 go to ordinals 0 to 16 except 11, which stays 0.
     * For example, ordinal 15 reads 1 and ordinal 0 reads 16.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$b0_2;
    /**
     * Sized by ReaderSetting.values(). It uses the same two-slot layout as the ReaderMode table:
     * ordinal 1 reads 1 and ordinal 0 reads 2.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderSetting;
    /**
     * Sized by p_2.values(). Its layout is identical to the ReaderSetting table above it.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$p_2;
    /**
     * Sized by ReaderError.values(). This is one of the two largest tables. Every ordinal from 0
     * to 40 is written exactly once with distinct labels 1 to 41, so when the enum has exactly 41
     * constants no slot is left at 0.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderError;
    /**
     * Sized by w_2.values(). Every ordinal from 0 to 29 is written once, with labels 1 to 30. The
     * first three labels go to ordinals 0, 19 and 21, in that order.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$w_2;
    /**
     * Sized by ReaderLevel.values(). Ordinals 4, 2, 0, 1 and 3 receive labels 1 to 5 in that
     * order, so ordinal 0 reads 3.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderLevel;
    /**
     * Sized by d0_2.values(). It repeats the ReaderLevel layout slot for slot: ordinal 4 reads 1
     * and ordinal 3 reads 5.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$d0_2;
    /**
     * Sized by j3.EntryMode.values(). The first five slots copy the ReaderLevel layout (4, 2, 0,
     * 1, 3 get 1 to 5), and ordinals 5 to 8 then get labels 6 to 9 in order.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderInputMode;
    /**
     * Sized by i0_2.values(). Ordinal 2 reads 1, ordinal 0 reads 2 and ordinal 1 reads 3, then
     * ordinals 3 to 8 read 4 to 9, each label being one more than its ordinal.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$i0_2;
    /**
     * Sized by ReaderCardState.values(). Ordinals 1, 3, 4, 0 and 2 receive labels 1 to 5 in that
     * order.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderCardState;
    /**
     * Sized by g0_2.values(). Its layout matches the ReaderCardState table exactly, so ordinal 0
     * reads 4 in both.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$g0_2;
    /**
     * Sized by ConnectionState.values(). Seven ordinals from 0 to 6 are labelled 1 to 7, starting
     * with ordinal 1 as label 1 and ending with ordinal 5 as label 7.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderConnectionState;
    /**
     * Sized by e0_2.values(). Six ordinals from 0 to 5 are labelled. The first three match the
     * ConnectionState table (1, 2 and 0 read 1, 2 and 3), but the remaining ordinals differ.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$e0_2;
    /**
     * Sized by TransactionResult.values(). Eighteen labels cover ordinals 0 to 18 except 16, which
     * stays 0. Because the highest written slot is 18, the array must be at least 19 long.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
    /**
     * Sized by TransactionResult.values() like the table above. It also leaves ordinal 16 at 0.
     * Ordinals 0, 1, 2, 3, 4, 7, 17 and 18 read the same labels in both tables, but the rest
     * differ: ordinal 8 reads 6 above and 1 here.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$j0_2;
    /**
     * Sized by ReaderEntryResult.values(). Eight labels go to ordinals 3, 1, 5, 4, 2, 0, 6 and 9,
     * leaving 7 and 8 at 0. Slot 9 is written, so the enum needs at least ten constants.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderEntryResult;
    /**
     * Sized by r_2.values(). Every ordinal from 0 to 8 is labelled 1 to 9. The first four writes
     * match ReaderEntryResult (3, 1, 5 and 4 read 1 to 4); after that the two layouts diverge.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$r_2;
    /**
     * Sized by ReaderFlag.values(). Ordinal 0 reads 1 and ordinal 1 reads 2, so each label is its
     * ordinal plus one.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderFlag;
    /**
     * Sized by the array that AutomationHelpers.createValues() returns. Its layout is the same as
     * ReaderFlag: slot 0 holds 1 and slot 1 holds 2.
     */
    public static final int[] automationEnumMap;
    /**
     * Sized by EnumValuesHolder._values(). Ordinals 0 to 8 are each written once with labels 1 to
     * 9, starting with ordinal 2 as label 1.
     */
    public static final int[] valuesHolderMap;
    /**
     * Sized by AutomationHelpers.createValuesAlt(). Its layout is identical to valuesHolderMap,
     * for example ordinal 8 reads 6 in both.
     */
    public static final int[] altAutomationEnumMap;
    /**
     * Sized by TagJ.values(). Every ordinal from 0 to 39 receives a distinct label from 1 to 40,
     * so the array must hold at least 40 slots.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderPrompt;
    /**
     * Also sized by TagJ.values(). It is written slot for slot like the ReaderPrompt table, so the
     * two arrays hold equal contents but remain separate objects.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$u_2;
    /**
     * Sized by ReaderTransactionKind.values(). Ordinals 1, 0, 3 and 2 read 1 to 4, and ordinals 4
     * to 8 read 5 to 9.
     */
    public static final int[] $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
    /**
     * Sized by q_2.values(). Ordinals 2, 1 and 0 read 1, 2 and 3, then ordinals 3 to 8 read 4 to
     * 9.
     */
    public static final int[] $SwitchMap$com$bbpos$bbdevice$q_2;

    static {
        // This allocation has to come before the two writes below, because each try block reads
        // this static field back. With no array yet, the write would raise NullPointerException,
        // which the catch does not handle. As the field is final, Java requires exactly this one
        // assignment in the initializer. The length call runs ReaderMode's class initialization
        // first if it has not happened yet.
        $SwitchMap$app$bluetooth$link$ReaderMode = new int[ReaderMode.values().length];
        try {
            // Copying the static into a local does not create a new array; the write goes into the
            // one just allocated. Only NoSuchFieldError is caught. If the enum had a single
            // constant, slot 1 would be past the end, and the resulting
            // ArrayIndexOutOfBoundsException would escape the initializer and leave the class
            // unusable.
            int[] map = $SwitchMap$app$bluetooth$link$ReaderMode;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // This try is separate from the one above, so an error swallowed there does not skip this
        // write. Example: a switch over the constant whose ordinal is 0 reads 2 here and takes the
        // branch labelled 2.
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderMode;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // This follows the same two-step pattern as ReaderMode, and again the allocation must
        // precede both writes. The array length comes from f0_2.values().length, and only that
        // length is used.
        $SwitchMap$com$bbpos$bbdevice$f0_2 = new int[com.bbpos.bbdevice.f0_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$f0_2;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$f0_2;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // Writes go in label order, 1 to 19, not in ordinal order, so the label for a slot is the
        // position of its write in this run. Adding a slot means giving it the next unused label.
        $SwitchMap$app$bluetooth$link$ReaderResult = new int[ReaderResult.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // Ordinal 18 is written first and so becomes label 1. This also makes 18 one of the
            // slots that forces the array to reach index 18 or beyond.
            map[18] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // Ordinals 0 to 5 then run consecutively and take labels 2 to 7, each label being the
            // ordinal plus two.
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // After the consecutive run ends at ordinal 5, the order jumps to ordinal 17 for label
            // 8, then to 15 and 16 for labels 9 and 10.
            map[17] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[15] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[16] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // Slot 19 is the highest index written in this table, which sets the minimum length of
            // 20 noted on the field.
            map[19] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // Ordinal 6 takes label 12. Ordinal 8 never appears in this run, so a lookup on it
            // reads 0.
            map[6] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[14] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[7] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[13] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[9] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[10] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            map[11] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderResult;
            // This is the last ReaderResult write: ordinal 12 reads 19, the highest label in the
            // table.
            map[12] = 19;
        } catch (NoSuchFieldError ignored) {
        }

        // The array length comes from ErrorCode.values().length. Slot 16 is written further down,
        // so fewer than 17 constants would make that write throw out of the initializer.
        $SwitchMap$com$bbpos$bbdevice$b0_2 = new int[ErrorCode.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            // Ordinal 15 is written first and becomes label 1. The next write gives ordinal 7
            // label 2.
            map[15] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[7] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[9] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[14] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[3] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[12] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[10] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            // Slot 16, the highest index written in this table, gets label 10.
            map[16] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[6] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[5] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[4] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[13] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            map[2] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$b0_2;
            // This is the last write for this table. Ordinal 0 gets label 16, the highest, even
            // though it is the lowest ordinal.
            map[0] = 16;
        } catch (NoSuchFieldError ignored) {
        }

        // This uses the same reversed two-slot pattern as ReaderMode, and needs ReaderSetting to
        // have at least two constants.
        $SwitchMap$app$bluetooth$link$ReaderSetting = new int[ReaderSetting.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderSetting;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderSetting;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // Same pattern again, sized by p_2.values().length, with slot 1 getting label 1 and slot 0
        // getting label 2.
        $SwitchMap$com$bbpos$bbdevice$p_2 = new int[com.bbpos.bbdevice.p_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$p_2;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$p_2;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // The highest slot written below is 40, so the length must be at least 41. With exactly 41
        // constants the 41 writes form a full permutation and no slot is left at 0.
        $SwitchMap$app$bluetooth$link$ReaderError = new int[ReaderError.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // The first three writes give ordinals 0, 1 and 2 the labels 1, 2 and 3, each label
            // being its ordinal plus one.
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // The order then jumps to ordinals 24 and 25 for labels 4 and 5, before returning to
            // ordinals 3 and 4 for labels 6 and 7.
            map[24] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[25] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[3] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[4] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // Ordinal 34 takes label 8. The low ordinals 5 to 10 then continue with labels 9 to
            // 14.
            map[34] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[5] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[6] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[7] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[8] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[9] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[10] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[22] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[26] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[20] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[29] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // Ordinal 35 reads 19 and ordinal 11 reads 20; the interleaving follows the order of
            // the writes, not any sorted order.
            map[35] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[11] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[33] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[12] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[13] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[23] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[21] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[14] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[27] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[15] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[31] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[28] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[30] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // Ordinal 18 takes label 32, and ordinals 32, 16, 17 and 19 follow with 33 to 36.
            map[18] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[32] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[16] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[17] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[19] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // From here ordinals 36 to 40 take labels 37 to 41 in order, so the tail of the enum
            // keeps label equal to ordinal plus one.
            map[36] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[37] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[38] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            map[39] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderError;
            // This is the last ReaderError write. Ordinal 40 reads 41, and slot 40 is what sets
            // the minimum length.
            map[40] = 41;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from w_2.values().length. The writes below reach slot 29, so there must
        // be at least 30 constants or the initializer fails.
        $SwitchMap$com$bbpos$bbdevice$w_2 = new int[com.bbpos.bbdevice.w_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            // Ordinal 0 reads 1. The next two writes jump to ordinals 19 and 21 for labels 2 and
            // 3.
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[19] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[21] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            // Ordinals 1 to 6 then read 4 to 9, each label being its ordinal plus three.
            map[1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[2] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[3] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[4] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[5] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[6] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            // Ordinal 23 reads 10 and ordinal 22 reads 11, in reverse ordinal order.
            map[23] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[22] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[17] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[16] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[24] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            // Ordinals 7, 8 and 9 read 15, 16 and 17. After that the order scatters through
            // ordinals 10 to 20.
            map[7] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[8] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[9] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[15] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[13] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[10] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[18] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[20] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[14] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[12] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[11] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            // The last five writes give ordinals 25 to 29 labels 26 to 30, each label being its
            // ordinal plus one.
            map[25] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[26] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[27] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[28] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$w_2;
            map[29] = 30;
        } catch (NoSuchFieldError ignored) {
        }

        // The writes reach slot 4, so ReaderLevel needs at least five constants.
        $SwitchMap$app$bluetooth$link$ReaderLevel = new int[ReaderLevel.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderLevel;
            // Ordinal 4 comes first and becomes label 1. A lookup on ordinal 2 gives 2 and on
            // ordinal 0 gives 3.
            map[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderLevel;
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderLevel;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderLevel;
            map[1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderLevel;
            map[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // This repeats the ReaderLevel layout, sized by d0_2.values().length. A lookup on ordinal
        // 3 gives 5 here as well.
        $SwitchMap$com$bbpos$bbdevice$d0_2 = new int[com.bbpos.bbdevice.d0_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$d0_2;
            map[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$d0_2;
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$d0_2;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$d0_2;
            map[1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$d0_2;
            map[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from j3.EntryMode.values().length. The writes reach slot 8, so that
        // array must have at least nine entries.
        $SwitchMap$app$bluetooth$link$ReaderInputMode = new int[j3.EntryMode.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            // The first five writes reuse the ReaderLevel order: ordinal 4 reads 1, 2 reads 2, 0
            // reads 3, 1 reads 4 and 3 reads 5.
            map[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            // Ordinals 5 to 8 take labels 6 to 9 in order, continuing directly after label 5.
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderInputMode;
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from i0_2.values().length. The writes reach slot 8, so at least nine
        // constants are required.
        $SwitchMap$com$bbpos$bbdevice$i0_2 = new int[com.bbpos.bbdevice.i0_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            // Ordinal 2 gets label 1 first, ahead of ordinals 0 and 1, which get 2 and 3.
            map[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            // Ordinals 3 to 8 then read 4 to 9, each label being its ordinal plus one.
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$i0_2;
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // The writes reach slot 4, so ReaderCardState needs at least five constants.
        $SwitchMap$app$bluetooth$link$ReaderCardState = new int[ReaderCardState.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderCardState;
            // Ordinal 1 reads 1, then ordinals 3, 4, 0 and 2 read 2 to 5, so ordinal 2 ends up
            // with the highest label.
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderCardState;
            map[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderCardState;
            map[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderCardState;
            map[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderCardState;
            map[2] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // This copies the ReaderCardState layout into an array sized by g0_2.values().length.
        $SwitchMap$com$bbpos$bbdevice$g0_2 = new int[com.bbpos.bbdevice.g0_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$g0_2;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$g0_2;
            map[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$g0_2;
            map[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$g0_2;
            map[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$g0_2;
            map[2] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from ConnectionState.values().length. Slot 6 is written, so there must
        // be at least seven constants.
        $SwitchMap$app$bluetooth$link$ReaderConnectionState = new int[ConnectionState.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            // Ordinals 1, 2 and 0 take labels 1, 2 and 3, in the same order the e0_2 table uses
            // below.
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            // Ordinal 6 reads 4, then ordinals 4, 3 and 5 read 5, 6 and 7.
            map[6] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            map[3] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderConnectionState;
            map[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from e0_2.values().length. The writes reach slot 5, so at least six
        // constants are required.
        $SwitchMap$com$bbpos$bbdevice$e0_2 = new int[com.bbpos.bbdevice.e0_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            // Ordinal 5 reads 4 and ordinals 3 and 4 read 5 and 6. This tail differs from the
            // seven-slot ConnectionState table above.
            map[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            map[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$e0_2;
            map[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from TransactionResult.values().length. Slot 18 is written, so at least
        // 19 constants are needed; slot 16 is never written and reads 0.
        $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome = new int[TransactionResult.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            // Ordinal 13 becomes label 1. Ordinals 0, 3 and 4 then read 2, 3 and 4.
            map[13] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            // Ordinal 12 reads 7 and ordinal 2 reads 8; the labels keep rising with each write
            // while the ordinals jump around.
            map[12] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[2] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[14] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[11] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[9] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[15] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[5] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[10] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            // Ordinal 1 reads 16. The next write skips straight to ordinal 17, which is why slot
            // 16 stays 0.
            map[1] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            map[17] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionOutcome;
            // Ordinal 18 reads 18. This is the last write and the one that sets the minimum
            // length.
            map[18] = 18;
        } catch (NoSuchFieldError ignored) {
        }

        // This is allocated from TransactionResult.values().length, like the table just above. The
        // two arrays are separate, so their differing contents do not interfere.
        $SwitchMap$com$bbpos$bbdevice$j0_2 = new int[TransactionResult.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            // Ordinal 8 becomes label 1, whereas the table above gives ordinal 8 label 6.
            map[8] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            // Ordinals 10, 11 and 12 read 5, 6 and 7, where the table above gives them 15, 11 and
            // 7.
            map[10] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[11] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[12] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[2] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[13] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[14] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[5] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[15] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[6] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            // Ordinal 1 reads 16 as it does above. Ordinal 16 is skipped here too, and ordinals 17
            // and 18 end at 17 and 18.
            map[1] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[17] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$j0_2;
            map[18] = 18;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from ReaderEntryResult.values().length. Slot 9 is written, so at least
        // ten constants are needed, and slots 7 and 8 stay 0.
        $SwitchMap$app$bluetooth$link$ReaderEntryResult = new int[ReaderEntryResult.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            // Ordinal 3 reads 1, then ordinals 1, 5 and 4 read 2, 3 and 4.
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[5] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[2] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderEntryResult;
            // Ordinal 9 takes label 8. The run jumps over ordinals 7 and 8, leaving them
            // unmatched.
            map[9] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from r_2.values().length. The writes reach slot 8, so at least nine
        // constants are required.
        $SwitchMap$com$bbpos$bbdevice$r_2 = new int[com.bbpos.bbdevice.r_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[5] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            // Ordinal 0 reads 5 and ordinal 2 reads 6. In the ReaderEntryResult table those two
            // ordinals read 6 and 5.
            map[0] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            // Ordinal 7 reads 7 and ordinal 6 reads 8. Ordinal 8 finishes with label 9.
            map[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[6] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$r_2;
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // ReaderFlag needs at least two constants. Slot 0 reads 1 and slot 1 reads 2.
        $SwitchMap$app$bluetooth$link$ReaderFlag = new int[ReaderFlag.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderFlag;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderFlag;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // createValues() is called once here, during class initialization, and only the length of
        // its result is kept. An exception from that call would abort this initializer and make
        // the class unusable.
        automationEnumMap = new int[AutomationHelpers.createValues().length];
        try {
            int[] map = automationEnumMap;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = automationEnumMap;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from EnumValuesHolder._values(). The writes reach slot 8, so the
        // returned array must have at least nine entries.
        valuesHolderMap = new int[EnumValuesHolder._values().length];
        try {
            int[] map = valuesHolderMap;
            // Ordinal 2 reads 1 and ordinal 0 reads 2. Ordinals 3, 5, 6 and 8 then read 3 to 6.
            map[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            // Ordinal 1 reads 7, ordinal 4 reads 8 and ordinal 7 reads 9, which closes the
            // permutation of slots 0 to 8.
            map[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[4] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = valuesHolderMap;
            map[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // createValuesAlt() is likewise called once and only its length is used. The writes below
        // repeat valuesHolderMap exactly.
        altAutomationEnumMap = new int[AutomationHelpers.createValuesAlt().length];
        try {
            int[] map = altAutomationEnumMap;
            map[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[8] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[4] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = altAutomationEnumMap;
            map[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from TagJ.values().length. Slot 39 is the highest index written, so at
        // least 40 constants are needed.
        $SwitchMap$app$bluetooth$link$ReaderPrompt = new int[TagJ.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            // Ordinals 0 to 3 read 1 to 4. The order then jumps to ordinals 31, 34 and 37 for
            // labels 5, 6 and 7.
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[31] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[34] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[37] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            // Ordinal 4 reads 8 and ordinal 29 reads 9, then ordinals 5 to 15 read 10 to 20, each
            // label being its ordinal plus five.
            map[4] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[29] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[5] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[6] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[7] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[8] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[9] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[10] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[11] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[12] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[13] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[14] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[15] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            // Ordinal 28 reads 21, then ordinals 16 and 17 read 22 and 23.
            map[28] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[16] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[17] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[32] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[33] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[26] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[18] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            // Ordinal 36 reads 28 and ordinal 35 reads 29, then ordinals 19 to 22 read 30 to 33.
            map[36] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[35] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[19] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[20] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[21] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[22] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[30] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[23] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[24] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[27] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[38] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            map[25] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderPrompt;
            // This is the last ReaderPrompt write. Ordinal 39 reads 40, and slot 39 sets the
            // minimum length.
            map[39] = 40;
        } catch (NoSuchFieldError ignored) {
        }

        // This is sized by TagJ.values().length again, and the writes below duplicate the
        // ReaderPrompt table entry for entry.
        $SwitchMap$com$bbpos$bbdevice$u_2 = new int[TagJ.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            // As in the ReaderPrompt table, ordinals 31, 34 and 37 read 5, 6 and 7.
            map[31] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[34] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[37] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[4] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[29] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[5] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[6] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[7] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[8] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[9] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[10] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[11] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[12] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[13] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[14] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[15] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[28] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[16] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[17] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[32] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[33] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[26] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[18] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[36] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[35] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[19] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[20] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[21] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[22] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[30] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[23] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[24] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[27] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[38] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            map[25] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$u_2;
            // Ordinal 39 reads 40, the last u_2 write.
            map[39] = 40;
        } catch (NoSuchFieldError ignored) {
        }

        // The writes reach slot 8, so ReaderTransactionKind needs at least nine constants.
        $SwitchMap$app$bluetooth$link$ReaderTransactionKind = new int[ReaderTransactionKind.values().length];
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            // Ordinal 1 reads 1 and ordinal 0 reads 2, then ordinals 3 and 2 read 3 and 4.
            // Ordinals 4 to 8 follow with 5 to 9.
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$app$bluetooth$link$ReaderTransactionKind;
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // The length comes from q_2.values().length. The writes reach slot 8, so at least nine
        // constants are required.
        $SwitchMap$com$bbpos$bbdevice$q_2 = new int[com.bbpos.bbdevice.q_2.values().length];
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            // Ordinals 2, 1 and 0 read 1, 2 and 3, the reverse of their ordinal order.
            map[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            // Ordinals 3 to 8 read 4 to 9 in order, each label being its ordinal plus one.
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            map[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int[] map = $SwitchMap$com$bbpos$bbdevice$q_2;
            // This is the final write. Once it runs, class initialization is complete, and the JVM
            // makes every table visible to any thread that later reads these fields.
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
