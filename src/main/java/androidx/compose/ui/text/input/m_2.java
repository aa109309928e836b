/*
 * Because a is shared, one instance serves every identity mapping.
 */
package androidx.compose.ui.text.input;

/**
 * How offsets in the original text map into a transformed text; a maps each offset to itself.
 */
public final class m_2 {
    public static final m_2 a = new m_2();
}
